// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: the app instance's id and push
// token. They come from Play services: while GoogleApiAvailability answers other than SUCCESS the task
// fails with SERVICE_NOT_AVAILABLE, else it gives this instance's id and token (made once, at random).
package com.google.firebase.iid;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

  private final String id = UUID.randomUUID().toString();
  private final String token = UUID.randomUUID().toString();

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  private FirebaseInstanceId() {}

  public Task<InstanceIdResult> getInstanceId() {
    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(null)
        != ConnectionResult.SUCCESS) {
      return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
    return Tasks.forResult(
        new InstanceIdResult() {
          @Override
          public String getId() {
            return id;
          }

          @Override
          public String getToken() {
            return token;
          }
        });
  }
}
