// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.util.Assertions.
package com.google.android.exoplayer2.util;

import androidx.annotation.Nullable;

public final class Assertions {

  /** Returns the reference; throws NullPointerException when it is null. */
  public static <T> T checkNotNull(@Nullable T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  private Assertions() {}
}
