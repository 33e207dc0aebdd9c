/*
 * Binds a layout whose top view is the custom VodTabsView, holding one RecyclerView found by id
 * beneath it. inflate creates the layout and bind pairs the two. getRoot returns the root typed as
 * VodTabsView.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.VodTabsView;
import com.pelratra.voliatv.R;

public final class ViewVodTabsBinding implements ViewBinding {
  @NonNull
  private final VodTabsView rootView;

  @NonNull
  public final RecyclerView vvtVodTabsRv;

  private ViewVodTabsBinding(@NonNull VodTabsView rootView, @NonNull RecyclerView vvtVodTabsRv) {
    this.rootView = rootView;
    this.vvtVodTabsRv = vvtVodTabsRv;
  }

  @Override
  @NonNull
  public VodTabsView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVodTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVodTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only supplies layout parameters. The view is added by hand below when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_vod_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVodTabsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ua.lifecell.tv.R.id.vvtVodTabsRv;
      RecyclerView vvtVodTabsRv = ViewBindings.findChildViewById(rootView, id);
      if (vvtVodTabsRv == null) {
        break missingId;
      }

      // The cast happens only after the RecyclerView is found. A missing list is therefore
      // reported by id before a wrong root type could throw ClassCastException.
      return new ViewVodTabsBinding((VodTabsView) rootView, vvtVodTabsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
