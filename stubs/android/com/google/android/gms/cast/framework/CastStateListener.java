// Stand-in for Google Play services' com.google.android.gms.cast.framework.CastStateListener.
package com.google.android.gms.cast.framework;

public interface CastStateListener {

  /** One of CastState's values. */
  void onCastStateChanged(int newState);
}
