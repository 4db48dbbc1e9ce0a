/*
 * Handles incoming Firebase messages and the device's push registration with the backend.
 * onMessageReceived drops messages on Android versions before O, unregisters the device when the
 * message's userid does not match the logged-in user, and for the CV channel forwards badge counts
 * on the event bus and posts a notification that opens the CV contact thread. The companion's
 * updateFCMToken registers the current token for every channel in CHANNELS while a user is logged
 * in and otherwise falls back to clearFCMToken, which asks the backend to drop the token. Both
 * fetch the token asynchronously and report HTTP errors to Sentry.
 */
package dk.obmenex.jobindex

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.os.Build
import android.os.Handler
import android.util.Log

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import dk.obmenex.jobindex.event.EventBus
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.model.IPushNotification
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction
import dk.obmenex.jobindex.ui.cvcontact.CvContactActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.sentry.Sentry
import io.sentry.SentryLevel

import java.util.HashMap

import kotlin.random.Random

class PushNotifications : FirebaseMessagingService() {
    /**
     * Target for Gson parsing of the "data" field; only threadid is used below.
     */
    class CvContactData {
        var cvlogid = 0
        var humanjobid = 0
        var threadid = 0
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Check sdk version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Log.d(TAG, "Old android version.")
            return
        }

        // Messages not meant for the logged-in user unregister this device.
        val userid = message.data["userid"]
        val user = UserState.getState()
        // The ids are compared as strings, so a user id of 42 matches only the text "42".
        if (userid == null || user == null || !user.isLoggedIn || user.id.toString() != userid) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "Fetching FCM registration token failed for message to a not-logged in user.", task.exception)
                    return@addOnCompleteListener
                }

                val token = task.result

                Sentry.captureMessage("Got message when the user is logged out with FCM token: $token", SentryLevel.ERROR)
            }
            // The clear runs at once and does not wait for the token lookup above, which only
            // reports the token.
            clearFCMToken()
            return
        }

        // Check if the message contains a data payload.
        if (message.data.isEmpty()) {
            Log.d(TAG, "Recevied empty notification")
            return
        }

        // A missing channel_id gives -1 and the message is dropped; a non-numeric value makes
        // toInt throw.
        val channelId = message.data["channel_id"]?.toInt() ?: -1
        if (channelId != CHANNEL_CV_NOTIFICATION) {
            return
        }

        if (message.data["notification_counts"] != null) {
            // The raw counts string is passed through unparsed.
            val badgeUpdateEvent = Badge.BadgeUpdatedEvent(message.data["notification_counts"]!!)
            EventBus.getInstance().send(badgeUpdateEvent)
        }

        // Fields absent from the JSON stay 0. A message without data has no thread to open and
        // is dropped; its badge update above has gone out.
        val cvData = Gson().fromJson(message.data["data"], CvContactData::class.java) ?: return
        val notifIntent =
            CvContactActivity.create_intent(this, cvData.threadid, false)

        val cvThreadPendingIntent: PendingIntent? = TaskStackBuilder.create(this).run {
            // Add the intent, which inflates the back stack
            addNextIntent(notifIntent)
            // Using threadid as the request code keeps the pending intents of different threads
            // apart.
            getPendingIntent(cvData.threadid,
                PendingIntent.FLAG_IMMUTABLE)
        }

        // The channel passed here is replaced by the message's channel_id a few calls later.
        val notificationBuilder = Notification.Builder(this, "test")
            .setSmallIcon(R.drawable.notification_icon)
            .setColor(getColor(R.color.primary))
            .setColorized(true)
            .setContentTitle(message.data["title"])
            .setContentText(message.data["body"])
            .setChannelId(message.data["channel_id"])
            .setAutoCancel(true)

        // Only the CV channel gets past the check above, so this branch is always taken.
        when (channelId) {
            CHANNEL_CV_NOTIFICATION -> notificationBuilder.setContentIntent(cvThreadPendingIntent)
        }

        // A fresh random id gives each notification its own slot instead of replacing the previous
        // one.
        val random = Random(System.currentTimeMillis())
        val id: Int = random.nextInt()

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(id, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    companion object {
        private const val TAG = "PushNotification"

        const val CHANNEL_CV_NOTIFICATION = 1

        /**
         * Each entry becomes a registration field such as "channel_1" = "1".
         */
        var CHANNELS = listOf(
            CHANNEL_CV_NOTIFICATION,
        )

        /**
         * The early return after starting the registration skips the clear, which runs only when
         * there is no user or the user is logged out.
         */
        fun updateFCMToken() {
            UserState.getState()?.let { user ->
                if (user.isLoggedIn) {
                    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            Log.w("ERROR", "Fetching FCM registration token failed", task.exception)
                            return@addOnCompleteListener
                        }

                        val token = task.result

                        val body = HashMap<String, String>()
                        for (channel in CHANNELS) {
                            body["channel_$channel"] = "1"
                        }
                        body["os"] = "android"
                        // A successful task with a null token makes this throw.
                        body["fcm_token"] = token!!

                        HTTPClient.service(IPushNotification::class.java, true)
                            .registerFcmToken(body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { response -> },
                                { error -> LogErrorToSentryAction().accept(error) }
                            )
                    }

                    return
                }
            }

            clearFCMToken()
        }

        /**
         * A failed token fetch is retried once after 1000 ms; if the retry also fails it is only
         * logged and the backend is not told.
         */
        fun clearFCMToken() {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w("ERROR", "Fetching FCM registration token failed, will retry...", task.exception)

                    // Try again after one second.
                    Handler().postDelayed({
                        FirebaseMessaging.getInstance().token.addOnCompleteListener { retryTask ->
                            if (!retryTask.isSuccessful) {
                                Log.w("ERROR", "Fetching FCM registration token failed again!", retryTask.exception)
                                return@addOnCompleteListener
                            }

                            handleFirebaseTask(retryTask)
                        }
                    }, 1000)
                } else {
                    handleFirebaseTask(task)
                }
            }
        }

        /**
         * Sends the token with os "android" to the clear endpoint; the response is ignored and
         * errors go to Sentry.
         */
        private fun handleFirebaseTask(task: Task<String>) {
            val token = task.result

            val body = HashMap<String, String>()
            body["fcm_token"] = token!!
            body["os"] = "android"

            HTTPClient.service(IPushNotification::class.java, true)
                .clear(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> },
                    { error -> LogErrorToSentryAction().accept(error) }
                )
        }
    }
}
