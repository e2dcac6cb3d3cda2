/*
 * Fetches downloadable fonts from the Google Play services font provider through
 * FontsContractCompat, and keeps the results in a shared in-memory cache and a mutable default
 * typeface. Each request builds a query string with FontQuery and wraps it in a FontRequest with
 * the provider's certificate resource. It then passes a callback to a new HandlerThread, so
 * results arrive off the caller's thread. loadFontFromFeatures reads the Font feature through
 * ConfigProvider and, when that feature names a Google font, sends it to loadFont to replace the
 * default typeface. getTypeface checks the cache first and falls back to loadFontWithCallback only
 * on a miss, storing what comes back under the same key.
 */
package app.font

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.widget.TextView

import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat

import app.res.values.raw

import app.theme.ConfigProvider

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

import java.util.Hashtable

/**
 * Held as a Kotlin object, so cache and defaultTypeface are one instance shared by every caller in
 * the process.
 */
object FontManager {
    /**
     * getWeight maps bold = true to 700 and bold = false to 400 before the value goes into
     * FontQuery.
     */
    object FontWeightConditions {
        const val REGULAR_WEIGHT = 400
        const val BOLD_WEIGHT = 700
    }

    // Loaded typefaces keyed by font name plus "italic" and/or "bold" suffix
    private val cache: Hashtable<String, Typeface> = Hashtable()

    /**
     * Starts as the platform sans-serif face and is replaced only by loadFont when setAsDefault is
     * true; that write happens on a font worker thread, so readers see the old value until that
     * callback has run.
     */
    var defaultTypeface: Typeface = Typeface.SANS_SERIF

    /**
     * Requests one font by name with only the italic value set, leaving weight to FontQuery, and
     * applies it to an optional view; the call returns at once and every result comes back through
     * the callback.
     */
    fun loadFont(
        context: Context, fontName: String, view: TextView?, italic: Boolean, style: Int,
        setAsDefault: Boolean, onComplete: (() -> Unit)?
    ) {
        val isItalic = italic

        // The italic flag travels as a float: 1f for italic, 0f for upright, the same values
        // getIsItalic produces.
        val d =
            FontQuery(fontName, italic = if (isItalic) 1f else 0f).toQuery()

        // The arguments are the provider authority, the provider package, the query, and the
        // certificate array resource that FontsContractCompat checks the provider's signature
        // against.
        val request = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            d,
            raw.com_google_android_gms_fonts_certs
        )

