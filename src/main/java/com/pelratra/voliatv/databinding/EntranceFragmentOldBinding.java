/*
 * Binds the views of the entrance_fragment_old layout to final, non-null fields. inflate builds
 * the tree from that resource, can attach it, and then hands the root to bind. bind looks up
 * eleven required children by id in field order and builds the binding through the private
 * constructor only if every one is found. The first absent child ends binding with a
 * NullPointerException that carries its resource name.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class EntranceFragmentOldBinding implements ViewBinding {
  /**
   * Same object as entrance; exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clickBlocker;

  @NonNull
  public final ImageView efAlertCloseIv;

  @NonNull
  public final Group efAlertGroup;

  @NonNull
  public final TextView efAlertTv;

  @NonNull
  public final View efLoginAlertBg;

  @NonNull
  public final ConstraintLayout entrance;

  @NonNull
  public final View entranceScreen;

  @NonNull
  public final TextView logInTv;

  @NonNull
  public final TextView passwordRecoveryTv;

  @NonNull
  public final TextView publicAssignmentTv;

  @NonNull
  public final TextView registrationTv;

  @NonNull
  public final ImageView voliaLogoSmall;

  /**
   * Called only from bind, once all eleven lookups have returned non-null.
   */
  private EntranceFragmentOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clickBlocker, @NonNull ImageView efAlertCloseIv, @NonNull Group efAlertGroup,
      @NonNull TextView efAlertTv, @NonNull View efLoginAlertBg, @NonNull ConstraintLayout entrance,
      @NonNull View entranceScreen, @NonNull TextView logInTv,
      @NonNull TextView passwordRecoveryTv, @NonNull TextView publicAssignmentTv,
      @NonNull TextView registrationTv, @NonNull ImageView voliaLogoSmall) {
    this.rootView = rootView;
    this.clickBlocker = clickBlocker;
    this.efAlertCloseIv = efAlertCloseIv;
    this.efAlertGroup = efAlertGroup;
    this.efAlertTv = efAlertTv;
    this.efLoginAlertBg = efLoginAlertBg;
    this.entrance = entrance;
    this.entranceScreen = entranceScreen;
    this.logInTv = logInTv;
    this.passwordRecoveryTv = passwordRecoveryTv;
    this.publicAssignmentTv = publicAssignmentTv;
    this.registrationTv = registrationTv;
    this.voliaLogoSmall = voliaLogoSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntranceFragmentOldBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a parent and no attachment; the caller must place the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntranceFragmentOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets the parent's layout params while
    // bind receives the root itself, not the parent.
    View root = inflater.inflate(R.layout.entrance_fragment_old, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntranceFragmentOldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Writing id before each lookup is what lets a break report the exact missing view. If
      // clickBlocker is present but efAlertGroup is absent, id holds the efAlertGroup value when
      // control leaves the block.
      id = ua.lifecell.tv.R.id.clickBlocker;
      View clickBlocker = ViewBindings.findChildViewById(rootView, id);
      if (clickBlocker == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.efAlertCloseIv;
      ImageView efAlertCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (efAlertCloseIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.efAlertGroup;
      Group efAlertGroup = ViewBindings.findChildViewById(rootView, id);
      if (efAlertGroup == null) {
        break missingId;
      }

      id = R.id.efAlertTv;
      TextView efAlertTv = ViewBindings.findChildViewById(rootView, id);
      if (efAlertTv == null) {
        break missingId;
      }

      id = R.id.efLoginAlertBg;
      View efLoginAlertBg = ViewBindings.findChildViewById(rootView, id);
      if (efLoginAlertBg == null) {
        break missingId;
      }

      // The root itself serves as entrance; the cast throws ClassCastException for a root that is
      // not a ConstraintLayout before entranceScreen and the later views are checked.
      ConstraintLayout entrance = (ConstraintLayout) rootView;

      id = ua.lifecell.tv.R.id.entranceScreen;
      View entranceScreen = ViewBindings.findChildViewById(rootView, id);
      if (entranceScreen == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.logInTv;
      TextView logInTv = ViewBindings.findChildViewById(rootView, id);
      if (logInTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.passwordRecoveryTv;
      TextView passwordRecoveryTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordRecoveryTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.publicAssignmentTv;
      TextView publicAssignmentTv = ViewBindings.findChildViewById(rootView, id);
      if (publicAssignmentTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.registrationTv;
      TextView registrationTv = ViewBindings.findChildViewById(rootView, id);
      if (registrationTv == null) {
        break missingId;
      }

      id = R.id.voliaLogoSmall;
      ImageView voliaLogoSmall = ViewBindings.findChildViewById(rootView, id);
      if (voliaLogoSmall == null) {
        break missingId;
      }

      // The root is cast once more to fill the private field that getRoot returns.
      return new EntranceFragmentOldBinding((ConstraintLayout) rootView, clickBlocker,
          efAlertCloseIv, efAlertGroup, efAlertTv, efLoginAlertBg, entrance, entranceScreen, logInTv,
          passwordRecoveryTv, publicAssignmentTv, registrationTv, voliaLogoSmall);
    }
    // Resolves the last id written into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
