/*
 * Binds the playlists layout to typed fields under a RelativeLayout root. inflate builds
 * R.layout.content_playlists, and bind resolves three required children and two optional ones.
 * Required lookups run in the order fl_epg_holder, rl_fragment_holder, rl_main_holder, and the
 * first one missing ends bind with a NullPointerException naming it. Optional views just stay
 * null.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class ContentPlaylistsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flEpgHolder;

  /**
   * Null when the inflated layout has no ll_channel_info, so callers must check it before use.
   */
  @Nullable
  public final ScrollView llChannelInfo;

  @Nullable
  public final LinearLayout llMainHolder;

  /**
   * Typed as plain View, so whatever view type carries rl_fragment_holder is accepted without a
   * cast.
   */
  @NonNull
  public final View rlFragmentHolder;

  @NonNull
  public final RelativeLayout rlMainHolder;

  private ContentPlaylistsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flEpgHolder, @Nullable ScrollView llChannelInfo,
      @Nullable LinearLayout llMainHolder, @NonNull View rlFragmentHolder,
      @NonNull RelativeLayout rlMainHolder) {
    this.rootView = rootView;
    this.flEpgHolder = flEpgHolder;
    this.llChannelInfo = llChannelInfo;
    this.llMainHolder = llMainHolder;
    this.rlFragmentHolder = rlFragmentHolder;
    this.rlMainHolder = rlMainHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_playlists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPlaylistsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_epg_holder;
      FrameLayout flEpgHolder = ViewBindings.findChildViewById(rootView, id);
      if (flEpgHolder == null) {
        break missingId;
      }

      // Optional views, may be absent in some layout variants.
      ScrollView llChannelInfo = ViewBindings.findChildViewById(rootView, R.id.ll_channel_info);

      LinearLayout llMainHolder = ViewBindings.findChildViewById(rootView, R.id.ll_main_holder);

      id = R.id.rl_fragment_holder;
      View rlFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlFragmentHolder == null) {
        break missingId;
      }

      id = R.id.rl_main_holder;
      RelativeLayout rlMainHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlMainHolder == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout throws ClassCastException
      // only after all required children were found.
      return new ContentPlaylistsBinding((RelativeLayout) rootView, flEpgHolder, llChannelInfo,
          llMainHolder, rlFragmentHolder, rlMainHolder);
    }
    // id still holds the last required id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
