/*
 * Does the same reminder and alarm work as JobScheduleService. The difference is that it reports
 * completion without asking for a reschedule. The jobFinished call happens inside runSyncTasks,
 * before onStartJob returns true. If rescheduling throws, the exception is printed and jobFinished
 * is skipped.
 */
package com.solrorio.theworldtime.reminder;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;

import app.util.DebugLogger;
import app.util.ReminderScheduler;

public class JobScheduleServicePowerConnected extends JobService {

    /**
     * Like JobScheduleService, this calls jobFinished once its work is done; false asks for no
     * retry, the periodic job simply runs again.
     */
    private void runSyncTasks(JobParameters jobParameters) {
        try {

            new ReminderScheduler(ApplicationBootstrap.getAppContext()).rescheduleUpcomingReminders();
            new ReminderScheduler(ApplicationBootstrap.getAppContext()).setPeriodicAlarm();
            jobFinished(jobParameters, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.e("Test","JobScheduleServicePowerConnected");
        DebugLogger.logDebug(JobScheduleServicePowerConnected.class.getName(), "onStartJob() called with: params = [" + jobParameters + "]");
        runSyncTasks(jobParameters);
        // true tells the system the job may still be running. jobFinished, called in runSyncTasks,
        // is what marks it complete.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false means that if the system stops this job early, it is dropped rather than
        // retried.
        return false;
    }
}
