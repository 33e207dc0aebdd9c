// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult: the codes of Play
// services' availability.
package com.google.android.gms.common;

public final class ConnectionResult {

  public static final int SUCCESS = 0;
  public static final int SERVICE_MISSING = 1;
  public static final int NETWORK_ERROR = 7;

  private ConnectionResult() {}
}
