/*
 * Receives push messages and token updates from Firebase Cloud Messaging and turns each message
 * into either a cache reset or a system notification. onMessageReceived routes every message: a
 * clearCache command empties the stored update map and, when possible, signals the video asset
 * screen through the injected event stream. Otherwise a notification payload is shown by one of
 * two builders, one opening the start screen and one opening the tabs screen with a deeplink
 * extra. The event stream exists only after onCreate has injected it, so its use is guarded by an
 * initialization check.
 */
package com.pelratra.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEvent
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream
import com.pelratra.v2.utils.PreferenceUtil
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.android.AndroidInjection

import java.util.HashMap

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ua.lifecell.tv.R

class VoliaTvMessagingService : FirebaseMessagingService() {
    @Inject lateinit var eventStream: VideoAssetScreenEventsStream

    override fun onCreate() {
        super.onCreate()
        // Without Play Services injection is skipped, leaving eventStream as an unset lateinit
        // that throws if read.
        if (PreferenceUtil.isGooglePlayServicesAvailable) {
            AndroidInjection.inject(this)
        }
    }

    /**
     * Routing order matters: a clearCache command wins even when the message also carries a
     * notification payload, and a message with neither is dropped. For example, data
     * {clearCache=all} with a title resets the cache and shows nothing.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        var containsDeeplink = false
        if (data.isNotEmpty()) {
            if (remoteMessage.data["deeplink"] != null) {
                containsDeeplink = true
            }
        }
        // Only the exact value "all" counts; {clearCache=ALL} or {clearCache=true} falls through
        // to the notification branch.
        val clearCacheCommand = remoteMessage.data["clearCache"] != null && remoteMessage.data["clearCache"] == "all"

        if (clearCacheCommand) {
            // The reset applies only when the isPrivate preference is set; otherwise the command
            // is consumed and nothing happens.
            if (PreferenceUtil.isPrivate) {
                PreferenceUtil.updateMap = HashMap()
                // The stream is only injected when Play Services are available
                if (PreferenceUtil.isAppActive && this::eventStream.isInitialized) {
                    // The stream's value is set on Dispatchers.Main because onMessageReceived runs
                    // off the main thread.
                    GlobalScope.launch {
                        withContext(Dispatchers.Main) {
                            eventStream.events.value = VideoAssetScreenEvent.CacheResetEvent
                        }
                    }
                }
            }
        } else if (remoteMessage.notification != null) {
            // Check if message contains a notification payload.
            if (containsDeeplink.not()) {
                sendNotification(remoteMessage.notification!!.title, remoteMessage.notification!!.body)
            } else {
                // Reads the key again rather than relying on containsDeeplink, so the builder only
                // ever receives a non-null deeplink.
                remoteMessage.data["deeplink"]?.let {
                    sendNotificationWithDeeplink(remoteMessage.notification!!.title, remoteMessage.notification!!.body, it)
                }
            }
        }
    }

    /**
     * Keeps only the latest registration token; each refresh overwrites the stored value.
     */
    override fun onNewToken(token: String) {
        PreferenceUtil.fcmToken = token
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private fun sendNotification(messageTitle: String?, messageBody: String?) {
        val intent = Intent(this, StartActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets the intent fire once; Android 12 (S) and later require an explicit
        // mutability flag, hence FLAG_IMMUTABLE there.
        val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */,
            intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT)

        val channelId = getString(R.string.volia_tv_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification_push)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not duplicate it, so repeating this
            // on every push is allowed.
            val channel = NotificationChannel(channelId,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // A fixed id means a new push replaces any earlier one still shown in the tray.
        val notificationId = 0 /* ID of notification */
        notificationManager.notify(notificationId, notificationBuilder.build())
    }
    /**
     * Create and show a notification that opens the given deeplink.
     */
    private fun sendNotificationWithDeeplink(messageTitle: String?, messageBody: String?, deeplink: String) {
        val intent = Intent(this, TabsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("deeplink", deeplink)
        // With the same request code and target, FLAG_UPDATE_CURRENT replaces the deeplink extra
        // of a pending intent still held from an earlier push, so a tap opens the latest deeplink.
        val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */,
            intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        val channelId = getString(R.string.volia_tv_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification_push)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        val notificationId = 0 /* ID of notification */
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Feeds a synthetic clearCache=all message into whatever instance is stored in service; while
     * service is null the call does nothing.
     */
    object TestPush {
        var service: VoliaTvMessagingService? = null
         fun testClearCachePush() {
            val bundle = Bundle()
            bundle.putSerializable("clearCache", "all")
            val message = RemoteMessage(bundle)
            service?.onMessageReceived(message)
        }
    }
}
