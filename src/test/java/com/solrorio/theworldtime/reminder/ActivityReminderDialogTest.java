/*
 * Opens ActivityReminderDialog against a freshly reset test database holding one reminder, then
 * checks ringing, vibration, the stored row, notifications and the keyguard. open() launches the
 * dialog through an ActivityController with the reminder id as a string extra, and keeps the
 * controller so a test can destroy the activity later. The ringtone is read from the dialog's
 * private field by reflection. Preference values set before opening change vibration and the
 * silence timer.
 */
package com.solrorio.theworldtime.reminder;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.solrorio.theworldtime.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.database.TimeZoneDatabase;
import app.reminder.NotificationHelper;
import app.util.PreferenceHelper;
import testutil.TestDatabase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The ringing reminder dialog opened when a reminder is due. */
@RunWith(RobolectricTestRunner.class)
public class ActivityReminderDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private long id;
    /**
     * Kept from the latest open() so the first test can destroy the dialog and check the keyguard
     * afterwards.
     */
    private ActivityController<ActivityReminderDialog> controller;

    @Before
    public void storeReminder() throws Exception {
        // Resetting the database for each test keeps ids and the attempted flag from carrying
        // over.
        TestDatabase.fresh();
        // Any tone the dialog opens lasts an hour, and the ringer is not muted.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // The reminder is set two days ahead, 172,800,000 ms, and is still shown when the dialog
        // is opened directly.
        id = TestDatabase.addReminder("Call", "Dentist", System.currentTimeMillis() + 2 * 24 * 3600_000L, "Asia/Tokyo");
    }

    @Test
    public void ringsAndVibratesMarksAttemptedAndOkStops() {
        // A notification is posted first under the reminder id cast to int, so the test can check
        // that the dialog removes it and the count drops to 0.
        NotificationHelper.getInstance().showNotification(app, (int) id, "Call", "Dentist", false);
        ActivityReminderDialog dialog = open(id);
        assertEquals("Call", text(dialog, R.id.reminder_act_dialog_subject_text_view));
        assertEquals("Dentist", text(dialog, R.id.reminder_act_dialog_desc_text_view));
        // The same Ringtone instance is checked again after OK, to show it has stopped.
        Ringtone ringtone = ReflectionHelpers.getField(dialog, "ringtone");
        assertTrue(ringtone.isPlaying());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        Cursor row = TimeZoneDatabase.instance.getReminderById(String.valueOf(id));
        row.moveToFirst();
        assertEquals("1", row.getString(row.getColumnIndex("r_attempted")));
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());

        // A new lock taken from KeyguardManager is used to read keyguard state: it reports
        // disabled while the dialog is up and enabled again after destroy.
        KeyguardManager.KeyguardLock keyguard = app.getSystemService(KeyguardManager.class).newKeyguardLock("test");
        assertFalse(shadowOf(keyguard).isEnabled());

        dialog.findViewById(R.id.reminder_act_dialog_ok_got_text_view).performClick();
        assertFalse(ringtone.isPlaying());
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertTrue(dialog.isFinishing());
        // Finishing alone is not checked against the keyguard; only after the controller's destroy
        // is it expected to be enabled again.
        controller.destroy();
        assertTrue(shadowOf(keyguard).isEnabled());
    }

    @Test
    public void unknownReminderStillRingsWithoutVibrationUntilSilenced() {
        // Vibration is off, and silencing is on with an interval of 2, which the timings below
        // show to be 120 seconds: still ringing at 119 s and stopped at 120 s.
        PreferenceHelper.putBoolean("KEY_VIBRATION", false);
        PreferenceHelper.putBoolean("KEY_IS_SILENCE_AFTER_SELECTED", true);
        PreferenceHelper.putInt("KEY_SILENCE_AFTER_INTERVAL", 2);
        // id + 1 has no row, so the subject falls back to the unknown string while the tone still
        // plays.
        ActivityReminderDialog dialog = open(id + 1);
        assertEquals(app.getString(R.string.unknown), text(dialog, R.id.reminder_act_dialog_subject_text_view));
        Ringtone ringtone = ReflectionHelpers.getField(dialog, "ringtone");
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertTrue(ringtone.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ringtone.isPlaying());
    }

    private ActivityReminderDialog open(long reminderId) {
        // The id is passed as a String extra, not a long.
        Intent intent = new Intent(app, ActivityReminderDialog.class).putExtra("reminder_id", String.valueOf(reminderId));
        controller = Robolectric.buildActivity(ActivityReminderDialog.class, intent);
        return controller.setup().get();
    }

    private static String text(ActivityReminderDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
