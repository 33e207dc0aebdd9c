/*
 * Binds the playable_item_image_title layout. inflate creates the LinearLayout root, and bind
 * finds the thumbnail, item id and title children under it, failing with a NullPointerException
 * that names the first absent id. The returned object keeps the root and the three children, and
 * getRoot gives back that same root.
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

/**
 * A view containing image, item ID and title.
 */
public final class PlayableItemImageTitleBinding implements ViewBinding {
  /**
   * Same object bind received, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /** A thumbnail image. */
  @NonNull
  public final AsyncImageView ivThumbnail;

  /** An item ID. */
  @NonNull
  public final TextView tvItemId;

  /** An item title. */
  @NonNull
  public final TextView tvTitle;

  private PlayableItemImageTitleBinding(@NonNull LinearLayout rootView,
      @NonNull AsyncImageView ivThumbnail, @NonNull TextView tvItemId, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvItemId = tvItemId;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayableItemImageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayableItemImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attaching through inflate would return
    // the parent instead of this layout's root, so addView is used and bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.playable_item_image_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayableItemImageTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. For example, if tv_item_id is missing, the thumbnail
    // lookup has succeeded, id holds the tv_item_id id at the break, and the message names that
    // entry rather than iv_thumbnail or tv_title.
    missingId: {
      id = R.id.iv_thumbnail;
      AsyncImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_item_id;
      TextView tvItemId = ViewBindings.findChildViewById(rootView, id);
      if (tvItemId == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new PlayableItemImageTitleBinding((LinearLayout) rootView, ivThumbnail, tvItemId,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
