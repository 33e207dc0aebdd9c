// Stand-in for Firebase's com.google.firebase.dynamiclinks.PendingDynamicLinkData: the deep link a
// dynamic link opened the app with.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import androidx.annotation.Nullable;

public class PendingDynamicLinkData {

  @Nullable private final Uri link;

  PendingDynamicLinkData(@Nullable Uri link) {
    this.link = link;
  }

  @Nullable
  public Uri getLink() {
    return link;
  }
}
