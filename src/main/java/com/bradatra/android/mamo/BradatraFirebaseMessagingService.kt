/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message is handed to
 * NotificationHelper with this service as context. A refreshed registration token goes to
 * sendRegistrationTokenToServer, which only logs the call.
 */
package com.bradatra.android.mamo

import android.util.Log
import app.core.NotificationHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class BradatraFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        NotificationHelper.onMessageReceived(this, remoteMessage)
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")
        sendRegistrationTokenToServer(token)
    }

    fun sendRegistrationTokenToServer(registerId: String) {
        Log.d(TAG, "sendRegistrationTokenToServer()")
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
