/*
 * Binds the views of the entrance_fragment layout to typed, final fields so callers can reach them
 * without repeated lookups. inflate builds the view tree from the layout resource, can add it to a
 * parent, and hands the root to bind. bind looks up each required child by id in a fixed order and
 * calls the private constructor only when all of them are found. A missing child stops binding
 * with a NullPointerException that names its id, so a binding that is returned never holds a null
 * field.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.ProgressView;
import com.pelratra.voliatv.R;
import com.facebook.login.widget.LoginButton;

public final class EntranceFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree as passed to bind; getRoot returns it, and the entrance field points
   * at the same object.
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
  public final ProgressView entranceProgressPv;

  @NonNull
  public final View entranceScreen;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView login;

  @NonNull
  public final FrameLayout loginByFacebook;

  @NonNull
  public final TextView loginByFacebookTv;

  @NonNull
  public final FrameLayout loginByGoogle;

  @NonNull
  public final TextView loginByGoogleTv;

  @NonNull
  public final ImageView logo;

  /**
   * Login button widget from the imported login SDK, bound apart from the loginByFacebook
   * FrameLayout, so the layout must contain both.
   */
  @NonNull
  public final LoginButton nativeLoginByFacebook;

  @NonNull
  public final TextView publicAssignmentTv;

  @NonNull
  public final TextView subtitle;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field is set once and
   * is never null.
   */
  private EntranceFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View clickBlocker,
      @NonNull ImageView efAlertCloseIv, @NonNull Group efAlertGroup, @NonNull TextView efAlertTv,
      @NonNull View efLoginAlertBg, @NonNull ConstraintLayout entrance,
      @NonNull ProgressView entranceProgressPv, @NonNull View entranceScreen,
      @NonNull Guideline guideline, @NonNull TextView login, @NonNull FrameLayout loginByFacebook,
      @NonNull TextView loginByFacebookTv, @NonNull FrameLayout loginByGoogle,
      @NonNull TextView loginByGoogleTv, @NonNull ImageView logo,
      @NonNull LoginButton nativeLoginByFacebook, @NonNull TextView publicAssignmentTv,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.clickBlocker = clickBlocker;
    this.efAlertCloseIv = efAlertCloseIv;
    this.efAlertGroup = efAlertGroup;
    this.efAlertTv = efAlertTv;
    this.efLoginAlertBg = efLoginAlertBg;
    this.entrance = entrance;
    this.entranceProgressPv = entranceProgressPv;
    this.entranceScreen = entranceScreen;
    this.guideline = guideline;
    this.login = login;
    this.loginByFacebook = loginByFacebook;
    this.loginByFacebookTv = loginByFacebookTv;
    this.loginByGoogle = loginByGoogle;
    this.loginByGoogleTv = loginByGoogleTv;
    this.logo = logo;
    this.nativeLoginByFacebook = nativeLoginByFacebook;
    this.publicAssignmentTv = publicAssignmentTv;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params generated by a parent and is not attached
   * anywhere; the caller must place it.
   */
  @NonNull
  public static EntranceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntranceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false uses the parent only to build the root's layout params. Attaching
    // happens below, so bind receives the root itself and not the parent that inflate would return
    // when attaching.
    View root = inflater.inflate(R.layout.entrance_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated from this layout by any means; rootView must be a ConstraintLayout,
   * because it is cast for the entrance field and again for the root.
   */
  @NonNull
  public static EntranceFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup stores its id before searching, so a null result breaks out with the right id
      // for the message. The checks run in field order, so only the first missing view is
      // reported: if login and logo are both absent, the message names login.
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

      // No lookup here: entrance is rootView itself, cast in place, so a root of another type
      // fails with ClassCastException before the later children are checked.
      ConstraintLayout entrance = (ConstraintLayout) rootView;

      id = R.id.entranceProgressPv;
      ProgressView entranceProgressPv = ViewBindings.findChildViewById(rootView, id);
      if (entranceProgressPv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.entranceScreen;
      View entranceScreen = ViewBindings.findChildViewById(rootView, id);
      if (entranceScreen == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_by_facebook;
      FrameLayout loginByFacebook = ViewBindings.findChildViewById(rootView, id);
      if (loginByFacebook == null) {
        break missingId;
      }

      id = R.id.login_by_facebook_tv;
      TextView loginByFacebookTv = ViewBindings.findChildViewById(rootView, id);
      if (loginByFacebookTv == null) {
        break missingId;
      }

      id = R.id.login_by_google;
      FrameLayout loginByGoogle = ViewBindings.findChildViewById(rootView, id);
      if (loginByGoogle == null) {
        break missingId;
      }

      id = R.id.login_by_google_tv;
      TextView loginByGoogleTv = ViewBindings.findChildViewById(rootView, id);
      if (loginByGoogleTv == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.native_login_by_facebook;
      LoginButton nativeLoginByFacebook = ViewBindings.findChildViewById(rootView, id);
      if (nativeLoginByFacebook == null) {
        break missingId;
      }

      id = R.id.public_assignment_tv;
      TextView publicAssignmentTv = ViewBindings.findChildViewById(rootView, id);
      if (publicAssignmentTv == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups succeeded; rootView is cast again for the
      // private root field.
      return new EntranceFragmentBinding((ConstraintLayout) rootView, clickBlocker, efAlertCloseIv,
          efAlertGroup, efAlertTv, efLoginAlertBg, entrance, entranceProgressPv, entranceScreen,
          guideline, login, loginByFacebook, loginByFacebookTv, loginByGoogle, loginByGoogleTv,
          logo, nativeLoginByFacebook, publicAssignmentTv, subtitle);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, resolved through
    // the root view's resources, so the exception text names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception signals that the inflated tree lacks a view this binding declares non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
