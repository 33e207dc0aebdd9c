// Stand-in for Google Play services' com.google.android.gms.auth.api.credentials.CredentialsClient.
package com.google.android.gms.auth.api.credentials;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

public class CredentialsClient {

  private final Activity activity;

  CredentialsClient(Activity activity) {
    this.activity = activity;
  }

  /** The hint picker screen, to start for a result carrying a Credential. */
  public PendingIntent getHintPickerIntent(HintRequest request) {
    Intent intent =
        new Intent("com.google.android.gms.auth.api.credentials.PICKER")
            .setPackage(activity.getPackageName());
    return PendingIntent.getActivity(activity, 2000, intent, PendingIntent.FLAG_IMMUTABLE);
  }
}
