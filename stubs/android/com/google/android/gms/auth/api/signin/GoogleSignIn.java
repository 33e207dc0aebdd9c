// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignIn. No Google
// account is signed in on this host: a sign-in result is always "cancelled" (SIGN_IN_CANCELLED).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

  public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
    return new GoogleSignInClient(context, options);
  }

  /** The account in the sign-in screen's result: a failed task, as the user cancelled. */
  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
    return Tasks.forException(
        new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
  }

  private GoogleSignIn() {}
}
