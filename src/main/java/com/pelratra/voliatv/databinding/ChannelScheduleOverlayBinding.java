/*
 * Binds the channel_schedule_overlay layout, whose root is a LinearLayout, to four required
 * children: a close ImageButton, a PelratraRecycler list, and two text views. inflate creates the
 * tree and calls bind, which looks up btn_close, rv_channel_schedule, tv_channel_name and
 * tv_current_date in that order and throws on the first one missing. The constructor only stores
 * the references it receives.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.views.widgets.PelratraRecycler;
import com.pelratra.voliatv.R;

public final class ChannelScheduleOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  /**
   * A custom widget type; bind assigns the lookup result directly to it, so the layout must
   * declare PelratraRecycler or a subclass under rv_channel_schedule.
   */
  @NonNull
  public final PelratraRecycler rvChannelSchedule;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvCurrentDate;

  /**
   * Each argument is non-null, because bind calls this constructor only after every lookup has
   * returned a view.
   */
  private ChannelScheduleOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnClose, @NonNull PelratraRecycler rvChannelSchedule,
      @NonNull TextView tvChannelName, @NonNull TextView tvCurrentDate) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvChannelSchedule = rvChannelSchedule;
    this.tvChannelName = tvChannelName;
    this.tvCurrentDate = tvCurrentDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelScheduleOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the full overload with a null parent and attachToParent false: the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelScheduleOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, parent must be non-null
    // for the addView call below.
    View root = inflater.inflate(R.layout.channel_schedule_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelScheduleOverlayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // btn_close is checked first, so if it is missing, no other child is looked up and the
      // message names btn_close.
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The result is assigned as an PelratraRecycler, so another widget type under this id throws
      // ClassCastException here rather than the missing-view exception.
      id = R.id.rv_channel_schedule;
      PelratraRecycler rvChannelSchedule = ViewBindings.findChildViewById(rootView, id);
      if (rvChannelSchedule == null) {
        break missingId;
      }

      // For example, if tv_channel_name is absent, the break leaves id at that id, tv_current_date
      // is never checked, and the exception reports tv_channel_name.
      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_current_date;
      TextView tvCurrentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDate == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four lookups have passed, so a
      // wrongly typed root is detected last.
      return new ChannelScheduleOverlayBinding((LinearLayout) rootView, btnClose, rvChannelSchedule,
          tvChannelName, tvCurrentDate);
    }
    // getResourceName converts the remaining id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
