// Stand-in for Google Play services' com.google.android.gms.auth.api.credentials.HintRequest: what the
// hint picker offers, built by its Builder.
package com.google.android.gms.auth.api.credentials;

public final class HintRequest {

  public static final class Builder {

    private boolean phoneNumberIdentifierSupported;

    public Builder setPhoneNumberIdentifierSupported(boolean phoneNumberIdentifierSupported) {
      this.phoneNumberIdentifierSupported = phoneNumberIdentifierSupported;
      return this;
    }

    public HintRequest build() {
      return new HintRequest(phoneNumberIdentifierSupported);
    }
  }

  private final boolean phoneNumberIdentifierSupported;

  private HintRequest(boolean phoneNumberIdentifierSupported) {
    this.phoneNumberIdentifierSupported = phoneNumberIdentifierSupported;
  }
}
