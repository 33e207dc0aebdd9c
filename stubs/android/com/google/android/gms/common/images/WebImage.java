// Stand-in for Google Play services' com.google.android.gms.common.images.WebImage: an image at a URL.
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {

  private final Uri url;

  public WebImage(Uri url) {
    this.url = url;
  }
}
