// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.ui.PlayerView: a FrameLayout holding the
// video frame (an AspectRatioFrameLayout; nothing is drawn in it) and, above it, the controller: the
// layout named by the view's controller_layout_id attribute. A click shows the hidden controller, or
// hides a shown one when controllerHideOnTouch is set; a shown controller hides itself after the
// show timeout.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

  public static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;

  private final AspectRatioFrameLayout contentFrame;
  @Nullable private final View controller;
  private final Runnable hideAction = this::hideController;

  @Nullable private Player player;
  private int controllerShowTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS;
  private boolean controllerHideOnTouch = true;
  private boolean isTouching;

  public PlayerView(Context context) {
    this(context, null);
  }

  public PlayerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    contentFrame = new AspectRatioFrameLayout(context);
    addView(
        contentFrame,
        new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    int controllerLayoutId = 0;
    if (attrs != null) {
      for (int i = 0; i < attrs.getAttributeCount(); i++) {
        if ("controller_layout_id".equals(attrs.getAttributeName(i))) {
          controllerLayoutId = attrs.getAttributeResourceValue(i, 0);
        }
      }
    }
    controller =
        controllerLayoutId == 0
            ? null
            : LayoutInflater.from(context).inflate(controllerLayoutId, this, false);
    if (controller != null) {
      addView(controller);
    }
  }

  @Nullable
  public Player getPlayer() {
    return player;
  }

  public void setPlayer(@Nullable Player player) {
    this.player = player;
  }

  /** One of AspectRatioFrameLayout's RESIZE_MODE_ values. */
  public void setResizeMode(int resizeMode) {
    contentFrame.setResizeMode(resizeMode);
  }

  public int getResizeMode() {
    return contentFrame.getResizeMode();
  }

  /** How long the shown controller stays before it hides; 0 or less keeps it. */
  public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
    this.controllerShowTimeoutMs = controllerShowTimeoutMs;
  }

  /** Whether a click hides a shown controller. */
  public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
    this.controllerHideOnTouch = controllerHideOnTouch;
  }

  public void showController() {
    if (controller == null) {
      return;
    }
    controller.setVisibility(View.VISIBLE);
    removeCallbacks(hideAction);
    if (controllerShowTimeoutMs > 0) {
      postDelayed(hideAction, controllerShowTimeoutMs);
    }
  }

  public void hideController() {
    removeCallbacks(hideAction);
    if (controller != null) {
      controller.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (controller == null || player == null) {
      return false;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        isTouching = true;
        return true;
      case MotionEvent.ACTION_UP:
        if (isTouching) {
          isTouching = false;
          performClick();
          return true;
        }
        return false;
      default:
        return false;
    }
  }

  @Override
  public boolean performClick() {
    super.performClick();
    if (controller == null || player == null) {
      return false;
    }
    if (controller.getVisibility() != View.VISIBLE) {
      showController();
    } else if (controllerHideOnTouch) {
      hideController();
    }
    return true;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeCallbacks(hideAction);
  }
}
