// Stand-in for the OtpView library's resource class com.mukesh.R: the ids the app reads through it are
// those of the app's own resources.
package com.mukesh;

public final class R {

  public static final class id {

    public static final int image = com.pelratra.voliatv.R.id.image;
    public static final int text = com.pelratra.voliatv.R.id.text;
    public static final int time = com.pelratra.voliatv.R.id.time;
    public static final int title = com.pelratra.voliatv.R.id.title;

    private id() {}
  }

  private R() {}
}
