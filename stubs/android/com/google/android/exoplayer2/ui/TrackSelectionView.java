// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.ui.TrackSelectionView: the view listing a
// renderer's tracks to choose from (the app only holds it in a binding).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;

public class TrackSelectionView extends LinearLayout {

  public TrackSelectionView(Context context) {
    this(context, null);
  }

  public TrackSelectionView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.VERTICAL);
  }
}
