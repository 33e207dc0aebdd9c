/*
 * Binds a screen layout under a ConstraintLayout root. It holds a list, its pull-to-refresh
 * container, a navigation group, logo and profile images, a progress view and a click-blocking
 * view. bind resolves the seven children in a fixed order and constructs the binding only after
 * every lookup succeeds. inflate creates the layout, optionally attaches it, and passes its root
 * to bind. All child fields are final and set once.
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

public final class VodFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clickBlocker is kept as a plain View, so its id may belong to any view type. Every other child
   * must match its declared class.
   */
  @NonNull
  public final View clickBlocker;

  @NonNull
  public final ConstraintLayout navigationGroup;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView vfListRv;

  @NonNull
  public final ImageView vfLogoIv;

  @NonNull
  public final ImageView vfProfileIv;

  @NonNull
  public final ProgressView vfProgressPv;

  private VodFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View clickBlocker,
      @NonNull ConstraintLayout navigationGroup, @NonNull SwipeRefreshLayout refresh,
      @NonNull RecyclerView vfListRv, @NonNull ImageView vfLogoIv, @NonNull ImageView vfProfileIv,
      @NonNull ProgressView vfProgressPv) {
    this.rootView = rootView;
    this.clickBlocker = clickBlocker;
    this.navigationGroup = navigationGroup;
    this.refresh = refresh;
    this.vfListRv = vfListRv;
    this.vfLogoIv = vfLogoIv;
    this.vfProfileIv = vfProfileIv;
    this.vfProgressPv = vfProgressPv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VodFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters for the root. With attachToParent true, a
    // null parent makes addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.vod_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in this order. For example, if refresh and vfLogoIv are both missing, the break
    // after refresh leaves its id in id, so only refresh is named and the later lookups never run.
    missingId: {
      id = ua.lifecell.tv.R.id.clickBlocker;
      View clickBlocker = ViewBindings.findChildViewById(rootView, id);
      if (clickBlocker == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.navigationGroup;
      ConstraintLayout navigationGroup = ViewBindings.findChildViewById(rootView, id);
      if (navigationGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.vfListRv;
      RecyclerView vfListRv = ViewBindings.findChildViewById(rootView, id);
      if (vfListRv == null) {
        break missingId;
      }

      id = R.id.vfLogoIv;
      ImageView vfLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (vfLogoIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.vfProfileIv;
      ImageView vfProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (vfProfileIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.vfProgressPv;
      ProgressView vfProgressPv = ViewBindings.findChildViewById(rootView, id);
      if (vfProgressPv == null) {
        break missingId;
      }

      // rootView is cast only here, after all seven children were found. A wrong root type
      // therefore surfaces as ClassCastException rather than as a missing-view message.
      return new VodFragmentBinding((ConstraintLayout) rootView, clickBlocker, navigationGroup,
          refresh, vfListRv, vfLogoIv, vfProfileIv, vfProgressPv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
