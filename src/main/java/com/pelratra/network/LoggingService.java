package com.pelratra.network;

import android.content.Context;

import com.pelratra.utils.LoggingUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Writes the power diagnostics to the log every hour while the app runs.
 */
public class LoggingService {

    private static final long PERIOD_MS = 60 * 60 * 1000L;

    private static Timer timer;

    /**
     * Starts the timer once; later calls do nothing. The first entry comes after one period.
     */
    public static synchronized void RunLoggingTimer(final Context context) {
        if (timer != null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        timer = new Timer("LoggingService", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LoggingUtils.logPower(appContext);
            }
        }, PERIOD_MS, PERIOD_MS);
    }
}
