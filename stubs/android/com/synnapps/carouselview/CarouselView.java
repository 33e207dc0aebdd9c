// Stand-in for the CarouselView library's com.synnapps.carouselview.CarouselView: a frame for pages
// shown one at a time (the app only holds it in a binding).
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;

public class CarouselView extends FrameLayout {

  public CarouselView(Context context) {
    super(context);
  }

  public CarouselView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public CarouselView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
