/*
 * Binds one required PelratraRecycler under a LinearLayout root. inflate inflates without
 * attaching, optionally adds the view to a parent, and calls bind; bind builds the binding if the
 * recycler is found and otherwise throws a NullPointerException that names its id.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.views.widgets.PelratraRecycler;
import com.pelratra.voliatv.R;

/**
 * Binds fragment_locked_channels, whose only required child is the PelratraRecycler list.
 */
public final class FragmentLockedChannelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PelratraRecycler rvLockedChannels;

  /**
   * Private, so callers get instances only through bind or inflate.
   */
  private FragmentLockedChannelsBinding(@NonNull LinearLayout rootView,
      @NonNull PelratraRecycler rvLockedChannels) {
    this.rootView = rootView;
    this.rvLockedChannels = rvLockedChannels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockedChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockedChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root; attaching, when asked
    // for, uses addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_locked_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single child the labelled block holds one lookup; a null result breaks straight to the
   * exception.
   */
  @NonNull
  public static FragmentLockedChannelsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.rv_locked_channels;
      PelratraRecycler rvLockedChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvLockedChannels == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new FragmentLockedChannelsBinding((LinearLayout) rootView, rvLockedChannels);
    }
    // Reached only through the break; the resource name identifies which id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
