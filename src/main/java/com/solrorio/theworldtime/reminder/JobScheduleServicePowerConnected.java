package com.solrorio.theworldtime.reminder;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;

import app.util.DebugLogger;
import app.util.ReminderScheduler;

public class JobScheduleServicePowerConnected extends JobService {

    /**
     * Unlike JobScheduleService, this never calls jobFinished, so the job stays active after its
     * work is done.
     */
    private void runSyncTasks(JobParameters jobParameters) {
        try {

            new ReminderScheduler(ApplicationBootstrap.getAppContext()).rescheduleUpcomingReminders();
            new ReminderScheduler(ApplicationBootstrap.getAppContext()).setPeriodicAlarm2();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.e("Test","JobScheduleServicePowerConnected");
        DebugLogger.logDebug(JobScheduleServicePowerConnected.class.getName(), "onStartJob() called with: params = [" + jobParameters + "]");
        runSyncTasks(jobParameters);
        // With true and no jobFinished call, the system holds the job until it times out or stops
        // it.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False means the job is not retried when the system stops it.
        return false;
    }
}
