// Stand-in for Google Play services' com.google.android.gms.auth.api.credentials.Credentials.
package com.google.android.gms.auth.api.credentials;

import android.app.Activity;

/**
 * Gives a new client for the activity.
 */
public final class Credentials {

  public static CredentialsClient getClient(Activity activity) {
    return new CredentialsClient(activity);
  }

  private Credentials() {}
}
