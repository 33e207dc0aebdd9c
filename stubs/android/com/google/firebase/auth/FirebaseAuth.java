// Stand-in for Firebase's com.google.firebase.auth.FirebaseAuth. There is no Firebase Auth server here:
// no user is signed in, and a sign-in fails.
package com.google.firebase.auth;

import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;

public class FirebaseAuth {

  private static final FirebaseAuth INSTANCE = new FirebaseAuth();

  public static FirebaseAuth getInstance() {
    return INSTANCE;
  }

  private FirebaseAuth() {}

  public Task<AuthResult> signInWithCredential(AuthCredential credential) {
    return Tasks.forException(new IOException("Firebase Auth is not reachable from this host"));
  }

  @Nullable
  public FirebaseUser getCurrentUser() {
    return null;
  }

  public void signOut() {}
}
