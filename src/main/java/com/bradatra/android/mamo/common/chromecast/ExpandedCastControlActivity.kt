/*
 * Customises the Cast framework's expanded controller screen and records the cast connection
 * state. onCreate obtains the shared CastContext, onResume registers the activity as its cast
 * state listener and onPause removes it, so state changes are only written to shared preferences
 * while the screen is in the foreground. onResume also restyles the live-stream views: it hides
 * and empties the live label, moves the live dot to the right edge with its own drawable, and
 * gives the seek bar end padding to make room for that dot.
 */
package com.bradatra.android.mamo.common.chromecast

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.resources2.CastButtonIds
import app.resources2.Dimens
import com.bradatra.android.mamo.R.drawable as DrawableIds
import app.resources2.ViewIds
import app.text.setVisible
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.R
import com.google.android.gms.cast.framework.media.widget.CastSeekBar
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.bradatra.android.mamo.MamoApplication
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper

class ExpandedCastControlActivity : ExpandedControllerActivity(), CastStateListener {

    /**
     * Assigned in onCreate and used by onResume and onPause, so it must be set before either runs
     * or the lateinit access throws.
     */
    lateinit var castContext: CastContext

    /**
     * Only these three states write the flag; any other state, such as connecting, leaves the
     * stored value as it was.
     */
    override fun onCastStateChanged(newState: Int) {
        when (newState) {
            CastState.NO_DEVICES_AVAILABLE, CastState.NOT_CONNECTED ->
                SharedPreferencesHelper
                    .setCastConnected(MamoApplication.appContext, false)
            CastState.CONNECTED ->
                SharedPreferencesHelper
                    .setCastConnected(MamoApplication.appContext, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        castContext = CastContext.getSharedInstance(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The inflated menu must contain the media route item id passed on the next line, which
        // CastButtonFactory turns into the cast button.
        menuInflater.inflate(CastButtonIds.cast_media_button, menu)
        CastButtonFactory.setUpMediaRouteButton(this, menu, ViewIds.media_route_menu_item)
        return true
    }

    override fun onPause() {
        super.onPause()
        castContext.removeCastStateListener(this)
    }

    override fun onResume() {
        super.onResume()
        castContext.addCastStateListener(this)

        // Hide the "live" label of cast live streams.
        (findViewById<View>(R.id.live_indicator_text) as? AppCompatTextView)?.setVisible(false)

        (findViewById<View>(R.id.live_indicator_text) as? AppCompatTextView)?.text = null

        val liveIndicatorDot = findViewById<AppCompatImageView>(R.id.live_indicator_dot)
        val castSeekBar = findViewById<CastSeekBar>(R.id.cast_seek_bar)

        // Both views must exist in the current layout; otherwise the dot and seek bar restyling is
        // skipped entirely.
        if (liveIndicatorDot != null && castSeekBar != null) {
            // These params replace whatever layout the dot had, placing it vertically centred at
            // the parent's right edge.
            val indicatorDotLayout = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            indicatorDotLayout.addRule(RelativeLayout.CENTER_VERTICAL)
            indicatorDotLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

            liveIndicatorDot.setImageResource(DrawableIds.ic_cast_live_indicator)
            liveIndicatorDot.layoutParams = indicatorDotLayout

            // Leave room at the seek bar's end for the live indicator dot.
            castSeekBar.setPadding(
                castSeekBar.paddingStart, castSeekBar.paddingTop,
                resources.getDimensionPixelSize(Dimens.live_stream_seekbar_padding_end),
                castSeekBar.paddingBottom
            )

            // While the dot is showing, the start time label is hidden as well.
            if (liveIndicatorDot.visibility == View.VISIBLE) {
                findViewById<View>(R.id.start_text).setVisible(false)
            }
        }
    }
}
