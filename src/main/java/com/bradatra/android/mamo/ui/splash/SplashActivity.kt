/*
 * Runs the app's launch sequence. It shows either a splash video or a launch drawable with a
 * two-second progress animation, checks the Widevine level, asks for notification permission where
 * needed, and has StartupPresenter load the partner config. The presenter calls back through
 * StartupView: continueStartup applies the config and asks for localization, and both the success
 * and the error callback hand performStartupChecks to ActivityHelper.proceed. That step may
 * initialise Firebase, resolve a dynamic link and register an in-app message listener before
 * navigateNext picks the next screen and clears the task. The deep link and the fromDownload flag
 * collected along the way travel in the outgoing intent.
 */
package com.bradatra.android.mamo.ui.splash

import android.Manifest
import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.media.MediaDrm
import android.media.MediaPlayer
import android.media.UnsupportedSchemeException
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.bradatra.android.mamo.R
import app.base2.BaseActivity
import app.core.DrawableWrapper
import app.core.NotificationHelper
import app.core.parseDeepLink
import app.data.TrackingManager
import com.google.firebase.FirebaseApp
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.messaging.FirebaseMessaging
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
import com.bradatra.android.mamo.api.model.PartnerConfig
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
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.root.BottomNavigationActivity
import com.bradatra.android.mamo.ui.welcome.WelcomeActivity
import com.bradatra.android.mamo.ui.views.RequestView
import com.bradatra.api.service.config.model.LocalizationResponse
import androidx.media3.common.C
import app.core.FeatureToggles
import app.theme.ConfigProvider
import app.databinding.ActivitySplashBinding
import app.databinding.PartnerConfigFailedBinding
import helpers.ActivityHelper
import app.localization.LocalizationManager
import app.localization.getStringByResourceId
import app.network.NetworkConnectivity
import bradatra.sdk.DeviceInfo
import app.res.values.StringResourceIds
import app.settings.menu.applyPartnerConfig
import app.settings.menu.getNavigationActivity
import splash.FirebaseToggle
import app.startup.DeepLinkTarget
import app.startup.StartupContract
import app.startup.StartupPresenter
import app.startup.StartupView
import app.text.AppLogger
import app.text.setVisible
import kotlin.reflect.KClass

class SplashActivity : BaseActivity(), StartupView {

    private lateinit var binding: ActivitySplashBinding
    /**
     * Holds the id that getIdentifier finds for the raw resource "videosplash". getIdentifier
     * returns 0 when no such resource exists, which makes onCreate take the drawable path.
     */
    var videoResId: Int? = null
    /**
     * Set in start(). Until then it is null, so every presenter call made before start() does
     * nothing.
     */
    private var presenter: StartupContract? = null

    companion object {
        /**
         * Kept in the companion, so its value is shared by every SplashActivity instance in the
         * process instead of being reset per activity.
         */
        private var firstLaunch = true

        /** The latest splash's in-app message click listener, which the next one replaces. */
        private var inAppMessageClickListener: FirebaseInAppMessagingClickListener? = null
    }
    /**
     * Registered as a property initializer, so it exists before the activity is started, as
     * registerForActivityResult requires. The user's answer goes to onPermissionResult.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }
    /**
     * Starts as INVALID. navigateNext reads a link from the intent data only while the value is
     * still INVALID, so a link already set from a dynamic link or an in-app message is kept.
     */
    private var deepLink: DeepLinkTarget = DeepLinkTarget.INVALID
    /**
     * Read from the launching intent's "fromDownload" extra in start() and passed on unchanged to
     * whichever activity navigateNext opens.
     */
    private var fromDownload = false

