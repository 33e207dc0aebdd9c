// Stand-in for Firebase's com.google.firebase.crashlytics.FirebaseCrashlytics: crash reports. There is
// no Crashlytics server here, so reports go to the log (tag FirebaseCrashlytics).
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

  private static final String TAG = "FirebaseCrashlytics";
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void recordException(Throwable throwable) {
    Log.w(TAG, "non-fatal exception", throwable);
  }

  public void log(String message) {
    Log.i(TAG, message);
  }
}
