package com.pelratra.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.DisplayMetrics;

/**
 * Small screen, dialog and intent helpers shared by the older screens.
 */
public class Utils {

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * A tablet is a device whose screen is at least 600dp on its shorter side.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void openUrl(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static float pixelsToDp(float pixels, Context context) {
        return pixels / context.getResources().getDisplayMetrics().density;
    }

    public static void showDefaultAlertDialog(Context context, String message) {
        showDefaultAlertDialog(context, "", message, null, null, null);
    }

    /**
     * An alert with an OK button. A null button text shows the system OK; a null listener just
     * closes the dialog.
     */
    public static void showDefaultAlertDialog(Context context, String title, String message, String buttonText,
                                              DialogInterface.OnClickListener onClick,
                                              DialogInterface.OnDismissListener onDismiss) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setOnDismissListener(onDismiss);
        if (buttonText != null) {
            builder.setPositiveButton(buttonText, onClick);
        } else {
            builder.setPositiveButton(android.R.string.ok, onClick);
        }
        builder.show();
    }

    public static void showPasswordErrorDialog(Context context, String message) {
        showDefaultAlertDialog(context, "", message, null, null, null);
    }
}
