// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.ui.AspectRatioFrameLayout: the frame of
// the video, with the resize mode that says how the video fits it.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;

public final class AspectRatioFrameLayout extends FrameLayout {

  /** The video fits the frame, keeping its aspect ratio. */
  public static final int RESIZE_MODE_FIT = 0;
  /** The video fills the frame, keeping its aspect ratio, and is cropped. */
  public static final int RESIZE_MODE_ZOOM = 4;

  private int resizeMode = RESIZE_MODE_FIT;

  public AspectRatioFrameLayout(Context context) {
    this(context, null);
  }

  public AspectRatioFrameLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public void setResizeMode(int resizeMode) {
    if (this.resizeMode != resizeMode) {
      this.resizeMode = resizeMode;
      requestLayout();
    }
  }

  public int getResizeMode() {
    return resizeMode;
  }
}
