// Stand-in for the Facebook SDK's com.facebook.FacebookSdk: the SDK's set-up.
package com.facebook;

import android.content.Context;
import androidx.annotation.Nullable;

public final class FacebookSdk {

  @Nullable private static volatile Context applicationContext;

  public static void sdkInitialize(Context context) {
    applicationContext = context.getApplicationContext();
  }

  private FacebookSdk() {}
}
