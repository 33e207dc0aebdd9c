/*
 * Inflates or wraps social_account_item_absent, exposing its LinearLayout row, icon and text
 * views, and holds an optional SocialAccountItemViewState that drives them. Every inflate path
 * ends in bind, which throws if either child id is missing. After binding, setViewState copies the
 * state's background, icon, round icon background and text resource onto the views and makes a
 * click on the row call the state's onItemClicked.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.profile.personaldata.SocialAccountItemViewState;
import com.pelratra.voliatv.R;

/**
 * Holds the views of social_account_item_absent, a social account that can be added. The row shows
 * its viewState variable: setting it puts the state's background on the row, its icon on its round
 * background, the "add account" text and routes a click on the row to
 * SocialAccountItemViewState.onItemClicked.
 */
public final class SocialAccountItemAbsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView socialAccountIcon;

  @NonNull
  public final TextView socialAccountText;

  /**
   * Null until setViewState is first called; getViewState returns this field and never reads the
   * views.
   */
  @Nullable
  private SocialAccountItemViewState viewState;

  private SocialAccountItemAbsentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView socialAccountIcon, @NonNull TextView socialAccountText) {
    this.rootView = rootView;
    this.socialAccountIcon = socialAccountIcon;
    this.socialAccountText = socialAccountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public SocialAccountItemViewState getViewState() {
    return viewState;
  }

  /**
   * A null state leaves the row as it is.
   */
  public void setViewState(@Nullable SocialAccountItemViewState viewState) {
    // Stored before the null check, so after setViewState(null) getViewState returns null while
    // the views keep the previous state's look and click listener.
    this.viewState = viewState;
    if (viewState == null) {
      return;
    }
    rootView.setBackgroundResource(viewState.getBackgroundId());
    // The listener is bound to this state object; a later non-null setViewState replaces it, so
    // clicks reach the latest non-null state.
    rootView.setOnClickListener(viewState::onItemClicked);
    socialAccountIcon.setImageResource(viewState.getIconId());
    socialAccountIcon.setBackgroundResource(viewState.getRoundBackgroundId());
    // setText with a resource id, so getTextId must name a string resource.
    socialAccountText.setText(viewState.getTextId());
  }

  @NonNull
  public static SocialAccountItemAbsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialAccountItemAbsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand so that bind receives the row itself, which it casts
    // to LinearLayout.
    View root = inflater.inflate(R.layout.social_account_item_absent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialAccountItemAbsentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Icon is looked up before text, so if both are absent only socialAccountIcon appears in the
      // exception.
      id = R.id.socialAccountIcon;
      ImageView socialAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (socialAccountIcon == null) {
        break missingId;
      }

      id = R.id.socialAccountText;
      TextView socialAccountText = ViewBindings.findChildViewById(rootView, id);
      if (socialAccountText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new SocialAccountItemAbsentBinding((LinearLayout) rootView, socialAccountIcon, socialAccountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
