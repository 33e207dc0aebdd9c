// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.trackselection.MappingTrackSelector: maps
// each track group to the renderer of its type (video, audio, text; groups of other types are left
// out), then selects per renderer.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.MimeTypes;
import java.util.ArrayList;
import java.util.List;

public abstract class MappingTrackSelector extends TrackSelector {

  /** The renderers and the track groups mapped to each. */
  public static final class MappedTrackInfo {

    /** The number of renderers; same as getRendererCount(). */
    @Deprecated public final int length;

    private final int[] rendererTrackTypes;
    private final TrackGroupArray[] rendererTrackGroups;

    MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups) {
      this.rendererTrackTypes = rendererTrackTypes;
      this.rendererTrackGroups = rendererTrackGroups;
      this.length = rendererTrackTypes.length;
    }

    public int getRendererCount() {
      return length;
    }

    /** C.TRACK_TYPE_VIDEO, AUDIO or TEXT. */
    public int getRendererType(int rendererIndex) {
      return rendererTrackTypes[rendererIndex];
    }

    public TrackGroupArray getTrackGroups(int rendererIndex) {
      return rendererTrackGroups[rendererIndex];
    }

    /** Nothing is decoded, so every mapped track counts as playable: C.FORMAT_HANDLED. */
    public int getTrackSupport(int rendererIndex, int groupIndex, int trackIndex) {
      return C.FORMAT_HANDLED;
    }
  }

  private static final int[] RENDERER_TRACK_TYPES = {
    C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT
  };

  @Nullable private MappedTrackInfo currentMappedTrackInfo;

  /** Null until the player has prepared media. */
  @Nullable
  public final MappedTrackInfo getCurrentMappedTrackInfo() {
    return currentMappedTrackInfo;
  }

  @Override
  public final TrackSelectionArray selectTracks(TrackGroupArray trackGroups) {
    TrackGroupArray[] rendererTrackGroups = new TrackGroupArray[RENDERER_TRACK_TYPES.length];
    for (int r = 0; r < RENDERER_TRACK_TYPES.length; r++) {
      List<TrackGroup> groups = new ArrayList<>();
      for (int g = 0; g < trackGroups.length; g++) {
        String mimeType = trackGroups.get(g).getFormat(0).sampleMimeType;
        if (MimeTypes.getTrackType(mimeType) == RENDERER_TRACK_TYPES[r]) {
          groups.add(trackGroups.get(g));
        }
      }
      rendererTrackGroups[r] = new TrackGroupArray(groups.toArray(new TrackGroup[0]));
    }
    currentMappedTrackInfo = new MappedTrackInfo(RENDERER_TRACK_TYPES, rendererTrackGroups);
    return new TrackSelectionArray(selectTracks(currentMappedTrackInfo));
  }

  /** One selection per renderer of the info, null where the renderer plays nothing. */
  protected abstract TrackSelection[] selectTracks(MappedTrackInfo mappedTrackInfo);
}
