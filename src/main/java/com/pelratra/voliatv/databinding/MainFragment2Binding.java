/*
 * Binds the views of the main_fragment2 layout to typed, non-null fields. The inflate overloads
 * inflate the layout, add it to a parent if asked, and pass the root to bind. bind checks seven
 * child ids in declaration order and throws a NullPointerException naming the first one it cannot
 * find. The root itself must be a ConstraintLayout and serves both as getRoot and as the main
 * field.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.ProgressView;
import com.pelratra.voliatv.R;

public final class MainFragment2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clickBlocker;

  /**
   * Same object as the private root. bind fills it by casting the root view, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView mfListRv;

  @NonNull
  public final ImageView mfLogoIv;

  @NonNull
  public final ImageView mfProfileIv;

  @NonNull
  public final ProgressView mfProgressPv;

  @NonNull
  public final ConstraintLayout navigationGroup;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private MainFragment2Binding(@NonNull ConstraintLayout rootView, @NonNull View clickBlocker,
      @NonNull ConstraintLayout main, @NonNull RecyclerView mfListRv, @NonNull ImageView mfLogoIv,
      @NonNull ImageView mfProfileIv, @NonNull ProgressView mfProgressPv,
      @NonNull ConstraintLayout navigationGroup, @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.clickBlocker = clickBlocker;
    this.main = main;
    this.mfListRv = mfListRv;
    this.mfLogoIv = mfLogoIv;
    this.mfProfileIv = mfProfileIv;
    this.mfProgressPv = mfProgressPv;
    this.navigationGroup = navigationGroup;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. It is also passed to the inflater, which
   * uses it only for layout parameters because attachment there is false.
   */
  @NonNull
  public static MainFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_fragment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragment2Binding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the error path after the block reports the view that
    // caused the break. For example, a layout without mfLogoIv passes clickBlocker and mfListRv,
    // then fails with the resource name of mfLogoIv.
    missingId: {
      id = R.id.clickBlocker;
      View clickBlocker = ViewBindings.findChildViewById(rootView, id);
      if (clickBlocker == null) {
        break missingId;
      }

      // No null check here: the root is cast directly, so a root of another class throws
      // ClassCastException here instead of the missing-id exception.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.mfListRv;
      RecyclerView mfListRv = ViewBindings.findChildViewById(rootView, id);
      if (mfListRv == null) {
        break missingId;
      }

      id = R.id.mfLogoIv;
      ImageView mfLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (mfLogoIv == null) {
        break missingId;
      }

      id = R.id.mfProfileIv;
      ImageView mfProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (mfProfileIv == null) {
        break missingId;
      }

      id = R.id.mfProgressPv;
      ProgressView mfProgressPv = ViewBindings.findChildViewById(rootView, id);
      if (mfProgressPv == null) {
        break missingId;
      }

      id = R.id.navigationGroup;
      ConstraintLayout navigationGroup = ViewBindings.findChildViewById(rootView, id);
      if (navigationGroup == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their views. The root is cast again for the
      // private field.
      return new MainFragment2Binding((ConstraintLayout) rootView, clickBlocker, main, mfListRv,
          mfLogoIv, mfProfileIv, mfProgressPv, navigationGroup, refresh);
    }
    // Reached only through a break from the block above. id still holds the value of the lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
