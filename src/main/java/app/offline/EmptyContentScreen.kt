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
import app.compose.localStringResolver
import app.compose.localTheme
import app.config.appConfig
import app.config.cachedFeatures
import app.res.values.StringResourceIds
import app.resources2.DrawableIds
import app.resources2.ViewIds
import app.text.findActivity
import app.theme.ThemeProvider
import app.theme.TextStyleProvider

@Composable
internal fun EmptyContentScreen(
    modifier: Modifier = Modifier,
    argsType: String,
    argsTitle: String,
    onRetryClicked: () -> Unit
) {
    // context is captured here because the click lambda runs outside composition and cannot read
    // LocalContext itself.
    val context = LocalContext.current
    val stringResolver = localStringResolver.current
    val themeColors = localTheme.current.colors

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color(themeColors.backgroundColor)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The text colour comes from playIconColor, the same colour used to tint the empty-state
        // image below, so the two match.
        val textStyle = TextStyleProvider.fromTypography(MaterialTheme.typography)
            .copy(color = Color(themeColors.playIconColor))
        Text(
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            text = if (argsType.isContentList) {
                stringResolver.resolve(
                    stringResourceId = StringResourceIds.error_message_empty_state_title,
                    argsTitle
                )
            } else {
                stringResolver.resolve(
                    stringResourceId = StringResourceIds.error_message_empty_state_message
                )
            },
            fontWeight = FontWeight.Bold,
            style = textStyle
        )

        Spacer(modifier = Modifier.height(16.dp))

        Image(
            modifier = Modifier.wrapContentSize(),
            colorFilter = ColorFilter.tint(Color(themeColors.playIconColor)),
            painter = painterResource(id = DrawableIds.ic_error_empty_state),
            contentDescription = ""
        )

        Spacer(modifier = Modifier.height(16.dp))

        val onBrowseButtonClicked: () -> Unit = {
            // Feature lookup by class: cached features first, then the app config
            val featureClass: KClass<*> = Navigation::class
            val navigation = when (featureClass) {
                // featureClass is fixed to Navigation::class, so only this branch can match; every
                // other branch is unreachable and would yield null anyway, because its value is
                // cast with as? to Navigation.
                Navigation::class -> (context.cachedFeatures()?.navigation
                    ?: context.appConfig().features.navigation) as? Navigation

                Analytics::class -> (context.cachedFeatures()?.analytics
                    ?: context.appConfig().features.analytics) as? Navigation

                OfflineDownload::class -> (context.cachedFeatures()?.offlineDownload
                    ?: context.appConfig().features.offlineDownload) as? Navigation

                Ads::class -> (context.cachedFeatures()?.ads
                    ?: context.appConfig().features.ads) as? Navigation

                OpenService::class -> (context.cachedFeatures()?.openService
                    ?: context.appConfig().features.openService) as? Navigation

                SocialLogin::class -> (context.cachedFeatures()?.socialLogin
                    ?: context.appConfig().features.socialLogin) as? Navigation

                ParentalControl::class -> (context.cachedFeatures()?.parentalControl
                    ?: context.appConfig().features.parentalControl) as? Navigation

                IAPRestoreButton::class -> (context.cachedFeatures()?.iapRestoreButton
                    ?: context.appConfig().features.iapRestoreButton) as? Navigation

                TVODSeeAllButton::class -> (context.cachedFeatures()?.tvodSeeAllButton
                    ?: context.appConfig().features.tvodSeeAllButton) as? Navigation

                Chromecast::class -> (context.cachedFeatures()?.chromecast
                    ?: context.appConfig().features.chromecast) as? Navigation

                Settings::class -> (context.cachedFeatures()?.settings
                    ?: context.appConfig().features.settings) as? Navigation

                Terms::class -> (context.cachedFeatures()?.terms
                    ?: context.appConfig().features.terms) as? Navigation

                Faq::class -> (context.cachedFeatures()?.faq
                    ?: context.appConfig().features.faq) as? Navigation

                SubscriptionFeature::class -> (context.cachedFeatures()?.subscription
                    ?: context.appConfig().features.subscription) as? Navigation

                Watchlist::class -> (context.cachedFeatures()?.watchList
                    ?: context.appConfig().features.watchList) as? Navigation

                Pip::class -> (context.cachedFeatures()?.pip
                    ?: context.appConfig().features.pip) as? Navigation

                Share::class -> (context.cachedFeatures()?.share
                    ?: context.appConfig().features.share) as? Navigation

                Array<Login>::class -> (context.cachedFeatures()?.loginMethods
                    ?: context.appConfig().features.loginMethods) as? Navigation

                Array<Register>::class -> (context.cachedFeatures()?.registerMethods
                    ?: context.appConfig().features.registerMethods) as? Navigation

                RelatedThumbnails::class -> (context.cachedFeatures()?.relatedThumbnails
                    ?: context.appConfig().features.relatedThumbnails) as? Navigation

                Welcome::class -> (context.cachedFeatures()?.welcome
                    ?: context.appConfig().features.welcome) as? Navigation

                Newsletter::class -> (context.cachedFeatures()?.newsletter
                    ?: context.appConfig().features.newsletter) as? Navigation

                ViewableViewFeature::class -> (context.cachedFeatures()?.viewableView
                    ?: context.appConfig().features.viewableView) as? Navigation

                Banner::class -> (context.cachedFeatures()?.banner
                    ?: context.appConfig().features.banner) as? Navigation

                CustomEntitlementFeature::class -> (context.cachedFeatures()?.customEntitlement
                    ?: context.appConfig().features.customEntitlement) as? Navigation

                PrivacyPolicy::class -> (context.cachedFeatures()?.privacyPolicy
                    ?: context.appConfig().features.privacyPolicy) as? Navigation

                SeeAllCollectionDisplay::class -> (context.cachedFeatures()?.seeAllCollectionDisplay
                    ?: context.appConfig().features.seeAllCollectionDisplay) as? Navigation

                SearchResultDisplay::class -> (context.cachedFeatures()?.searchResultDisplay
                    ?: context.appConfig().features.searchResultDisplay) as? Navigation

                SearchResultFilter::class -> (context.cachedFeatures()?.searchResultFilter
                    ?: context.appConfig().features.searchResultFilter) as? Navigation

                // Unlike the other branches, this one reads only the app config and never the
                // cached features.
                Platform::class -> context.appConfig().platforms?.android as? Navigation

                CollectionTitle::class -> (context.cachedFeatures()?.collectionTitle
                    ?: context.appConfig().features.collectionTitle) as? Navigation

                PaymentFeature::class -> (context.cachedFeatures()?.payment
                    ?: context.appConfig().features.payment) as? Navigation

                Font::class -> (context.cachedFeatures()?.font
                    ?: context.appConfig().features.font) as? Navigation

                HideThumbnailChannelLogo::class -> (context.cachedFeatures()?.hideThumbnailChannelLogo
                    ?: context.appConfig().features.hideThumbnailChannelLogo) as? Navigation

                Mms::class -> (context.cachedFeatures()?.mms
                    ?: context.appConfig().features.mms) as? Navigation

                Mux::class -> (context.cachedFeatures()?.mux
                    ?: context.appConfig().features.mux) as? Navigation

                else -> null
            }
            val menu = navigation?.menu

            val activity = context.findActivity()
            val tabItem = if (argsType.isContentList) {
                // When the screen was opened for "contentList", the browse button looks for the
                // offline list tab, and the other way round, so the user is sent to the list that
                // may still have content.
                menu?.firstOrNull {
                    it.type == "offlineContentList"
                }
            } else {
                menu?.firstOrNull {
                    it.type == "contentList"
                }
            }
            activity.findViewById<TabLayout>(ViewIds.tabLayout)?.apply {
                // With no matching menu entry, the first tab is selected as a fallback.
                if (tabItem == null) {
                    getTabAt(0)?.select()
                }
                // This step also runs when tabItem is null. indexOf(null) on a list of non-null
                // items gives -1, getTabAt(-1) returns null, and nothing more is selected. When
                // tabItem is found, its menu index is used as the tab index, which assumes the
                // TabLayout tabs are in the same order as the menu.
                menu?.indexOf(tabItem)?.run {
                    getTabAt(this)?.select()
                }
            }
        }
        // The default button colours are taken and only the container colour is replaced, so
        // content and disabled colours keep their defaults.
        val colors = ButtonDefaults.buttonColors()
        Button(
            onClick = onBrowseButtonClicked,
            colors = colors.copy(
                containerColor = Color(themeColors.backgroundTextColor)
            )
        ) {
            val textStyle = TextStyleProvider.fromTypography(MaterialTheme.typography)
                .copy(color = Color(themeColors.invertedTextColor))
            Text(
                text = if (argsType.isContentList) {
                    stringResolver.resolve(
                        stringResourceId = StringResourceIds.error_message_browse_offline_action
                    )
                } else {
                    stringResolver.resolve(
                        stringResourceId = StringResourceIds.error_message_empty_state_action
                    )
                },
                style = textStyle
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Button(
            onClick = { onRetryClicked() },
            colors = ButtonDefaults.buttonColors().copy(containerColor = Color.Transparent)
        ) {
            Image(
                painter = painterResource(id = DrawableIds.ic_refresh),
                contentDescription = "Retry",
                colorFilter = ColorFilter.tint(Color(themeColors.backgroundTextColor))
            )

            Text(
                stringResolver.resolve(
                    stringResourceId = StringResourceIds.error_retry
                ),
                modifier = Modifier.padding(start = 6.dp),
                style = TextStyleProvider.fromTheme(ThemeProvider.config),
                color = Color(themeColors.backgroundTextColor)
            )
        }
    }
}

/**
 * Only the exact, case-sensitive string "contentList" counts. Any other value, including
 * "offlineContentList" or an empty string, is treated as not a content list.
 */
internal val String.isContentList: Boolean get() = isContentList(this)

private fun isContentList(type: String) = type == "contentList"
