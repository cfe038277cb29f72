/*
 * Runs the same steps for any intent it receives, because the action is never checked. It
 * registers jobs 12112 and 12106 through BackgroundJobScheduler, then sets the periodic alarm
 * using a ReminderScheduler built from the receiver's context.
 */
package com.solrorio.theworldtime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.reminder.BackgroundJobScheduler;

import app.util.DebugLogger;
import app.util.ReminderScheduler;

/**
 * Schedules the reminder jobs and the periodic alarm again once the device has booted.
 **/
public class MyBootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Test","MyBootCompleteReceiver");
        DebugLogger.logDebug(MyBootCompleteReceiver.class.getName(), "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
        BackgroundJobScheduler.getInstance().scheduleJob(12112);
        BackgroundJobScheduler.getInstance().schedulePowerConnectedJob(12106);
        new ReminderScheduler(context).setPeriodicAlarm();
    }
}
