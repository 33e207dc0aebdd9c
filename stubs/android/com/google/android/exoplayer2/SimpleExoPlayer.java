// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.SimpleExoPlayer, built by its Builder. It
// decodes nothing: prepare() goes to BUFFERING, then (on the player's looper) has the media source read
// its address (one that can't be read stops the player: IDLE and onPlayerError with the source's
// error), takes the formats and the duration the source read, groups them into tracks (all video
// formats in one group, audio and text formats in one group per language), lets the track selector
// choose, and goes to READY. While ready and asked to play, the position follows the clock, and the
// player ENDS when it reaches a known duration. Listeners hear every change, as with the real player.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {

  public static final class Builder {

    private final Context context;
    private TrackSelector trackSelector;
    private BandwidthMeter bandwidthMeter;

    public Builder(Context context) {
      this.context = context;
      this.trackSelector = new DefaultTrackSelector(context);
      this.bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
    }

    public Builder setTrackSelector(TrackSelector trackSelector) {
      this.trackSelector = trackSelector;
      return this;
    }

    public Builder setBandwidthMeter(BandwidthMeter bandwidthMeter) {
      this.bandwidthMeter = bandwidthMeter;
      return this;
    }

    public SimpleExoPlayer build() {
      return new SimpleExoPlayer(trackSelector, bandwidthMeter);
    }
  }

  private final TrackSelector trackSelector;
  private final BandwidthMeter bandwidthMeter;
  private final Handler handler;
  private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
  private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
  private final Runnable finishPreparing = this::finishPreparing;
  private final Runnable endOfMedia = this::endOfMedia;

  @Nullable private MediaSource mediaSource;
  private int playbackState = STATE_IDLE;
  private boolean playWhenReady;
  private boolean isPlaying;
  private float volume = 1f;
  private int videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT;
  private long positionMs;
  private long positionRealtimeMs;
  private long durationMs = C.TIME_UNSET;
  private TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
  private TrackSelectionArray trackSelections = new TrackSelectionArray();

  private SimpleExoPlayer(TrackSelector trackSelector, BandwidthMeter bandwidthMeter) {
    this.trackSelector = trackSelector;
    this.bandwidthMeter = bandwidthMeter;
    Looper looper = Looper.myLooper();
    this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    trackSelector.init(this::selectTracks);
  }

  /** Same as prepare(mediaSource, true, true). */
  public void prepare(MediaSource mediaSource) {
    prepare(mediaSource, true, true);
  }

  /**
   * Starts preparing the source. resetPosition plays it from the start, else from the current
   * position; resetState drops the previous tracks at once, else they stay until the new ones are
   * known.
   */
  public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
    handler.removeCallbacks(finishPreparing);
    handler.removeCallbacks(endOfMedia);
    freezePosition();
    this.mediaSource = mediaSource;
    if (resetPosition) {
      positionMs = 0;
    }
    if (resetState) {
      durationMs = C.TIME_UNSET;
      setTracks(TrackGroupArray.EMPTY, new TrackSelectionArray());
    }
    setPlaybackState(STATE_BUFFERING);
    handler.post(finishPreparing);
  }

  /** Prepares the current source again after an error stopped the player. */
  public void retry() {
    if (mediaSource != null && playbackState == STATE_IDLE) {
      prepare(mediaSource, false, false);
    }
  }

  /** Same as stop(false). */
  public void stop() {
    stop(false);
  }

  /** Stops playback; reset also drops the source, the position and the tracks. */
  @Override
  public void stop(boolean reset) {
    handler.removeCallbacks(finishPreparing);
    handler.removeCallbacks(endOfMedia);
    freezePosition();
    if (reset) {
      mediaSource = null;
      positionMs = 0;
      durationMs = C.TIME_UNSET;
      setTracks(TrackGroupArray.EMPTY, new TrackSelectionArray());
    }
    setPlaybackState(STATE_IDLE);
  }

  /** Stops for good: no listener hears from this player again. */
  public void release() {
    handler.removeCallbacks(finishPreparing);
    handler.removeCallbacks(endOfMedia);
    listeners.clear();
    videoListeners.clear();
    freezePosition();
    mediaSource = null;
    playbackState = STATE_IDLE;
    isPlaying = false;
  }

  @Override
  public void addListener(EventListener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeListener(EventListener listener) {
    listeners.remove(listener);
  }

  public void addVideoListener(VideoListener listener) {
    videoListeners.add(listener);
  }

  /** The stand-in reports no analytics event (it reads no timed metadata), so the listener is not kept. */
  public void addAnalyticsListener(AnalyticsListener listener) {}

  @Override
  public int getPlaybackState() {
    return playbackState;
  }

  @Override
  public void setPlayWhenReady(boolean playWhenReady) {
    if (this.playWhenReady == playWhenReady) {
      return;
    }
    freezePosition();
    this.playWhenReady = playWhenReady;
    notifyStateChanged();
  }

  @Override
  public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  @Override
  public boolean isPlaying() {
    return isPlaying;
  }

  /** Moves to the position, kept within the duration when it is known. */
  @Override
  public void seekTo(long positionMs) {
    this.positionMs =
        Math.max(0, durationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
    positionRealtimeMs = SystemClock.elapsedRealtime();
    if (playbackState == STATE_ENDED && this.positionMs < durationMs) {
      setPlaybackState(STATE_READY);
    } else {
      scheduleEndOfMedia();
    }
  }

  /** Moves to the source's default position: its start (a live source's position starts there too). */
  public void seekToDefaultPosition() {
    seekTo(0);
  }

  @Override
  public long getCurrentPosition() {
    if (!isPlaying) {
      return positionMs;
    }
    long position = positionMs + SystemClock.elapsedRealtime() - positionRealtimeMs;
    return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
  }

  @Override
  public long getDuration() {
    return durationMs;
  }

  public float getVolume() {
    return volume;
  }

  /** 0 (silent) to 1 (full). */
  public void setVolume(float volume) {
    this.volume = Math.max(0f, Math.min(volume, 1f));
  }

  public void setVideoScalingMode(int videoScalingMode) {
    this.videoScalingMode = videoScalingMode;
  }

  public TrackGroupArray getCurrentTrackGroups() {
    return trackGroups;
  }

  public TrackSelectionArray getCurrentTrackSelections() {
    return trackSelections;
  }

  private void finishPreparing() {
    MediaSource source = mediaSource;
    if (source == null) {
      return;
    }
    try {
      source.prepareSource();
    } catch (IOException e) {
      // As the player stops on a source it can't load: IDLE, then the error to the listeners.
      setPlaybackState(STATE_IDLE);
      ExoPlaybackException error = ExoPlaybackException.createForSource(e);
      for (EventListener listener : listeners) {
        listener.onPlayerError(error);
      }
      return;
    }
    durationMs = source.getDurationMs();
    if (durationMs != C.TIME_UNSET) {
      positionMs = Math.min(positionMs, durationMs);
    }
    trackGroups = groupFormats(source.getFormats());
    selectTracks();
    setPlaybackState(durationMs != C.TIME_UNSET && positionMs >= durationMs ? STATE_ENDED : STATE_READY);
  }

  /** Video formats share one group; audio and text formats are grouped by language. */
  private static TrackGroupArray groupFormats(List<Format> formats) {
    Map<String, List<Format>> groups = new LinkedHashMap<>();
    for (int i = 0; i < formats.size(); i++) {
      Format format = formats.get(i);
      int type = MimeTypes.getTrackType(format.sampleMimeType);
      String key =
          type == C.TRACK_TYPE_VIDEO
              ? "video"
              : type == C.TRACK_TYPE_UNKNOWN ? "other " + i : type + " " + format.language;
      List<Format> group = groups.get(key);
      if (group == null) {
        group = new ArrayList<>();
        groups.put(key, group);
      }
      group.add(format);
    }
    List<TrackGroup> trackGroups = new ArrayList<>();
    for (List<Format> group : groups.values()) {
      trackGroups.add(new TrackGroup(group.toArray(new Format[0])));
    }
    return new TrackGroupArray(trackGroups.toArray(new TrackGroup[0]));
  }

  /** Lets the selector choose among the current groups; runs again when its parameters change. */
  private void selectTracks() {
    if (mediaSource == null || playbackState == STATE_IDLE) {
      return;
    }
    TrackSelectionArray selections = trackSelector.selectTracks(trackGroups);
    Format oldVideo = selectedVideoFormat(trackSelections);
    setTracks(trackGroups, selections);
    Format video = selectedVideoFormat(selections);
    if (video != null && video != oldVideo && video.width != Format.NO_VALUE
        && video.height != Format.NO_VALUE) {
      for (VideoListener listener : videoListeners) {
        listener.onVideoSizeChanged(video.width, video.height, 0, 1f);
      }
    }
  }

  @Nullable
  private static Format selectedVideoFormat(TrackSelectionArray selections) {
    for (int i = 0; i < selections.length; i++) {
      TrackSelection selection = selections.get(i);
      if (selection != null
          && MimeTypes.getTrackType(selection.getSelectedFormat().sampleMimeType)
              == C.TRACK_TYPE_VIDEO) {
        return selection.getSelectedFormat();
      }
    }
    return null;
  }

  private void setTracks(TrackGroupArray groups, TrackSelectionArray selections) {
    if (groups.length == 0 && trackGroups.length == 0 && trackSelections.length == 0) {
      return;
    }
    trackGroups = groups;
    trackSelections = selections;
  }

  private void endOfMedia() {
    freezePosition();
    positionMs = durationMs;
    setPlaybackState(STATE_ENDED);
  }

  private void setPlaybackState(int playbackState) {
    if (this.playbackState == playbackState) {
      return;
    }
    freezePosition();
    this.playbackState = playbackState;
    notifyStateChanged();
  }

  private void notifyStateChanged() {
    for (EventListener listener : listeners) {
      listener.onPlayerStateChanged(playWhenReady, playbackState);
    }
    boolean playing = playWhenReady && playbackState == STATE_READY;
    if (playing != isPlaying) {
      positionRealtimeMs = SystemClock.elapsedRealtime();
      isPlaying = playing;
      for (EventListener listener : listeners) {
        listener.onIsPlayingChanged(playing);
      }
    }
    scheduleEndOfMedia();
  }

  private void scheduleEndOfMedia() {
    handler.removeCallbacks(endOfMedia);
    if (isPlaying && durationMs != C.TIME_UNSET) {
      handler.postDelayed(endOfMedia, Math.max(0, durationMs - getCurrentPosition()));
    }
  }

  /** Takes the clock's advance into the position, so it can change state without jumping. */
  private void freezePosition() {
    positionMs = getCurrentPosition();
    positionRealtimeMs = SystemClock.elapsedRealtime();
  }
}
