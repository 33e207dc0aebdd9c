// Stand-in for Google Play services' com.google.android.gms.auth.api.phone.SmsRetriever: the client and
// the names of its broadcast and extras.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {

  public static final String SMS_RETRIEVED_ACTION =
      "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
  /** A Status. */
  public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
  /** The Intent of the user's consent screen. */
  public static final String EXTRA_CONSENT_INTENT =
      "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT";
  /** The SMS text, in the consent screen's result. */
  public static final String EXTRA_SMS_MESSAGE =
      "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

  public static SmsRetrieverClient getClient(Context context) {
    return new SmsRetrieverClient();
  }

  private SmsRetriever() {}
}
