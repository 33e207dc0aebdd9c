/*
 * Binds the fragment_profile_web layout: inflate hands its unattached root to bind, which finds
 * the WebView and the TextView below it in that order and throws with the resource name of the
 * first one missing. A returned binding therefore always has both fields set, and getRoot gives
 * back the root as a ConstraintLayout.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

/**
 * Holds the views of fragment_profile_web. Both ids come from com.pelratra.voliatv.R, the same class
 * as the layout.
 */
public final class FragmentProfileWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView profileWeb;

  @NonNull
  public final TextView wvHead;

  private FragmentProfileWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView profileWeb, @NonNull TextView wvHead) {
    this.rootView = rootView;
    this.profileWeb = profileWeb;
    this.wvHead = wvHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the layout root, which bind needs; a true
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileWebBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.profile_web;
      WebView profileWeb = ViewBindings.findChildViewById(rootView, id);
      if (profileWeb == null) {
        break missingId;
      }

      id = R.id.wv_head;
      TextView wvHead = ViewBindings.findChildViewById(rootView, id);
      if (wvHead == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentProfileWebBinding((ConstraintLayout) rootView, profileWeb, wvHead);
    }
    // For example, with profile_web present and wv_head absent, id still holds R.id.wv_head and
    // its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
