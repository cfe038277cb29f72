/*
 * Handles alarm broadcasts. For the deliver-alarm action it loads the reminder named by the
 * "reminder_id" extra, shows a notification with its subject and description, and closes the
 * cursor. For every broadcast, whatever the action, it then schedules two background jobs, sets
 * the periodic alarm and reschedules upcoming reminders, so each alarm arms the next ones.
 */
package com.solrorio.theworldtime.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;

import java.util.Objects;

import app.database.TimeZoneDatabase;
import app.reminder.NotificationHelper;
import app.reminder.BackgroundJobScheduler;
import app.util.DebugLogger;
import app.util.ReminderScheduler;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Test","Alarm receive");
        if (Objects.equals(intent.getAction(), "com.solrorio.theworldtime.alarm.DELIVER_ALARM")) {
            String reminderId = intent.getStringExtra("reminder_id");
            Cursor rem = TimeZoneDatabase.instance.getReminderById(reminderId);
            // A null cursor or a missing row goes to the error branch instead of showing a
            // notification.
            if (rem != null && rem.moveToFirst() && rem.getCount() > 0) {
                DebugLogger.logDebug(AlarmReceiver.class.getName(), "Data found against reminder id : "+reminderId);
                String title = rem.getString(rem
                        .getColumnIndex("subject"));
                String details = rem.getString(rem
                        .getColumnIndex("r_desc"));

                // The id extra is parsed again as the notification id, so a non-numeric id throws
                // NumberFormatException here.
                NotificationHelper.getInstance().showNotification(context, Integer.parseInt(intent.getStringExtra("reminder_id")),title,details, false);
            }else{
                DebugLogger.logError(AlarmReceiver.class.getName(), "No found against reminder id : "+reminderId);
            }
            // The cursor is closed after either branch, including when it held no rows.
            if (rem != null) {
                rem.close();
            }
        }
        DebugLogger.logDebug(AlarmReceiver.class.getName(), "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
        BackgroundJobScheduler.getInstance().schedulePowerConnectedJob(12106);
        BackgroundJobScheduler.getInstance().scheduleJob(12112);
        // A new ReminderScheduler built on the application context is created for each call.
        new ReminderScheduler(ApplicationBootstrap.getAppContext()).setPeriodicAlarm();
        new ReminderScheduler(ApplicationBootstrap.getAppContext()).rescheduleUpcomingReminders();

    }


}
