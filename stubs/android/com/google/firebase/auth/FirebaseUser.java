// Stand-in for Firebase's com.google.firebase.auth.FirebaseUser: a signed-in user. No one signs in to
// Firebase on this host, so none is made.
package com.google.firebase.auth;

public abstract class FirebaseUser {}
