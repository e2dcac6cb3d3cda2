package com.bradatra.android.mamo.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

import androidx.compose.runtime.internal.StabilityInferred

import com.bradatra.android.mamo.api.model.Broadcast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import app.theme.TimeFormatter

/**
 * A [ProgressBar] that shows the progress of a [Broadcast]. While updating, the progress is
 * refreshed every 30 seconds until it reaches the maximum, after which the end listener is called.
 */
@StabilityInferred(parameters = 0)
class BroadcastProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ProgressBar(context, attrs, defStyleAttr) {

    /**
     * Runs on the main thread so progress can be set directly. Only its children are cancelled
     * on detach, so later startUpdating calls still run their loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var job: Job? = null

    private var onEndListener: (() -> Unit)? = null

    fun startUpdating(broadcast: Broadcast) {
        // Cancelling any earlier job keeps a single refresh loop running.
        job?.cancel()

        job = scope.launch {
            while (isActive) {
                updateProgress(broadcast)
                // 30000 ms is 30 seconds between refreshes.
                delay(30000L)
            }
        }
    }

    fun stopUpdating() {
        job?.cancel()
        job = null
    }

    fun updateProgress(broadcast: Broadcast) {
        val progress = TimeFormatter.getBroadcastProgress(broadcast)
        // Progress at or above max is clamped to max. The loop stops, so the end listener is
        // called once per startUpdating.
        if (progress < max) {
            this.progress = progress
        } else {
            this.progress = max
            stopUpdating()

            onEndListener?.invoke()
        }
    }

    fun setOnEndListener(onEndListener: () -> Unit) {
        this.onEndListener = onEndListener
    }

    override fun onDetachedFromWindow() {
        stopUpdating()
        scope.coroutineContext.cancelChildren()

        super.onDetachedFromWindow()
    }

    companion object
}
