/*
 * Binds the fragment_registration layout to ten typed fields: text views, a MaskedEditText, a
 * Guideline and four ImageViews under a ConstraintLayout root. inflate always inflates without
 * attaching, optionally adds the root to parent, and passes it to bind. bind looks the views up
 * one by one below the root, leaves its labeled block on the first miss and throws
 * NullPointerException naming that view's resource, so every returned binding has all fields set.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.MaskedEditText;
import com.pelratra.voliatv.R;

/**
 * The constructor is private and every field final, so bind is the only way to build one and the
 * views never change afterwards.
 */
public final class FragmentRegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fRegistrationErrorTv;

  @NonNull
  public final TextView fRegistrationNextTv;

  /**
   * Assigned from whatever view carries this id; if that view is not a MaskedEditText, bind fails
   * with ClassCastException at the lookup instead of the missing-view message.
   */
  @NonNull
  public final MaskedEditText fRegistrationPhoneEt;

  @NonNull
  public final TextView fRegistrationSubtitleTv;

  @NonNull
  public final TextView fRegistrationTitleTv;

  /**
   * A Guideline is a view in the tree, so it is found and checked like the rest, and a layout
   * without it makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView progress1;

  @NonNull
  public final ImageView progress2;

  @NonNull
  public final ImageView progress3;

  @NonNull
  public final ImageView progress4;

  /**
   * Stores ten views after the root. Several parameters share the TextView or ImageView type, so
   * the argument order in bind's call must match this order or views land in the wrong fields
   * without a compile error.
   */
  private FragmentRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fRegistrationErrorTv, @NonNull TextView fRegistrationNextTv,
      @NonNull MaskedEditText fRegistrationPhoneEt, @NonNull TextView fRegistrationSubtitleTv,
      @NonNull TextView fRegistrationTitleTv, @NonNull Guideline guideline,
      @NonNull ImageView progress1, @NonNull ImageView progress2, @NonNull ImageView progress3,
      @NonNull ImageView progress4) {
    this.rootView = rootView;
    this.fRegistrationErrorTv = fRegistrationErrorTv;
    this.fRegistrationNextTv = fRegistrationNextTv;
    this.fRegistrationPhoneEt = fRegistrationPhoneEt;
    this.fRegistrationSubtitleTv = fRegistrationSubtitleTv;
    this.fRegistrationTitleTv = fRegistrationTitleTv;
    this.guideline = guideline;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; a true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each null lookup breaks out of this block to the throw below; only after all ten lookups
    // succeed is the binding returned.
    missingId: {
      id = R.id.f_registration_error_tv;
      TextView fRegistrationErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (fRegistrationErrorTv == null) {
        break missingId;
      }

      id = R.id.f_registration_next_tv;
      TextView fRegistrationNextTv = ViewBindings.findChildViewById(rootView, id);
      if (fRegistrationNextTv == null) {
        break missingId;
      }

      id = R.id.f_registration_phone_et;
      MaskedEditText fRegistrationPhoneEt = ViewBindings.findChildViewById(rootView, id);
      if (fRegistrationPhoneEt == null) {
        break missingId;
      }

      id = R.id.f_registration_subtitle_tv;
      TextView fRegistrationSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fRegistrationSubtitleTv == null) {
        break missingId;
      }

      id = R.id.f_registration_title_tv;
      TextView fRegistrationTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fRegistrationTitleTv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // progress1 to progress4 take their ids from ua.lifecell.tv.R, while the earlier ids and the
      // layout come from com.pelratra.voliatv.R. Each must still match a view in the inflated layout.
      id = ua.lifecell.tv.R.id.progress1;
      ImageView progress1 = ViewBindings.findChildViewById(rootView, id);
      if (progress1 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.progress2;
      ImageView progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.progress3;
      ImageView progress3 = ViewBindings.findChildViewById(rootView, id);
      if (progress3 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.progress4;
      ImageView progress4 = ViewBindings.findChildViewById(rootView, id);
      if (progress4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, since
      // the lookups above only checked its children.
      return new FragmentRegistrationBinding((ConstraintLayout) rootView, fRegistrationErrorTv,
          fRegistrationNextTv, fRegistrationPhoneEt, fRegistrationSubtitleTv, fRegistrationTitleTv,
          guideline, progress1, progress2, progress3, progress4);
    }
    // Worked case: with the title view and guideline found but progress1 missing, id holds
    // ua.lifecell.tv.R.id.progress1 and its full resource name is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
