// Stand-in for Firebase's com.google.firebase.dynamiclinks.FirebaseDynamicLinks. It reads long dynamic
// links only (the deep link is the "link" parameter of the intent's data URI); short links would need
// the Firebase server, which is not reachable from here. An intent without a dynamic link gives null.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

  private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

  public static FirebaseDynamicLinks getInstance() {
    return INSTANCE;
  }

  private FirebaseDynamicLinks() {}

  public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
    Uri data = intent.getData();
    String link = data == null || data.isOpaque() ? null : data.getQueryParameter("link");
    return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
  }
}
