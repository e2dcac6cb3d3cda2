/*
 * Builds the collapsing header of a viewable's detail screen: it loads the header image, tints the
 * toolbar scrim and status bar from the theme or from the image's palette, and moves and scales
 * the large play button toward the toolbar play button as the app bar collapses. Binding picks one
 * state: a future-availability countdown, a not-entitled message, a live-event clock and
 * countdown, or the normal episode and continue-watching labels. Three CountDownTimer variants
 * share the countDownTimer field and call back into the section, replacing or clearing it when
 * they finish. The lifecycle hooks cancel the timer on stop and rebind on start while the field is
 * still set.
 */
package com.bradatra.android.mamo.ui.viewable.section

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.palette.graphics.Palette

import app.ui.FloatArrayEvaluator

import com.bradatra.android.mamo.R
import com.bradatra.android.mamo.api.model.Playable
import com.bradatra.android.mamo.api.model.PlayableKind
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.findEpisodeByPlayableId
import com.bradatra.android.mamo.common.extensions.getCatchupState
import com.bradatra.android.mamo.common.extensions.getEpisodeLabel
import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity

import app.databinding.HeaderImageBinding

import app.text.FuturePlayability
import app.text.addOffsetChangedListener
import app.text.getColorCompat
import app.text.doOnGlobalLayout
import app.text.getDimensionFloat
import app.text.getDimensionPixels
import androidx.core.view.isVisible
import app.text.loadImage
import app.text.getOffsetProgress
import app.text.getScreenLocation
import app.text.setStatusBarColor2
import app.text.setTextOrHide
import app.text.setVisible

import app.tvschedule.model.ViewableHeader

import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import app.launcher.getChannelPlayableKind
import app.launcher.getPlayableKind

import app.localization.getStringByResourceId

import app.theme.ConfigProvider
import app.theme.TimeFormatter

/**
 * Registers itself as a lifecycle observer of its context when that context is a LifecycleOwner.
 * It restyles views that belong to the activity's binding, so the section must be built after that
 * binding exists.
 */
