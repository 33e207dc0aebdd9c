/*
 * Inflates the fragment_registration_sms layout and binds its child views to typed fields. inflate
 * builds the view tree, attaches it to a parent if asked, and passes the root to bind. bind looks
 * up five child views by ID in a fixed order and stops at the first one it cannot find. The
 * resulting object holds the root ConstraintLayout, three text views, the MaskedEditText and the
 * guideline, so callers read views through fields instead of repeated lookups.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.MaskedEditText;
import com.pelratra.voliatv.R;

public final class FragmentRegistrationSmsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout, so a layout whose root
   * has another type fails with a ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fRegistrationNextTv;

  @NonNull
  public final MaskedEditText fRegistrationPhoneEt;

  @NonNull
  public final TextView fRegistrationSubtitleTv;

  @NonNull
  public final TextView fRegistrationTitleTv;

  @NonNull
  public final Guideline guideline;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked are
   * non-null.
   */
  private FragmentRegistrationSmsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fRegistrationNextTv, @NonNull MaskedEditText fRegistrationPhoneEt,
      @NonNull TextView fRegistrationSubtitleTv, @NonNull TextView fRegistrationTitleTv,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.fRegistrationNextTv = fRegistrationNextTv;
    this.fRegistrationPhoneEt = fRegistrationPhoneEt;
    this.fRegistrationSubtitleTv = fRegistrationSubtitleTv;
    this.fRegistrationTitleTv = fRegistrationTitleTv;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is returned
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here uses the parent only to build layout params, and the view is attached by
    // hand below. So attachToParent set to true needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_registration_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationSmsBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    // Any break out of this labelled block skips the return and lands on the throw below, with id
    // still holding the ID whose lookup came back null.
    missingId: {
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

      return new FragmentRegistrationSmsBinding((ConstraintLayout) rootView, fRegistrationNextTv,
          fRegistrationPhoneEt, fRegistrationSubtitleTv, fRegistrationTitleTv, guideline);
    }
    // Example: if the phone field is absent, id holds R.id.f_registration_phone_et and the message
    // ends with a name of the form package:id/f_registration_phone_et.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
