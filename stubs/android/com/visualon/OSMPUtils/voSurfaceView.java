// Stand-in for the VisualOn player SDK's com.visualon.OSMPUtils.voSurfaceView: the surface that SDK
// draws video on (the app only holds it in a binding).
package com.visualon.OSMPUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import androidx.annotation.Nullable;

public class voSurfaceView extends SurfaceView {

  public voSurfaceView(Context context) {
    super(context);
  }

  public voSurfaceView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public voSurfaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
