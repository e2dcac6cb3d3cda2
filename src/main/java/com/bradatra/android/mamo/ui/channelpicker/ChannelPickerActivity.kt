/*
 * Shows a grid of channels that the user adds to or removes from a list, with a footer that shows
 * a running count, limit warnings and per-channel result messages. onCreate sets up the layout,
 * footer button, grid and request view, then subscribes to MyListViewModel streams. Each stream
 * result is routed to a footer animation. The footer's actionText is shared by the counter, the
 * limit warning and the hidden state during result messages, so every path cancels its pending
 * animations before starting its own. The counter value is kept in viewModel.pendingChanges.
 */
package com.bradatra.android.mamo.ui.channelpicker

import app.analytics2.FavoriteChannelTracker
import app.analytics2.ScreenTracker
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.ThemedActivity
import app.channels.ChannelAdapter
import com.bradatra.android.mamo.api.model.ViewableInterface
import app.databinding.ChannelPickerBinding
import app.core.GridSpacingItemDecoration
import java.util.Locale
import app.text.observeWith
import app.localization.getPluralByResourceId
import app.localization.getStringByResourceId
import app.mylist.MyListViewModel
import app.mylist.UpdateChannelData
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.bradatra.android.mamo.R
import app.resources2.Dimens
import app.resources2.LayoutIds
import app.res.values.PeriodStringRes
import app.res.values.StringResourceIds

@StabilityInferred(parameters = 0)
class ChannelPickerActivity : ThemedActivity() {

    /**
     * Start X delta in pixels for the right-to-left message slide. The subtitle starts 400 px to
     * the left and slides to its laid-out position.
     */
    private val slideOffset: Float = -400.0f

    private val viewModel by viewModel<MyListViewModel>()

    private lateinit var binding: ChannelPickerBinding
    private lateinit var adapter: ChannelAdapter

