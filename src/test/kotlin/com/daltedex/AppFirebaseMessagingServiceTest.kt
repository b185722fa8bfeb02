/*
 * Feeds FCM data messages straight into AppFirebaseMessagingService.onMessageReceived under
 * Robolectric and watches the shadow NotificationManager. A message without Braze's _ab key must
 * post nothing, while one carrying it must end up as exactly one notification, titled by its t
 * value and using Braze's small icon.
 */
package com.daltedex

import android.app.NotificationManager
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppFirebaseMessagingServiceTest {
    private val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
    private val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))

    private fun deliver(data: Map<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build())

    @Test
    fun brazePushesReachBrazeAndOthersReactNativeFirebase() {
        deliver(mapOf("type" to "chat", "body" to "Hello"))
        // Drains work queued on the main looper first, so a notification posted there would
        // already show before the emptiness check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())

        deliver(mapOf("_ab" to "true", "t" to "Workout", "a" to "Time to train"))
        // Braze builds and posts the notification on its own background thread.
        for (i in 1..100) {
            // Polls at most 100 times, 100 ms apart, so the test waits about ten seconds before
            // single() fails on an empty list.
            if (notifications.allNotifications.isNotEmpty()) break
            Thread.sleep(100)
        }
        val posted = notifications.allNotifications.single()
        assertEquals("Workout", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals(R.drawable.com_braze_push_small_notification_icon, posted.smallIcon.resId)
    }
}
