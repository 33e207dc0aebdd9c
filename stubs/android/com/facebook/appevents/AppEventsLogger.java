// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger. There is no Facebook server
// here, so the activation goes to the log (tag AppEventsLogger).
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {

  public static void activateApp(Application application) {
    Log.d("AppEventsLogger", "activateApp " + application.getPackageName());
  }

  private AppEventsLogger() {}
}
