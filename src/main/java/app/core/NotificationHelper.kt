/*
 * Turns a Firebase message into a system notification that opens BottomNavigationActivity.
 * onMessageReceived picks a link from the message data and resolves it into a DeepLinkTarget.
 * showNotification puts that target, with the message title and body, into the launch intent.
 * createChannel registers a notification channel for API 26 and above.
 */
package app.core

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import app.resources2.LauncherIcons
import com.google.firebase.messaging.RemoteMessage
import com.bradatra.android.mamo.ui.root.BottomNavigationActivity
import app.startup.DeepLinkTarget

object NotificationHelper {
    fun Activity.createChannel(channelId: String, title: String, importance: Int) {
        // Notification channels exist only from API 26, so older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, title, importance)

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        Log.d("Firebase Messaging", "From: " + remoteMessage.from)

        remoteMessage.data.isEmpty()
        Log.d("Firebase Messaging", "Message data payload: " + remoteMessage.data)

        // Only messages with a notification payload produce a notification. Data-only messages are
        // just logged.
        remoteMessage.notification?.let {
            Log.d("Firebase Messaging", "Message Notification Body: " + it.body)

            val dynamicLinkUsed = remoteMessage.data["dynamicLink"].let {
                !it.isNullOrEmpty()
            }

            // A non-empty deepLink wins over dynamicLink.
            var link = if (remoteMessage.data["deepLink"].let { !it.isNullOrEmpty() }) {
                (remoteMessage.data["deepLink"] ?: "")
            } else if (dynamicLinkUsed) {
                (remoteMessage.data["dynamicLink"] ?: "")
            } else ""

            // The target is DYNAMIC_LINK whenever dynamicLink is non-empty, and its data is the
            // chosen link. With deepLink "x" and dynamicLink "y", the link is "x" and the target
            // is DYNAMIC_LINK carrying "x". Otherwise the link goes through parseDeepLink.
            val target =
                if (dynamicLinkUsed) {
                    if (link.isNotEmpty()) {
                        DeepLinkTarget.DYNAMIC_LINK.also {
                            it.data = link
                        }
                    } else {
                        null
                    }
                } else {
                    link.parseDeepLink()
                }

            showNotification(context, it, target)
        }
    }

    private fun showNotification(
        context: Context,
        notification: RemoteMessage.Notification,
        target: DeepLinkTarget?
    ) {
        val intent = Intent(context, BottomNavigationActivity::class.java).apply {
            putExtra("intent_data_firebase_cloud_message_body", notification.body)
            putExtra("intent_data_firebase_cloud_message_title", notification.title)

            target?.also {
                putExtra("intent_data_deep_link", target)
            }

            // CLEAR_TOP clears any activities above an existing BottomNavigationActivity instead
            // of stacking another copy.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
        // replaced by the latest message.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, flags)

        // Without a channel id in the message, the fixed default channel is used.
        val channelId = notification.channelId ?: "draken_notification_channel_id"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(LauncherIcons.ic_launcher)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notification.body))

        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification id 0 is fixed, so each new notification replaces the previous one.
        notificationManager.notify(0, notificationBuilder.build())
    }
}
