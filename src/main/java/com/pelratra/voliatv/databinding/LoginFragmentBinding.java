/*
 * Binds the views of the login_fragment layout to typed, non-null fields, so callers can reach
 * them without their own findViewById calls. Callers get an instance from one of the inflate
 * overloads, which inflate the layout and pass the new root to bind. They can also call bind
 * directly on a root they already hold. bind looks up each required child by id in a fixed order
 * and builds the instance only after every lookup succeeds; the first id it cannot find ends in a
 * NullPointerException naming that resource. An instance holds nothing beyond the view references
 * it was built with.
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

import com.pelratra.v2.ui.views.MaskedEditText;
import com.pelratra.voliatv.R;

public final class LoginFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is the same object as loginRoot, because
   * bind supplies the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once in the constructor from a lookup that bind checked for
   * null, so it stays non-null for the life of the binding and points to a view under getRoot.
   */
  @NonNull
  public final ImageView alertCloseIv;

  /**
   * A ConstraintLayout Group: setting its visibility applies to the views it references in the
   * layout, not to a view of its own.
   */
  @NonNull
  public final Group alertGroup;

  @NonNull
  public final TextView alertTv;

  @NonNull
  public final View alertWithButtonBg;

  @NonNull
  public final TextView alertWithButtonBt;

  @NonNull
  public final ImageView alertWithButtonClose;

  @NonNull
  public final Group alertWithButtonGroup;

  @NonNull
  public final TextView alertWithButtonTv;

  @NonNull
  public final TextView chooseModeTv;

  @NonNull
  public final View editTextGroupBg;

  @NonNull
  public final ImageView eyeIv;

  @NonNull
  public final View loginAlertBg;

  @NonNull
  public final TextView loginAlertTv;

  @NonNull
  public final TextView loginContractNumTv;

  @NonNull
  public final TextView loginEmailTv;

  @NonNull
  public final EditText loginEt;

  @NonNull
  public final TextView loginPhoneTv;

  /**
   * Not looked up like the other fields. bind casts the root view itself into this field, so it
   * always equals the private root.
   */
  @NonNull
  public final ConstraintLayout loginRoot;

  @NonNull
  public final TextView loginTitleTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final TextView passwordAlertTv;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final TextView passwordRecoveryTv;

  @NonNull
  public final MaskedEditText phoneMet;

  @NonNull
  public final Group preloaderGroup;

  @NonNull
  public final ImageView progress1;

  @NonNull
  public final ImageView progress2;

  @NonNull
  public final ImageView progress3;

  @NonNull
  public final ImageView progress4;

  @NonNull
  public final View recoveryBottomMargin;

  @NonNull
  public final View recoveryTopMargin;

  @NonNull
  public final TextView registration;

  @NonNull
  public final View registrationBottom;

  @NonNull
  public final ConstraintLayout registrationContainer;

  /**
   * Private so that instances come only from bind, which has already checked every argument. The
   * parameters follow the order in which the fields are declared.
   */
  private LoginFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView alertCloseIv,
      @NonNull Group alertGroup, @NonNull TextView alertTv, @NonNull View alertWithButtonBg,
      @NonNull TextView alertWithButtonBt, @NonNull ImageView alertWithButtonClose,
      @NonNull Group alertWithButtonGroup, @NonNull TextView alertWithButtonTv,
      @NonNull TextView chooseModeTv, @NonNull View editTextGroupBg, @NonNull ImageView eyeIv,
      @NonNull View loginAlertBg, @NonNull TextView loginAlertTv,
      @NonNull TextView loginContractNumTv, @NonNull TextView loginEmailTv, @NonNull EditText loginEt,
      @NonNull TextView loginPhoneTv, @NonNull ConstraintLayout loginRoot,
      @NonNull TextView loginTitleTv, @NonNull TextView loginTv, @NonNull TextView passwordAlertTv,
      @NonNull EditText passwordEt, @NonNull TextView passwordRecoveryTv,
      @NonNull MaskedEditText phoneMet, @NonNull Group preloaderGroup, @NonNull ImageView progress1,
      @NonNull ImageView progress2, @NonNull ImageView progress3, @NonNull ImageView progress4,
      @NonNull View recoveryBottomMargin, @NonNull View recoveryTopMargin,
      @NonNull TextView registration, @NonNull View registrationBottom,
      @NonNull ConstraintLayout registrationContainer) {
    this.rootView = rootView;
    this.alertCloseIv = alertCloseIv;
    this.alertGroup = alertGroup;
    this.alertTv = alertTv;
    this.alertWithButtonBg = alertWithButtonBg;
    this.alertWithButtonBt = alertWithButtonBt;
    this.alertWithButtonClose = alertWithButtonClose;
    this.alertWithButtonGroup = alertWithButtonGroup;
    this.alertWithButtonTv = alertWithButtonTv;
    this.chooseModeTv = chooseModeTv;
    this.editTextGroupBg = editTextGroupBg;
    this.eyeIv = eyeIv;
    this.loginAlertBg = loginAlertBg;
    this.loginAlertTv = loginAlertTv;
    this.loginContractNumTv = loginContractNumTv;
    this.loginEmailTv = loginEmailTv;
    this.loginEt = loginEt;
    this.loginPhoneTv = loginPhoneTv;
    this.loginRoot = loginRoot;
    this.loginTitleTv = loginTitleTv;
    this.loginTv = loginTv;
    this.passwordAlertTv = passwordAlertTv;
    this.passwordEt = passwordEt;
    this.passwordRecoveryTv = passwordRecoveryTv;
    this.phoneMet = phoneMet;
    this.preloaderGroup = preloaderGroup;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.recoveryBottomMargin = recoveryBottomMargin;
    this.recoveryTopMargin = recoveryTopMargin;
    this.registration = registration;
    this.registrationBottom = registrationBottom;
    this.registrationContainer = registrationContainer;
  }

  /**
   * Satisfies ViewBinding. The returned view is the top of the hierarchy in which every field was
   * found.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the inflater has no container from which to build
   * layout parameters for the root; the caller adds the view to a hierarchy itself.
   */
  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here. The parent is passed only so the inflater can build
    // matching layout parameters, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.login_fragment, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. When
    // it is false, parent may be null and the root is returned unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is missing the exception is thrown
    // while the root is already added to the parent.
    return bind(root);
  }

  /**
   * A root that has every child id but is not a ConstraintLayout fails with ClassCastException at
   * the casts below, not with the missing-id exception.
   */
  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is assigned before each lookup, so after a break
    // it still names the view that was not found.
    int id;
    // The labelled block gives every failed check a single exit. A break skips the remaining
    // lookups and the return, and lands on the error path after the block.
    missingId: {
      // Lookups run in field order, so when several views are absent only the first one in this
      // order is reported. Each result takes its type from the variable it is assigned to, so a
      // view with the right id but a different class fails with ClassCastException.
      id = R.id.alertCloseIv;
      ImageView alertCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (alertCloseIv == null) {
        break missingId;
      }

      id = R.id.alertGroup;
      Group alertGroup = ViewBindings.findChildViewById(rootView, id);
      if (alertGroup == null) {
        break missingId;
      }

      id = R.id.alertTv;
      TextView alertTv = ViewBindings.findChildViewById(rootView, id);
      if (alertTv == null) {
        break missingId;
      }

      id = R.id.alertWithButtonBg;
      View alertWithButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (alertWithButtonBg == null) {
        break missingId;
      }

      id = R.id.alertWithButtonBt;
      TextView alertWithButtonBt = ViewBindings.findChildViewById(rootView, id);
      if (alertWithButtonBt == null) {
        break missingId;
      }

      id = R.id.alertWithButtonClose;
      ImageView alertWithButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (alertWithButtonClose == null) {
        break missingId;
      }

      id = R.id.alertWithButtonGroup;
      Group alertWithButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (alertWithButtonGroup == null) {
        break missingId;
      }

      id = R.id.alertWithButtonTv;
      TextView alertWithButtonTv = ViewBindings.findChildViewById(rootView, id);
      if (alertWithButtonTv == null) {
        break missingId;
      }

      id = R.id.chooseModeTv;
      TextView chooseModeTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseModeTv == null) {
        break missingId;
      }

      id = R.id.editTextGroupBg;
      View editTextGroupBg = ViewBindings.findChildViewById(rootView, id);
      if (editTextGroupBg == null) {
        break missingId;
      }

      // For example, a layout without eyeIv passes the ten checks above and breaks here with id
      // equal to R.id.eyeIv. The message then ends with the full resource name of eyeIv.
      id = R.id.eyeIv;
      ImageView eyeIv = ViewBindings.findChildViewById(rootView, id);
      if (eyeIv == null) {
        break missingId;
      }

      id = R.id.loginAlertBg;
      View loginAlertBg = ViewBindings.findChildViewById(rootView, id);
      if (loginAlertBg == null) {
        break missingId;
      }

      id = R.id.loginAlertTv;
      TextView loginAlertTv = ViewBindings.findChildViewById(rootView, id);
      if (loginAlertTv == null) {
        break missingId;
      }

      id = R.id.loginContractNumTv;
      TextView loginContractNumTv = ViewBindings.findChildViewById(rootView, id);
      if (loginContractNumTv == null) {
        break missingId;
      }

      id = R.id.loginEmailTv;
      TextView loginEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailTv == null) {
        break missingId;
      }

      id = R.id.loginEt;
      EditText loginEt = ViewBindings.findChildViewById(rootView, id);
      if (loginEt == null) {
        break missingId;
      }

      id = R.id.loginPhoneTv;
      TextView loginPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneTv == null) {
        break missingId;
      }

      // Taken from the root itself rather than by a child lookup, so no null check is needed. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout loginRoot = (ConstraintLayout) rootView;

      id = R.id.loginTitleTv;
      TextView loginTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleTv == null) {
        break missingId;
      }

      id = R.id.loginTv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.passwordAlertTv;
      TextView passwordAlertTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordAlertTv == null) {
        break missingId;
      }

      id = R.id.passwordEt;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.passwordRecoveryTv;
      TextView passwordRecoveryTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordRecoveryTv == null) {
        break missingId;
      }

      id = R.id.phoneMet;
      MaskedEditText phoneMet = ViewBindings.findChildViewById(rootView, id);
      if (phoneMet == null) {
        break missingId;
      }

      id = R.id.preloaderGroup;
      Group preloaderGroup = ViewBindings.findChildViewById(rootView, id);
      if (preloaderGroup == null) {
        break missingId;
      }

      id = R.id.progress1;
      ImageView progress1 = ViewBindings.findChildViewById(rootView, id);
      if (progress1 == null) {
        break missingId;
      }

      id = R.id.progress2;
      ImageView progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.progress3;
      ImageView progress3 = ViewBindings.findChildViewById(rootView, id);
      if (progress3 == null) {
        break missingId;
      }

      id = R.id.progress4;
      ImageView progress4 = ViewBindings.findChildViewById(rootView, id);
      if (progress4 == null) {
        break missingId;
      }

      id = R.id.recoveryBottomMargin;
      View recoveryBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (recoveryBottomMargin == null) {
        break missingId;
      }

      id = R.id.recoveryTopMargin;
      View recoveryTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (recoveryTopMargin == null) {
        break missingId;
      }

      id = R.id.registration;
      TextView registration = ViewBindings.findChildViewById(rootView, id);
      if (registration == null) {
        break missingId;
      }

      id = R.id.registrationBottom;
      View registrationBottom = ViewBindings.findChildViewById(rootView, id);
      if (registrationBottom == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means all thirty-three child lookups
      // succeeded.
      id = R.id.registrationContainer;
      ConstraintLayout registrationContainer = ViewBindings.findChildViewById(rootView, id);
      if (registrationContainer == null) {
        break missingId;
      }

      // The same root view is supplied twice: once, through this cast, as the private root, and
      // once as loginRoot.
      return new LoginFragmentBinding((ConstraintLayout) rootView, alertCloseIv, alertGroup, alertTv,
          alertWithButtonBg, alertWithButtonBt, alertWithButtonClose, alertWithButtonGroup,
          alertWithButtonTv, chooseModeTv, editTextGroupBg, eyeIv, loginAlertBg, loginAlertTv,
          loginContractNumTv, loginEmailTv, loginEt, loginPhoneTv, loginRoot, loginTitleTv, loginTv,
          passwordAlertTv, passwordEt, passwordRecoveryTv, phoneMet, preloaderGroup, progress1,
          progress2, progress3, progress4, recoveryBottomMargin, recoveryTopMargin, registration,
          registrationBottom, registrationContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full package,
    // type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
