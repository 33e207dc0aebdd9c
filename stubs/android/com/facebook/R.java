// Stand-in for the Facebook SDK's resource class com.facebook.R: the one drawable the app reads, the
// background of Facebook's buttons, compiled with the app's resources.
package com.facebook;

public final class R {

  public static final class drawable {

    public static final int com_facebook_button_background =
        com.pelratra.voliatv.R.drawable.com_facebook_button_background;

    private drawable() {}
  }

  private R() {}
}
