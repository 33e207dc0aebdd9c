// Stand-in for the Facebook SDK's com.facebook.login.widget.LoginButton: a button that starts a Facebook
// login with its permissions, from its fragment when it has one, and registers login callbacks with
// the LoginManager.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.Button;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the SDK's button, this one never switches to logging out: each click starts a login.
 */
public class LoginButton extends Button {

  private List<String> permissions = Collections.emptyList();
  @Nullable private Fragment fragment;

  public LoginButton(Context context) {
    this(context, null);
  }

  public LoginButton(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, android.R.attr.buttonStyle);
  }

  public LoginButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // A later setOnClickListener call replaces this login handler here, whereas the SDK's button
    // keeps it and calls the outside listener too.
    super.setOnClickListener(view -> logIn());
  }

  public void setPermissions(String... permissions) {
    this.permissions = Arrays.asList(permissions);
  }

  /** The fragment whose onActivityResult gets the login's result. */
  public void setFragment(Fragment fragment) {
    this.fragment = fragment;
  }

  public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
    LoginManager.getInstance().registerCallback(callbackManager, callback);
  }

  private void logIn() {
    if (fragment != null) {
      LoginManager.getInstance().logIn(fragment, permissions);
      return;
    }
    Context context = getContext();
    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    // With no Activity behind the context this stub does nothing, whereas the SDK's button throws.
    if (context instanceof Activity) {
      LoginManager.getInstance().logIn((Activity) context, permissions);
    }
  }
}
