// Stand-in for Firebase's com.google.firebase.auth.AuthCredential: proof of an identity from a provider.
package com.google.firebase.auth;

public abstract class AuthCredential {}
