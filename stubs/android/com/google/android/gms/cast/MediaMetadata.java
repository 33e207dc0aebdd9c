// Stand-in for Google Play services' com.google.android.gms.cast.MediaMetadata: the title and images of
// media sent to a receiver.
package com.google.android.gms.cast;

import android.os.Bundle;
import com.google.android.gms.common.images.WebImage;
import java.util.ArrayList;
import java.util.List;

public class MediaMetadata {

  public static final int MEDIA_TYPE_MOVIE = 1;

  public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";

  private final int mediaType;
  private final Bundle values = new Bundle();
  private final List<WebImage> images = new ArrayList<>();

  public MediaMetadata(int mediaType) {
    this.mediaType = mediaType;
  }

  public void putString(String key, String value) {
    values.putString(key, value);
  }

  public void addImage(WebImage image) {
    images.add(image);
  }
}