class ViewableHeaderSection(
    private val activity: ViewableViewActivity,
    viewableHeader: ViewableHeader,
    private val onPlayClicked: () -> Unit
) : FrameLayout(activity), LifecycleObserver {

    /**
     * These views live in the activity's layout, not in this section's inflated binding; the
     * section reads their positions and sets their text, colors, listeners and visibility.
     */
    private val toolbarTitle = activity.binding.detailsContent.labelText
    private val toolbarRoot = activity.binding.detailsContent.root
    private val collapsingToolbar = activity.binding.collapsingToolbar
    private val appBarLayout = activity.binding.appBar
    private val scrollGradient = activity.binding.detailsMetadata.emptyView
    private val headerPlayButton = activity.binding.loadingLayout.root as ImageView
    private val toolbarPlayButton = activity.binding.detailsContent.iconImage

    /**
     * The three interpolated values are used as translationX, translationY and scale of
     * headerPlayButton. updatePlayButtonPosition overwrites both arrays whenever the toolbar
     * button's layout changes.
     */
    private val colorTransform = FloatArrayEvaluator(FloatArray(3), FloatArray(3))
    /**
     * Screen x and y where the header play button is centred. updateHeaderLayout fills it, and
     * updatePlayButtonPosition reads it, so the fill must come first.
     */
    private val playButtonCenter = FloatArray(2)

    private lateinit var binding: HeaderImageBinding
    /**
     * While true, both play buttons stay hidden. updateToolbarVisibility reads this flag, so the
     * change shows on the next scroll or timer finish.
     */
    private var isLoading = false
    /**
     * Holds at most one running timer, shared by the three timer kinds. onStart tests it for
     * non-null, so finished timers set it back to null.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Cancels the old timer before rebinding so it cannot keep writing stale labels;
     * isScrolling=true makes a newly shown continue-watching label trigger a relayout.
     */
    var viewableHeader: ViewableHeader = viewableHeader
        set(value) {
            field = value
            countDownTimer?.cancel()
            bindHeader(true)
        }

    init {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)

        // Inflated before bindHeader runs below, because bindHeader and the timers write to this
        // binding.
        binding = HeaderImageBinding.inflate(LayoutInflater.from(context), this, true)

        collapsingToolbar.isTitleEnabled = false

        // This theme background fills the section, the scrim and, darkened, the status bar;
        // extractPalette may later replace the scrim and status bar colors.
        val color = ConfigProvider.getColorScheme(context).appBackgroundThemeColor()
        setBackgroundColor(color)
        collapsingToolbar.setContentScrimColor(color)
        collapsingToolbar.scrimAnimationDuration =
            resources.getInteger(R.integer.viewable_scrim_animation_duration).toLong()
        // The header height is known only after layout. With minimal scrim the scrim appears once
        // the visible height falls to one pixel above the toolbar; otherwise it appears at half
        // the height, e.g. a 600px header gives 300.
        doOnGlobalLayout {
            val visibleHeightTriggerValue = if (resources.getBoolean(R.bool.isMinimalScrim)) {
                (toolbarRoot.height + 1)
            } else {
                height / 2
            }

            collapsingToolbar.scrimVisibleHeightTrigger = visibleHeightTriggerValue
        }
        activity.setStatusBarColor2(color.darkenColor())

        appBarLayout.addOffsetChangedListener(::scrollProgressChanged)

        // Screen positions are valid only after layout. When the toolbar button's layout changes
        // later, only the button's start and end values are recomputed, not playButtonCenter.
        toolbarPlayButton.doOnGlobalLayout {
            updateHeaderLayout()
            updatePlayButtonPosition()

            toolbarPlayButton.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                updatePlayButtonPosition()
            }
        }

        // Runs after the listeners are attached so that the state it picks is in place before the
        // first scroll callback.
        bindHeader(false)

        binding.progress.apply {
            indeterminateDrawable?.setColorFilter(
                ConfigProvider.getColorScheme(context).accentThemeColor(),
                PorterDuff.Mode.SRC_IN
            )

            progressDrawable?.setColorFilter(
                ConfigProvider.getColorScheme(context).accentThemeColor(),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * The start values are offsets from the toolbar button's screen location to playButtonCenter,
     * at scale 1. Example: button at (1000, 50), centre (540, 400), toolbar size 48 gives start
     * (-484, 302, 1). The end values are (0, -24, 48/floating size), e.g. scale 0.5 when the
     * floating size is 96.
     */
    private fun updatePlayButtonPosition() {
        val playButtonLocation = toolbarPlayButton.getScreenLocation()
        val floatingBtnSize = getDimensionFloat(R.dimen.details_page_play_button_size)
        val toolbarBtnSize = getDimensionFloat(R.dimen.viewable_toolbar_play_btn_size)

        colorTransform.startValues = (
            floatArrayOf(
                -playButtonLocation.first + playButtonCenter[0] - toolbarBtnSize / 2,
                -playButtonLocation.second + playButtonCenter[1] - toolbarBtnSize,
                1F
            )
        )
        colorTransform.endValues = (
            floatArrayOf(
                0F,
                -toolbarBtnSize / 2,
                toolbarBtnSize / floatingBtnSize
            )
        )
    }

    // Lowers the HSL lightness by 0.1
    private fun Int.darkenColor(): Int {
        // Converts into a fresh array, so the receiver color is only read. Used for the status bar
        // with both the theme color and the palette swatch.
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(this, hsl)
        hsl[2] -= 0.1F
        return ColorUtils.HSLToColor(hsl)
    }

    /**
     * Returns false when there is no playable or start time, and bindHeader then falls back to
     * episode info. startTimeUtc is in seconds, so 1,000 becomes 1,000,000 ms. There are three
     * cases: already started (play enabled), before the next UTC midnight (per-second countdown),
     * or later (clock images plus a 5-second timer that hands over to the per-second countdown).
     */
    private fun bindAvailability(videoPlayable: Playable?): Boolean {
        val playable = videoPlayable ?: return false

        val playableStartTime: Int = playable.startTimeUtc?.toInt() ?: return false
        val startTime: Long = TimeUnit.SECONDS.toMillis(playableStartTime.toLong())

        var now: Calendar
        now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

        val nextDay = TimeFormatter.getStartOfTomorrow("UTC")

        if (now.timeInMillis > startTime) { // Event started show play button to watch live
            headerPlayButton.setOnClickListener {
                onPlayClicked()
            }
            toolbarPlayButton.setOnClickListener {
                onPlayClicked()
            }
            binding.subtitleText.text = null
            activity.scrollToSelectedTab()
        } else if (startTime < nextDay && startTime > now.timeInMillis) { // Start countdown for event starting today
            startLiveCountdown(startTime, now)
        } else { // Start countdown for future event, starting tomorrow or later
            binding.subtitleText.text = null
            // Only the header copy passes alpha value 4; the toolbar copy keeps the clock's
            // default.
            renderClockBitmap(startTime, headerPlayButton, 4)
            renderClockBitmap(startTime, toolbarPlayButton)
            activity.scrollToSelectedTab()
            countDownTimer?.cancel()
            val millisTillStart = startTime - now.timeInMillis
            countDownTimer = LiveEventCountdownTimer(
                startTime,
                nextDay,
                now,
                this,
                millisTillStart
            )
            countDownTimer?.start()
        }

        return true
    }

    /**
     * Centre x is the section's left edge plus half its width. Centre y is its top plus a fixed
     * offset (minimal scrim) or half its height. Example: top 0 and height 600 give y 300. A 48px
     * toolbar button puts the label at 324, and a 40px visible label puts the subtitle at 364.
     */
    private fun updateHeaderLayout() {
        val screenLocation = this.getScreenLocation()
        playButtonCenter[0] = screenLocation.first.toFloat() + width / 2
        playButtonCenter[1] = screenLocation.second.toFloat() + if (resources.getBoolean(R.bool.isMinimalScrim)) {
            getDimensionPixels(R.dimen.viewable_play_btn_top_offset)
        } else {
            height / 2
        }

        if (headerPlayButton.isVisible) {
            binding.headerLabelTv.y = playButtonCenter[1] + toolbarPlayButton.height / 2
            binding.subtitleText.y =
                (playButtonCenter[1] + toolbarPlayButton.height / 2) + if (binding.headerLabelTv.isVisible) binding.headerLabelTv.height else 0
        }
    }

    /**
     * Samples only a top strip as tall as the toolbar, matching what shows behind the collapsed
     * bar. generate runs asynchronously. It picks the most populous swatch with luminance under
     * 0.5; if none qualifies, the theme colors stay.
     */
    private fun extractPalette(bitmap: Bitmap) {
        Palette.from(bitmap)
            .setRegion(0, 0, bitmap.width, toolbarRoot.height)
            .generate { palette: Palette? ->
                val swatches = palette?.swatches ?: return@generate
                val selected: Palette.Swatch? = swatches.filter { swatch: Palette.Swatch ->
                    ColorUtils.calculateLuminance(swatch.rgb) < 0.5
                }.maxByOrNull(Palette.Swatch::getPopulation)

                if (selected != null) {
                    collapsingToolbar.setContentScrimColor(selected.rgb)
                    activity.setStatusBarColor2(selected.rgb.darkenColor())
                    scrollGradient.apply {
                        setVisible(true)
                        background = GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(
                                selected.rgb,
                                ConfigProvider.getColorScheme(context).appBackgroundThemeColor()
                            )
                        )
                    }
                }
            }
    }

    /**
     * The button transform is skipped when playback isn't allowed, because the header button is
     * then hidden; scrim and toolbar state update on every offset.
     */
    private fun scrollProgressChanged(progress: Float) {
        if (canPlay()) {
            applyHeaderTransform(progress)
        }

        updateScrimAlpha(progress)
        updateToolbarVisibility(progress)
    }

    /**
     * Only toggles the spinner and records the flag; the play buttons follow on the next
     * updateToolbarVisibility call.
     */
    fun setProgressVisible(isVisible: Boolean) {
        isLoading = isVisible
        binding.progress.setVisible(isVisible)
    }

    /**
     * Worked values: progress 0.5 gives alpha 0, 0.75 gives 1, 0.875 gives 0.75, and 1.0 gives 0.
     * Any progress below 0.5 gives 0.
     */
    private fun updateScrimAlpha(progress: Float) {
        // Progress f(x) = -(4(x - 3/4))^2 + 1 , 0.5 <= x <= 1.0
        scrollGradient.alpha =
            if (0.5F <= progress && progress <= 1F) {
                (4 * progress - 3).let { x -> -(x * x) + 1.0F }
            } else {
                0F
            }
    }

    private fun applyHeaderTransform(progress: Float) {
        val progressArray = colorTransform.interpolate(progress)

        headerPlayButton.run {
            translationX = progressArray[0]
            translationY = progressArray[1]
            scaleX = progressArray[2]
            scaleY = progressArray[2]
        }
    }

    /**
     * The checks run in a fixed order, each stopping the rest: future playability (countdown, or
     * message if not playable), then missing entitlement (message), then live event (clock or
     * countdown), then episode info. The image load and title update always happen first.
     */
    private fun bindHeader(isScrolling: Boolean) {
        val header = viewableHeader
        toolbarTitle.text = header.title

        val isShow = header.viewable is ViewableInterface.Show

        // For shows use the selected episode's header image, falling back to the show's own image.
        binding.headerIv.loadImage(
            if (isShow) {
                (header.viewable as ViewableInterface.Show).selectedEpisode?.headerImage
                    ?: (header.viewable as ViewableInterface.Show).headerImage
            } else {
                header.imageUrl
            }
        ) { drawable ->
            ((drawable as? BitmapDrawable)?.bitmap)?.let(::extractPalette)
        }

        // Catch up check - if not now playable show count down
        header.videoViewable?.getCatchupState()?.playableInFuture?.let { playableInFuture ->
            if (!playableInFuture.playable) {
                showEntitlementMessage()
                return
            }

            // The timer starts from the full wait; its onFinish switches the header to episode
            // info.
            val entitlementEndsMillis = TimeUnit.SECONDS.toMillis(playableInFuture.secondsUntilPlayable)

            countDownTimer = AvailabilityCountdownTimer(
                entitlementEndsMillis,
                this@ViewableHeaderSection,
                header,
                playableInFuture
            )
            countDownTimer?.start()
            headerPlayButton.setOnClickListener {
                onPlayClicked()
            }
            toolbarPlayButton.setOnClickListener {
                onPlayClicked()
            }

            return
        }

        if (!header.isEntitled) {
            showEntitlementMessage()
            return
        }

        // True means bindAvailability already set the buttons and labels for the live event.
        if (handleLiveEventCountdown(header.viewable)) return

        bindEpisodeInfo(isScrolling)
    }

    /**
     * The label is hidden first and shown only for continue-watching: watchOffset above 0 and at
     * most duration minus 20. Example: duration 3600 with offset 1200 shows it, and offset 3590
     * does not. A missing playable makes duration 0, so the label never shows. For shows, the
     * subtitle becomes the selected episode's label, or null when there is none; for other
     * viewables it is left as is.
     */
    private fun bindEpisodeInfo(isScrolling: Boolean) {
        binding.headerLabelTv.setVisible(false)

        val header = viewableHeader
        var duration = header.videoViewable?.defaultPlayable?.duration ?: 0
        if (canPlay() && header.watchOffset > 0) {
            val watchOffset = header.watchOffset
            duration -= 20
            if (watchOffset <= duration) {
                binding.headerLabelTv.text =
                    activity.getStringByResourceId(R.string.continue_watching_header)

                if (isScrolling) {
                    // The label's height changes the subtitle position, so the layout is
                    // recomputed after the next pass.
                    doOnGlobalLayout {
                        updateHeaderLayout()
                    }
                }
                binding.headerLabelTv.visibility = VISIBLE
            }
        }

        if (header.viewable is ViewableInterface.Show) {
            binding.subtitleText.text = run {
                val selectedPlayableId = header.viewable.selectedEpisode?.defaultPlayable?.id

                if (selectedPlayableId != null) {
                    header.viewable.findEpisodeByPlayableId(selectedPlayableId)?.getEpisodeLabel(activity)
                } else {
                    null
                }
            }
        }

        headerPlayButton.setOnClickListener { onPlayClicked() }
        toolbarPlayButton.setOnClickListener { onPlayClicked() }
    }

    /**
     * Only a VideoViewable or Channel whose kind is LIVE_EVENT goes on to bindAvailability. A
     * channel with a null playable makes bindAvailability return false.
     */
    private fun handleLiveEventCountdown(viewableInfo: ViewableInterface?): Boolean {
        val videoPlayable: Playable? = when (viewableInfo) {
            is ViewableInterface.VideoViewable -> {
                if (getPlayableKind(viewableInfo) != PlayableKind.LIVE_EVENT) {
                    return false
                } else {
                    viewableInfo.defaultPlayable!!
                }
            }
            is ViewableInterface.Channel -> {
                if (getChannelPlayableKind(viewableInfo) != PlayableKind.LIVE_EVENT) {
                    return false
                } else {
                    viewableInfo.playable
                }
            }
            else -> {
                return false
            }
        }

        return bindAvailability(videoPlayable = videoPlayable)
    }

    /**
     * Removes the click listeners so play does nothing before the start, then ticks each second
     * with the localized prefix and the formatted remaining time. onFinish restores the play icons
     * and listeners and clears the field so onStart won't rebind.
     */
    private fun startLiveCountdown(startTime: Long, now: Calendar) {
        renderClockBitmap(startTime, headerPlayButton, 4)
        renderClockBitmap(startTime, toolbarPlayButton)
        activity.scrollToSelectedTab()
        headerPlayButton.setOnClickListener(null)
        toolbarPlayButton.setOnClickListener(null)
        countDownTimer?.cancel()
        val millisTillStart = startTime - now.timeInMillis
        countDownTimer = object : CountDownTimer(millisTillStart, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.subtitleText.text = (context?.let {
                    it.getStringByResourceId(
                        R.string.viewable_live_event_starting_in
                    )
                }) + " " + TimeFormatter.formatDurationWithUnits(
                    millisUntilFinished,
                    false
                )
            }

            override fun onFinish() {
                countDownTimer?.cancel()
                countDownTimer = null
                headerPlayButton.setImageResource(R.drawable.ic_play_btn)
                toolbarPlayButton.setImageResource(R.drawable.ic_play_btn)
                binding.subtitleText.text = null
                updateToolbarVisibility(appBarLayout.getOffsetProgress())
                activity.scrollToSelectedTab()
                headerPlayButton.setOnClickListener {
                    onPlayClicked()
                }
                toolbarPlayButton.setOnClickListener {
                    onPlayClicked()
                }
            }
        }.also { it.start() }
    }

    /**
     * Shows the configured not-entitled message; the play listeners are still set, but canPlay
     * keeps the buttons hidden.
     */
    private fun showEntitlementMessage() {
        val viewableFeature = ConfigProvider.getFeatures(context)?.viewableView

        binding.headerLabelTv.apply {
            setVisible(true)
            setTextOrHide(viewableFeature?.notEntitledMessage)
        }
        headerPlayButton.setOnClickListener { onPlayClicked() }
        toolbarPlayButton.setOnClickListener { onPlayClicked() }
    }

    /**
     * Lays out an offscreen clock at the floating play-button size, copies its drawing cache into
     * a separate bitmap, then disables the cache on the clock.
     */
    private fun renderClockBitmap(
        startTime: Long,
        view: ImageView,
        alphaResource: Int? = null
    ) {
        val clock = LiveAnalogClock(context).apply {
            setClock(startTime)
            setColor(getColorCompat(R.color.viewable_view_control), false, 0.72, alphaResource)
            setBackgColor(getColorCompat(R.color.viewable_loading_bg), 0.27)
            isDrawingCacheEnabled = true
            measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            layout(
                0, 0,
                resources.getDimensionPixelSize(R.dimen.details_page_play_button_size),
                resources.getDimensionPixelSize(R.dimen.details_page_play_button_size)
            )
            buildDrawingCache()
        }
        val clockBmp = Bitmap.createBitmap(clock.drawingCache)
        view.setImageBitmap(clockBmp)

        clock.isDrawingCacheEnabled = false
    }

    /**
     * Collapsed means progress exactly 1. The header button shows only while expanded, playable
     * and not loading. The toolbar button stays visible whenever playable and not loading, but is
     * transparent and non-clickable until collapsed.
     */
    private fun updateToolbarVisibility(progress: Float) {
        val isCollapsed = progress == 1F

        toolbarTitle.setVisible(isCollapsed)
        headerPlayButton.setVisible(!isCollapsed && canPlay() && !isLoading)
        toolbarPlayButton.setVisible(canPlay() && !isLoading)
        toolbarPlayButton.isClickable = isCollapsed && !isLoading
        toolbarPlayButton.alpha = if (isCollapsed) 1F else 0F
    }

    /**
     * The catch-up state's playable flag wins when present; otherwise entitlement decides.
     */
    private fun canPlay(): Boolean {
        return viewableHeader.videoViewable?.getCatchupState()?.playable ?: viewableHeader.isEntitled
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Rebinding recreates a countdown that was cancelled when the owner stopped.
        if (countDownTimer != null) bindHeader(false)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Cancels without clearing the field, which is what lets onStart rebind.
        countDownTimer?.cancel()
    }

    /**
     * Ticks each second. Under 24 hours left it shows the available-time header with the remaining
     * duration. Otherwise it shows the date header with the day and month of playableAtDate
     * (seconds). Example: 90,000,000 ms left is above 86,400,000, so the date form is used. The
     * episode label is prefixed when the viewable is a show with a playableId.
     */
    private class AvailabilityCountdownTimer(
        millisInFuture: Long,
        private val section: ViewableHeaderSection,
        private val viewableHeader: ViewableHeader,
        private val futurePlayability: FuturePlayability
    ) : CountDownTimer(millisInFuture, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            section.binding.headerLabelTv.visibility = View.VISIBLE

            val videoTitle = if (viewableHeader.viewable is ViewableInterface.Show && viewableHeader.playableId != null) {
                viewableHeader.viewable.findEpisodeByPlayableId(viewableHeader.playableId)
                    ?.getEpisodeLabel(section.activity)
            } else {
                null
            }

            if (millisUntilFinished < TimeUnit.SECONDS.toMillis(86400)) {
                section.binding.headerLabelTv.text = if (videoTitle != null) {
                    "$videoTitle - ${section.activity.getStringByResourceId(
                        R.string.viewable_available_time_header
                    )}"
                } else {
                    section.activity.getStringByResourceId(R.string.viewable_available_time_header)
                }

                section.binding.subtitleText.text =
                    TimeFormatter.formatDurationWithUnits(millisUntilFinished, true)
            } else {
                section.binding.headerLabelTv.text = videoTitle?.let { string ->
                    "$string - ${section.activity.getStringByResourceId(
                        R.string.viewable_available_date_header
                    )}"
                } ?: section.activity.getStringByResourceId(R.string.viewable_available_date_header)

                val accessDate = TimeUnit.SECONDS.toMillis(futurePlayability.playableAtDate)

                section.binding.subtitleText.text = TimeFormatter.getDayAndMonth(accessDate)
            }
        }

        /**
         * Clears the timer and labels, recomputes visibility and positions, then binds episode
         * info directly without re-checking the catch-up state.
         */
        override fun onFinish() {
            section.countDownTimer?.cancel()
            section.countDownTimer = null

            section.binding.headerLabelTv.visibility = View.GONE

            section.binding.headerLabelTv.text = null
            section.binding.subtitleText.text = null

            section.updateToolbarVisibility(section.appBarLayout.getOffsetProgress())
            section.updateHeaderLayout()
            section.bindEpisodeInfo(isScrolling = false)
        }
    }

    /**
     * Polls every 5 seconds while the start is tomorrow or later; onFinish hands over to the
     * per-second countdown with a fresh UTC time in any case.
     */
    private class LiveEventCountdownTimer(
        private val startTime: Long,
        private val nextDay: Long,
        private var now: Calendar,
        private val section: ViewableHeaderSection,
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 5000) {
        override fun onTick(millisUntilFinished: Long) {
            // The test compares against a fresh UTC time and the next UTC midnight. When it
            // holds, this timer cancels itself and hands over to the per-second countdown with a
            // fresh UTC time.
            now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            if (startTime < TimeFormatter.getStartOfTomorrow("UTC") && startTime > now.timeInMillis) {
                section.countDownTimer?.cancel()
                section.startLiveCountdown(startTime, now)
            }
        }

        override fun onFinish() {
            section.startLiveCountdown(startTime, Calendar.getInstance(TimeZone.getTimeZone("UTC")))
        }
    }

    companion object
}
