// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy:
// retries a failed load the given number of times.
package com.google.android.exoplayer2.upstream;

public final class DefaultLoadErrorHandlingPolicy implements LoadErrorHandlingPolicy {

  private final int minimumLoadableRetryCount;

  public DefaultLoadErrorHandlingPolicy(int minimumLoadableRetryCount) {
    this.minimumLoadableRetryCount = minimumLoadableRetryCount;
  }
}
