// Stand-in for the Facebook SDK's com.facebook.internal.CallbackManagerImpl: the callbacks, by request
// code.
package com.facebook.internal;

import android.content.Intent;
import androidx.annotation.Nullable;
import com.facebook.CallbackManager;
import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {

  /** Takes the result of a request. */
  public interface Callback {

    boolean onActivityResult(int resultCode, @Nullable Intent data);
  }

  private final Map<Integer, Callback> callbacks = new HashMap<>();

  public void registerCallback(int requestCode, Callback callback) {
    callbacks.put(requestCode, callback);
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    Callback callback = callbacks.get(requestCode);
    return callback != null && callback.onActivityResult(resultCode, data);
  }
}
