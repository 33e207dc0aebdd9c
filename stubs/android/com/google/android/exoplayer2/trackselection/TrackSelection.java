// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.trackselection.TrackSelection: the track
// chosen in a group for one renderer.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

public interface TrackSelection {

  Format getSelectedFormat();
}