    /**
     * The footer button's enabled flag, set by setConfirmEnabled from refreshEvent, decides
     * whether leaving is allowed. While it is disabled, a dialog appears instead, and its neutral
     * button has no listener, so it only dismisses.
     */
    override fun onBackPressed() {
        if (binding.channelPickerFooter.titleText.isEnabled) {
            super.onBackPressed()
        } else {
            AlertDialog.Builder(this)
                .setTitle(getStringByResourceId(StringResourceIds.to_few_channels_picked))
                .setNeutralButton(getStringByResourceId(StringResourceIds.neutral_button), null)
                .create().show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Everything below reads binding, so it must be assigned first.
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_channel_picker)

        binding.channelPickerFooter.titleText.setOnClickListener(this::onCloseClicked)

        // limitReached drives the warning pulse, refreshEvent enables or disables the footer
        // button, and channelUpdates carries the result of each add or remove.
        with(viewModel) {
            observeWith(limitReached, ::onPickCountChanged)
            observeWith(refreshEvent, ::onConfirmEnabledChanged)
            observeWith(channelUpdates, ::onToggleResult)
        }

        with(binding.recyclerView) {
            // The column count is computed once here from the screen width at creation.
            layoutManager = GridLayoutManager(context, calculateColumnCount())
            addItemDecoration(GridSpacingItemDecoration(resources.getDimension(Dimens.channel_picker_grid_item_decoration)))
        }

        // requestView switches between loading, error and the recycler view, and retry simply
        // reloads the channel list.
        with(binding.requestView) {
            setOnRetryClickListener { viewModel.loadUserChannels() }
            setContentLayout(binding.recyclerView)
        }

        with(viewModel) {
            loadUserChannels()
            observeWith(loading) { binding.requestView.setLoading(it) }
            observeWith(errors, binding.requestView::showThrowable)
            observeWith(channels, ::handleChannels)
            observeWith(inMyListState) { adapter.updateChannel(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker(this).openFavoriteChannels()
    }

    private fun onPickCountChanged(state: Boolean) {
        showPickLimitMessage(state)
    }

    private fun onConfirmEnabledChanged(state: Boolean) {
        setConfirmEnabled(state)
    }

    private fun onToggleResult(channelUpdate: UpdateChannelData) {
        handleToggle(channelUpdate)
    }

    private fun handleChannels(channels: List<ViewableInterface.Channel>) {
        setChannels(channels)
    }

    private fun setChannels(channels: List<ViewableInterface.Channel>) {
        // A new adapter is built for each channel list delivered, replacing the previous one.
        adapter = ChannelAdapter(channels)
        binding.recyclerView.adapter = adapter

        binding.requestView.showContent()

        // Seeds the counter with the channels already in the list, so 3 of 10 marked inMyList
        // gives 3. Any value other than true counts as not in the list.
        viewModel.pendingChanges = channels.filter { channel ->
            when (channel.inMyList) {
                true -> true
                else -> false
            }
        }.size

        // Zero delay shows the starting count at once.
        animateCounterIn(0L)
    }

    private fun calculateColumnCount(): Int {
        // One grid cell is the item size plus its spacing decoration.
        val itemWidth = this.resources.getDimension(Dimens.channel_picker_grid_item_size) +
            this.resources.getDimension(Dimens.channel_picker_grid_item_decoration)
        // Division is truncated, so a 1080 px screen with 100 px items and 8 px spacing gives 1080
        // / 108 = 10 columns.
        return (resources.displayMetrics.widthPixels / itemWidth).toInt()
    }

    /**
     * A disabled button fades to half opacity and an enabled one to full, over 250 ms.
     */
    private fun setConfirmEnabled(enabled: Boolean) {
        binding.channelPickerFooter.titleText.isEnabled = enabled
        binding.channelPickerFooter.titleText.animate()
            .alpha(if (enabled) 1f else 0.5f)
            .setDuration(250L)
            .start()
    }

    private fun animateCounterIn(startDelay: Long) {
        // Cancelling both pending animations stops an earlier delayed counter from firing after
        // this one.
        binding.channelPickerFooter.actionText.animate().cancel()
        binding.channelPickerFooter.infoLayout.animate().cancel()
        // The counter value is taken now, not when the animation starts
        val counter = viewModel.pendingChanges
        // The fade-in waits startDelay, and only when it begins is the text swapped to the count
        // and the message area hidden.
        binding.channelPickerFooter.actionText.animate()
            .alpha(1f)
            .setDuration(250L)
            .setStartDelay(startDelay)
            .withStartAction { updateCounterText(counter) }.start()
    }

    private fun updateCounterText(counter: Int) {
        // The count is passed both as the plural quantity and as the format argument, so one shows
        // "1 channel" style wording and the number.
        binding.channelPickerFooter.actionText.text =
            getPluralByResourceId(
                PeriodStringRes.channel_picker_counter_message,
                counter,
                counter
            )
        // Hiding infoLayout here clears any result message once the counter takes its place.
        binding.channelPickerFooter.infoLayout.alpha = 0f
    }

    private fun onCloseClicked(view: View) {
        onBackPressed()
    }

    /**
     * On success the tracker is updated and an added or removed message is chosen. On failure
     * nothing is tracked and a failure message for the attempted action is chosen.
     */
    private fun handleToggle(update: UpdateChannelData) {
        val message = if (update.succeeded) {
            FavoriteChannelTracker.setFavorite(update.channel.bradatraId, update.add)
            when (update.add) {
                true -> StringResourceIds.channel_picker_just_added_message
                else -> StringResourceIds.channel_picker_just_removed_message
            }
        } else {
            when (update.add) {
                true -> StringResourceIds.channel_picker_failed_to_add
                else -> StringResourceIds.channel_picker_failed_to_remove
            }
        }
        // The chosen message becomes the footer title line and the channel title the subtitle,
        // with a null title shown as empty text.
        animateMessage(getStringByResourceId(message), update.channel.title ?: "")
    }

    private fun showPickLimitMessage(isMax: Boolean) {
        // true selects the too-many warning and false the too-few one.
        val message = if (isMax) StringResourceIds.to_many_channels_picked else StringResourceIds.to_few_channels_picked

        binding.channelPickerFooter.actionText.setText(message)

        val burstAnimation = AnimationUtils.loadAnimation(this, R.anim.small_pulse_burst)
        burstAnimation.setAnimationListener(object : Animation.AnimationListener {
            // After the pulse, the warning stays opaque for 1000 ms, fades out over 250 ms and
            // then hands back to the counter.
            override fun onAnimationEnd(animation: Animation?) {
                binding.channelPickerFooter.actionText.animate().cancel()
                binding.channelPickerFooter.actionText.alpha = 1f
                binding.channelPickerFooter.actionText.animate()
                    .setDuration(250L)
                    .setStartDelay(1000L)
                    .alpha(0f)
                    .withEndAction { delayCounter() }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
        })

        // Cancels a pulse still running so rapid changes restart it instead of stacking.
        binding.channelPickerFooter.actionText.animation?.cancel()
        binding.channelPickerFooter.actionText.startAnimation(burstAnimation)
    }

    private fun delayCounter() {
        // Counter returns 250 ms after the warning has faded.
        animateCounterIn(250L)
    }

    private fun restoreCounter() {
        // Counter returns 1000 ms after a result message has finished sliding in, so the message
        // stays readable for about a second.
        animateCounterIn(1000L)
    }

    private fun animateMessage(title: String, message: String) {
        // The counter is hidden at once and stale slide animations are cancelled before the new
        // message.
        binding.channelPickerFooter.actionText.animate().cancel()
        binding.channelPickerFooter.subtitleText.animate().cancel()
        binding.channelPickerFooter.actionText.alpha = 0f

        val isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL
        // Right-to-left layouts use a view TranslateAnimation with fillAfter so the subtitle stays
        // at its end position. Text is set when the slide starts, and the subtitle sits at half
        // opacity until it lands.
        if (isRtl) {
            val slide = binding.channelPickerFooter.subtitleText
            val animation = TranslateAnimation(slideOffset, 0f, 0f, 0f)
            animation.duration = (250L)
            animation.interpolator = FastOutSlowInInterpolator()
            animation.fillAfter = true
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {
                    binding.channelPickerFooter.infoLayout.alpha = 1f
                    binding.channelPickerFooter.subtitleText.alpha = 0.5f
                    binding.channelPickerFooter.footerText.text = title
                    binding.channelPickerFooter.subtitleText.text = message
                }

                override fun onAnimationEnd(p0: Animation?) {
                    restoreCounter()
                    binding.channelPickerFooter.subtitleText.alpha = 1f
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }
            })
            slide.startAnimation(animation)
        } else {
            // Left-to-right layouts first jump the subtitle to the right edge of infoLayout, then
            // slide it to x 0 while fading it in over 250 ms, with the counter restored at the
            // end.
            binding.channelPickerFooter.subtitleText.animate()
                .setDuration(0L)
                .x(binding.channelPickerFooter.infoLayout.right.toFloat())
                .start()
            binding.channelPickerFooter.infoLayout.alpha = 1f
            binding.channelPickerFooter.subtitleText.alpha = 0.0f
            binding.channelPickerFooter.subtitleText.animate()
                .setInterpolator(FastOutSlowInInterpolator())
                .setDuration(250L)
                .withStartAction { applyMessage(title, message) }
                .withEndAction { restoreCounter() }
                .x(0f)
                .alpha(1f)
                .start()
        }
    }

    /**
     * Writes the title line and the subtitle line of the footer message.
     */
    private fun applyMessage(title: String, message: String) {
        binding.channelPickerFooter.footerText.text = title
        binding.channelPickerFooter.subtitleText.text = message
    }
}
