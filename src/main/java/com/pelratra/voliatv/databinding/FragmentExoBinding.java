/*
 * Gives typed, final references to the views of the fragment_exo layout: a ConstraintLayout root
 * holding an ExoPlayer PlayerView, ConstraintLayout Groups, text and image views, four EditTexts,
 * a plain View and a LinearLayout. Both inflate overloads inflate the layout detached, optionally
 * add it to the parent, and pass the root to bind. bind looks up each required child by id in a
 * fixed order and builds the binding only when every lookup succeeds. The first id with no
 * matching view stops the lookups and is reported by resource name in a NullPointerException, so a
 * layout missing any of these views fails here rather than at first use.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class FragmentExoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated view to ConstraintLayout, so the layout's top
   * element must be one or the cast throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Groups are ConstraintLayout helpers that set visibility on the views they reference all at
   * once; they draw nothing themselves.
   */
  @NonNull
  public final Group alertGroup;

  @NonNull
  public final Group alertGroupButton;

  @NonNull
  public final Group alertGroupTwoButton;

  @NonNull
  public final TextView alertPin;

  @NonNull
  public final ImageView alertPinClose;

  /**
   * The four EditTexts are held as separate fields, each found by its own id, and bind fails if
   * any single one is absent.
   */
  @NonNull
  public final EditText alertPinEd1;

  @NonNull
  public final EditText alertPinEd2;

  @NonNull
  public final EditText alertPinEd3;

  @NonNull
  public final EditText alertPinEd4;

  @NonNull
  public final Group alertPinGroup;

  @NonNull
  public final TextView alertRecoveryPin;

  @NonNull
  public final TextView alertTv;

  @NonNull
  public final TextView alertTvButton;

  @NonNull
  public final TextView alertTvButtonActionBt;

  @NonNull
  public final ImageView alertTvButtonClose;

  @NonNull
  public final ImageView alertTvClose;

  @NonNull
  public final TextView alertTvTwoButton;

  @NonNull
  public final TextView alertTvTwoButtonActionBtFirst;

  @NonNull
  public final TextView alertTvTwoButtonActionBtSecond;

  @NonNull
  public final ImageView alertTvTwoButtonClose;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup; the other
   * fields need their exact declared type or a subclass.
   */
  @NonNull
  public final View clickBlocker;

  @NonNull
  public final ImageView errorBg;

  /**
   * ExoPlayer's PlayerView; the layout's element with this id must be a PlayerView or a subclass,
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final LinearLayout settingsContainer;

  /**
   * Private, so instances come only from bind, which has already confirmed that each of the
   * twenty-four child views exists.
   */
  private FragmentExoBinding(@NonNull ConstraintLayout rootView, @NonNull Group alertGroup,
      @NonNull Group alertGroupButton, @NonNull Group alertGroupTwoButton,
      @NonNull TextView alertPin, @NonNull ImageView alertPinClose, @NonNull EditText alertPinEd1,
      @NonNull EditText alertPinEd2, @NonNull EditText alertPinEd3, @NonNull EditText alertPinEd4,
      @NonNull Group alertPinGroup, @NonNull TextView alertRecoveryPin, @NonNull TextView alertTv,
      @NonNull TextView alertTvButton, @NonNull TextView alertTvButtonActionBt,
      @NonNull ImageView alertTvButtonClose, @NonNull ImageView alertTvClose,
      @NonNull TextView alertTvTwoButton, @NonNull TextView alertTvTwoButtonActionBtFirst,
      @NonNull TextView alertTvTwoButtonActionBtSecond, @NonNull ImageView alertTvTwoButtonClose,
      @NonNull View clickBlocker, @NonNull ImageView errorBg, @NonNull PlayerView playerView,
      @NonNull LinearLayout settingsContainer) {
    this.rootView = rootView;
    this.alertGroup = alertGroup;
    this.alertGroupButton = alertGroupButton;
    this.alertGroupTwoButton = alertGroupTwoButton;
    this.alertPin = alertPin;
    this.alertPinClose = alertPinClose;
    this.alertPinEd1 = alertPinEd1;
    this.alertPinEd2 = alertPinEd2;
    this.alertPinEd3 = alertPinEd3;
    this.alertPinEd4 = alertPinEd4;
    this.alertPinGroup = alertPinGroup;
    this.alertRecoveryPin = alertRecoveryPin;
    this.alertTv = alertTv;
    this.alertTvButton = alertTvButton;
    this.alertTvButtonActionBt = alertTvButtonActionBt;
    this.alertTvButtonClose = alertTvButtonClose;
    this.alertTvClose = alertTvClose;
    this.alertTvTwoButton = alertTvTwoButton;
    this.alertTvTwoButtonActionBtFirst = alertTvTwoButtonActionBtFirst;
    this.alertTvTwoButtonActionBtSecond = alertTvTwoButtonActionBtSecond;
    this.alertTvTwoButtonClose = alertTvTwoButtonClose;
    this.clickBlocker = clickBlocker;
    this.errorBg = errorBg;
    this.playerView = playerView;
    this.settingsContainer = settingsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object bind received as rootView; it is the view a fragment returns from onCreateView.
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root element's layout_ attributes are
   * not resolved against any container.
   */
  @NonNull
  public static FragmentExoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true: the parent only
    // supplies layout params, and the view is added below with addView so that root is the
    // inflated layout itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_exo, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the descendants of rootView by id; a null result breaks out of the
   * labelled block, skips the constructor and falls through to the exception. Lookups run in the
   * order shown, so with two views missing only the earlier one is named.
   */
  @NonNull
  public static FragmentExoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // Every step assigns id before searching, so after a break id still holds the id of the view
    // that was not found.
    missingId: {
      id = ua.lifecell.tv.R.id.alertGroup;
      Group alertGroup = ViewBindings.findChildViewById(rootView, id);
      if (alertGroup == null) {
        break missingId;
      }

      id = R.id.alertGroupButton;
      Group alertGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (alertGroupButton == null) {
        break missingId;
      }

      id = R.id.alertGroupTwoButton;
      Group alertGroupTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (alertGroupTwoButton == null) {
        break missingId;
      }

      id = R.id.alertPin;
      TextView alertPin = ViewBindings.findChildViewById(rootView, id);
      if (alertPin == null) {
        break missingId;
      }

      id = R.id.alertPinClose;
      ImageView alertPinClose = ViewBindings.findChildViewById(rootView, id);
      if (alertPinClose == null) {
        break missingId;
      }

      id = R.id.alertPinEd1;
      EditText alertPinEd1 = ViewBindings.findChildViewById(rootView, id);
      if (alertPinEd1 == null) {
        break missingId;
      }

      id = R.id.alertPinEd2;
      EditText alertPinEd2 = ViewBindings.findChildViewById(rootView, id);
      if (alertPinEd2 == null) {
        break missingId;
      }

      id = R.id.alertPinEd3;
      EditText alertPinEd3 = ViewBindings.findChildViewById(rootView, id);
      if (alertPinEd3 == null) {
        break missingId;
      }

      id = R.id.alertPinEd4;
      EditText alertPinEd4 = ViewBindings.findChildViewById(rootView, id);
      if (alertPinEd4 == null) {
        break missingId;
      }

      id = R.id.alertPinGroup;
      Group alertPinGroup = ViewBindings.findChildViewById(rootView, id);
      if (alertPinGroup == null) {
        break missingId;
      }

      id = R.id.alertRecoveryPin;
      TextView alertRecoveryPin = ViewBindings.findChildViewById(rootView, id);
      if (alertRecoveryPin == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alertTv;
      TextView alertTv = ViewBindings.findChildViewById(rootView, id);
      if (alertTv == null) {
        break missingId;
      }

      id = R.id.alertTvButton;
      TextView alertTvButton = ViewBindings.findChildViewById(rootView, id);
      if (alertTvButton == null) {
        break missingId;
      }

      id = R.id.alertTvButtonActionBt;
      TextView alertTvButtonActionBt = ViewBindings.findChildViewById(rootView, id);
      if (alertTvButtonActionBt == null) {
        break missingId;
      }

      id = R.id.alertTvButtonClose;
      ImageView alertTvButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (alertTvButtonClose == null) {
        break missingId;
      }

      id = R.id.alertTvClose;
      ImageView alertTvClose = ViewBindings.findChildViewById(rootView, id);
      if (alertTvClose == null) {
        break missingId;
      }

      id = R.id.alertTvTwoButton;
      TextView alertTvTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (alertTvTwoButton == null) {
        break missingId;
      }

      id = R.id.alertTvTwoButtonActionBtFirst;
      TextView alertTvTwoButtonActionBtFirst = ViewBindings.findChildViewById(rootView, id);
      if (alertTvTwoButtonActionBtFirst == null) {
        break missingId;
      }

      id = R.id.alertTvTwoButtonActionBtSecond;
      TextView alertTvTwoButtonActionBtSecond = ViewBindings.findChildViewById(rootView, id);
      if (alertTvTwoButtonActionBtSecond == null) {
        break missingId;
      }

      id = R.id.alertTvTwoButtonClose;
      ImageView alertTvTwoButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (alertTvTwoButtonClose == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.clickBlocker;
      View clickBlocker = ViewBindings.findChildViewById(rootView, id);
      if (clickBlocker == null) {
        break missingId;
      }

      id = R.id.error_bg;
      ImageView errorBg = ViewBindings.findChildViewById(rootView, id);
      if (errorBg == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.settings_container;
      LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned a view; this is the single place a
      // binding is constructed.
      return new FragmentExoBinding((ConstraintLayout) rootView, alertGroup, alertGroupButton,
          alertGroupTwoButton, alertPin, alertPinClose, alertPinEd1, alertPinEd2, alertPinEd3,
          alertPinEd4, alertPinGroup, alertRecoveryPin, alertTv, alertTvButton, alertTvButtonActionBt,
          alertTvButtonClose, alertTvClose, alertTvTwoButton, alertTvTwoButtonActionBtFirst,
          alertTvTwoButtonActionBtSecond, alertTvTwoButtonClose, clickBlocker, errorBg, playerView,
          settingsContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
