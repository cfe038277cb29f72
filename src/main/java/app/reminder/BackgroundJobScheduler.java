/*
 * Registers two periodic JobScheduler jobs that persist across reboots, on Android O and later,
 * each under an id the caller passes in. One runs JobScheduleService with no charging requirement;
 * the other runs JobScheduleServicePowerConnected only while the device charges. The singleton
 * holds no state, and any scheduling failure is printed rather than thrown, so callers never learn
 * whether it worked.
 */
package app.reminder;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;
import com.solrorio.theworldtime.reminder.JobScheduleService;
import com.solrorio.theworldtime.reminder.JobScheduleServicePowerConnected;

public class BackgroundJobScheduler {

	private static BackgroundJobScheduler instance;

	private BackgroundJobScheduler() {

	}

	/**
	 * Creates the single instance on the first call; every later call returns that same object.
	 */
	public static BackgroundJobScheduler getInstance() {
		if (instance == null) {
			instance = new BackgroundJobScheduler();
		}

		return instance;
	}

	public void scheduleJob(int jobId) {
		try {
			// Below API 26 nothing is scheduled. Scheduling again with an id that is already in
			// use replaces that job. The period of 5400000 ms is 90 minutes.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				ComponentName serviceName = new ComponentName(ApplicationBootstrap.getAppContext(),
						JobScheduleService.class);
				JobInfo jobInfo = new JobInfo.Builder(jobId, serviceName
				).setRequiresCharging(false).setPersisted(true).setPeriodic(5400000L).build();
				JobScheduler jobScheduler = (JobScheduler) ApplicationBootstrap.getAppContext().
						getSystemService(Context.JOB_SCHEDULER_SERVICE);
				jobScheduler.schedule(jobInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*Background task after power connected*/
	public void schedulePowerConnectedJob(int jobId) {

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				ComponentName serviceName = new ComponentName(ApplicationBootstrap.getAppContext(),
						JobScheduleServicePowerConnected.class);
				// A period of 1200000 ms is 20 minutes, and the job waits until the device is
				// charging.
				JobInfo jobInfo = new JobInfo.Builder(jobId, serviceName)
						.setRequiresCharging(true).setPersisted(true).setPeriodic(1200000L).build();
				JobScheduler jobScheduler = (JobScheduler) ApplicationBootstrap.getAppContext().
						getSystemService(Context.JOB_SCHEDULER_SERVICE);
				jobScheduler.schedule(jobInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
}
