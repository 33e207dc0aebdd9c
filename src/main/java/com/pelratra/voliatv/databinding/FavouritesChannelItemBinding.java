/*
 * Binds one favourites channel row: a LinearLayout root with an AsyncImageView thumbnail and a
 * TextView for channel info, both required. bind looks up iv_thumbnail and then tv_channel_info;
 * the first one missing is named in the exception, and both inflate overloads hand their root to
 * bind. Nothing here loads an image or sets text.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.views.widgets.AsyncImageView;
import com.pelratra.voliatv.R;

public final class FavouritesChannelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An AsyncImageView from com.pelratra.views.widgets; a view of another class under this id
   * throws ClassCastException at lookup.
   */
  @NonNull
  public final AsyncImageView ivThumbnail;

  @NonNull
  public final TextView tvChannelInfo;

  private FavouritesChannelItemBinding(@NonNull LinearLayout rootView,
      @NonNull AsyncImageView ivThumbnail, @NonNull TextView tvChannelInfo) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvChannelInfo = tvChannelInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouritesChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouritesChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the LinearLayout root comes back, not the parent.
    View root = inflater.inflate(R.layout.favourites_channel_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouritesChannelItemBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent, iv_thumbnail is checked first, so only it appears in the message.
    missingId: {
      id = R.id.iv_thumbnail;
      AsyncImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_channel_info;
      TextView tvChannelInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups have succeeded.
      return new FavouritesChannelItemBinding((LinearLayout) rootView, ivThumbnail, tvChannelInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
