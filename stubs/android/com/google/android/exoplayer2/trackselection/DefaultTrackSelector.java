// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.trackselection.DefaultTrackSelector: per
// renderer, the track an override names; else the first video track, the first track of the audio group
// in the preferred language (else of the first audio group), and no text. Disabled renderers play
// nothing. Setting parameters makes the player select again.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

public class DefaultTrackSelector extends MappingTrackSelector {

  /** The constraints on the selection; changed through a ParametersBuilder. */
  public static final class Parameters {

    public static final Parameters DEFAULT =
        new Parameters(null, new SparseArray<>(), new SparseBooleanArray());

    @Nullable public final String preferredAudioLanguage;

    private final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides;
    private final SparseBooleanArray rendererDisabledFlags;

    private Parameters(
        @Nullable String preferredAudioLanguage,
        SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides,
        SparseBooleanArray rendererDisabledFlags) {
      this.preferredAudioLanguage = preferredAudioLanguage;
      this.selectionOverrides = selectionOverrides;
      this.rendererDisabledFlags = rendererDisabledFlags;
    }

    public ParametersBuilder buildUpon() {
      return new ParametersBuilder(this);
    }

    public boolean getRendererDisabled(int rendererIndex) {
      return rendererDisabledFlags.get(rendererIndex);
    }

    @Nullable
    public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
      Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
      return overrides == null ? null : overrides.get(groups);
    }
  }

  /** Builds Parameters from a copy of others. */
  public static final class ParametersBuilder {

    @Nullable private String preferredAudioLanguage;
    private final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides =
        new SparseArray<>();
    private final SparseBooleanArray rendererDisabledFlags;

    private ParametersBuilder(Parameters initialValues) {
      preferredAudioLanguage = initialValues.preferredAudioLanguage;
      for (int i = 0; i < initialValues.selectionOverrides.size(); i++) {
        selectionOverrides.put(
            initialValues.selectionOverrides.keyAt(i),
            new HashMap<>(initialValues.selectionOverrides.valueAt(i)));
      }
      rendererDisabledFlags = initialValues.rendererDisabledFlags.clone();
    }

    public ParametersBuilder setPreferredAudioLanguage(@Nullable String preferredAudioLanguage) {
      this.preferredAudioLanguage = preferredAudioLanguage;
      return this;
    }

    /** The override applies while the renderer has exactly these groups. */
    public ParametersBuilder setSelectionOverride(
        int rendererIndex, TrackGroupArray groups, @Nullable SelectionOverride override) {
      Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
      if (overrides == null) {
        overrides = new HashMap<>();
        selectionOverrides.put(rendererIndex, overrides);
      }
      overrides.put(groups, override);
      return this;
    }

    public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
      if (disabled) {
        rendererDisabledFlags.put(rendererIndex, true);
      } else {
        rendererDisabledFlags.delete(rendererIndex);
      }
      return this;
    }

    public Parameters build() {
      return new Parameters(preferredAudioLanguage, selectionOverrides, rendererDisabledFlags);
    }
  }

  /** Tracks of one group chosen instead of the default selection; the first one plays. */
  public static final class SelectionOverride {

    public final int groupIndex;
    public final int[] tracks;
    public final int length;

    public SelectionOverride(int groupIndex, int... tracks) {
      this.groupIndex = groupIndex;
      this.tracks = tracks.clone();
      this.length = tracks.length;
    }
  }

  private volatile Parameters parameters = Parameters.DEFAULT;

  /**
   * The context is ignored; ExoPlayer's builds default parameters from it (display size,
   * captioning language).
   */
  public DefaultTrackSelector(Context context) {}

  public Parameters getParameters() {
    return parameters;
  }

  public ParametersBuilder buildUponParameters() {
    return getParameters().buildUpon();
  }

  public void setParameters(Parameters parameters) {
    this.parameters = parameters;
    // Invalidates on every call, even with equal parameters; ExoPlayer's skips that when nothing
    // changed.
    invalidate();
  }

  public void setParameters(ParametersBuilder parametersBuilder) {
    setParameters(parametersBuilder.build());
  }

  @Override
  protected TrackSelection[] selectTracks(MappedTrackInfo mappedTrackInfo) {
    Parameters params = parameters;
    TrackSelection[] selections = new TrackSelection[mappedTrackInfo.getRendererCount()];
    for (int r = 0; r < selections.length; r++) {
      TrackGroupArray groups = mappedTrackInfo.getTrackGroups(r);
      if (params.getRendererDisabled(r) || groups.length == 0) {
        continue;
      }
      SelectionOverride override = params.getSelectionOverride(r, groups);
      if (override != null) {
        if (override.groupIndex < groups.length && override.length > 0
            && override.tracks[0] < groups.get(override.groupIndex).length) {
          // Only the override's first track plays; ExoPlayer adapts among all its tracks when
          // there are several.
          selections[r] = new FixedTrackSelection(groups.get(override.groupIndex), override.tracks[0]);
        }
      } else if (mappedTrackInfo.getRendererType(r) == C.TRACK_TYPE_VIDEO) {
        // Always the first track of the first group, with no adaptive choice by bitrate or size as
        // in ExoPlayer.
        selections[r] = new FixedTrackSelection(groups.get(0), 0);
      } else if (mappedTrackInfo.getRendererType(r) == C.TRACK_TYPE_AUDIO) {
        // Falls back to group 0's first track when no language matches; ExoPlayer instead scores
        // every track by flags, channels and bitrate as well.
        int group = 0;
        for (int g = 0; g < groups.length; g++) {
          if (sameLanguage(groups.get(g).getFormat(0).language, params.preferredAudioLanguage)) {
            group = g;
            break;
          }
        }
        selections[r] = new FixedTrackSelection(groups.get(group), 0);
      }
    }
    // A text renderer gets a track only through an override, where ExoPlayer also picks default or
    // preferred-language text.
    return selections;
  }

  /** Compares primary language subtags as ISO 639-2 codes, so "uk", "ukr" and "uk-UA" match. */
  private static boolean sameLanguage(@Nullable String a, @Nullable String b) {
    return a != null && b != null && iso3Language(a).equals(iso3Language(b));
  }

  private static String iso3Language(String language) {
    String primary = language.split("[-_]")[0].toLowerCase(Locale.US);
    try {
      return new Locale(primary).getISO3Language();
    } catch (MissingResourceException e) {
      return primary;
    }
  }
}
