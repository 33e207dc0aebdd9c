/*
 * Binds the epg_event_item_layout views to final fields, with an EpgEventView as root. inflate
 * creates the tree and passes the root to bind. bind finds eight required children by id in field
 * order and builds the binding only when all of them exist. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.EpgEventView;
import com.pelratra.voliatv.R;

public final class EpgEventItemLayoutBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the incoming view to EpgEventView, so the layout's top element
   * must be that type.
   */
  @NonNull
  private final EpgEventView rootView;

  @NonNull
  public final TextView epgLiveTv;

  @NonNull
  public final TextView epgRecordTv;

  @NonNull
  public final ImageView epgReminderIv;

  @NonNull
  public final TextView epgTimeTv;

  @NonNull
  public final Guideline guideline60Vertical;

  @NonNull
  public final Guideline guideline85Vertical;

  @NonNull
  public final ImageView iclImageIv;

  @NonNull
  public final ImageView removeCustom;

  private EpgEventItemLayoutBinding(@NonNull EpgEventView rootView, @NonNull TextView epgLiveTv,
      @NonNull TextView epgRecordTv, @NonNull ImageView epgReminderIv, @NonNull TextView epgTimeTv,
      @NonNull Guideline guideline60Vertical, @NonNull Guideline guideline85Vertical,
      @NonNull ImageView iclImageIv, @NonNull ImageView removeCustom) {
    this.rootView = rootView;
    this.epgLiveTv = epgLiveTv;
    this.epgRecordTv = epgRecordTv;
    this.epgReminderIv = epgReminderIv;
    this.epgTimeTv = epgTimeTv;
    this.guideline60Vertical = guideline60Vertical;
    this.guideline85Vertical = guideline85Vertical;
    this.iclImageIv = iclImageIv;
    this.removeCustom = removeCustom;
  }

  @Override
  @NonNull
  public EpgEventView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpgEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done below so that bind receives the item
    // root and not the parent.
    View root = inflater.inflate(R.layout.epg_event_item_layout, parent, false);
    // parent cannot be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the entrance bindings, no field here aliases the root; every field comes from a child
   * lookup.
   */
  @NonNull
  public static EpgEventItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its search, so a null result breaks out with that id still set.
      // If only removeCustom is absent, all seven earlier checks pass and id ends as the
      // removeCustom value.
      id = ua.lifecell.tv.R.id.epgLiveTv;
      TextView epgLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (epgLiveTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.epgRecordTv;
      TextView epgRecordTv = ViewBindings.findChildViewById(rootView, id);
      if (epgRecordTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.epgReminderIv;
      ImageView epgReminderIv = ViewBindings.findChildViewById(rootView, id);
      if (epgReminderIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.epgTimeTv;
      TextView epgTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (epgTimeTv == null) {
        break missingId;
      }

      id = R.id.guideline_60_vertical;
      Guideline guideline60Vertical = ViewBindings.findChildViewById(rootView, id);
      if (guideline60Vertical == null) {
        break missingId;
      }

      id = R.id.guideline_85_vertical;
      Guideline guideline85Vertical = ViewBindings.findChildViewById(rootView, id);
      if (guideline85Vertical == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.iclImageIv;
      ImageView iclImageIv = ViewBindings.findChildViewById(rootView, id);
      if (iclImageIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.removeCustom;
      ImageView removeCustom = ViewBindings.findChildViewById(rootView, id);
      if (removeCustom == null) {
        break missingId;
      }

      // The cast to EpgEventView happens only after all lookups pass, so a root of the wrong type
      // surfaces here as a ClassCastException, not as a missing-view error.
      return new EpgEventItemLayoutBinding((EpgEventView) rootView, epgLiveTv, epgRecordTv,
          epgReminderIv, epgTimeTv, guideline60Vertical, guideline85Vertical, iclImageIv,
          removeCustom);
    }
    // Converts the id left by the failed check into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
