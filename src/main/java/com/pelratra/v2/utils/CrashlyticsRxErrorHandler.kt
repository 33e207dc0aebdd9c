package com.pelratra.v2.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Where the Rx chains send the errors they do not handle themselves: logged, and recorded as a
 * non-fatal in Crashlytics.
 */
object CrashlyticsRxErrorHandler {

    fun handleError(t: Throwable) {
        Log.e("CrashlyticsRxErrorHandler", t.message, t)
        FirebaseCrashlytics.getInstance().recordException(t)
    }
}
