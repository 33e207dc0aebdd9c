// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics. There is no analytics server
// here, so screens, user data and events go to the log (tag FirebaseAnalytics).
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import androidx.annotation.Nullable;

public final class FirebaseAnalytics {

  private static final String TAG = "FirebaseAnalytics";
  @Nullable private static FirebaseAnalytics instance;

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  private FirebaseAnalytics() {}

  public void setCurrentScreen(
      Activity activity, @Nullable String screenName, @Nullable String screenClassOverride) {
    Log.d(TAG, "screen " + screenName);
  }

  public void setUserId(@Nullable String id) {
    Log.d(TAG, "user id " + id);
  }

  public void setUserProperty(String name, @Nullable String value) {
    Log.d(TAG, "user property " + name + "=" + value);
  }

  /**
   * Any name is logged here, while the real logEvent drops events with invalid names, such as
   * names over 40 characters.
   */
  public void logEvent(String name, @Nullable Bundle params) {
    Log.d(TAG, "event " + name + " " + params);
  }
}
