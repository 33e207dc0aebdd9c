// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability: whether Play
// services are on the device. This host has none, so the answer is SERVICE_MISSING unless a run sets
// another with setAvailability.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

  private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

  private volatile int availability = ConnectionResult.SERVICE_MISSING;

  public static GoogleApiAvailability getInstance() {
    return INSTANCE;
  }

  /** A ConnectionResult code: SUCCESS when Play services can be used. */
  public int isGooglePlayServicesAvailable(Context context) {
    return availability;
  }

  /** Sets the answer of isGooglePlayServicesAvailable (a ConnectionResult code). */
  public void setAvailability(int connectionResult) {
    availability = connectionResult;
  }
}
