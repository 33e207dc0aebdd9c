/*
 * Binds the channel_car_item layout, whose root is a LinearLayout, to its single required child,
 * an AsyncImageView under iv_thumbnail. inflate builds the tree and calls bind, which throws if
 * that child is absent.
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

import com.pelratra.views.widgets.AsyncImageView;
import com.pelratra.voliatv.R;

public final class ChannelCarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * AsyncImageView is a custom widget class, so the layout has to declare that class under
   * iv_thumbnail for the typed lookup in bind to succeed.
   */
  @NonNull
  public final AsyncImageView ivThumbnail;

  private ChannelCarItemBinding(@NonNull LinearLayout rootView,
      @NonNull AsyncImageView ivThumbnail) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelCarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelCarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent adds the root to parent afterwards, and a
    // null parent then throws.
    View root = inflater.inflate(R.layout.channel_car_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelCarItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_thumbnail;
      // The root itself is not searched, only the views below it, so iv_thumbnail has to be a
      // descendant of the LinearLayout.
      AsyncImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // The root cast happens only after the lookup succeeds, so a wrongly typed root throws
      // ClassCastException here.
      return new ChannelCarItemBinding((LinearLayout) rootView, ivThumbnail);
    }
    // With only one lookup, this is reached only when iv_thumbnail is missing, and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
