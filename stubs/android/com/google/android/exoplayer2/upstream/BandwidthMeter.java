// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.upstream.BandwidthMeter: estimates the
// bandwidth the player may use. Nothing is downloaded here, so there is nothing to estimate.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {}
