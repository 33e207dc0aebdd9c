// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.upstream.DefaultBandwidthMeter, built by
// its Builder.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultBandwidthMeter implements BandwidthMeter {

  public static final class Builder {

    public Builder(Context context) {}

    public DefaultBandwidthMeter build() {
      return new DefaultBandwidthMeter();
    }
  }

  private DefaultBandwidthMeter() {}
}