        // A new thread per call; FontsContractCompat delivers both callbacks on the handler built
        // from its looper, so the code inside them runs on this thread and not on the caller's.
        val thread = HandlerThread("fonts")
        thread.start()
        val handler = Handler(thread.looper)
        FontsContractCompat.requestFont(context, request, object : FontsContractCompat.FontRequestCallback() {
            override fun onTypefaceRetrieved(typeface: Typeface) {
                var fontFamily = fontName
                // The key gets only the italic suffix here, so a font loaded by this path is
                // stored under, for example, "Roboto" or "Robotoitalic".
                fontFamily += if (italic) "italic" else ""
                cache[fontFamily] = typeface
                // style is a Typeface style constant; 0, as loadFontFromFeatures passes, is the
                // normal style, and a null view skips this step.
                view?.setTypeface(typeface, style)
                // On success onComplete is invoked only when setAsDefault is true, after the
                // default has been replaced.
                if (setAsDefault) {
                    defaultTypeface = typeface
                    onComplete?.invoke()
                }
            }

            // The failure is logged with the FontsContractCompat reason code and onComplete still
            // runs, so a caller waiting on it is released without a font and defaultTypeface keeps
            // its previous value.
            override fun onTypefaceRequestFailed(reason: Int) {
                Log.d("google font", "get font $fontName  failed $reason")
                onComplete?.invoke()
            }
        }, handler)
    }

    /**
     * Like loadFont but also sends a weight, touches neither the cache nor any view, and reports
     * the outcome as a nullable Typeface.
     */
    fun loadFontWithCallback(
        context: Context,
        fontName: String,
        italic: Boolean,
        bold: Boolean,
        onFontRetrieved: ((Typeface?) -> Unit)
    ) {
        // For example, bold = true and italic = false give weight 700 and italic 0f.
        val d = FontQuery(
            fontName,
            weight = getWeight(bold),
            italic = getIsItalic(italic)
        ).toQuery()

        val request = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            d,
            raw.com_google_android_gms_fonts_certs
        )

        // As in loadFont, each call starts its own HandlerThread and the callbacks below run on
        // it.
        val thread = HandlerThread("fonts")
        thread.start()
        val handler = Handler(thread.looper)
        FontsContractCompat.requestFont(context, request, object : FontsContractCompat.FontRequestCallback() {
            override fun onTypefaceRetrieved(typeface: Typeface) {
                onFontRetrieved.invoke(typeface)
            }

            // Failure becomes a null result, which getTypeface passes on without caching, so the
            // next request for the same key asks the provider again.
            override fun onTypefaceRequestFailed(reason: Int) {
                Log.d("google font", "get font $fontName failed $reason")
                onFontRetrieved.invoke(null)
            }
        }, handler)
    }

    /**
     * Loads the font configured in the features and applies it as the default typeface.
     */
    fun loadFontFromFeatures(context: Context, onComplete: (() -> Unit)?) {

        // Look up the Font feature, preferring the current features over the configuration's
        val data: Any? = when (Font::class) {
            // The subject is Font::class, so the branches are compared against it in order and
            // only the Font branch further down matches.
            Navigation::class -> ConfigProvider.getFeatures(context)?.navigation
                ?: ConfigProvider.getConfig(context).features.navigation
            Analytics::class -> ConfigProvider.getFeatures(context)?.analytics
                ?: ConfigProvider.getConfig(context).features.analytics
            OfflineDownload::class -> ConfigProvider.getFeatures(context)?.offlineDownload
                ?: ConfigProvider.getConfig(context).features.offlineDownload
            Ads::class -> ConfigProvider.getFeatures(context)?.ads
                ?: ConfigProvider.getConfig(context).features.ads
            OpenService::class -> ConfigProvider.getFeatures(context)?.openService
                ?: ConfigProvider.getConfig(context).features.openService
            SocialLogin::class -> ConfigProvider.getFeatures(context)?.socialLogin
                ?: ConfigProvider.getConfig(context).features.socialLogin
            ParentalControl::class -> ConfigProvider.getFeatures(context)?.parentalControl
                ?: ConfigProvider.getConfig(context).features.parentalControl
            IAPRestoreButton::class -> ConfigProvider.getFeatures(context)?.iapRestoreButton
                ?: ConfigProvider.getConfig(context).features.iapRestoreButton
            TVODSeeAllButton::class -> ConfigProvider.getFeatures(context)?.tvodSeeAllButton
                ?: ConfigProvider.getConfig(context).features.tvodSeeAllButton
            Chromecast::class -> ConfigProvider.getFeatures(context)?.chromecast
                ?: ConfigProvider.getConfig(context).features.chromecast
            Settings::class -> ConfigProvider.getFeatures(context)?.settings
                ?: ConfigProvider.getConfig(context).features.settings
            Terms::class -> ConfigProvider.getFeatures(context)?.terms
                ?: ConfigProvider.getConfig(context).features.terms
            Faq::class -> ConfigProvider.getFeatures(context)?.faq
                ?: ConfigProvider.getConfig(context).features.faq
            SubscriptionFeature::class -> ConfigProvider.getFeatures(context)?.subscription
                    ?: ConfigProvider.getConfig(context).features.subscription
            Watchlist::class -> ConfigProvider.getFeatures(context)?.watchList
                    ?: ConfigProvider.getConfig(context).features.watchList
            Pip::class -> ConfigProvider.getFeatures(context)?.pip ?: ConfigProvider.getConfig(context).features.pip
            Share::class -> ConfigProvider.getFeatures(context)?.share
                    ?: ConfigProvider.getConfig(context).features.share
            Array<Login>::class -> ConfigProvider.getFeatures(context)?.loginMethods
                    ?: ConfigProvider.getConfig(context).features.loginMethods
            Array<Register>::class -> ConfigProvider.getFeatures(context)?.registerMethods
                    ?: ConfigProvider.getConfig(context).features.registerMethods
            RelatedThumbnails::class -> (ConfigProvider.
                getFeatures(context)?.relatedThumbnails ?: ConfigProvider.getConfig(context).features.relatedThumbnails)

            Welcome::class -> (ConfigProvider.getFeatures(context)?.welcome ?: ConfigProvider.getConfig(context).features.welcome)
            Newsletter::class -> (ConfigProvider.getFeatures(context)?.newsletter ?: ConfigProvider.getConfig(context).features.newsletter)

            ViewableViewFeature::class -> (ConfigProvider.getFeatures(context)?.viewableView ?: ConfigProvider.getConfig(context).features.viewableView)
            Banner::class -> (ConfigProvider.getFeatures(context)?.banner ?: ConfigProvider.getConfig(context).features.banner)

            CustomEntitlementFeature::class -> (ConfigProvider.getFeatures(context)?.customEntitlement ?: ConfigProvider.getConfig(context).features.customEntitlement)
            PrivacyPolicy::class -> (ConfigProvider.getFeatures(context)?.privacyPolicy ?: ConfigProvider.getConfig(context).features.privacyPolicy)

            SeeAllCollectionDisplay::class -> (ConfigProvider.getFeatures(context)?.seeAllCollectionDisplay ?: ConfigProvider.getConfig(context).features.seeAllCollectionDisplay)
            SearchResultDisplay::class -> (ConfigProvider.getFeatures(context)?.searchResultDisplay ?: ConfigProvider.getConfig(context).features.searchResultDisplay)
            SearchResultFilter::class -> (ConfigProvider.getFeatures(context)?.searchResultFilter ?: ConfigProvider.getConfig(context).features.searchResultFilter)
            // Unlike the other branches, this one reads only the configuration's platforms entry,
            // with no features lookup.
            Platform::class -> (ConfigProvider.getConfig(context).platforms?.android)
            CollectionTitle::class -> (ConfigProvider.getFeatures(context)?.collectionTitle ?: ConfigProvider.getConfig(context).features.collectionTitle)
            PaymentFeature::class -> (ConfigProvider.getFeatures(context)?.payment ?: ConfigProvider.getConfig(context).features.payment)
            // Uses the features' font when getFeatures returns a non-null result with a non-null
            // font; otherwise it uses the configuration's.
            Font::class -> (ConfigProvider.getFeatures(context)?.font ?: ConfigProvider.getConfig(context).features.font)

            HideThumbnailChannelLogo::class -> (ConfigProvider.getFeatures(context)?.hideThumbnailChannelLogo ?: ConfigProvider.getConfig(context).features.hideThumbnailChannelLogo)
            Mms::class -> (ConfigProvider.getFeatures(context)?.mms ?: ConfigProvider.getConfig(context).features.mms)
            Mux::class -> (ConfigProvider.getFeatures(context)?.mux ?: ConfigProvider.getConfig(context).features.mux)
            else -> null
        }
        if (data != null) {
            // A value of any other type becomes null here and ends in the no-font path below.
            val font  = data as? Font

            val googleFont = font?.googleFont
            // A name is required; a missing googleFont or fontName falls through to calling
            // onComplete straight away.
            if (googleFont?.fontName != null) {
                // Upright, no view and style 0, with setAsDefault true, so the fetched face
                // becomes defaultTypeface and is cached under the plain font name; onComplete then
                // fires from the font thread.
                loadFont(
                    context,
                    fontName = googleFont.fontName!!,
                    italic = false,
                    view = null,
                    style = 0,
                    setAsDefault = true,
                    onComplete = onComplete
                )
            } else {
                // Here onComplete runs synchronously on the caller's thread, unlike the loadFont
                // path, where it runs later on the worker thread.
                onComplete?.invoke()
            }
        } else {
            onComplete?.invoke()
        }
    }


    /**
     * true gives 1f and false gives 0f, the float form FontQuery takes for italic.
     */
    private fun getIsItalic(italic: Boolean) = if (italic) 1f else 0f

    private fun getWeight(bold: Boolean) =  if (bold) FontWeightConditions.BOLD_WEIGHT else FontWeightConditions.REGULAR_WEIGHT

    /**
     * Returns the live Hashtable itself, so callers see and can change the same entries that
     * getTypeface and loadFont use.
     */
    fun getCache() = cache

    /**
     * Callback timing depends on the cache: a hit answers synchronously on the caller's thread,
     * and a miss answers later on a font worker thread.
     */
    fun getTypeface(context: Context, fontName: String, italic: Boolean, bold: Boolean, onFontRetrieved: ((Typeface?) -> Unit)) {

        // An italic bold request uses the "Robotoitalicbold" key for "Roboto", italic alone uses
        // "Robotoitalic", while bold alone uses "Robotobold".
        val key = fontName + (if (italic) "italic" else "") + (if (bold) "bold" else "")

        if (cache.containsKey(key)) {
            // Hashtable does not accept null values, so a key found by containsKey holds a
            // typeface when read.
            cache[key]?.let { onFontRetrieved.invoke(it) }
        } else {
            loadFontWithCallback(
                context,
                fontName = fontName, italic = italic, bold = bold
            ) { typeface ->
                if (typeface != null) {
                    // Only successes are stored; this write happens on the font thread, and
                    // Hashtable's synchronized methods order it against reads from other threads.
                    cache[key] = typeface
                }
                // The caller gets the result, null on failure, after the cache has been updated.
                onFontRetrieved.invoke(typeface)
            }
        }
    }
}
