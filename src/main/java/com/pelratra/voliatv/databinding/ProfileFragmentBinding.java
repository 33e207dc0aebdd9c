/*
 * Binds the profile screen's views to typed fields, covering the menu text entries, two blocker
 * views and a progress view. The inflate overloads inflate the layout and hand the root to bind.
 * bind looks up fourteen child views by id in a fixed order and stops at the first one absent,
 * throwing a NullPointerException with that id's resource name. On success it returns a holder
 * whose final fields point into the tree.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.ProgressView;
import com.pelratra.voliatv.R;

public final class ProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child layout found by id, not the root; the root is kept separately in rootView.
   */
  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Both blockers are bound as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View clickBlocker;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView parentControl;

  @NonNull
  public final TextView personalData;

  @NonNull
  public final View pfViewBlocker;

  /**
   * A view class from the app's own ui.views package, so the layout must declare this exact type
   * for the lookup to be assigned here.
   */
  @NonNull
  public final ProgressView prfProgressPv;

  @NonNull
  public final TextView profileLabel;

  @NonNull
  public final TextView promo;

  @NonNull
  public final TextView publicAgreement;

  @NonNull
  public final TextView settings;

  @NonNull
  public final TextView subscrSettings;

  @NonNull
  public final TextView support;

  /**
   * Reached only from bind, where each argument has come from a lookup that returned a view.
   */
  private ProfileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull View clickBlocker, @NonNull TextView loginTv,
      @NonNull TextView logout, @NonNull TextView parentControl, @NonNull TextView personalData,
      @NonNull View pfViewBlocker, @NonNull ProgressView prfProgressPv,
      @NonNull TextView profileLabel, @NonNull TextView promo, @NonNull TextView publicAgreement,
      @NonNull TextView settings, @NonNull TextView subscrSettings, @NonNull TextView support) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.clickBlocker = clickBlocker;
    this.loginTv = loginTv;
    this.logout = logout;
    this.parentControl = parentControl;
    this.personalData = personalData;
    this.pfViewBlocker = pfViewBlocker;
    this.prfProgressPv = prfProgressPv;
    this.profileLabel = profileLabel;
    this.promo = promo;
    this.publicAgreement = publicAgreement;
    this.settings = settings;
    this.subscrSettings = subscrSettings;
    this.support = support;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields the layout's root with params from parent; the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.profile_fragment, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break here leaves id naming the view that was not found.
    missingId: {
      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      // clickBlocker and loginTv take their ids from another package's R class, unlike the rest,
      // which use the imported one.
      id = ua.lifecell.tv.R.id.clickBlocker;
      View clickBlocker = ViewBindings.findChildViewById(rootView, id);
      if (clickBlocker == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.loginTv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.parent_control;
      TextView parentControl = ViewBindings.findChildViewById(rootView, id);
      if (parentControl == null) {
        break missingId;
      }

      id = R.id.personal_data;
      TextView personalData = ViewBindings.findChildViewById(rootView, id);
      if (personalData == null) {
        break missingId;
      }

      id = R.id.pfViewBlocker;
      View pfViewBlocker = ViewBindings.findChildViewById(rootView, id);
      if (pfViewBlocker == null) {
        break missingId;
      }

      // The found view is assigned to a ProgressView variable, so a view of another type under
      // this id fails with ClassCastException rather than the missing id error.
      id = R.id.prfProgressPv;
      ProgressView prfProgressPv = ViewBindings.findChildViewById(rootView, id);
      if (prfProgressPv == null) {
        break missingId;
      }

      id = R.id.profile_label;
      TextView profileLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileLabel == null) {
        break missingId;
      }

      id = R.id.promo;
      TextView promo = ViewBindings.findChildViewById(rootView, id);
      if (promo == null) {
        break missingId;
      }

      id = R.id.public_agreement;
      TextView publicAgreement = ViewBindings.findChildViewById(rootView, id);
      if (publicAgreement == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.subscr_settings;
      TextView subscrSettings = ViewBindings.findChildViewById(rootView, id);
      if (subscrSettings == null) {
        break missingId;
      }

      id = R.id.support;
      TextView support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a ConstraintLayout throws
      // ClassCastException after every lookup has passed.
      return new ProfileFragmentBinding((ConstraintLayout) rootView, clMain, clickBlocker, loginTv,
          logout, parentControl, personalData, pfViewBlocker, prfProgressPv, profileLabel, promo,
          publicAgreement, settings, subscrSettings, support);
    }
    // For example a missing support entry yields a message ending in :id/support.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
