// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.util.Util: the user agent and the content
// type of a URI.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import java.util.Locale;

public final class Util {

  /** For example "App/1.0 (Linux;Android 15) ExoPlayerLib/2.11.8". */
  public static String getUserAgent(Context context, String applicationName) {
    String versionName;
    try {
      String packageName = context.getPackageName();
      versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      versionName = "?";
    }
    return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
        + ") ExoPlayerLib/2.11.8";
  }

  /**
   * C.TYPE_DASH, TYPE_SS, TYPE_HLS or TYPE_OTHER, from the extension when one is given, else from the
   * end of the URI's path.
   */
  public static int inferContentType(Uri uri, @Nullable String overrideExtension) {
    if (!TextUtils.isEmpty(overrideExtension)) {
      return inferContentType("." + overrideExtension);
    }
    String path = uri.getPath();
    return path == null ? C.TYPE_OTHER : inferContentType(path);
  }

  private static int inferContentType(String fileName) {
    fileName = fileName.toLowerCase(Locale.US);
    if (fileName.endsWith(".mpd")) {
      return C.TYPE_DASH;
    } else if (fileName.endsWith(".m3u8")) {
      return C.TYPE_HLS;
    } else if (fileName.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
      return C.TYPE_SS;
    } else {
      return C.TYPE_OTHER;
    }
  }

  private Util() {}
}
