/*
 * Binds the licence screen layout, whose root is a LinearLayout, to typed fields covering its
 * buttons, language image views, check box, text views and holder layouts. Callers normally go
 * through inflate, which inflates R.layout.activity_licence and passes the root to bind; bind can
 * also be called directly on a view already inflated from that layout. bind resolves eighteen
 * child ids in a fixed order and builds the binding only if none is absent, so every public field
 * is non-null once an instance exists. The first absent id ends the process with a
 * NullPointerException naming it.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.views.widgets.RoundedImageView;
import com.pelratra.voliatv.R;

public final class ActivityLicenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root cast to LinearLayout, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout activityLicence;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnCustomer;

  /**
   * btnEnglish, btnRussian and btnUkrainian are RoundedImageView instances, not Buttons. If a
   * layout puts another widget type under these ids, bind fails with ClassCastException at the
   * assignment from findChildViewById, not with the missing-view message.
   */
  @NonNull
  public final RoundedImageView btnEnglish;

  @NonNull
  public final Button btnNotCustomer;

  @NonNull
  public final Button btnOrder;

  @NonNull
  public final RoundedImageView btnRussian;

  @NonNull
  public final RoundedImageView btnUkrainian;

  @NonNull
  public final CheckBox cbLicence;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final LinearLayout llButtonHolder;

  @NonNull
  public final LinearLayout llCheckboxHolder;

  @NonNull
  public final LinearLayout llLanguagesHolder;

  @NonNull
  public final LinearLayout rlCustomerHolder;

  @NonNull
  public final LinearLayout rlLicenseHolder;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvLabelAgreeNotice;

  @NonNull
  public final TextView tvLabelFor;

  @NonNull
  public final TextView tvNotice;

  /**
   * Private, so only bind can create instances, and only after it has checked every argument. The
   * parameter order must match the argument list at the return in bind: many parameters share a
   * type, so a swap would still compile and silently exchange fields.
   */
  private ActivityLicenceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityLicence, @NonNull Button btnContinue,
      @NonNull Button btnCustomer, @NonNull RoundedImageView btnEnglish,
      @NonNull Button btnNotCustomer, @NonNull Button btnOrder,
      @NonNull RoundedImageView btnRussian, @NonNull RoundedImageView btnUkrainian,
      @NonNull CheckBox cbLicence, @NonNull ImageView ivMain, @NonNull LinearLayout llButtonHolder,
      @NonNull LinearLayout llCheckboxHolder, @NonNull LinearLayout llLanguagesHolder,
      @NonNull LinearLayout rlCustomerHolder, @NonNull LinearLayout rlLicenseHolder,
      @NonNull TextView tvAppName, @NonNull TextView tvLabelAgreeNotice,
      @NonNull TextView tvLabelFor, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.activityLicence = activityLicence;
    this.btnContinue = btnContinue;
    this.btnCustomer = btnCustomer;
    this.btnEnglish = btnEnglish;
    this.btnNotCustomer = btnNotCustomer;
    this.btnOrder = btnOrder;
    this.btnRussian = btnRussian;
    this.btnUkrainian = btnUkrainian;
    this.cbLicence = cbLicence;
    this.ivMain = ivMain;
    this.llButtonHolder = llButtonHolder;
    this.llCheckboxHolder = llCheckboxHolder;
    this.llLanguagesHolder = llLanguagesHolder;
    this.rlCustomerHolder = rlCustomerHolder;
    this.rlLicenseHolder = rlLicenseHolder;
    this.tvAppName = tvAppName;
    this.tvLabelAgreeNotice = tvLabelAgreeNotice;
    this.tvLabelFor = tvLabelFor;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the View type declared by ViewBinding to LinearLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityLicenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root even when a parent is given.
    // The parent only contributes layout params here, and attaching happens below; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_licence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicenceBinding bind(@NonNull View rootView) {
    // Holds the id being resolved; after a break it is the one that was not found and feeds the
    // message at the end.
    int id;
    missingId: {
      // Runs before any lookup, so a root of the wrong type fails with ClassCastException before
      // any id is checked.
      LinearLayout activityLicence = (LinearLayout) rootView;
      // Lookups run in this fixed order and stop at the first null. With both btn_continue and
      // tv_notice absent, only btn_continue is reported.
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_customer;
      Button btnCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomer == null) {
        break missingId;
      }

      id = R.id.btn_english;
      RoundedImageView btnEnglish = ViewBindings.findChildViewById(rootView, id);
      if (btnEnglish == null) {
        break missingId;
      }

      id = R.id.btn_not_customer;
      Button btnNotCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnNotCustomer == null) {
        break missingId;
      }

      id = R.id.btn_order;
      Button btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.btn_russian;
      RoundedImageView btnRussian = ViewBindings.findChildViewById(rootView, id);
      if (btnRussian == null) {
        break missingId;
      }

      id = R.id.btn_ukrainian;
      RoundedImageView btnUkrainian = ViewBindings.findChildViewById(rootView, id);
      if (btnUkrainian == null) {
        break missingId;
      }

      id = R.id.cb_licence;
      CheckBox cbLicence = ViewBindings.findChildViewById(rootView, id);
      if (cbLicence == null) {
        break missingId;
      }

      id = R.id.iv_main;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.ll_button_holder;
      LinearLayout llButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (llButtonHolder == null) {
        break missingId;
      }

      id = R.id.ll_checkbox_holder;
      LinearLayout llCheckboxHolder = ViewBindings.findChildViewById(rootView, id);
      if (llCheckboxHolder == null) {
        break missingId;
      }

      id = R.id.ll_languages_holder;
      LinearLayout llLanguagesHolder = ViewBindings.findChildViewById(rootView, id);
      if (llLanguagesHolder == null) {
        break missingId;
      }

      id = R.id.rl_customer_holder;
      LinearLayout rlCustomerHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlCustomerHolder == null) {
        break missingId;
      }

      id = R.id.rl_license_holder;
      LinearLayout rlLicenseHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlLicenseHolder == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_label_agree_notice;
      TextView tvLabelAgreeNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelAgreeNotice == null) {
        break missingId;
      }

      id = R.id.tv_label_for;
      TextView tvLabelFor = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFor == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so activityLicence and rootView end
      // up as the same object.
      return new ActivityLicenceBinding((LinearLayout) rootView, activityLicence, btnContinue,
          btnCustomer, btnEnglish, btnNotCustomer, btnOrder, btnRussian, btnUkrainian, cbLicence,
          ivMain, llButtonHolder, llCheckboxHolder, llLanguagesHolder, rlCustomerHolder,
          rlLicenseHolder, tvAppName, tvLabelAgreeNotice, tvLabelFor, tvNotice);
    }
    // Reached only through a break; getResourceName converts the int id into a readable
    // "package:id/entry" string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
