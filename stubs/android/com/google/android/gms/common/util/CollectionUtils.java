// Stand-in for Google Play services' com.google.android.gms.common.util.CollectionUtils.
package com.google.android.gms.common.util;

import androidx.annotation.Nullable;
import java.util.Collection;

public final class CollectionUtils {

  /** True for null or an empty collection. */
  public static boolean isEmpty(@Nullable Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  private CollectionUtils() {}
}
