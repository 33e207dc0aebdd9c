/*
 * Binds the favorites screen: a ScrollView root holding a plain View clickBlocker, a ProgressView,
 * a RecyclerView, two LinearLayouts (linEmpty, linPublic) and several TextViews, all required.
 * bind looks up each child by id in a fixed order, except contentForm, which is the root itself
 * and is obtained by cast. The first missing id ends binding with an exception that names it.
 * Callers reach every view through the final fields or getRoot.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.ProgressView;
import com.pelratra.voliatv.R;

public final class FavoritesFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView beginWatch;

  /**
   * Typed as plain View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View clickBlocker;

  /**
   * Refers to the same object as rootView, so this field and getRoot() return one view.
   */
  @NonNull
  public final ScrollView contentForm;

  /**
   * A ProgressView from com.pelratra.v2.ui.views; a view of another class under this id throws
   * ClassCastException at lookup.
   */
  @NonNull
  public final ProgressView ffProgressPv;

  @NonNull
  public final TextView labelMyWatchlist;

  @NonNull
  public final LinearLayout linEmpty;

  @NonNull
  public final LinearLayout linPublic;

  @NonNull
  public final TextView login;

  /**
   * Only located here; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView mfListRv;

  @NonNull
  public final TextView registration;

  private FavoritesFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView beginWatch,
      @NonNull View clickBlocker, @NonNull ScrollView contentForm,
      @NonNull ProgressView ffProgressPv, @NonNull TextView labelMyWatchlist,
      @NonNull LinearLayout linEmpty, @NonNull LinearLayout linPublic, @NonNull TextView login,
      @NonNull RecyclerView mfListRv, @NonNull TextView registration) {
    this.rootView = rootView;
    this.beginWatch = beginWatch;
    this.clickBlocker = clickBlocker;
    this.contentForm = contentForm;
    this.ffProgressPv = ffProgressPv;
    this.labelMyWatchlist = labelMyWatchlist;
    this.linEmpty = linEmpty;
    this.linPublic = linPublic;
    this.login = login;
    this.mfListRv = mfListRv;
    this.registration = registration;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the ScrollView root is returned rather than the parent.
    View root = inflater.inflate(R.layout.favorites_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ua.lifecell.tv.R.id.beginWatch;
      TextView beginWatch = ViewBindings.findChildViewById(rootView, id);
      if (beginWatch == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.clickBlocker;
      View clickBlocker = ViewBindings.findChildViewById(rootView, id);
      if (clickBlocker == null) {
        break missingId;
      }

      // Obtained by cast rather than a search, because findChildViewById looks only below the root
      // and could never return the root itself. id is left unchanged since this step cannot break
      // out, and a non-ScrollView root throws ClassCastException here, before the remaining
      // lookups.
      ScrollView contentForm = (ScrollView) rootView;

      // Lookups resume after the cast; a missing ffProgressPv is reported under its own id,
      // because id is reassigned first.
      id = ua.lifecell.tv.R.id.ffProgressPv;
      ProgressView ffProgressPv = ViewBindings.findChildViewById(rootView, id);
      if (ffProgressPv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.label_my_watchlist;
      TextView labelMyWatchlist = ViewBindings.findChildViewById(rootView, id);
      if (labelMyWatchlist == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.linEmpty;
      LinearLayout linEmpty = ViewBindings.findChildViewById(rootView, id);
      if (linEmpty == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.linPublic;
      LinearLayout linPublic = ViewBindings.findChildViewById(rootView, id);
      if (linPublic == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.mfListRv;
      RecyclerView mfListRv = ViewBindings.findChildViewById(rootView, id);
      if (mfListRv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.registration;
      TextView registration = ViewBindings.findChildViewById(rootView, id);
      if (registration == null) {
        break missingId;
      }

      // Casts the root again; since contentForm was cast from the same view, both arguments are
      // one object.
      return new FavoritesFragmentBinding((ScrollView) rootView, beginWatch, clickBlocker,
          contentForm, ffProgressPv, labelMyWatchlist, linEmpty, linPublic, login, mfListRv,
          registration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
