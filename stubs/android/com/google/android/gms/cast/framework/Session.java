// Stand-in for Google Play services' com.google.android.gms.cast.framework.Session: a connection to a
// receiver.
package com.google.android.gms.cast.framework;

public abstract class Session {}
