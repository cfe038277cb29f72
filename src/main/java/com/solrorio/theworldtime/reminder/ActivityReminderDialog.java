/*
 * Full-screen reminder alert, opened with a "reminder_id" extra. onCreate takes a wake lock and
 * lifts the keyguard so the dialog appears over a locked, dark screen. onStart loads the
 * reminder's subject and description, then starts the tone and the vibration. onResume marks the
 * reminder as attempted in the database and cancels its notification. OK stops the alerts and
 * finishes, and onDestroy undoes the wake lock, the keyguard change and any sound still playing.
 */
package com.solrorio.theworldtime.reminder;

import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solrorio.theworldtime.R;

import app.database.TimeZoneDatabase;

import app.reminder.NotificationHelper;

import app.util.DebugLogger;
import app.util.IconFontStyler;
import app.util.PreferenceHelper;

/**
 * Shows a reminder as a dialog, playing the alert tone and vibrating until it is dismissed.
 **/
public class ActivityReminderDialog extends AppCompatActivity {

    private Ringtone ringtone;
    private Vibrator vibrator;
    /**
     * Static, so every instance shares it. It is true from onStart until onDestroy.
     */
    public static boolean isShowing = false;
    /**
     * Comes from the intent extra in loadReminderData. onResume uses it as the database key and,
     * parsed as an int, as the notification id.
     */
    private String reminderId;
    private PowerManager.WakeLock wakeLock;
    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Bound once per instance, so initViews reuses the same listener on every onStart.
     */
    private final View.OnClickListener okClickListener = this::onOkClicked;

    private void initViews() {
        try {
            DebugLogger.logDebug(ActivityReminderDialog.class.getName(), "initViews() called");
            ((TextView) findViewById(R.id.reminder_act_dialog_ok_got_text_view)).setOnClickListener(okClickListener);
            IconFontStyler iconFontStyler = new IconFontStyler();
            iconFontStyler.setIconTextWithColor(findViewById(R.id.appIconText),getResources().getString(R.string.fontSplash),getResources().getColor(R.color.colorPrimary));
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger.logError(ActivityReminderDialog.class.getName(), "initViews() called Exception : " + e.toString());
        }
    }

    private void onOkClicked(View view) {
        // stopAlerts runs before finish because finish only schedules destruction, and the tone
        // and vibration would otherwise go on until onDestroy.
        if (view.getId() == R.id.reminder_act_dialog_ok_got_text_view) {
            stopAlerts();
            finish();
        }
    }

