// Stand-in for the Facebook SDK's com.facebook.AccessToken: a logged-in user's token. No one logs in to
// Facebook on this host, so none is made.
package com.facebook;

public final class AccessToken {

  private final String token;
  private final String userId;

  private AccessToken(String token, String userId) {
    this.token = token;
    this.userId = userId;
  }

  public String getToken() {
    return token;
  }

  public String getUserId() {
    return userId;
  }
}
