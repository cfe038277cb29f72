/*
 * Handles each alarm broadcast by logging the context, the intent and the current wall-clock time
 * in milliseconds. It starts no other work.
 */
package com.solrorio.theworldtime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.DebugLogger;

public class PeriodicAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLogger.logDebug(PeriodicAlarmReceiver.class.getName(),
                "onReceive() called with: context = [" + context + "], intent = [" + intent + "] on Time: "+System.currentTimeMillis());
    }
}
