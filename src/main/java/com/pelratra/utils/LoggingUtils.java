/*
 * Builds one log line of power state from the sticky battery broadcast and the power service;
 * LoggingService calls logPower once an hour.
 */
package com.pelratra.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.util.Log;

/**
 * Diagnostics written to the log at start-up.
 */
public class LoggingUtils {

    private static final String TAG = "LoggingUtils";

    /**
     * Logs the battery level, whether the device is charging and whether power saving is on.
     */
    public static void logPower(Context context) {
        // Registering a null receiver only returns the last sticky battery intent without
        // listening; the result is null if none was sent.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Without that intent, level and scale stay -1; a battery at 57 of 100 logs "battery
        // 57/100".
        int level = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
        int plugged = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) : 0;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean powerSave = powerManager != null && powerManager.isPowerSaveMode();
        Log.i(TAG, "battery " + level + "/" + scale + ", charging " + (plugged != 0) + ", power save " + powerSave);
    }
}
