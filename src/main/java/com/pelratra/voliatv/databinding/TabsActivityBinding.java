/*
 * Wraps the tabs_activity layout and exposes twelve children of its ConstraintLayout root as final
 * fields: two Groups, one TextView, six ImageViews, one BottomNavigationView, one LinearLayout and
 * one FrameLayout. inflate builds the view tree and hands it to bind. bind finds every child by id
 * and only then calls the private constructor, so a returned binding never holds a null view. If
 * any child is missing, bind throws, and no partial binding ever reaches the caller.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class TabsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint-layout Group is a View and is found by id like any other child; changing its
   * visibility also changes the views it references in the layout.
   */
  @NonNull
  public final Group alertGroup;

  @NonNull
  public final TextView alertTv;

  @NonNull
  public final ImageView alertTvClose;

  @NonNull
  public final BottomNavigationView bottomBnv;

  @NonNull
  public final LinearLayout containerPlayer;

  @NonNull
  public final ImageView errorBg;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Group preloaderGroupTabs;

  @NonNull
  public final ImageView progress1;

  @NonNull
  public final ImageView progress2;

  @NonNull
  public final ImageView progress3;

  @NonNull
  public final ImageView progress4;

  /**
   * Only reachable from bind, which passes each argument only after confirming that its lookup
   * returned non-null.
   */
  private TabsActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Group alertGroup,
      @NonNull TextView alertTv, @NonNull ImageView alertTvClose,
      @NonNull BottomNavigationView bottomBnv, @NonNull LinearLayout containerPlayer,
      @NonNull ImageView errorBg, @NonNull FrameLayout fragmentContainer,
      @NonNull Group preloaderGroupTabs, @NonNull ImageView progress1, @NonNull ImageView progress2,
      @NonNull ImageView progress3, @NonNull ImageView progress4) {
    this.rootView = rootView;
    this.alertGroup = alertGroup;
    this.alertTv = alertTv;
    this.alertTvClose = alertTvClose;
    this.bottomBnv = bottomBnv;
    this.containerPlayer = containerPlayer;
    this.errorBg = errorBg;
    this.fragmentContainer = fragmentContainer;
    this.preloaderGroupTabs = preloaderGroupTabs;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; the addView call below does the
    // attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tabs_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each break carries the last id assigned, so the order of these lookups decides which missing
    // view the exception reports first.
    missingId: {
      id = ua.lifecell.tv.R.id.alertGroup;
      Group alertGroup = ViewBindings.findChildViewById(rootView, id);
      if (alertGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alertTv;
      TextView alertTv = ViewBindings.findChildViewById(rootView, id);
      if (alertTv == null) {
        break missingId;
      }

      id = R.id.alertTvClose;
      ImageView alertTvClose = ViewBindings.findChildViewById(rootView, id);
      if (alertTvClose == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.bottomBnv;
      BottomNavigationView bottomBnv = ViewBindings.findChildViewById(rootView, id);
      if (bottomBnv == null) {
        break missingId;
      }

      // The layout ids container_player and error_bg use snake_case while the fields use
      // camelCase, so renaming a view in the layout means changing both its id constant here and
      // the matching field.
      id = R.id.container_player;
      LinearLayout containerPlayer = ViewBindings.findChildViewById(rootView, id);
      if (containerPlayer == null) {
        break missingId;
      }

      id = R.id.error_bg;
      ImageView errorBg = ViewBindings.findChildViewById(rootView, id);
      if (errorBg == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.preloaderGroupTabs;
      Group preloaderGroupTabs = ViewBindings.findChildViewById(rootView, id);
      if (preloaderGroupTabs == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.progress1;
      ImageView progress1 = ViewBindings.findChildViewById(rootView, id);
      if (progress1 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.progress2;
      ImageView progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.progress3;
      ImageView progress3 = ViewBindings.findChildViewById(rootView, id);
      if (progress3 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.progress4;
      ImageView progress4 = ViewBindings.findChildViewById(rootView, id);
      if (progress4 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all twelve lookups succeed, so a root of
      // the wrong type fails here with ClassCastException.
      return new TabsActivityBinding((ConstraintLayout) rootView, alertGroup, alertTv, alertTvClose,
          bottomBnv, containerPlayer, errorBg, fragmentContainer, preloaderGroupTabs, progress1,
          progress2, progress3, progress4);
    }
    // The message takes the resource name of the failing id, for example package:id/bottomBnv when
    // the navigation bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