    @Suppress("kotlin:S1874")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Clears the stored cast-connected flag on every launch before anything else reads it.
        SharedPreferencesHelper.setCastConnected(this, false)
        videoResId = resources.getIdentifier("videosplash", "raw", packageName)
        // Video path: start() is not called here. It runs only when the video completes, through
        // onVideoCompleted.
        if (videoResId != 0) {
            // The URI is built from the package name and the same raw resource name that
            // getIdentifier looked up, so the two have to stay in sync.
            val videoUri = Uri.parse("android.resource://$packageName/raw/videosplash")
            binding.videoView.setVideoURI(videoUri)
            binding.videoView.setOnCompletionListener { onVideoCompleted(it) }
            binding.videoView.setVisible(true)
            binding.videoView.start()
        } else {
            // Drawable path: start() runs at once, while the progress bar animates from 0 to 100
            // over 2000 ms on its own timeline. If the drawable is null, no progress bar is shown,
            // but start() still runs.
            val launchDrawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.launch_screen)
            if (launchDrawable != null) {
                binding.root.setBackgroundDrawable(DrawableWrapper(launchDrawable))
                val progressBar = binding.progressBar
                progressBar.setVisible(true)
                val progressAnimator = ValueAnimator.ofInt(0, 100)
                progressAnimator.duration = 2000L
                progressAnimator.addUpdateListener { updateProgress(progressBar, it) }
                progressAnimator.start()
            }
            start()
        }
    }

    /**
     * Replaces the activity's intent so that later reads in performStartupChecks and navigateNext
     * see the new one. It then reloads the partner config, which repeats the presenter flow.
     * Before start() has set a presenter, the reload does nothing.
     */
    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        intent = newIntent
        presenter?.loadPartnerConfig()
    }

    /**
     * If the activity is already finishing, the startup flow is not launched.
     */
    private fun onVideoCompleted(mediaPlayer: MediaPlayer) {
        if (!isFinishing) {
            start()
        }
    }

    /**
     * Runs on every animation frame. It copies the animated int into the bar and reapplies the
     * primary colour from the current colour scheme each time.
     */
    private fun updateProgress(progressBar: ProgressBar, valueAnimator: ValueAnimator) {
        val progress = valueAnimator.animatedValue as Int
        progressBar.progress = progress
        progressBar.progressTintList = ColorStateList.valueOf(ConfigProvider.getColorScheme(progressBar.context).primaryColor())
    }

    /**
     * Both branches load the partner config, and the channels are created either way, so a denied
     * permission does not stop startup.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        createNotificationChannels()
        if (isGranted) {
            presenter?.loadPartnerConfig()
        } else {
            presenter?.loadPartnerConfig()
        }
    }

    /**
     * The order matters. The Widevine level is stored, phones are locked to portrait (tablet
     * resources skip this), fromDownload is read, and the presenter is created before anything
     * calls loadPartnerConfig on it.
     */
    private fun start() {
        checkWidevineSecurityLevel()
        val isTablet = resources.getBoolean(R.bool.isTablet)
        if (!isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (intent != null && intent.getBooleanExtra("fromDownload", false)) {
            fromDownload = true
        }
        setPresenter(StartupPresenter(this, TrackingManager.dataManagerInstance))
        // Below API level 31, the channels are created and the config is loaded without any
        // prompt. From API 31 up, a missing POST_NOTIFICATIONS grant sends the flow through the
        // permission launcher, and onPermissionResult continues it. An existing grant continues
        // directly.
        if (Build.VERSION.SDK_INT < 31) {
            createNotificationChannels()
            presenter?.loadPartnerConfig()
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                Log.d(SplashActivity::class.java.simpleName, "onCreate: PERMISSION GRANTED")
                createNotificationChannels()
                presenter?.loadPartnerConfig()
            }
        }
    }

    /**
     * Replaces the presenter, so any later loadPartnerConfig or loadLocalization call goes to the
     * new one.
     */
    fun setPresenter(presenter: StartupContract) {
        this.presenter = presenter
    }

    fun performStartupChecks() {
        // Firebase is initialised only when the toggle is on, the network is reachable and no
        // FirebaseApp exists yet, so repeated calls do not initialise it twice.
        if (FirebaseToggle.isEnabled() && NetworkConnectivity.hasInternetAccess(this) && FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(applicationContext)
            Log.d("Firebase Messaging", "Activate BigQuery")
            FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(true)
        }
        // When the toggle, network access and DeviceInfo.isTablet all hold, navigation waits for
        // the dynamic-link lookup, whose success and failure listeners both call navigateNext. In
        // every other case navigateNext runs immediately and no in-app message listener is
        // registered.
        if (FirebaseToggle.isEnabled() && NetworkConnectivity.hasInternetAccess(this) && DeviceInfo.isTablet(this)) {
            handleDynamicLink(intent)
            registerInAppMessageListener()
        } else {
            navigateNext()
        }
    }

    override fun continueStartup() {
        // The config is fetched from ConfigProvider here, after the presenter reports it is ready,
        // so applyPartnerConfig sees the freshly loaded values.
        applyPartnerConfig(ConfigProvider.getConfig(this), this, firstLaunch)
        presenter?.loadLocalization()
        // Cleared only after applyPartnerConfig has run, so the first continueStartup passes true and
        // every later one in the same process passes false.
        firstLaunch = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 42 gets extra handling here, which creates the notification channels.
        // Any other result only reaches the superclass.
        if (requestCode == 42) {
            createNotificationChannels()
        }
    }

    private fun openUpdateUrl(forceUpdateUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(forceUpdateUrl))
        startActivity(intent)
    }

    /**
     * Any dismissal of the dialog calls finishAffinity, including the dismissal that follows a tap
     * on the update button. Startup therefore never continues past a forced update.
     */
    override fun showForceUpdate(forceUpdateUrl: String) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(getStringByResourceId(StringResourceIds.force_update_title))
        alertDialog.setMessage(getStringByResourceId(StringResourceIds.force_update_message))
        alertDialog.setPositiveButton(getStringByResourceId(StringResourceIds.force_update_btn)) { _: DialogInterface, _: Int -> openUpdateUrl(forceUpdateUrl) }
        alertDialog.setOnDismissListener { finishAffinity() }
        alertDialog.show()
    }

    override fun onLocalizationLoaded(localizationResponse: LocalizationResponse) {
        // The fetched strings are stored before the startup checks, so screens opened by
        // navigateNext can look them up.
        LocalizationManager.updateStrings(this, localizationResponse)
        ActivityHelper.proceed(this) { performStartupChecks() }
    }

    override fun onLocalizationError(error: Throwable) {
        // A localization failure is only logged. Startup goes on the same way as on success, using
        // whatever strings are already stored.
        AppLogger.error(this, "Failed to fetch partner localization: " + error.message)
        ActivityHelper.proceed(this) { performStartupChecks() }
    }

    override fun showPartnerConfigError(error: Throwable) {
        // Replaces the splash content with an error view whose retry button calls
        // loadPartnerConfig again and restarts the presenter flow.
        val splashBinding: PartnerConfigFailedBinding = PartnerConfigFailedBinding.inflate(LayoutInflater.from(this), null, true)
        setContentView(splashBinding.root)
        splashBinding.requestView.setOnRetryClickListener { presenter?.loadPartnerConfig() }
        splashBinding.requestView.showError(
            getStringByResourceId(StringResourceIds.error_failed_startup),
            getStringByResourceId(StringResourceIds.error_failed_startup_message),
            ContextCompat.getDrawable(this, R.drawable.ic_config_failed),
            true
        )
    }

    fun checkWidevineSecurityLevel() {
        val widevineUUID = C.WIDEVINE_UUID
        try {
            // Reads Widevine's "securityLevel" property and stores it in preferences. On an
            // unsupported scheme or any other exception, only an error is logged and the stored
            // value is left as it was.
            val mediaDrm = MediaDrm(widevineUUID)
            val securityLevel = mediaDrm.getPropertyString("securityLevel")
            mediaDrm.release()
            SharedPreferencesHelper.setDrmSecurityLevel(this, securityLevel)
        } catch (e: UnsupportedSchemeException) {
            AppLogger.error(this, "Widevine DRM is not supported on this device.")
        } catch (e: Exception) {
            AppLogger.error(this, "An error occurred: ${e.message}")
        }
    }

    fun navigateNext() {
        // FeatureToggles is configured before the feature lookups and the navigation below.
        FeatureToggles.configure(this)
        if (DeviceInfo.isTablet(this)) {
            // On tablet builds, the data of an ACTION_VIEW intent becomes the deep link only if no
            // link has been set yet.
            if (intent.action == Intent.ACTION_VIEW && this.deepLink == DeepLinkTarget.INVALID) {
                val uri = intent.data
                if (uri != null) {
                    this.deepLink = uri.toString().parseDeepLink()
                }
            }
        }
        val hasSession = SharedPreferencesHelper.hasSession(this)

        // Partner feature overrides take precedence over the default config features.
        fun feature(clazz: KClass<*>): Any? {
            // Every listed type except Platform follows the same fallback. For example, if
            // getFeatures returns null, or returns an object whose navigation is null,
            // config.features.navigation is used. Platform reads only the config's android entry,
            // and any unlisted class returns null.
            return when (clazz) {
                Navigation::class -> ConfigProvider.getFeatures(this)?.navigation ?: ConfigProvider.getConfig(this).features.navigation
                Analytics::class -> ConfigProvider.getFeatures(this)?.analytics ?: ConfigProvider.getConfig(this).features.analytics
                OfflineDownload::class -> ConfigProvider.getFeatures(this)?.offlineDownload ?: ConfigProvider.getConfig(this).features.offlineDownload
                Ads::class -> ConfigProvider.getFeatures(this)?.ads ?: ConfigProvider.getConfig(this).features.ads
                OpenService::class -> ConfigProvider.getFeatures(this)?.openService ?: ConfigProvider.getConfig(this).features.openService
                SocialLogin::class -> ConfigProvider.getFeatures(this)?.socialLogin ?: ConfigProvider.getConfig(this).features.socialLogin
                ParentalControl::class -> ConfigProvider.getFeatures(this)?.parentalControl ?: ConfigProvider.getConfig(this).features.parentalControl
                IAPRestoreButton::class -> ConfigProvider.getFeatures(this)?.iapRestoreButton ?: ConfigProvider.getConfig(this).features.iapRestoreButton
                TVODSeeAllButton::class -> ConfigProvider.getFeatures(this)?.tvodSeeAllButton ?: ConfigProvider.getConfig(this).features.tvodSeeAllButton
                Chromecast::class -> ConfigProvider.getFeatures(this)?.chromecast ?: ConfigProvider.getConfig(this).features.chromecast
                Settings::class -> ConfigProvider.getFeatures(this)?.settings ?: ConfigProvider.getConfig(this).features.settings
                Terms::class -> ConfigProvider.getFeatures(this)?.terms ?: ConfigProvider.getConfig(this).features.terms
                Faq::class -> ConfigProvider.getFeatures(this)?.faq ?: ConfigProvider.getConfig(this).features.faq
                SubscriptionFeature::class -> ConfigProvider.getFeatures(this)?.subscription ?: ConfigProvider.getConfig(this).features.subscription
                Watchlist::class -> ConfigProvider.getFeatures(this)?.watchList ?: ConfigProvider.getConfig(this).features.watchList
                Pip::class -> ConfigProvider.getFeatures(this)?.pip ?: ConfigProvider.getConfig(this).features.pip
                Share::class -> ConfigProvider.getFeatures(this)?.share ?: ConfigProvider.getConfig(this).features.share
                Array<Login>::class -> ConfigProvider.getFeatures(this)?.loginMethods ?: ConfigProvider.getConfig(this).features.loginMethods
                Array<Register>::class -> ConfigProvider.getFeatures(this)?.registerMethods ?: ConfigProvider.getConfig(this).features.registerMethods
                RelatedThumbnails::class -> ConfigProvider.getFeatures(this)?.relatedThumbnails ?: ConfigProvider.getConfig(this).features.relatedThumbnails
                Welcome::class -> ConfigProvider.getFeatures(this)?.welcome ?: ConfigProvider.getConfig(this).features.welcome
                Newsletter::class -> ConfigProvider.getFeatures(this)?.newsletter ?: ConfigProvider.getConfig(this).features.newsletter
                ViewableViewFeature::class -> ConfigProvider.getFeatures(this)?.viewableView ?: ConfigProvider.getConfig(this).features.viewableView
                Banner::class -> ConfigProvider.getFeatures(this)?.banner ?: ConfigProvider.getConfig(this).features.banner
                CustomEntitlementFeature::class -> ConfigProvider.getFeatures(this)?.customEntitlement ?: ConfigProvider.getConfig(this).features.customEntitlement
                PrivacyPolicy::class -> ConfigProvider.getFeatures(this)?.privacyPolicy ?: ConfigProvider.getConfig(this).features.privacyPolicy
                SeeAllCollectionDisplay::class -> ConfigProvider.getFeatures(this)?.seeAllCollectionDisplay ?: ConfigProvider.getConfig(this).features.seeAllCollectionDisplay
                SearchResultDisplay::class -> ConfigProvider.getFeatures(this)?.searchResultDisplay ?: ConfigProvider.getConfig(this).features.searchResultDisplay
                SearchResultFilter::class -> ConfigProvider.getFeatures(this)?.searchResultFilter ?: ConfigProvider.getConfig(this).features.searchResultFilter
                Platform::class -> ConfigProvider.getConfig(this).platforms?.android
                CollectionTitle::class -> ConfigProvider.getFeatures(this)?.collectionTitle ?: ConfigProvider.getConfig(this).features.collectionTitle
                PaymentFeature::class -> ConfigProvider.getFeatures(this)?.payment ?: ConfigProvider.getConfig(this).features.payment
                Font::class -> ConfigProvider.getFeatures(this)?.font ?: ConfigProvider.getConfig(this).features.font
                HideThumbnailChannelLogo::class -> ConfigProvider.getFeatures(this)?.hideThumbnailChannelLogo ?: ConfigProvider.getConfig(this).features.hideThumbnailChannelLogo
                Mms::class -> ConfigProvider.getFeatures(this)?.mms ?: ConfigProvider.getConfig(this).features.mms
                Mux::class -> ConfigProvider.getFeatures(this)?.mux ?: ConfigProvider.getConfig(this).features.mux
                else -> null
            }
        }

        // Holds the class resolved from the Navigation feature. It stays null on the
        // WelcomeActivity branch.
        var nextActivity: Class<*>? = null
        // Without a session the app may only skip the welcome screen when an open service is configured.
        val canNavigate = if (!hasSession) {
            (feature(OpenService::class) as? OpenService) != null
        } else {
            true
        }
        // There are three outcomes. When navigation is allowed on a tablet build, the Navigation
        // target is used, and the deep link is added only if that target is
        // BottomNavigationActivity and the link is not INVALID. When navigation is allowed
        // otherwise, the same target is used with no link. In every other case, WelcomeActivity is
        // opened. For example, no session and no OpenService leads to WelcomeActivity.
        val intent = if (canNavigate && DeviceInfo.isTablet(this)) {
            nextActivity = (feature(Navigation::class) as? Navigation)?.getNavigationActivity()
            Intent(this, nextActivity).apply {
                if ((feature(Navigation::class) as? Navigation)?.getNavigationActivity()?.name == BottomNavigationActivity::class.java.name && this@SplashActivity.deepLink != DeepLinkTarget.INVALID) {
                    putExtra("intent_data_deep_link", deepLink)
                }
            }
        } else if (canNavigate) {
            nextActivity = (feature(Navigation::class) as? Navigation)?.getNavigationActivity()
            Intent(this, nextActivity)
        } else {
            Intent(this, WelcomeActivity::class.java)
        }

        // CLEAR_TASK together with NEW_TASK removes this splash and anything beneath it, so Back
        // does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("fromDownload", fromDownload)
        startActivity(intent)
        // Uses a fade into the main navigation and no animation into the welcome screen.
        if (canNavigate) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            overridePendingTransition(R.anim.no_animtion, R.anim.no_animtion)
        }
    }

    fun registerInAppMessageListener() {
        // Removes the listener from an earlier registration before adding a new one. The reference
        // lives in the companion, so this also removes a listener left by an earlier
        // SplashActivity instance, and at most one registered through here stays active.
        inAppMessageClickListener?.let { FirebaseInAppMessaging.getInstance().removeClickListener(it) }
        inAppMessageClickListener = FirebaseInAppMessagingClickListener { message, action ->
            onInAppMessage(message, action)
        }.also { FirebaseInAppMessaging.getInstance().addClickListener(it) }
    }

    private fun onInAppMessage(inAppMessage: InAppMessage, action: Action) {
        val url = action.actionUrl

        AppLogger.info(this, "url in app message" + url)
        AppLogger.info(this, "url in app message" + inAppMessage.campaignMetadata?.campaignName.orEmpty())
        // Only an action that carries a URL navigates. The URL replaces the current deep link, and
        // navigateNext then starts a new cleared task. A message without a URL is only logged.
        if (url != null) {
            deepLink = url.parseDeepLink()
            navigateNext()
        }

    }

    fun handleDynamicLink(intent: Intent?) {
        // With a null intent no lookup happens, so navigateNext is not called from here. The
        // listeners are bound to this activity, so they are tied to its lifecycle.
        if (intent != null) {
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(this) {
                val link = it?.link
                Log.d("dynamicLink get", link.toString())
                if (link != null) {
                    // When the dynamic link is missing, the existing deep link is kept, and
                    // navigation still proceeds.
                    this.deepLink = link.toString().parseDeepLink()
                }
                navigateNext()
            }.addOnFailureListener(this) { e ->
                Log.w("dynamicLink failed", "getDynamicLink:onFailure", e)
                navigateNext()
            }
        }
    }

    fun createNotificationChannels() {
        // Does nothing unless DeviceInfo.isTablet holds. From API 26 up, the channels are created
        // only when the Firebase toggle is on and the network is reachable.
        if (!DeviceInfo.isTablet(this)) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (FirebaseToggle.isEnabled() && NetworkConnectivity.hasInternetAccess(this)) with(NotificationHelper) {
                // Seven channels, each with a fixed id and a localized title. newReleases uses
                // high importance, yourAccount and download use low, and the other four use
                // default.
                createChannel(
                    "draken_notification_channel_id",
                    getStringByResourceId(StringResourceIds.channel_title_default),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                createChannel(
                    "news",
                    getStringByResourceId(StringResourceIds.channel_title_news),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                createChannel(
                    "newReleases",
                    getStringByResourceId(StringResourceIds.channel_title_new_releases),
                    NotificationManager.IMPORTANCE_HIGH
                )
                createChannel(
                    "recommendations",
                    getStringByResourceId(StringResourceIds.channel_title_recommendations),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                createChannel(
                    "yourPrograms",
                    getStringByResourceId(StringResourceIds.channel_title_your_programs),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                createChannel(
                    "yourAccount",
                    getStringByResourceId(StringResourceIds.channel_title_your_account),
                    NotificationManager.IMPORTANCE_LOW
                )
                createChannel(
                    "download",
                    getStringByResourceId(StringResourceIds.channel_title_download),
                    NotificationManager.IMPORTANCE_LOW
                )
            }
        }
    }

    override fun onPartnerConfigLoaded(partnerConfig: PartnerConfig) {
        // Persists the loaded config in shared preferences. getSavedPartnerConfig below reads it
        // back from the same place.
        SharedPreferencesHelper.savePartnerConfig(this, partnerConfig)
    }

    override fun getSavedPartnerConfig(): PartnerConfig? {
        return SharedPreferencesHelper.getPartnerConfig(this)
    }

    private fun setUp() {
    }

    private fun setUpAction(): () -> Unit = ::setUp

    private fun retrySetUpAction(): () -> Unit = ::setUp

    /**
     * Returns an action that hides the given request view and asks the presenter to load the
     * partner config again.
     */
    private fun hideRequestViewAction(view: RequestView): () -> Unit = {
        view.setVisible(false)
        presenter?.loadPartnerConfig()
    }

    /**
     * Always returns false, so this screen declares that it needs no login.
     */
    override fun isLoginRequired(): Boolean {
        return false
    }

}
