// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService: the service a push
// reaches. As with the real one, the intent that starts it delivers a message
// ("com.google.android.c2dm.intent.RECEIVE", the message in its extras) to onMessageReceived, or a new
// token ("com.google.firebase.messaging.NEW_TOKEN", extra "token") to onNewToken. Nothing sends pushes to
// this host: a run starts the service with such an intent.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import androidx.annotation.Nullable;

public abstract class FirebaseMessagingService extends Service {

  public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
  private static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

  public void onMessageReceived(RemoteMessage message) {}

  public void onNewToken(String token) {}

  @Override
  public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
    if (intent != null) {
      if (ACTION_RECEIVE.equals(intent.getAction())) {
        Bundle extras = intent.getExtras();
        onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
      } else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
        onNewToken(intent.getStringExtra("token"));
      }
    }
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Nullable
  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }
}
