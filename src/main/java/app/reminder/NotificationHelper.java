/*
 * Posts and removes the app's reminder notifications. A lazily created shared instance holds the
 * system NotificationManager. createChannel registers the reminder channel on Android 8.0 and
 * later, and must run before posting there, since showNotification builds on the same channel id.
 * showNotification posts an ongoing notification keyed by the reminder id, whose tap opens either
 * a reminder details screen or, when dismissable, a full-screen reminder dialog. The static
 * cancelNotification removes it by that id. Failures in each method are logged and swallowed
 * rather than thrown.
 */
package app.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.util.DebugLogger;

import com.solrorio.theworldtime.R;
import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;
import com.solrorio.theworldtime.reminder.AlarmDetailsActivity;

public class NotificationHelper {
    /**
     * Created on the first getInstance call; the constructor is public, so other instances can
     * also exist.
     */
    private static NotificationHelper instance;
    /**
     * Static but assigned in the constructor, so createChannel depends on an instance having been
     * built; each new construction reassigns it.
     */
    private static NotificationManager notificationManager;

    public NotificationHelper() {
        notificationManager = (NotificationManager) ApplicationBootstrap.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Looks up the manager itself instead of using the static field, so it works even before any
     * instance exists; failures are printed, not thrown.
     */
    public static void cancelNotification(int id) {
        DebugLogger.logDebug(NotificationHelper.class.getName(), "cancelNotification() called with: id = [" + id + "]");
        try {
            NotificationManager nMgr = (NotificationManager) ApplicationBootstrap.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancel(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NotificationHelper getInstance() {
        return (instance != null) ? instance : (instance = new NotificationHelper());
    }

    public void createChannel() {
        // Channels exist only from API 26; on older versions this does nothing and posted
        // notifications need no channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                // This id must match the channel id given to NotificationCompat.Builder in
                // showNotification, or posts on API 26 and later target a channel that does not
                // exist and are not shown.
                NotificationChannel channel = new NotificationChannel("reminder_notification", "Reminder Notification", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setShowBadge(false);
                channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
                Log.e("Test", "Notification channel created");
            } catch (Exception e) {
                Log.e("Test", "Notification channel cration error " + e.toString());
                e.printStackTrace();
            }
        }
    }

    public void showNotification(Context context, int id, String title, String desc, boolean isDismissable) {
        DebugLogger.logDebug(NotificationHelper.class.getName(), "AppNotificationManager() called with: context = [" + context + "], id = [" + id + "], title = [" + title + "], desc = [" + desc + "]");
        try {
            int flags = 0;
            // FLAG_IMMUTABLE is used from API 23; on older versions flags stays 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE;
            }
            Intent notifyIntent = new Intent(context, AlarmDetailsActivity.class);
            notifyIntent.putExtra("id", id);
            // Using the reminder id as the request code gives each reminder its own PendingIntent;
            // this one is only used in the non-dismissable branch.
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(
                    context, id, notifyIntent, flags);
            NotificationManager notificationService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            context.getResources();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationBootstrap.getAppContext(), "reminder_notification");
            Log.e("Test", "Notification builder created");
            if (isDismissable) {
                /**
                 * Show activity on notification
                 */
                Intent notificationIntent = new Intent();
                notificationIntent.setClassName("com.solrorio.theworldtime", "com.solrorio.theworldtime.reminder.ActivityReminderDialog");
                notificationIntent.putExtra("reminder_id", "" + id);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_CANCEL_CURRENT discards an earlier matching PendingIntent, so the new
                // reminder_id extra takes effect.
                PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | flags);
                builder.setContentIntent(pendingNotificationIntent).setFullScreenIntent(pendingNotificationIntent, true);

            } else {
                builder.setContentIntent(notifyPendingIntent);
            }
            // Ongoing with auto-cancel off, the notification is not removed by a tap and stays
            // until it is cancelled by its id.
            builder.setSmallIcon(R.mipmap.ic_notiication).setWhen(System.currentTimeMillis())
                    .setAutoCancel(false).setContentTitle(title).setPriority(NotificationCompat.PRIORITY_DEFAULT).setOngoing(true).setContentText(desc);
            // Posting with an existing id replaces that reminder's notification.
            // cancelNotification removes it by the same id.
            notificationService.notify(id, builder.build());

            Log.e("Test", "Notification notify called");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Test", "Notification error occured " + e.toString());
            DebugLogger.logDebug(NotificationHelper.class.getName(), "AppNotificationManager() Error: " + e.toString());
        }
    }
}
