// Stand-in for Google Play services' com.google.android.gms.cast.MediaLoadOptions: how a receiver starts
// loaded media, built by its Builder.
package com.google.android.gms.cast;

public class MediaLoadOptions {

  /**
   * Sets only autoplay and play position; the library's Builder also sets playback rate and custom
   * data.
   */
  public static class Builder {

    private boolean autoplay = true;
    private long playPosition;

    public Builder setAutoplay(boolean autoplay) {
      this.autoplay = autoplay;
      return this;
    }

    public Builder setPlayPosition(long playPosition) {
      this.playPosition = playPosition;
      return this;
    }

    public MediaLoadOptions build() {
      return new MediaLoadOptions(autoplay, playPosition);
    }
  }

  private final boolean autoplay;
  private final long playPosition;

  private MediaLoadOptions(boolean autoplay, long playPosition) {
    this.autoplay = autoplay;
    this.playPosition = playPosition;
  }

  public boolean getAutoplay() {
    return autoplay;
  }

  /** In ms. */
  public long getPlayPosition() {
    return playPosition;
  }
}
