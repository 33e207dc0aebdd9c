// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount: a
// signed-in Google account. Sign-in never succeeds on this host, so none is made.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

public class GoogleSignInAccount {

  @Nullable private final String id;
  @Nullable private final String email;
  @Nullable private final String idToken;

  private GoogleSignInAccount(@Nullable String id, @Nullable String email, @Nullable String idToken) {
    this.id = id;
    this.email = email;
    this.idToken = idToken;
  }

  @Nullable
  public String getId() {
    return id;
  }

  @Nullable
  public String getEmail() {
    return email;
  }

  @Nullable
  public String getIdToken() {
    return idToken;
  }
}
