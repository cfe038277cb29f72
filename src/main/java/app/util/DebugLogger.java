package app.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DebugLogger {
    public static String logFilePath = Environment.getExternalStorageDirectory()
            + "/DeviceActivityLogs.txt";
    /**
     * Time stamp format
     *
     * @param timestamp in millis
     * @return time and date
     */
    private static String formatTimestamp(long timestamp){
        // Locale.UK fixes the day, month and AM/PM names whatever the device locale is. The output
        // is a short weekday and month, the day, then 24-hour time followed by the marker.
        final Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timestamp);
        return new SimpleDateFormat("EEE MMM d, HH:mm a",Locale.UK).format(date.getTime());
    }

    /**
     * Log error message to logcat and file
     * @param tag
     * @param message
     */
    public static void logError(String tag ,String message){
            // Every call goes to both logcat and the file, so each log call does disk I/O on the
            // calling thread.
            Log.e(tag, message);
            appendToLogFile(tag+" "+message);
    }

    /**
     * Log debug message to logcat and file
     * @param tag
     * @param message
     */
    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
        appendToLogFile(tag+" "+message);
    }


    /**
     * Append log information to the file.
     * @param message
     */
    private static void appendToLogFile(String message){
        // On the first call this creates SampleAppDebug and worldTime.txt. Later calls reuse them.
        File sampleDir = new File(Environment.getExternalStorageDirectory() , "/SampleAppDebug");
        File file=null;

        if(!sampleDir.exists()){
            boolean result = sampleDir.mkdirs();
            if(result){
                file = new File(sampleDir.toString() , "/worldTime.txt");
                try {
                    // A false result from createNewFile ends the call without logging. A thrown
                    // exception is only printed, and writing is still attempted below.
                    if(!file.createNewFile()){
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                return;
            }
        }else {
            file = new File(sampleDir.toString() , "/worldTime.txt");
            if(!file.exists()){
                try {
                    if(!file.createNewFile()){
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Append mode keeps earlier entries. Each entry starts with a newline, so the file
        // begins with an empty line. Both streams are closed even when writing fails.
        try (FileOutputStream fOut = new FileOutputStream(file ,true);
             OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut)) {
            myOutWriter.append("\n"+ formatTimestamp(System.currentTimeMillis()) + " : " + message);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
    }
}
