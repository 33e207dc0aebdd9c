package com.pelratra.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.DisplayMetrics;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Small screen, dialog and intent helpers shared by the older screens.
 */
public class Utils {

    private static final String SUPPORT_EMAIL = "support@mail.example";

    /**
     * Opens the user's mail app with a message to support.
     */
    public static void SendContactMail(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + Uri.encode(SUPPORT_EMAIL)));
        activity.startActivity(Intent.createChooser(intent, "Send email..."));
    }

    public static boolean dialogFragmentShown(Activity activity, String tag) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    public static void showDialogFragment(DialogFragment dialogFragment, String tag, Activity activity) {
        dialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), tag);
    }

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
