/*
 * Single logger instance that writes info messages to logcat under one fixed tag.
 */
package app.logging;

import android.util.Log;

/**
 * One shared logger that writes to logcat.
 */
public final class Logger {
    private static final String TAG = "App";
    private static final Logger INSTANCE = new Logger();

    /**
     * Private, so getLogger's instance is the only one.
     */
    private Logger() {
    }

    public static Logger getLogger() {
        return INSTANCE;
    }

    public void i(String message) {
        Log.i(TAG, message);
    }
}
