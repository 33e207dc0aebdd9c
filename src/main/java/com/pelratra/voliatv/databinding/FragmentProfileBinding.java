/*
 * Holds typed references to the 19 required views of the fragment_profile layout, whose root is a
 * LinearLayout. inflate creates the layout and hands its root to bind. bind looks up each child in
 * field order and calls the private constructor only once all are found. A missing child instead
 * ends in an exception naming it. Fields are final and non-null on every instance.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Holds exactly the view given to bind, cast to LinearLayout, and is returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  /**
   * Typed LinearLayout because bind looks up R.id.btn_help as a LinearLayout; a view of another
   * class under that id would fail the lookup's cast.
   */
  @NonNull
  public final LinearLayout btnHelp;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout llContactUs;

  @NonNull
  public final LinearLayout llRateUs;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final RelativeLayout rlBottomHolder;

  @NonNull
  public final TextView tvAccountId;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvPlaceholder1;

  @NonNull
  public final TextView tvPlaceholder2;

  @NonNull
  public final TextView tvPlaceholder5;

  @NonNull
  public final TextView tvRateUs;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvVersion;

  /**
   * Called only from bind after every lookup has succeeded; it checks nothing and only stores the
   * references.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
      @NonNull LinearLayout btnHelp, @NonNull LinearLayout emailLoginForm,
      @NonNull ImageView imageView2, @NonNull LinearLayout llContactUs,
      @NonNull LinearLayout llRateUs, @NonNull LinearLayout llShare, @NonNull ScrollView loginForm,
      @NonNull RelativeLayout rlBottomHolder, @NonNull TextView tvAccountId,
      @NonNull TextView tvContactUs, @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceName,
      @NonNull TextView tvPlaceholder1, @NonNull TextView tvPlaceholder2,
      @NonNull TextView tvPlaceholder5, @NonNull TextView tvRateUs, @NonNull TextView tvShare,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnHelp = btnHelp;
    this.emailLoginForm = emailLoginForm;
    this.imageView2 = imageView2;
    this.llContactUs = llContactUs;
    this.llRateUs = llRateUs;
    this.llShare = llShare;
    this.loginForm = loginForm;
    this.rlBottomHolder = rlBottomHolder;
    this.tvAccountId = tvAccountId;
    this.tvContactUs = tvContactUs;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvPlaceholder1 = tvPlaceholder1;
    this.tvPlaceholder2 = tvPlaceholder2;
    this.tvPlaceholder5 = tvPlaceholder5;
    this.tvRateUs = tvRateUs;
    this.tvShare = tvShare;
    this.tvVersion = tvVersion;
  }

  /**
   * Narrows the return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling inflate(inflater, null, false); with no parent, the root's layout_ attributes
   * are not turned into layout params.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it without
   * a check.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root, not parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a failed bind leaves the view already attached to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree has all 19 ids, whether or not inflate created it.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if tv_device_id and tv_version are both missing, tv_device_id is checked first
    // and its id is what the exception names.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_help;
      // The assignment casts the found view to LinearLayout, so a different view class under
      // btn_help throws ClassCastException rather than counting as missing.
      LinearLayout btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ll_contact_us;
      LinearLayout llContactUs = ViewBindings.findChildViewById(rootView, id);
      if (llContactUs == null) {
        break missingId;
      }

      id = R.id.ll_rate_us;
      LinearLayout llRateUs = ViewBindings.findChildViewById(rootView, id);
      if (llRateUs == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.login_form;
      ScrollView loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.rl_bottom_holder;
      RelativeLayout rlBottomHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomHolder == null) {
        break missingId;
      }

      id = R.id.tv_account_id;
      TextView tvAccountId = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountId == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_1;
      TextView tvPlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder1 == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_2;
      TextView tvPlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder2 == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_5;
      TextView tvPlaceholder5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder5 == null) {
        break missingId;
      }

      id = R.id.tv_rate_us;
      TextView tvRateUs = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUs == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only if no break fired; the cast requires fragment_profile's root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new FragmentProfileBinding((LinearLayout) rootView, btnClose, btnHelp,
          emailLoginForm, imageView2, llContactUs, llRateUs, llShare, loginForm, rlBottomHolder,
          tvAccountId, tvContactUs, tvDeviceId, tvDeviceName, tvPlaceholder1, tvPlaceholder2,
          tvPlaceholder5, tvRateUs, tvShare, tvVersion);
    }
    // Turns the integer id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means callers never get a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
