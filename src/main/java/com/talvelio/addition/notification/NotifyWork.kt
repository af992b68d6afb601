/*
 * Runs as the WorkManager job that NotificationWorkBuilder queues. doWork resolves the main
 * activity class from a string resource and rechecks the "notification" preference. If reminders
 * are still on, it posts a notification that opens that activity. In every successful run it then
 * calls NotificationWorkBuilder.build() for the next day, so each run schedules its successor.
 * sendNotification creates the channel on API 26 and above before it posts the notification.
 */
package com.talvelio.addition.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talvelio.addition.R

class NotifyWork(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // The activity is looked up by its class name through reflection. A name that cannot be
        // resolved throws, so no notification is sent and no next run is scheduled.
        val mainActivity = Class.forName(applicationContext.getString(R.string.main_activity_name))
        val intent = Intent(applicationContext, mainActivity)
        val pref = applicationContext.getSharedPreferences("notificationPref", Context.MODE_PRIVATE)
        val notification = pref.getBoolean("notification", true)
        // The flag is read again here because reminders may have been turned off after this job
        // was queued.
        if (notification) {
            sendNotification(intent)
        }
        // schedule the next notification
        NotificationWorkBuilder(applicationContext).build()

        // Success is returned whether or not a notification was shown.
        return Result.success()

    }

    private fun sendNotification(intent: Intent) {

        // Tapping the notification starts the activity in a new task and clears any task that
        // already exists.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val title = applicationContext.getString(R.string.notification_title)
        val message = applicationContext.getString(R.string.notification_text)

        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, 0)
        // setAutoCancel removes the notification once the user taps it.
        val notificationBuilder = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL)
            .setSmallIcon(R.drawable.timer)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)

        // Notification channels exist only from Android O on, so older versions skip channel
        // setup. Creating a channel that already has this id on a later run does not add a second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL)

            val notificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL,
                NOTIFICATION_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            )

            notificationChannel.enableLights(true)
            notificationManagerCompat.createNotificationChannel(notificationChannel)
        }
        // The fixed id 1012 means each new reminder replaces the previous one instead of adding
        // another.
        notificationManagerCompat.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    companion object {
        const val NOTIFICATION_ID = 1012
        const val NOTIFICATION_CHANNEL = "addition_channel_01"
        const val NOTIFICATION_NAME = "Addition"
    }
}
