/*
 * Wraps Android runtime permission checks and requests, with helpers for the SMS permissions.
 * Checks go through ActivityCompat or ContextCompat and only report whether a permission is
 * granted. Requests are asynchronous: the outcome comes back to the caller's
 * onRequestPermissionsResult, tagged with the request code passed here.
 */
package com.pelratra.v2.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object PermissionUtil {

    /**
     * This code is returned only for READ_SMS requested through getPermission.
     */
    private const val READ_SMS_PERMISSION_REQUEST_CODE = 301

    fun isPermissionGranted(context: Context, permission: String): Boolean {
        return (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
    }

    fun getPermission(activity: FragmentActivity, permission: String) {
        ActivityCompat.requestPermissions(
                activity,
                arrayOf(permission),
                getPermissionRequestCode(permission)
        )
    }

    /**
     * Any permission other than READ_SMS maps to request code 0, so those results cannot be told
     * apart by code.
     */
    private fun getPermissionRequestCode(permission: String): Int {
        return when (permission) {
            Manifest.permission.READ_SMS -> return READ_SMS_PERMISSION_REQUEST_CODE
            else -> 0
        }
    }

    /**
     * Returns true only when both READ_SMS and RECEIVE_SMS are granted, and one of them alone
     * gives false.
     */
    fun hasReadSmsPermission(context: Context): Boolean {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS)
                == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * The result reaches the activity's onRequestPermissionsResult with request code 0, not
     * READ_SMS_PERMISSION_REQUEST_CODE.
     */
    fun requestReadSmsPermission(activity: FragmentActivity) {
        // When a rationale should be shown, the permissions are still requested, without a rationale.
        // Only READ_SMS is checked here, although both permissions are requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.READ_SMS)) {
            Log.d("PermissionUtil", "shouldShowRequestPermissionRationale(), requesting permission")
            ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS), 0)
        } else {
            ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS), 0)
        }
    }

    /**
     * Requesting through the Fragment sends the result to the fragment's own
     * onRequestPermissionsResult instead of the activity's. As in the activity version, both SMS
     * permissions are requested with code 0 whichever branch runs.
     */
    fun requestReadSmsPermission(fragment: Fragment) {
        if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_SMS)) {
            Log.d("PermissionUtil", "shouldShowRequestPermissionRationale(), requesting permission")
            fragment.requestPermissions(arrayOf(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS), 0)
        } else {
            fragment.requestPermissions(arrayOf(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS), 0)
        }
    }
}
