package com.pelratra.managers;

/**
 * Told when the server no longer accepts the session (see PelratraApplication.propagateException).
 */
public interface AuthenticationListener {
    void onLostAuthentication();
}
