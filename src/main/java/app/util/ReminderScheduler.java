/*
 * Schedules and cancels reminder alarms through AlarmManager, turns a reminder's wall-clock fields
 * in a chosen time zone into epoch millis, formats times to the device's 12 or 24-hour setting,
 * and shows date and time pickers. createReminder and cancelReminder build matching broadcast
 * PendingIntents, with the same receiver, the same action and the reminder id as request code, so
 * a cancel finds the alarm that was set. rescheduleUpcomingReminders walks the database cursor and
 * calls createReminder once per row. setPeriodicAlarm arms a separate one-shot alarm on another
 * receiver at the next four-hour slot. The alarm methods use the context given to the one-argument
 * constructor.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;

import com.solrorio.theworldtime.activity.MainActivity;
import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;
import com.solrorio.theworldtime.receiver.PeriodicAlarmReceiver;
import com.solrorio.theworldtime.utils.AlarmReceiver;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.database.TimeZoneDatabase;
import app.reminder.ReminderValues;

/**
 * Schedule Reminder for given time.
 */
public class ReminderScheduler{
    /**
     * Used by cancelReminder, createReminder and setPeriodicAlarm, and through createReminder by
     * rescheduleUpcomingReminders; it is null after the no-argument constructor.
     */
    private Context context;
    /**
     * The two keys below are returned by getTimeFormatPreference and compared in showTimePicker to
     * choose the picker's hour mode.
     */
    private final String format24Key = "24hours";
    private final String format12Key = "12hours";

    /**
     * Leaves context null, so the object suits only the methods that never read that field: the
     * formatters, getTimeFormatPreference and the two pickers.
     */
    public ReminderScheduler() {
    }

    public ReminderScheduler(Context context) {
        this.context = context;
    }


