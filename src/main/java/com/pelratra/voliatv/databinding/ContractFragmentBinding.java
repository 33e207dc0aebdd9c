/*
 * Binds the contract screen under a ConstraintLayout root. inflate builds
 * R.layout.contract_fragment, and bind looks up nineteen required children, then hands them with
 * the root to the private constructor. The root is exposed twice, through getRoot and as
 * contractRoot. Lookups run in a fixed order from alertCloseIv to sendContractTv. The first lookup
 * that returns null ends bind with a NullPointerException naming that id, so later views are never
 * searched.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class ContractFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertCloseIv;

  /**
   * A ConstraintLayout Group is a helper that applies its visibility and elevation to the views
   * the layout lists for it. Showing or hiding it toggles those views together rather than drawing
   * anything itself.
   */
  @NonNull
  public final Group alertGroup;

  @NonNull
  public final TextView alertTv;

  /**
   * Held as plain View, so any view type with this id binds without a type check.
   */
  @NonNull
  public final View alertWithButtonBgContract;

  @NonNull
  public final TextView alertWithButtonBtContract;

  @NonNull
  public final ImageView alertWithButtonCloseContract;

  @NonNull
  public final Group alertWithButtonGroupContract;

  @NonNull
  public final TextView alertWithButtonTvContract;

  @NonNull
  public final EditText contractEt;

  @NonNull
  public final TextView contractMessageTv;

  /**
   * Same object as rootView; no child lookup backs it.
   */
  @NonNull
  public final ConstraintLayout contractRoot;

  @NonNull
  public final TextView contractTitleTv;

  @NonNull
  public final View loginAlertBg;

  @NonNull
  public final TextView loginAlertTv;

  /**
   * A separate Group object from alertGroup and alertWithButtonGroupContract, so changing its
   * visibility leaves those two Group objects untouched.
   */
  @NonNull
  public final Group preloaderGroup;

  /**
   * progress1 to progress4 are four separate required ImageViews, each checked on its own. A
   * layout with fewer than four makes bind fail at the first absent one.
   */
  @NonNull
  public final ImageView progress1;

  @NonNull
  public final ImageView progress2;

  @NonNull
  public final ImageView progress3;

  @NonNull
  public final ImageView progress4;

  @NonNull
  public final TextView sendContractTv;

  /**
   * Only bind calls this, after every required lookup has succeeded, so each argument is non-null
   * and contractRoot equals rootView.
   */
  private ContractFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alertCloseIv, @NonNull Group alertGroup, @NonNull TextView alertTv,
      @NonNull View alertWithButtonBgContract, @NonNull TextView alertWithButtonBtContract,
      @NonNull ImageView alertWithButtonCloseContract, @NonNull Group alertWithButtonGroupContract,
      @NonNull TextView alertWithButtonTvContract, @NonNull EditText contractEt,
      @NonNull TextView contractMessageTv, @NonNull ConstraintLayout contractRoot,
      @NonNull TextView contractTitleTv, @NonNull View loginAlertBg, @NonNull TextView loginAlertTv,
      @NonNull Group preloaderGroup, @NonNull ImageView progress1, @NonNull ImageView progress2,
      @NonNull ImageView progress3, @NonNull ImageView progress4,
      @NonNull TextView sendContractTv) {
    this.rootView = rootView;
    this.alertCloseIv = alertCloseIv;
    this.alertGroup = alertGroup;
    this.alertTv = alertTv;
    this.alertWithButtonBgContract = alertWithButtonBgContract;
    this.alertWithButtonBtContract = alertWithButtonBtContract;
    this.alertWithButtonCloseContract = alertWithButtonCloseContract;
    this.alertWithButtonGroupContract = alertWithButtonGroupContract;
    this.alertWithButtonTvContract = alertWithButtonTvContract;
    this.contractEt = contractEt;
    this.contractMessageTv = contractMessageTv;
    this.contractRoot = contractRoot;
    this.contractTitleTv = contractTitleTv;
    this.loginAlertBg = loginAlertBg;
    this.loginAlertTv = loginAlertTv;
    this.preloaderGroup = preloaderGroup;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.sendContractTv = sendContractTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContractFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the addView below throws NullPointerException,
    // so callers that attach must pass a parent.
    View root = inflater.inflate(R.layout.contract_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Most ids here come from the other R class, while alertWithButtonBgContract and
      // loginAlertBg use com.pelratra.voliatv.R. Each must match the id the layout assigns, or bind
      // throws for it.
      id = ua.lifecell.tv.R.id.alertCloseIv;
      ImageView alertCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (alertCloseIv == null) {
        break missingId;
      }

      // Checked second, so if both alertCloseIv and this Group are absent, the exception names
      // alertCloseIv.
      id = ua.lifecell.tv.R.id.alertGroup;
      Group alertGroup = ViewBindings.findChildViewById(rootView, id);
      if (alertGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alertTv;
      TextView alertTv = ViewBindings.findChildViewById(rootView, id);
      if (alertTv == null) {
        break missingId;
      }

      id = R.id.alertWithButtonBgContract;
      View alertWithButtonBgContract = ViewBindings.findChildViewById(rootView, id);
      if (alertWithButtonBgContract == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alertWithButtonBtContract;
      TextView alertWithButtonBtContract = ViewBindings.findChildViewById(rootView, id);
      if (alertWithButtonBtContract == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alertWithButtonCloseContract;
      ImageView alertWithButtonCloseContract = ViewBindings.findChildViewById(rootView, id);
      if (alertWithButtonCloseContract == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alertWithButtonGroupContract;
      Group alertWithButtonGroupContract = ViewBindings.findChildViewById(rootView, id);
      if (alertWithButtonGroupContract == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alertWithButtonTvContract;
      TextView alertWithButtonTvContract = ViewBindings.findChildViewById(rootView, id);
      if (alertWithButtonTvContract == null) {
        break missingId;
      }

      // contractEt is the only EditText in this binding, and like every child it must exist for
      // bind to return.
      id = ua.lifecell.tv.R.id.contractEt;
      EditText contractEt = ViewBindings.findChildViewById(rootView, id);
      if (contractEt == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.contractMessageTv;
      TextView contractMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (contractMessageTv == null) {
        break missingId;
      }

      // A cast, not a lookup. It throws ClassCastException if the root is not a ConstraintLayout,
      // but only after the ten lookups above have succeeded.
      ConstraintLayout contractRoot = (ConstraintLayout) rootView;

      id = ua.lifecell.tv.R.id.contractTitleTv;
      TextView contractTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (contractTitleTv == null) {
        break missingId;
      }

      id = R.id.loginAlertBg;
      View loginAlertBg = ViewBindings.findChildViewById(rootView, id);
      if (loginAlertBg == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.loginAlertTv;
      TextView loginAlertTv = ViewBindings.findChildViewById(rootView, id);
      if (loginAlertTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.preloaderGroup;
      Group preloaderGroup = ViewBindings.findChildViewById(rootView, id);
      if (preloaderGroup == null) {
        break missingId;
      }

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

      // This is the last lookup, so it is reported only when all eighteen children before it were
      // found.
      id = ua.lifecell.tv.R.id.sendContractTv;
      TextView sendContractTv = ViewBindings.findChildViewById(rootView, id);
      if (sendContractTv == null) {
        break missingId;
      }

      // contractRoot and the first argument are the same ConstraintLayout, cast twice from
      // rootView.
      return new ContractFragmentBinding((ConstraintLayout) rootView, alertCloseIv, alertGroup,
          alertTv, alertWithButtonBgContract, alertWithButtonBtContract,
          alertWithButtonCloseContract, alertWithButtonGroupContract, alertWithButtonTvContract,
          contractEt, contractMessageTv, contractRoot, contractTitleTv, loginAlertBg, loginAlertTv,
          preloaderGroup, progress1, progress2, progress3, progress4, sendContractTv);
    }
    // getResourceName turns the failing integer back into a package:type/entry name, and the
    // message joins the fixed prefix with it. For example, if progress1 and progress2 are found
    // but progress3 is not, the name ends in progress3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
