// Stand-in for Google Play services' com.google.android.gms.auth.api.phone.SmsRetrieverClient.
package com.google.android.gms.auth.api.phone;

import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {

  SmsRetrieverClient() {}

  /**
   * Starts listening for one SMS (from the sender, or any when null); when one comes, an
   * SMS_RETRIEVED_ACTION broadcast carries the consent intent. No SMS reaches this host unless a run
   * sends that broadcast.
   */
  public Task<Void> startSmsUserConsent(@Nullable String senderPhoneNumber) {
    return Tasks.forResult(null);
  }
}
