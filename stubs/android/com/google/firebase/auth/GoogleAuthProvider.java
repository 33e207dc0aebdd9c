// Stand-in for Firebase's com.google.firebase.auth.GoogleAuthProvider: credentials from Google sign-in.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public final class GoogleAuthProvider {

  /** A credential from a Google ID token and/or access token. */
  public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
    return new AuthCredential() {};
  }

  private GoogleAuthProvider() {}
}
