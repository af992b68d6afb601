/*
 * Tests the reminder worker from scheduling to notification. A menu start must enqueue exactly one
 * unique work item named NotifyWork, tagged with the worker's class name. run builds NotifyWork
 * from that WorkInfo and waits for its result. With reminders on, the test checks the
 * notification's title, text and menu target, and that the queued work now has a new id. With the
 * notificationPref switch off, nothing is posted and the same work stays queued.
 */
package com.talvelio.addition;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.talvelio.addition.free.MainActivityFree;
import com.talvelio.addition.notification.NotifyWork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily reminder. The menu schedules it with the WorkManager that the manifest's provider
 * starts. WorkManager's delay runs on the wall clock, which Robolectric does not move, so the test
 * runs the scheduled worker as WorkManager's WorkerWrapper does: made by the configured
 * WorkerFactory, with WorkerParameters from the scheduled work, started on its executor.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private List<WorkInfo> reminders() throws Exception {
        // get() blocks until WorkManager returns the list for that unique name.
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork("NotifyWork").get();
    }

    /** Starts the menu and returns the reminder it scheduled. */
    private WorkInfo scheduled() throws Exception {
        Flow.menu();
        List<WorkInfo> reminders = reminders();
        assertEquals(1, reminders.size());
        assertEquals(WorkInfo.State.ENQUEUED, reminders.get(0).getState());
        // WorkManager adds the worker's class name as a tag on each request, so this confirms the
        // worker type.
        assertTrue(reminders.get(0).getTags().contains(NotifyWork.class.getName()));
        return reminders.get(0);
    }

    private ListenableWorker.Result run(WorkInfo work) throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        Configuration configuration = workManager.getConfiguration();
        // Run attempt 0 and generation 0 with empty input data; the two trailing nulls are the
        // progress and foreground updaters.
        WorkerParameters parameters = new WorkerParameters(work.getId(), Data.EMPTY, work.getTags(),
                new WorkerParameters.RuntimeExtras(), 0, 0, configuration.getExecutor(),
                workManager.getWorkTaskExecutor(), configuration.getWorkerFactory(), null, null);
        // createWorkerWithDefaultFallback tries the configured factory first and falls back to
        // building the class by name.
        return configuration.getWorkerFactory()
                .createWorkerWithDefaultFallback(context, NotifyWork.class.getName(), parameters)
                .startWork().get();
    }

    @Test
    public void reminder_isShown_opensTheMenu_andSchedulesTheNext() throws Exception {
        WorkInfo work = scheduled();
        // The worker returns success both when it posts and when it is switched off.
        assertEquals(ListenableWorker.Result.success(), run(work));

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.notification_title), shadowOf(notification).getContentTitle());
        assertEquals(context.getString(R.string.notification_text), shadowOf(notification).getContentText());
        assertEquals(MainActivityFree.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // A new id under the same unique name shows the worker enqueued the next reminder.
        assertNotEquals(work.getId(), reminders().get(0).getId());
    }

    @Test
    public void reminder_switchedOff_showsNothing_andSchedulesNoMore() throws Exception {
        WorkInfo work = scheduled();
        context.getSharedPreferences("notificationPref", Context.MODE_PRIVATE).edit().putBoolean("notification", false).apply();
        assertEquals(ListenableWorker.Result.success(), run(work));

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // The same id means no new reminder was enqueued.
        assertEquals(work.getId(), reminders().get(0).getId());
    }
}
