/*
 * Broadcast receiver that interrupts playback in the given player activity when any of four action
 * strings supplied at construction arrives; any other action is ignored. If the player fragment is
 * not ready yet, the broadcast is dropped, so nothing is paused before the player is set up.
 */
package com.bradatra.android.mamo.ui.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class PlayerActivityAlarmReceiver(
    private val privateAlarmEventNetwork1: String,
    private val privateAlarmEventNetwork2: String,
    private val privateAlarmLimited: String,
    private val privateAlarmCloseCaption: String,
    private val privateActivity: PlayerActivity
) : BroadcastReceiver() {
    override fun onReceive(privateContext: Context, privateIntent: Intent) {
        when(privateIntent.action) {
            privateAlarmEventNetwork1, privateAlarmEventNetwork2, privateAlarmLimited, privateAlarmCloseCaption -> {
                val fragment = privateActivity.playerFragment
                if (!fragment.isPlayerReady) {
                    return
                }

                privateActivity.playerFragment.interruptPlayback()
                Log.d("NielsenSdkManager", "pause by Alarm")
            }
        }
    }
}
