/*
 * Robolectric tests for the reminder alarm path and for rescheduling. Each test starts from an
 * empty database holding one reminder due two days ahead. The tests call the receivers and job
 * services directly, then inspect the shadowed notification, job and alarm managers. The shared
 * check in assertJobsAndAlarmsSet reads every scheduled alarm's saved intent to tell the periodic
 * alarm from the reminder's own alarm.
 */
package com.solrorio.theworldtime.utils;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.widget.TextView;

import com.solrorio.theworldtime.R;
import com.solrorio.theworldtime.receiver.MyBootCompleteReceiver;
import com.solrorio.theworldtime.receiver.PeriodicAlarmReceiver;
import com.solrorio.theworldtime.reminder.AlarmDetailsActivity;
import com.solrorio.theworldtime.reminder.JobScheduleService;
import com.solrorio.theworldtime.reminder.JobScheduleServicePowerConnected;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

import testutil.TestDatabase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A reminder's alarm going off, and the boot and background work that sets alarms again. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Two days ahead (2 × 24 × 3,600,000 = 172,800,000 ms past now), so the reminder's time is
     * still in the future whenever a test runs and an alarm for it can be expected.
     */
    private final long time = System.currentTimeMillis() + 2 * 24 * 3600_000L;
    private long id;

    @Before
    public void storeReminder() throws Exception {
        TestDatabase.fresh();
        id = TestDatabase.addReminder("Call", "Dentist", time, "Asia/Tokyo");
    }

    @Test
    public void alarmPostsNotificationThatOpensTheReminder() {
        new AlarmReceiver().onReceive(app, deliver(id));
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Call", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Dentist", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification must be posted on this exact channel id; a mismatch fails even when
        // title and text are right.
        assertEquals("reminder_notification", notification.getChannelId());
        // The saved intent is the one wrapped in the notification's content PendingIntent, so this
        // checks what a tap would open, not just that a notification exists.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap intent carries the id as an int extra "id", while the delivery intent carries it
        // as a String extra "reminder_id".
        assertEquals(id, open.getIntExtra("id", -1));
        // Building the activity from that intent shows that the id alone is enough for the details
        // screen to load the subject from the database.
        AlarmDetailsActivity details = Robolectric.buildActivity(AlarmDetailsActivity.class, open).setup().get();
        assertEquals("Call", ((TextView) details.findViewById(R.id.alarm_details_subject_txt)).getText().toString());
        // After delivery the stored reminder's alarm is expected to be set again as well, since
        // its time is still two days away.
        assertJobsAndAlarmsSet(true);
    }

    @Test
    public void unknownReminderPostsNothingButStillReschedules() {
        // id + 1 matches no row in the fresh database, so the receiver finds no reminder to show.
        new AlarmReceiver().onReceive(app, deliver(id + 1));
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        // Rescheduling does not depend on the reminder being found: jobs, the periodic alarm and
        // the still-stored reminder's alarm are all expected.
        assertJobsAndAlarmsSet(true);
    }

    @Test
    public void bootAndBackgroundJobsSetTheAlarmsAgain() {
        new MyBootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // After boot the jobs and the periodic alarm are expected but the reminder's alarm must be
        // absent, because assertEquals also fails when it is present.
        assertJobsAndAlarmsSet(false);
        // Clearing the shadow alarms makes each later check see only the alarms set by the next
        // job.
        ShadowAlarmManager.reset();
        // onStartJob is given null parameters, so the job must not need its JobParameters to
        // reschedule.
        Robolectric.buildService(JobScheduleService.class).create().get().onStartJob(null);
        assertJobsAndAlarmsSet(true);
        ShadowAlarmManager.reset();
        JobScheduleServicePowerConnected powerJob = Robolectric.buildService(JobScheduleServicePowerConnected.class).create().get();
        powerJob.onStartJob(null);
        assertJobsAndAlarmsSet(true);
        // The power-connected job must report itself finished after its run.
        assertTrue(shadowOf(powerJob).getIsJobFinished());
    }

    private Intent deliver(long reminderId) {
        return new Intent(app, AlarmReceiver.class).setAction("com.solrorio.theworldtime.alarm.DELIVER_ALARM")
                .putExtra("reminder_id", String.valueOf(reminderId));
    }

    /** Jobs 12112 and 12106 pending, the periodic alarm set and, if asked, the stored reminder's alarm. */
    private void assertJobsAndAlarmsSet(boolean reminderAlarm) {
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // Both job ids must still be pending in the JobScheduler after each path.
        assertTrue(jobs.getPendingJob(12112) != null && jobs.getPendingJob(12106) != null);
        boolean periodic = false;
        boolean reminder = false;
        // Every scheduled alarm is scanned, and either flag may be set by any one of them, so
        // extra alarms do not fail the check.
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            // An alarm counts as periodic when its saved intent targets PeriodicAlarmReceiver by
            // class name.
            periodic |= fired.getComponent().getClassName().equals(PeriodicAlarmReceiver.class.getName());
            // The reminder's alarm is matched by both its exact trigger time and the id extra; a
            // different time for the same id does not count.
            reminder |= alarm.triggerAtTime == time && String.valueOf(id).equals(fired.getStringExtra("reminder_id"));
        }
        assertTrue(periodic);
        assertEquals(reminderAlarm, reminder);
    }
}
