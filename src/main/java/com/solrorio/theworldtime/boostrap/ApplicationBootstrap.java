/*
 * Runs once when the application process starts. It stores the application context in a static
 * field, opens the TimeZoneDatabase singleton and creates the notification channel, in that order.
 */
package com.solrorio.theworldtime.boostrap;

import android.app.Application;
import android.content.Context;

import app.database.TimeZoneDatabase;
import app.reminder.NotificationHelper;

import app.util.DebugLogger;

/**
 * This class has been created to handle Application OnCreate() callback
 **/
public class ApplicationBootstrap extends Application {

    /**
     * Null until onCreate runs. After that it holds the application context rather than an
     * activity, so it stays valid for the whole process.
     */
    private static Context appContext;

    /**
     * This method initializes the database.
     */
    private void initDatabase() {
        DebugLogger.logDebug(ApplicationBootstrap.class.getName(), "databaseInitialization");
        // Any failure while opening is logged and swallowed, so startup still goes on to create
        // the notification channel.
        try {
            TimeZoneDatabase.instance.open();
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger.logError(ApplicationBootstrap.class.getName(), "ApplicationBootstrapdatabaseInitialization: Exception:\t" + e.toString());
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLogger.logDebug(ApplicationBootstrap.class.getName(), "onCreate");
        appContext = getApplicationContext();
        initDatabase();
        NotificationHelper.getInstance().createChannel();
    }



    @Override
    public void onLowMemory() {
        super.onLowMemory();
        DebugLogger.logDebug(ApplicationBootstrap.class.getName(), "onLowMemory");
    }


}
