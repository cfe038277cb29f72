/*
 * Runs as a JobScheduler job that keeps reminders in place. runSyncTasks reschedules upcoming
 * reminders and sets the periodic alarm through ReminderScheduler, using the static application
 * context. It then reports the job done with a request to run it again.
 */
package com.solrorio.theworldtime.reminder;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;

import app.util.DebugLogger;
import app.util.ReminderScheduler;

public class JobScheduleService extends JobService {

    private void runSyncTasks(JobParameters jobParameters) {
        try {

            new ReminderScheduler(ApplicationBootstrap.getAppContext()).rescheduleUpcomingReminders();
            new ReminderScheduler(ApplicationBootstrap.getAppContext()).setPeriodicAlarm();
            // Passing true asks the system to reschedule this job after its backoff delay, just as
            // it would after a failed run.
            jobFinished(jobParameters, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.e("Test","JobScheduleService");
        DebugLogger.logDebug(JobScheduleService.class.getName(), "onStartJob() called with: params = [" + jobParameters + "]");
        runSyncTasks(jobParameters);
        // Returning true means the work may still be in progress. By this point runSyncTasks has
        // normally already called jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // false means a job that the system stops early is not retried.
        return false;
    }
}
