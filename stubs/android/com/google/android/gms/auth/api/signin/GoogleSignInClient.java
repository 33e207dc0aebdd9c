// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInClient. No Google
// account is signed in on this host: silent sign-in fails with SIGN_IN_REQUIRED, and the sign-in intent
// comes back cancelled (GoogleSignIn.getSignedInAccountFromIntent).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

  private final Context context;
  private final GoogleSignInOptions options;

  GoogleSignInClient(Context context, GoogleSignInOptions options) {
    this.context = context;
    this.options = options;
  }

  /** The intent of the sign-in screen, to start for a result. */
  public Intent getSignInIntent() {
    return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName());
  }

  public Task<GoogleSignInAccount> silentSignIn() {
    return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
  }

  public Task<Void> signOut() {
    return Tasks.forResult(null);
  }
}