    /**
     * Formats the time of the given date in the given time zone.
     * @param date
     * @param timeZone
     * @return "H:mm" or "hh:mm aa" formatted time.
     */
    public String formatTime(Date date,String timeZone){
        // The pattern follows the device's 24-hour setting, and the zone is applied before
        // formatting. For example, an instant of 12:05 UTC with "Asia/Kolkata" gives "17:35" in
        // 24-hour mode.
        try {
            SimpleDateFormat sdf = null;
            if(DateFormat.is24HourFormat(ApplicationBootstrap.getAppContext())){
                sdf = new SimpleDateFormat("H:mm");
            }else {
                 sdf = new SimpleDateFormat("hh:mm aa");
            }
            sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
            // The millis are passed as a Number, which SimpleDateFormat accepts as a point in
            // time.
            String timeForView = sdf.format(date.getTime());
            return  timeForView;
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Reached only after an exception, for example a null date.
        return null;
    }

    public  String formatReminderTime(ReminderValues reminder){
        // No zone conversion happens here: the fields are read in the device's default zone and
        // formatted as is. The 24-hour pattern "HH:mm " zero-pads the hour and keeps a trailing
        // space, unlike formatTime.
        try {
            SimpleDateFormat sdf = null;
            if(DateFormat.is24HourFormat(ApplicationBootstrap.getAppContext())){
                sdf = new SimpleDateFormat("HH:mm ");
            }else {
                sdf = new SimpleDateFormat("hh:mm aa");
            }

            Calendar cal = Calendar.getInstance();
            // clear() resets milliseconds and every other field first, so only the values set on
            // the next line count. The month goes straight into Calendar's 0-based month.
            cal.clear();
            cal.set(reminder.getYear(),reminder.getMonth(),reminder.getDay(),reminder.getHour(),reminder.getMinute(),0);
            String timeForView = sdf.format(cal.getTime());
            return  timeForView;
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return null;
    }
    private final String logTag = "WorldTimeReminder";

    /**
     * Cancel reminder for given reminder id.
     * @param reminderId
     * @return
     */
    public boolean cancelReminder(int reminderId){
        // An alarm is matched by receiver class, action and request code, while extras play no
        // part. The intent here carries no reminder_id and still matches the one createReminder
        // registered.
        Log.d(logTag,"cancelReminder()"
                + " called with: reminderId = [" + reminderId + "]");
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmReceiver.class);
            // The action must match the one createReminder sets, or the alarm is not found.
            intent.setAction("com.solrorio.theworldtime.alarm.DELIVER_ALARM");
            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(context,(int)reminderId,intent,PendingIntent.FLAG_IMMUTABLE);
            }else{
                pendingIntent = PendingIntent.getBroadcast(context,(int)reminderId,intent,0);
            }
            alarmManager.cancel(pendingIntent);
            // True means the cancel call ran without throwing, not that an alarm with this id
            // existed.
            return true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * Convert given date and time in local time zone.
     * @param TimeZoneId
     * @param reminderDateTime
     * @return
     */
    public long convertToLocalTime(String TimeZoneId, ReminderValues reminderDateTime){
        // Reads the reminder fields as wall-clock time in TimeZoneId and returns that instant as
        // epoch millis. For example, 09:00 in a UTC+5:30 zone becomes the instant of 03:30 UTC.
        Log.d(logTag,"convertIntoLocalTime()"
                + " called with: TimeZoneId = [" + TimeZoneId + "], reminderDateTime = [" + reminderDateTime + "]");
        // Stays -1 when an exception is caught before the conversion finishes.
        long timeStamp=-1 ;
        try{
            Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(TimeZoneId));
            // set() does not touch MILLISECOND, so the result keeps the sub-second part of the
            // moment the calendar was made.
            calendar.set(reminderDateTime.getYear(),reminderDateTime.getMonth(),reminderDateTime.getDay(),reminderDateTime.getHour(),reminderDateTime.getMinute(),reminderDateTime.getSecond());
            // The Timestamp wraps the same millis and gives them back unchanged.
            Timestamp timestamp = new Timestamp(calendar.getTime().getTime());
            timeStamp = timestamp.getTime();
            Log.d(logTag,"getTimestamp()"+" called with: Timestamp "+timeStamp);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Create reminder for given reminder id and time.
     * @param reminderId
     * @param timeStamp
     */
    public void createReminder(int reminderId, long timeStamp){
        // The broadcast carries the id as a string extra under "reminder_id". The id is also the
        // request code, so there is one alarm per id.
        Log.d(logTag,"createReminder()"
                + " called with: reminderId = [" + reminderId + "], reminderTime = [" + timeStamp + "]");
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction("com.solrorio.theworldtime.alarm.DELIVER_ALARM");
            intent.putExtra("reminder_id", reminderId+"");
            int flags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {flags = PendingIntent.FLAG_IMMUTABLE;}
            // Another call with the same id and a matching intent reuses this PendingIntent, so
            // AlarmManager replaces the earlier alarm instead of adding a second one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int)reminderId, intent, flags);

            // Below this API level the method logs the call and schedules nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The same broadcast is used both as the alarm's action and as the show intent of
                // AlarmClockInfo.
                AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(timeStamp, pendingIntent);
                alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
                Log.e("Test","New alarm create wit Id : "+reminderId + " Subject :");
            }
        }catch (Exception ex){
            ex.printStackTrace();
            Log.e(logTag,"createReminder()"
                    + " called with: reminderId = [" + reminderId + "], reminderTime = [" + timeStamp + "] Exception : "+ex.toString());
        }
    }