    private void startVibration() {
        try {
            // Vibrator patterns alternate off and on times starting with off. This one gives no
            // delay, then 200 ms on, 1000 ms off, 200 ms on, 1000 ms off.
            long[] pattern = {0, 200, 1000, 200, 1000};
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Repeat index 0 restarts the pattern from its first entry. It loops until cancel is
            // called in stopAlerts or onDestroy.
            vibrator.vibrate(pattern, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playAlertTone() {
        try {
            Uri thisTone;
            // A tone the user picked is stored as a URI string. Without one, the system default
            // alarm sound is used.
            if (PreferenceHelper.getBoolean("KEY_IS_ALERT_TONE_SELECTED", false)) {
                thisTone = Uri.parse(PreferenceHelper.getString("KEY_SELECTED_ALERT_TONE", ""));
            } else {
                thisTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            }

            DebugLogger.logDebug(ActivityReminderDialog.class.getName(), "URI IS  : " + thisTone);
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), thisTone);
            ringtone.play();

            if (PreferenceHelper.getBoolean("KEY_IS_SILENCE_AFTER_SELECTED", false)) {
                // The interval is in minutes and defaults to 5. For example, 5 gives 1000 * 60 * 5
                // = 300000 ms before stopAlerts runs.
                int silenceAfterMinutes = PreferenceHelper.getInt("KEY_SILENCE_AFTER_INTERVAL", 5);
                // A Handler built without a Looper binds to the calling thread. onStart runs on
                // the main thread, so stopAlerts is posted there.
                new Handler().postDelayed(this::stopAlerts, 1000 * 60 * silenceAfterMinutes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadReminderData() {
        try {
            DebugLogger.logDebug(ActivityReminderDialog.class.getName(), "setData() called");
            reminderId = getIntent().getStringExtra("reminder_id");
            IconFontStyler iconFontStyler = new IconFontStyler();
            iconFontStyler.setIconTextWithColor(findViewById(R.id.appIconText),getResources().getString(R.string.fontSplash),getResources().getColor(R.color.colorPrimary));
            Cursor reminderCursor = TimeZoneDatabase.instance.getReminderById(reminderId);
            TextView subjectTextView = findViewById(R.id.reminder_act_dialog_subject_text_view);
            TextView descriptionTextview = findViewById(R.id.reminder_act_dialog_desc_text_view);
            // A null cursor or one with no row shows the "unknown" text in both fields instead of
            // reading columns.
            if (reminderCursor == null || !reminderCursor.moveToFirst() || reminderCursor.getCount() <= 0) {
                DebugLogger.logDebug(ActivityReminderDialog.class.getName(), "setData() called, cursor may null");
                subjectTextView.setText(getResources().getString(R.string.unknown));
                descriptionTextview.setText(getResources().getString(R.string.unknown));
            } else {
                String reminderSubject = reminderCursor.getString(reminderCursor.getColumnIndex("subject"));
                subjectTextView.setText(reminderSubject);
                String reminderDescription = reminderCursor.getString(reminderCursor.getColumnIndex("r_desc"));
                descriptionTextview.setText(reminderDescription);
            }
            // The cursor is closed after either branch once the views are filled.
            if (reminderCursor != null) {
                reminderCursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger.logError(ActivityReminderDialog.class.getName(), "setData() called Exception : " + e.toString());
        }
    }

    private void stopAlerts() {
        try {
            // Both fields stay null if playback or vibration never started, for example when the
            // vibration preference is off. The checks let this method run safely from OK or from
            // the silence timer in any state.
            if (ringtone != null) {
                ringtone.stop();
            }
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unlockScreen() {
        DebugLogger.logDebug(ActivityReminderDialog.class.getName(), "unlockScreen() called");
        // These flags let the window show over the lock screen, turn the display on and keep it on
        // while the dialog is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        try {
            KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            // The keyguard lock is kept so that onDestroy can re-enable the keyguard.
            keyguardLock = km.newKeyguardLock("MyKeyguardLock");
            keyguardLock.disableKeyguard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void acquireWakeLock() {
        DebugLogger.logDebug(ActivityReminderDialog.class.getName(), "wakeLockAcquire() called");
        try {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP lights the screen even if it was off.
            // ON_AFTER_RELEASE keeps it lit briefly after the lock is released.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE,
                    ActivityReminderDialog.class.getName());
            // The timeout of 600000 ms frees the lock by itself if onDestroy never releases it.
            wakeLock.acquire(10 * 60 * 1000L /*10 ten minutes*/);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseWakeLock() {
        DebugLogger.logDebug(ActivityReminderDialog.class.getName(), "wakeLockRelease() called");
        try {
            if (wakeLock != null) {
                wakeLock.release();
                // Cleared after release so a second call to this method does nothing.
                wakeLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogger.logDebug(ActivityReminderDialog.class.getName(), "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        acquireWakeLock();
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_reminder_dialog);
        // Wrap-content sizing shrinks the window to the layout, so it looks like a dialog rather
        // than a full screen.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);
        unlockScreen();
    }

    /**
     * Left empty so the back key does nothing, which leaves the OK button to close the alert.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        DebugLogger.logDebug(ActivityReminderDialog.class.getName(), "onDestroy() called");
        super.onDestroy();
        isShowing = false;
        // Vibration is cancelled here too, for a dialog that goes without its OK button.
        if (vibrator != null) {
            vibrator.cancel();
        }
        // The ringtone is stopped and cleared only while it is still playing.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
            ringtone = null;
        }
        // Undoes disableKeyguard from unlockScreen, so the lock screen comes back after the dialog
        // closes.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        releaseWakeLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            ContentValues contentValues = new ContentValues();
            // Marked on every resume, so the reminder counts as attempted once the dialog has been
            // on screen.
            contentValues.put("r_attempted", "1");
            TimeZoneDatabase.instance.updateReminder(contentValues, getIntent().getStringExtra("reminder_id"));
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger.logError(ActivityReminderDialog.class.getName(), "onResume() called update reminder attempted exception : " + e.toString());
        }

        // reminderId must hold a decimal integer string here. It is set in loadReminderData, which
        // onStart runs before onResume.
        NotificationHelper.cancelNotification(Integer.parseInt(reminderId));
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLogger.logDebug(ActivityReminderDialog.class.getName(), "onStart() called");
        initViews();
        isShowing = true;
        // When the activity restarts while the tone still plays, this guard keeps it from
        // reloading data and stacking a second tone and vibration.
        if (ringtone == null || !ringtone.isPlaying()) {
            loadReminderData();
            playAlertTone();
            // Vibration is on by default when the preference was never set.
            if (PreferenceHelper.getBoolean("KEY_VIBRATION", true)) {
                startVibration();
            }
        }
    }
}
