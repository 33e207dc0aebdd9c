/*
 * Binds the cast_holder_fragment layout to typed references for its thirteen required child views:
 * text labels, image buttons, a SeekBar, a MediaRouteButton from the androidx mediarouter library,
 * and a plain View. inflate creates the tree and passes it to bind. bind looks up each child in a
 * fixed order and breaks out at the first one missing, and only when all are present does the
 * private constructor store them. The root is kept only as rootView and exposed through getRoot.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class CastHolderFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView castAlertTv;

  @NonNull
  public final TextView castDurationTv;

  /**
   * Typed as the mediarouter library's MediaRouteButton, so the layout must declare that class or
   * a subclass under this id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MediaRouteButton castMediaRouteButton;

  @NonNull
  public final ImageView castNext;

  @NonNull
  public final ImageView castPlayPauseIv;

  @NonNull
  public final TextView castPositionTv;

  @NonNull
  public final ImageView castPosterIv;

  @NonNull
  public final ImageView castPrev;

  @NonNull
  public final SeekBar castProgressSb;

  @NonNull
  public final TextView castTitle1;

  @NonNull
  public final TextView castTitle2;

  @NonNull
  public final TextView castTitle3;

  /**
   * Declared as a plain View, so any widget under this id satisfies the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View castVisibilityBlocker;

  /**
   * Every parameter must be non-null; bind only reaches this constructor after each lookup has
   * returned a view.
   */
  private CastHolderFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView castAlertTv, @NonNull TextView castDurationTv,
      @NonNull MediaRouteButton castMediaRouteButton, @NonNull ImageView castNext,
      @NonNull ImageView castPlayPauseIv, @NonNull TextView castPositionTv,
      @NonNull ImageView castPosterIv, @NonNull ImageView castPrev, @NonNull SeekBar castProgressSb,
      @NonNull TextView castTitle1, @NonNull TextView castTitle2, @NonNull TextView castTitle3,
      @NonNull View castVisibilityBlocker) {
    this.rootView = rootView;
    this.castAlertTv = castAlertTv;
    this.castDurationTv = castDurationTv;
    this.castMediaRouteButton = castMediaRouteButton;
    this.castNext = castNext;
    this.castPlayPauseIv = castPlayPauseIv;
    this.castPositionTv = castPositionTv;
    this.castPosterIv = castPosterIv;
    this.castPrev = castPrev;
    this.castProgressSb = castProgressSb;
    this.castTitle1 = castTitle1;
    this.castTitle2 = castTitle2;
    this.castTitle3 = castTitle3;
    this.castVisibilityBlocker = castVisibilityBlocker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastHolderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastHolderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.cast_holder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastHolderFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters. If several children are missing,
      // only the first in this order is reported; for example, with castAlertTv and castPrev both
      // absent, the message names castAlertTv.
      id = R.id.castAlertTv;
      TextView castAlertTv = ViewBindings.findChildViewById(rootView, id);
      if (castAlertTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.castDurationTv;
      TextView castDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (castDurationTv == null) {
        break missingId;
      }

      // The generic findChildViewById takes its return type from the declared variable, so a view
      // of a different class under this id fails with ClassCastException at this assignment.
      id = ua.lifecell.tv.R.id.castMediaRouteButton;
      MediaRouteButton castMediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (castMediaRouteButton == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.castNext;
      ImageView castNext = ViewBindings.findChildViewById(rootView, id);
      if (castNext == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.castPlayPauseIv;
      ImageView castPlayPauseIv = ViewBindings.findChildViewById(rootView, id);
      if (castPlayPauseIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.castPositionTv;
      TextView castPositionTv = ViewBindings.findChildViewById(rootView, id);
      if (castPositionTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.castPosterIv;
      ImageView castPosterIv = ViewBindings.findChildViewById(rootView, id);
      if (castPosterIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.castPrev;
      ImageView castPrev = ViewBindings.findChildViewById(rootView, id);
      if (castPrev == null) {
        break missingId;
      }

      // castProgressSb has to be a SeekBar or a subclass of it; the lookup result is assigned
      // directly to that type.
      id = ua.lifecell.tv.R.id.castProgressSb;
      SeekBar castProgressSb = ViewBindings.findChildViewById(rootView, id);
      if (castProgressSb == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.castTitle1;
      TextView castTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (castTitle1 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.castTitle2;
      TextView castTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (castTitle2 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.castTitle3;
      TextView castTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (castTitle3 == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, all thirteen required children exist and the root
      // cast below is the only step left that can fail.
      id = ua.lifecell.tv.R.id.castVisibilityBlocker;
      View castVisibilityBlocker = ViewBindings.findChildViewById(rootView, id);
      if (castVisibilityBlocker == null) {
        break missingId;
      }

      // Unlike layouts whose root is cast first, the root is cast to ConstraintLayout only here,
      // so a wrongly typed root is found only after every child lookup has passed.
      return new CastHolderFragmentBinding((ConstraintLayout) rootView, castAlertTv, castDurationTv,
          castMediaRouteButton, castNext, castPlayPauseIv, castPositionTv, castPosterIv, castPrev,
          castProgressSb, castTitle1, castTitle2, castTitle3, castVisibilityBlocker);
    }
    // Reached only by a break, with id still set to the child that was missing. getResourceName
    // converts it to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
