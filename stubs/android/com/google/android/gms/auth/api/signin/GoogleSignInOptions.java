// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInOptions: what a
// sign-in asks for, built by its Builder.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

public class GoogleSignInOptions {

  public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

  public static final class Builder {

    @Nullable private String serverClientId;
    private boolean requestEmail;

    public Builder(GoogleSignInOptions options) {
      serverClientId = options.serverClientId;
      requestEmail = options.requestEmail;
    }

    /** Asks for an ID token for the given server's client id. */
    public Builder requestIdToken(String serverClientId) {
      this.serverClientId = serverClientId;
      return this;
    }

    public Builder requestEmail() {
      requestEmail = true;
      return this;
    }

    public GoogleSignInOptions build() {
      return new GoogleSignInOptions(serverClientId, requestEmail);
    }
  }

  @Nullable private final String serverClientId;
  private final boolean requestEmail;

  private GoogleSignInOptions(@Nullable String serverClientId, boolean requestEmail) {
    this.serverClientId = serverClientId;
    this.requestEmail = requestEmail;
  }
}
