/*
 * Binds the channel_icon_item layout, whose root is a FrameLayout, to four required children: two
 * custom button widgets, a plain ImageView and an AsyncImageView. inflate creates the tree and
 * delegates to bind. bind checks btn_bookmark, btn_favourite, catchup_thumbnail and iv_thumbnail
 * in that order and stops at the first one missing, and the constructor receives references only
 * after all four have been found.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.views.widgets.AsyncImageView;
import com.pelratra.views.widgets.FavouritesButton;
import com.pelratra.views.widgets.NotificationButton;
import com.pelratra.voliatv.R;

public final class ChannelIconItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as NotificationButton although the id is btn_bookmark, so the layout has to declare that
   * widget class under this id.
   */
  @NonNull
  public final NotificationButton btnBookmark;

  @NonNull
  public final FavouritesButton btnFavourite;

  @NonNull
  public final ImageView catchupThumbnail;

  @NonNull
  public final AsyncImageView ivThumbnail;

  /**
   * All four child arguments are non-null at this point, because bind breaks out before this call
   * on any missing lookup.
   */
  private ChannelIconItemBinding(@NonNull FrameLayout rootView,
      @NonNull NotificationButton btnBookmark, @NonNull FavouritesButton btnFavourite,
      @NonNull ImageView catchupThumbnail, @NonNull AsyncImageView ivThumbnail) {
    this.rootView = rootView;
    this.btnBookmark = btnBookmark;
    this.btnFavourite = btnFavourite;
    this.catchupThumbnail = catchupThumbnail;
    this.ivThumbnail = ivThumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params applied. A caller that needs the
    // root's layout_ attributes honored should use the overload that takes a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to create layout params. Attaching, if requested, is done by the addView
    // call below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.channel_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelIconItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // For example, if btn_bookmark exists but btn_favourite does not, the second check breaks
      // with id set to btn_favourite, and the two later lookups never run.
      id = R.id.btn_bookmark;
      NotificationButton btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.btn_favourite;
      FavouritesButton btnFavourite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavourite == null) {
        break missingId;
      }

      id = R.id.catchup_thumbnail;
      ImageView catchupThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (catchupThumbnail == null) {
        break missingId;
      }

      // iv_thumbnail is looked up last. A view of another class under this id throws
      // ClassCastException instead of the missing-view exception.
      id = R.id.iv_thumbnail;
      AsyncImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four children are found, so a root of
      // another type fails only at this point.
      return new ChannelIconItemBinding((FrameLayout) rootView, btnBookmark, btnFavourite,
          catchupThumbnail, ivThumbnail);
    }
    // getResourceName resolves the id that was left set by the break, so the message names the
    // exact missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
