// Stand-in for the Facebook SDK's com.facebook.CallbackManager: passes the activity results of Facebook
// screens to the callbacks registered for them.
package com.facebook;

import android.content.Intent;
import androidx.annotation.Nullable;
import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

  /** True when a callback took the result. */
  boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

  class Factory {

    public static CallbackManager create() {
      return new CallbackManagerImpl();
    }
  }
}
