// Stand-in for the Facebook SDK's com.facebook.login.LoginManager. Facebook's login screen cannot open
// on this host, so every login ends as the user closing it: the result (request code LOGIN_REQUEST_CODE,
// RESULT_CANCELED) goes, on the main thread, to the CallbackManager the login callback was last
// registered with, whose callback hears onCancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import java.util.Collection;

public class LoginManager {

  /** The request code of the login screen (CallbackManagerImpl.RequestCodeOffset.Login). */
  public static final int LOGIN_REQUEST_CODE = 0xface;

  private static final LoginManager INSTANCE = new LoginManager();

  @Nullable private CallbackManagerImpl loginCallbackManager;

  public static LoginManager getInstance() {
    return INSTANCE;
  }

  private LoginManager() {}

  public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
    loginCallbackManager = (CallbackManagerImpl) callbackManager;
    loginCallbackManager.registerCallback(
        LOGIN_REQUEST_CODE,
        (int resultCode, @Nullable Intent data) -> {
          callback.onCancel();
          return true;
        });
  }

  public void logIn(Activity activity, @Nullable Collection<String> permissions) {
    startLogin();
  }

  public void logIn(Fragment fragment, @Nullable Collection<String> permissions) {
    startLogin();
  }

  /** Forgets the logged-in user; there is none here. */
  public void logOut() {}

  private void startLogin() {
    CallbackManagerImpl callbackManager = loginCallbackManager;
    if (callbackManager != null) {
      new Handler(Looper.getMainLooper())
          .post(
              () ->
                  callbackManager.onActivityResult(
                      LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null));
    }
  }
}
