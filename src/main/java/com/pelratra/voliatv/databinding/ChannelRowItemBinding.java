/*
 * Binds the channel_row_item layout, whose root LinearLayout is exposed both through getRoot and
 * as llChannelSchedule, to its tv_time and tv_title text views. inflate builds the tree and calls
 * bind, which checks the two children in order and throws on the first one missing.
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

import com.pelratra.voliatv.R;

public final class ChannelRowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root LinearLayout itself, the same object as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout llChannelSchedule;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ChannelRowItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChannelSchedule, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llChannelSchedule = llChannelSchedule;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent reaches the addView call below and throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.channel_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelRowItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The root is cast before the lookups, so a root that is not a LinearLayout throws
      // ClassCastException before tv_time is checked.
      LinearLayout llChannelSchedule = (LinearLayout) rootView;

      // tv_time is checked before tv_title. If both are missing, the exception names tv_time.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same root cast appears twice, once for rootView and once for llChannelSchedule; both
      // arguments refer to one view.
      return new ChannelRowItemBinding((LinearLayout) rootView, llChannelSchedule, tvTime,
          tvTitle);
    }
    // Only a break reaches this point, and id then holds whichever of tv_time or tv_title was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
