// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage: a push message, read from the
// extras of the intent that delivers it: its data are the string extras other than the gcm./google.
// ones and from, message_type, collapse_key; its notification is there when a "gcm.notification." or
// "gcm.n." title or body is.
package com.google.firebase.messaging;

import android.os.Bundle;
import androidx.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

  /** The notification part of a message. */
  public static class Notification {

    @Nullable private final String title;
    @Nullable private final String body;

    Notification(@Nullable String title, @Nullable String body) {
      this.title = title;
      this.body = body;
    }

    @Nullable
    public String getTitle() {
      return title;
    }

    @Nullable
    public String getBody() {
      return body;
    }
  }

  private final Bundle bundle;

  public RemoteMessage(Bundle bundle) {
    this.bundle = bundle;
  }

  public Map<String, String> getData() {
    Map<String, String> data = new HashMap<>();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      if (value instanceof String
          && !key.startsWith("google.")
          && !key.startsWith("gcm.")
          && !key.equals("from")
          && !key.equals("message_type")
          && !key.equals("collapse_key")) {
        data.put(key, (String) value);
      }
    }
    return data;
  }

  @Nullable
  public Notification getNotification() {
    String title = notificationValue("title");
    String body = notificationValue("body");
    return title == null && body == null ? null : new Notification(title, body);
  }

  @Nullable
  private String notificationValue(String name) {
    String value = bundle.getString("gcm.notification." + name);
    return value != null ? value : bundle.getString("gcm.n." + name);
  }
}
