/*
 * Gives typed access to the views of the search_list_item layout: an action image, a thumbnail, a
 * RelativeLayout holding the images and a title text under a LinearLayout root. The inflate
 * overloads inflate that layout and pass its root to bind, which resolves each child by id. The
 * binding is built only when all four are found; otherwise bind throws, naming the first missing
 * id.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.views.widgets.AsyncImageView;
import com.pelratra.voliatv.R;

public final class SearchListItemBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the view it gets to LinearLayout, so any other
   * root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActionHolder;

  /**
   * Typed as AsyncImageView, so the lookup in bind gives this type and a plain image view under
   * that id fails with ClassCastException.
   */
  @NonNull
  public final AsyncImageView ivThumbnail;

  @NonNull
  public final RelativeLayout rlImageHolders;

  @NonNull
  public final TextView tvTitle;

  private SearchListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivActionHolder, @NonNull AsyncImageView ivThumbnail,
      @NonNull RelativeLayout rlImageHolders, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivActionHolder = ivActionHolder;
    this.ivThumbnail = ivThumbnail;
    this.rlImageHolders = rlImageHolders;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the item's own root; the manual addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id still set, so the message after the block names the
    // view that was absent.
    missingId: {
      // Order is iv_action_holder, iv_thumbnail, rl_image_holders, tv_title; the first one missing
      // is the one reported.
      id = R.id.iv_action_holder;
      ImageView ivActionHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivActionHolder == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      AsyncImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.rl_image_holders;
      RelativeLayout rlImageHolders = ViewBindings.findChildViewById(rootView, id);
      if (rlImageHolders == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SearchListItemBinding((LinearLayout) rootView, ivActionHolder, ivThumbnail,
          rlImageHolders, tvTitle);
    }
    // Maps the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
