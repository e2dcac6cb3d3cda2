/*
 * Renders a full-screen empty state for a content list: a themed heading, a tinted illustration, a
 * browse button and a retry button, all centred in one column. Colours come from the config
 * exposed by LocalConfigSource, and strings come from LocalStringResolver; both are read once per
 * composition at the top of EmptyContentScreen. The browse button does not call back to the
 * caller. It looks up the navigation menu through ConfigProvider, picks a menu entry by type, and
 * selects the matching tab on the hosting activity's TabLayout. The retry button only forwards to
 * onRetryClicked, so reloading is left to the caller. The isContentList extension decides which
 * wording and which menu entry each part uses.
 */
package app.offline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import com.google.android.material.tabs.TabLayout
import com.bradatra.android.mamo.api.model.Ads
import com.bradatra.android.mamo.api.model.Analytics
import com.bradatra.android.mamo.api.model.Banner
import com.bradatra.android.mamo.api.model.Chromecast
import com.bradatra.android.mamo.api.model.CollectionTitle
import com.bradatra.android.mamo.api.model.CustomEntitlementFeature
import com.bradatra.android.mamo.api.model.Faq
import com.bradatra.android.mamo.api.model.Font
import com.bradatra.android.mamo.api.model.HideThumbnailChannelLogo
import com.bradatra.android.mamo.api.model.IAPRestoreButton
import com.bradatra.android.mamo.api.model.Login
import com.bradatra.android.mamo.api.model.Mms
import com.bradatra.android.mamo.api.model.Mux
import com.bradatra.android.mamo.api.model.Navigation
import com.bradatra.android.mamo.api.model.Newsletter
import com.bradatra.android.mamo.api.model.OfflineDownload
import com.bradatra.android.mamo.api.model.OpenService
import com.bradatra.android.mamo.api.model.ParentalControl
import com.bradatra.android.mamo.api.model.PaymentFeature
import com.bradatra.android.mamo.api.model.Pip
import com.bradatra.android.mamo.api.model.Platform
import com.bradatra.android.mamo.api.model.PrivacyPolicy
import com.bradatra.android.mamo.api.model.Register
import com.bradatra.android.mamo.api.model.RelatedThumbnails
import com.bradatra.android.mamo.api.model.SearchResultDisplay
import com.bradatra.android.mamo.api.model.SearchResultFilter
import com.bradatra.android.mamo.api.model.SeeAllCollectionDisplay
import com.bradatra.android.mamo.api.model.Settings
import com.bradatra.android.mamo.api.model.Share
import com.bradatra.android.mamo.api.model.SocialLogin
import com.bradatra.android.mamo.api.model.SubscriptionFeature
import com.bradatra.android.mamo.api.model.TVODSeeAllButton
import com.bradatra.android.mamo.api.model.Terms
import com.bradatra.android.mamo.api.model.ViewableViewFeature
import com.bradatra.android.mamo.api.model.Watchlist
import com.bradatra.android.mamo.api.model.Welcome
import kotlin.reflect.KClass
import locals.LocalConfigSource
import locals.LocalStringResolver
import app.theme.ConfigProvider
import app.res.values.StringResourceIds
import com.bradatra.android.mamo.R.drawable as DrawableIds
import app.resources2.ViewIds
import app.text.findActivity
import ui.theme.ThemeProvider
import typography.TextStyleProvider

/**
 * argsType picks between the two wordings through isContentList, and argsTitle is only shown when
 * argsType is "contentList", where it is substituted into the title string. The caller's modifier
 * comes before fillMaxSize and background, so any padding the caller adds sits outside the
 * background.
 */