    /**
     * Show date picker dailog for default date.
     * @param context
     * @param year
     * @param month
     * @param day
     * @param timeZoneId
     * @param dateSetListener
     */
    public void showDatePicker(Context context , int year ,int month ,int day ,String timeZoneId,DatePickerDialog.OnDateSetListener dateSetListener){
        // initialize is called again with month-1, so the caller passes a 1-based month that is
        // shifted to the picker's 0-based form.
        try {
            final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(dateSetListener,year,month,day);
            datePickerDialog.setOnDateSetListener(dateSetListener);
            datePickerDialog.initialize(dateSetListener,year,month-1,day);
            // The earliest selectable day is today in timeZoneId. The cast requires context to be
            // MainActivity, and any failure is caught without showing a dialog.
            final Calendar c = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
            datePickerDialog.setMinDate(new GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
            datePickerDialog.show(((MainActivity)context).getSupportFragmentManager(), "Datepickerdialog");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * GetTime format - 12 or 24 hour format of system.
     * @return
     */
    public String getTimeFormatPreference(){
        // Any pattern without "H" falls to the 12-hour key, and so does an exception such as a
        // failed cast.
        try{
            String patternChars = ((SimpleDateFormat)DateFormat.getTimeFormat(ApplicationBootstrap.getAppContext())).toLocalizedPattern();
            // A pattern with the 0-23 hour letter, such as "HH:mm" or "H:mm", counts as 24-hour.
            if (patternChars != null && patternChars.contains("H"))
            {
                return format24Key;
            } else {
                return format12Key;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return format12Key;
    }


    /**
     * Re-arms every row the database returns as upcoming. createReminder replaces alarms by id, so
     * running this twice leaves no duplicates.
     */
    public void rescheduleUpcomingReminders(){
        try{
            Cursor upcomingReminderCursor = TimeZoneDatabase.instance.getUpcomingReminder();
            // moveToFirst must succeed before reading. An empty or null cursor goes to the else
            // branch, which still closes it.
            if(upcomingReminderCursor != null && upcomingReminderCursor.getCount() > 0 && upcomingReminderCursor.moveToFirst()){
                DebugLogger.logDebug(ReminderScheduler.class.getName(),"Up coming reminder found and count is :"+upcomingReminderCursor.getCount());
                do{
                    // _id and r_time are read as strings and parsed. A non-numeric value skips
                    // only its own row.
                    try {
                        DebugLogger.logDebug(ReminderScheduler.class.getName(),"Going to reschedule reminder id : "+ Integer.parseInt(upcomingReminderCursor.getString(upcomingReminderCursor.getColumnIndex("_id"))) + " and Timestamp is : "+Long.parseLong(upcomingReminderCursor.getString(upcomingReminderCursor.getColumnIndex("r_time"))));
                        createReminder(Integer.parseInt(upcomingReminderCursor.getString(upcomingReminderCursor.getColumnIndex("_id"))),Long.parseLong(upcomingReminderCursor.getString(upcomingReminderCursor.getColumnIndex("r_time"))));
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }while (upcomingReminderCursor.moveToNext());
                upcomingReminderCursor.close();
            }else{
                DebugLogger.logError(ReminderScheduler.class.getName(),"No upcoming reminder found");
                if(upcomingReminderCursor != null){
                    upcomingReminderCursor.close();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // Periodic reminder region Start
    public void setPeriodicAlarm(){
        // Picks the next four-hour slot at minute 30 with its own request code. For example, 09:10
        // gives 12:30 today with id 1011, and 22:45 gives 00:30 tomorrow with id 2223. The alarm
        // always lies between just over 30 minutes and 4.5 hours ahead.
        DebugLogger.logError(ReminderScheduler.class.getName(),"setPeriodicAlarm() called");
        try{
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.MINUTE,30);
            calendar.set(Calendar.SECOND,0);
            calendar.set(Calendar.MILLISECOND,0);
            int reminderId = 0;
            switch (calendar.get(Calendar.HOUR_OF_DAY)){
                case 0:
                case 1:
                case 2:
                case 3: calendar.set(Calendar.HOUR_OF_DAY,4);
                    reminderId = 123;break;
                case 4:
                case 5:
                case 6:
                case 7:  calendar.set(Calendar.HOUR_OF_DAY,8);
                    reminderId = 4567;break;
                case 8:
                case 9:
                case 10:
                case 11:  calendar.set(Calendar.HOUR_OF_DAY,12);
                    reminderId = 1011;break;
                case 12:
                case 13:
                case 14:
                case 15:  calendar.set(Calendar.HOUR_OF_DAY,16);
                    reminderId= 1415;break;
                case 16:
                case 17:
                case 18:
                case 19: calendar.set(Calendar.HOUR_OF_DAY,20);
                    reminderId = 1819;break;
                case 20:
                case 21:
                case 22:
                case 23:
                    // The day is added before the hour is set to 0, so the time lands after the
                    // coming midnight. The add carries over into the month and year.
                    calendar.add(Calendar.DAY_OF_MONTH,1);
                    calendar.set(Calendar.HOUR_OF_DAY,0);
                    reminderId = 2223;break;
            }

            // A different receiver and action from createReminder, so cancelReminder never matches
            // these alarms.
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, PeriodicAlarmReceiver.class);
            intent.setAction("com.solrorio.worldtime.periodic.remind");
            intent.putExtra("r_id", reminderId+"");
            PendingIntent pendingIntent = null;
            int flags = 0;
            // Both branches make the same call; only the flags differ.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE;
                pendingIntent = PendingIntent.getBroadcast(context, (int)reminderId, intent, flags);
            }else {
                pendingIntent = PendingIntent.getBroadcast(context, (int)reminderId, intent, flags);
            }


            // A one-shot exact wakeup. From M onward the allow-while-idle form is used so it can
            // fire in idle mode.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                DebugLogger.logDebug(ReminderScheduler.class.getName(),"New alarm set at : "+calendar.getTimeInMillis());
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    // Periodic reminder region End

    public void showTimePicker(Context context, String timeZoneId,TimePickerDialog.OnTimeSetListener dtsl,
                               ReminderValues reminderDetailData) {
        // The clock is read in timeZoneId, and the default time is five minutes ahead: at 14:57
        // the picker opens on 15:02 with 14:57 as its minimum.
        try {
            Calendar now = Calendar.getInstance();
            now.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            // The default is five minutes ahead, carried into the hour when the minutes pass 59.
            Calendar later = (Calendar) now.clone();
            later.add(Calendar.MINUTE, 5);
            TimePickerDialog timePicker = null;
            // Month and day are compared separately and the year is ignored. The month is checked
            // against Calendar's 0-based MONTH. Any other date opens at 00:00 with no minimum.
            if (reminderDetailData.getMonth()<= now.get(Calendar.MONTH)
                    && reminderDetailData.getDay()<= now.get(Calendar.DATE)) {

                // getTimeFormatPreference only returns the two keys, so one branch always builds
                // the picker. The last argument selects 24-hour mode.
                if(getTimeFormatPreference().equalsIgnoreCase(format12Key) ){
                    timePicker = TimePickerDialog.newInstance(dtsl,later.get(Calendar.HOUR_OF_DAY),later.get(Calendar.MINUTE),0,false);
                    timePicker.setMinTime(new Timepoint(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)));
                }else if(getTimeFormatPreference().equalsIgnoreCase(format24Key)){
                    timePicker = TimePickerDialog.newInstance(dtsl,later.get(Calendar.HOUR_OF_DAY),later.get(Calendar.MINUTE),0,true);
                    timePicker.setMinTime(new Timepoint(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)));
                }
            } else {
                if(getTimeFormatPreference().equalsIgnoreCase(format12Key) ){
                    timePicker = TimePickerDialog.newInstance(dtsl,0, 0, 0,false);
                }else if(getTimeFormatPreference().equalsIgnoreCase(format24Key)){
                    timePicker = TimePickerDialog.newInstance(dtsl,0, 0, 0,true);
                }
            }

            // Needs context to be MainActivity. Otherwise the cast throws, the exception is caught
            // and no picker is shown.
            timePicker.show(((MainActivity)context).getSupportFragmentManager(), "timePickerDialog");

            now.clear();
            now.setTimeZone(TimeZone.getDefault());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
