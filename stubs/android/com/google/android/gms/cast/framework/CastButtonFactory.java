// Stand-in for Google Play services' com.google.android.gms.cast.framework.CastButtonFactory: makes a
// MediaRouteButton look for Cast devices.
package com.google.android.gms.cast.framework;

import android.content.Context;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

public final class CastButtonFactory {

  private static final String CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST";

  public static void setUpMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
    // The context is ignored; the real factory takes its selector from CastContext.
    mediaRouteButton.setRouteSelector(
        new MediaRouteSelector.Builder().addControlCategory(CATEGORY_CAST).build());
  }

  private CastButtonFactory() {}
}