@Composable
internal fun EmptyContentScreen(
    modifier: Modifier = Modifier,
    argsType: String,
    argsTitle: String,
    onRetryClicked: () -> Unit
) {
    // The context is captured here, during composition, because the click lambda below runs
    // outside composition and cannot read LocalContext itself. It serves both the ConfigProvider
    // lookups and the search for the activity.
    val context = LocalContext.current
    val stringResolver = LocalStringResolver.current
    // Every colour on the screen is read from this config and wrapped in Color, so the screen
    // follows the configured theme colours rather than MaterialTheme colours.
    val themeColors = LocalConfigSource.current.config

    // The column centres its children both ways, so with fillMaxSize the whole group sits in the
    // middle of the screen, and the 16 dp spacers separate the items.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color(themeColors.appBackgroundThemeColor())),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The base style from TextStyleProvider is copied with only the colour replaced. The
        // fontWeight passed to Text below then overrides the style's weight with bold.
        val textStyle = TextStyleProvider.textStyle(MaterialTheme.typography)
            .copy(color = Color(themeColors.primaryTint0ThemeColor()))
        Text(
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            text = if (argsType.isContentList) {
                // Example: argsType "contentList" with argsTitle "Downloads" formats the title
                // resource with "Downloads" as its argument. Any other argsType, including
                // "offlineContentList" or an empty string, uses the generic message with no
                // argument.
                stringResolver.format(StringResourceIds.error_message_empty_state_title, argsTitle)
            } else {
                stringResolver.format(StringResourceIds.error_message_empty_state_message)
            },
            fontWeight = FontWeight.Bold,
            style = textStyle
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The drawable is tinted with the same colour as the heading, and the empty
        // contentDescription marks it as decorative for accessibility services.
        Image(
            modifier = Modifier.wrapContentSize(),
            colorFilter = ColorFilter.tint(Color(themeColors.primaryTint0ThemeColor())),
            painter = painterResource(id = DrawableIds.ic_error_empty_state),
            contentDescription = ""
        )

        Spacer(modifier = Modifier.height(16.dp))

        // This lambda runs on each click, so the config and the activity are looked up afresh at
        // click time rather than once at composition.
        val onBrowseButtonClicked: () -> Unit = {
            // Feature lookup by class: cached features first, then the app config
            val featureClass: KClass<*> = Navigation::class
            val navigation = when (featureClass) {
                // featureClass is set to Navigation::class just above, so this is the branch that
                // runs. It prefers the features from getFeatures and falls back to the features
                // inside getConfig when that is null. The as? cast yields null instead of throwing
                // if the value is not a Navigation, and the click then finds no menu.
                Navigation::class -> (ConfigProvider.getFeatures(context)?.navigation
                    ?: ConfigProvider.getConfig(context).features.navigation) as? Navigation

                Analytics::class -> (ConfigProvider.getFeatures(context)?.analytics
                    ?: ConfigProvider.getConfig(context).features.analytics) as? Navigation

                OfflineDownload::class -> (ConfigProvider.getFeatures(context)?.offlineDownload
                    ?: ConfigProvider.getConfig(context).features.offlineDownload) as? Navigation

                Ads::class -> (ConfigProvider.getFeatures(context)?.ads
                    ?: ConfigProvider.getConfig(context).features.ads) as? Navigation

                OpenService::class -> (ConfigProvider.getFeatures(context)?.openService
                    ?: ConfigProvider.getConfig(context).features.openService) as? Navigation

                SocialLogin::class -> (ConfigProvider.getFeatures(context)?.socialLogin
                    ?: ConfigProvider.getConfig(context).features.socialLogin) as? Navigation

                ParentalControl::class -> (ConfigProvider.getFeatures(context)?.parentalControl
                    ?: ConfigProvider.getConfig(context).features.parentalControl) as? Navigation

                IAPRestoreButton::class -> (ConfigProvider.getFeatures(context)?.iapRestoreButton
                    ?: ConfigProvider.getConfig(context).features.iapRestoreButton) as? Navigation

                TVODSeeAllButton::class -> (ConfigProvider.getFeatures(context)?.tvodSeeAllButton
                    ?: ConfigProvider.getConfig(context).features.tvodSeeAllButton) as? Navigation

                Chromecast::class -> (ConfigProvider.getFeatures(context)?.chromecast
                    ?: ConfigProvider.getConfig(context).features.chromecast) as? Navigation

                Settings::class -> (ConfigProvider.getFeatures(context)?.settings
                    ?: ConfigProvider.getConfig(context).features.settings) as? Navigation

                Terms::class -> (ConfigProvider.getFeatures(context)?.terms
                    ?: ConfigProvider.getConfig(context).features.terms) as? Navigation

                Faq::class -> (ConfigProvider.getFeatures(context)?.faq
                    ?: ConfigProvider.getConfig(context).features.faq) as? Navigation

                SubscriptionFeature::class -> (ConfigProvider.getFeatures(context)?.subscription
                    ?: ConfigProvider.getConfig(context).features.subscription) as? Navigation

                Watchlist::class -> (ConfigProvider.getFeatures(context)?.watchList
                    ?: ConfigProvider.getConfig(context).features.watchList) as? Navigation

                Pip::class -> (ConfigProvider.getFeatures(context)?.pip
                    ?: ConfigProvider.getConfig(context).features.pip) as? Navigation

                Share::class -> (ConfigProvider.getFeatures(context)?.share
                    ?: ConfigProvider.getConfig(context).features.share) as? Navigation

                Array<Login>::class -> (ConfigProvider.getFeatures(context)?.loginMethods
                    ?: ConfigProvider.getConfig(context).features.loginMethods) as? Navigation

                Array<Register>::class -> (ConfigProvider.getFeatures(context)?.registerMethods
                    ?: ConfigProvider.getConfig(context).features.registerMethods) as? Navigation

                RelatedThumbnails::class -> (ConfigProvider.getFeatures(context)?.relatedThumbnails
                    ?: ConfigProvider.getConfig(context).features.relatedThumbnails) as? Navigation

                Welcome::class -> (ConfigProvider.getFeatures(context)?.welcome
                    ?: ConfigProvider.getConfig(context).features.welcome) as? Navigation

                Newsletter::class -> (ConfigProvider.getFeatures(context)?.newsletter
                    ?: ConfigProvider.getConfig(context).features.newsletter) as? Navigation

                ViewableViewFeature::class -> (ConfigProvider.getFeatures(context)?.viewableView
                    ?: ConfigProvider.getConfig(context).features.viewableView) as? Navigation

                Banner::class -> (ConfigProvider.getFeatures(context)?.banner
                    ?: ConfigProvider.getConfig(context).features.banner) as? Navigation

                CustomEntitlementFeature::class -> (ConfigProvider.getFeatures(context)?.customEntitlement
                    ?: ConfigProvider.getConfig(context).features.customEntitlement) as? Navigation

                PrivacyPolicy::class -> (ConfigProvider.getFeatures(context)?.privacyPolicy
                    ?: ConfigProvider.getConfig(context).features.privacyPolicy) as? Navigation

                SeeAllCollectionDisplay::class -> (ConfigProvider.getFeatures(context)?.seeAllCollectionDisplay
                    ?: ConfigProvider.getConfig(context).features.seeAllCollectionDisplay) as? Navigation

                SearchResultDisplay::class -> (ConfigProvider.getFeatures(context)?.searchResultDisplay
                    ?: ConfigProvider.getConfig(context).features.searchResultDisplay) as? Navigation

                SearchResultFilter::class -> (ConfigProvider.getFeatures(context)?.searchResultFilter
                    ?: ConfigProvider.getConfig(context).features.searchResultFilter) as? Navigation

                // Unlike the other branches, this one reads only getConfig and has no getFeatures
                // step first.
                Platform::class -> ConfigProvider.getConfig(context).platforms?.android as? Navigation

                CollectionTitle::class -> (ConfigProvider.getFeatures(context)?.collectionTitle
                    ?: ConfigProvider.getConfig(context).features.collectionTitle) as? Navigation

                PaymentFeature::class -> (ConfigProvider.getFeatures(context)?.payment
                    ?: ConfigProvider.getConfig(context).features.payment) as? Navigation

                Font::class -> (ConfigProvider.getFeatures(context)?.font
                    ?: ConfigProvider.getConfig(context).features.font) as? Navigation

                HideThumbnailChannelLogo::class -> (ConfigProvider.getFeatures(context)?.hideThumbnailChannelLogo
                    ?: ConfigProvider.getConfig(context).features.hideThumbnailChannelLogo) as? Navigation

                Mms::class -> (ConfigProvider.getFeatures(context)?.mms
                    ?: ConfigProvider.getConfig(context).features.mms) as? Navigation

                Mux::class -> (ConfigProvider.getFeatures(context)?.mux
                    ?: ConfigProvider.getConfig(context).features.mux) as? Navigation

                else -> null
            }
            val menu = navigation?.menu

            val activity = context.findActivity()
            val tabItem = if (argsType.isContentList) {
                // The entry sought is the other type from argsType: a "contentList" screen looks
                // for the "offlineContentList" menu entry, and any other screen looks for
                // "contentList". firstOrNull takes the first match when types repeat and gives
                // null for an empty or null menu.
                menu?.firstOrNull {
                    it.type == "offlineContentList"
                }
            } else {
                menu?.firstOrNull {
                    it.type == "contentList"
                }
            }
            activity?.findViewById<TabLayout>(ViewIds.tabLayout)?.apply {
                // Tab positions are expected to follow menu order, because the menu index is
                // passed straight to getTabAt. If no activity is found, or it holds no TabLayout
                // with this id, the click does nothing.
                if (tabItem == null) {
                    // With no matching entry, the first tab is selected as a fallback.
                    getTabAt(0)?.select()
                }
                // indexOf returns -1 when the entry is not in the list, and TabLayout.getTabAt
                // returns null for an out-of-range index, so the fallback above stays selected.
                // Example: with menu [home, search, offlineContentList] and argsType
                // "contentList", the index is 2 and the third tab is selected. A null menu skips
                // this step.
                menu?.indexOf(tabItem)?.run {
                    getTabAt(this)?.select()
                }
            }
        }
        // The label changes with argsType, but both cases share one click handler; only the menu
        // entry it looks for differs.
        Button(
            onClick = onBrowseButtonClicked,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(themeColors.primaryTint0ThemeColor())
            )
        ) {
            // The label uses the secondary colour so it stands out against the button container,
            // which uses the primary colour.
            val textStyle = TextStyleProvider.textStyle(MaterialTheme.typography)
                .copy(color = Color(themeColors.secondaryTint0ThemeColor()))
            Text(
                text = if (argsType.isContentList) {
                    stringResolver.format(StringResourceIds.error_message_browse_offline_action)
                } else {
                    stringResolver.format(StringResourceIds.error_message_empty_state_action)
                },
                style = textStyle
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The transparent container leaves only the icon and label visible, and the click does
        // nothing beyond calling onRetryClicked.
        Button(
            onClick = { onRetryClicked() },
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
        ) {
            Image(
                painter = painterResource(id = DrawableIds.ic_refresh),
                contentDescription = "Retry",
                colorFilter = ColorFilter.tint(Color(themeColors.primaryTint0ThemeColor()))
            )

            // This label takes its base style from ThemeProvider.typography() instead of
            // MaterialTheme.typography, and it sets colour through the color parameter rather than
            // a copied style. The start padding puts 6 dp between the icon and the text.
            Text(
                stringResolver.format(StringResourceIds.error_retry),
                modifier = Modifier.padding(start = 6.dp),
                style = TextStyleProvider.textStyle(ThemeProvider.typography()),
                color = Color(themeColors.primaryTint0ThemeColor())
            )
        }
    }
}

/**
 * Every choice of wording or menu entry above goes through this extension, which delegates to
 * isContentListType so the comparison lives in one place.
 */
internal val String.isContentList: Boolean get() = isContentListType(this)

/**
 * The comparison is exact and case-sensitive, so "ContentList" or " contentList" gives false.
 */
private fun isContentListType(type: String) = type == "contentList"
