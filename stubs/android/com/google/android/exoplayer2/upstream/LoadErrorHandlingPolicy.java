// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy: how a
// failed load is retried.
package com.google.android.exoplayer2.upstream;

public interface LoadErrorHandlingPolicy {}
