/*
 * Declares intent extra keys and a reminder launch-type value for the tabs screen, seen from Java
 * as TabsActivityKt, plus file-private constants.
 */
@file:JvmName("TabsActivityKt")

package com.pelratra.v2.ui.tabs

const val EXTRA_KEY_LAUNCH_TYPE = "extra_key_launch_type"

const val KEY_LAUNCH_TYPE_FROM_NOTIFICATION_REMINDER = "reminder_launch_type"

const val EXTRA_KEY_NOTIFICATION_EPG = "extra_key_notification_epg"

private const val SHOW_PROGRESS_PERIOD = 15L

private const val STORAGE_PERMISSION_REQUEST = 1221

private const val TAG = "TabsActivity"
