/*
 * Schedules one delayed WorkManager job that runs NotifyWork at the reminder time stored in the
 * "notificationPref" preferences. The delay is the gap between now and the next occurrence of that
 * hour and minute. The job is unique under the name "NotifyWork", and NotifyWork calls build()
 * again to make a daily chain.
 */
package com.talvelio.addition.notification

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.Calendar
import java.util.concurrent.TimeUnit

class NotificationWorkBuilder(private val context: Context) {

    fun build() {
        val pref = context.getSharedPreferences("notificationPref", Context.MODE_PRIVATE)
        val notification = pref.getBoolean("notification", true)
        // When reminders are switched off, this returns without scheduling or cancelling anything.
        if (!notification) return

        // Without a saved time the default is 18:00.
        val hourOfDay = pref.getInt("hour", 18)
        val minute = pref.getInt("minute", 0)

        val startCalendar = Calendar.getInstance()
        val finishCalendar = Calendar.getInstance()

        // Milliseconds are not reset, so both calendars keep the same millisecond field. For
        // example, at 17:30:20.500 the target becomes 18:00:00.500 and the delay is 1,780,000 ms.
        finishCalendar.apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
        }

        // time already passed today: schedule for tomorrow
        if (finishCalendar.before(startCalendar)) {
            // A target equal to the current instant is not "before", so it keeps a zero delay. At
            // 19:00, an 18:00 target moves to 18:00 on the next day, which is about a 23-hour
            // delay.
            finishCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        val start = startCalendar.timeInMillis
        val finish = finishCalendar.timeInMillis
        val delay = finish - start

        val notificationWork = OneTimeWorkRequest.Builder(NotifyWork::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .addTag("TAG_OUTPUT")
            .build()

        try {
            // REPLACE keeps at most one pending job under this name, so each call swaps the
            // earlier request for the new one.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "NotifyWork",
                ExistingWorkPolicy.REPLACE,
                notificationWork
            )
        } catch (e: IllegalStateException) {
        }
    }
}
