/*
 * Binds the carousell_bottom_medium layout, whose root is a FrameLayout, to typed references for
 * its film_name, poster and poster_holder children. inflate creates the tree and calls bind; bind
 * finds each child by id and stops at the first one that is absent. The binding only holds
 * references and keeps no other state.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class CarousellBottomMediumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Despite its name this field holds a FrameLayout, and it is the root view itself, the same
   * object as rootView.
   */
  @NonNull
  public final FrameLayout constraintLayout;

  @NonNull
  public final TextView filmName;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final CardView posterHolder;

  private CarousellBottomMediumBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout constraintLayout, @NonNull TextView filmName,
      @NonNull ImageView poster, @NonNull CardView posterHolder) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.filmName = filmName;
    this.poster = poster;
    this.posterHolder = posterHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarousellBottomMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarousellBottomMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so attaching happens in one place, the addView
    // call below, and only after inflation has succeeded.
    View root = inflater.inflate(R.layout.carousell_bottom_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarousellBottomMediumBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The cast of the root comes first, so a root that is not a FrameLayout throws
      // ClassCastException before any child is looked up.
      FrameLayout constraintLayout = (FrameLayout) rootView;

      // Children are checked in the fixed order film_name, poster, poster_holder, and only the
      // first one missing is reported.
      id = R.id.film_name;
      TextView filmName = ViewBindings.findChildViewById(rootView, id);
      if (filmName == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.poster_holder;
      CardView posterHolder = ViewBindings.findChildViewById(rootView, id);
      if (posterHolder == null) {
        break missingId;
      }

      return new CarousellBottomMediumBinding((FrameLayout) rootView, constraintLayout, filmName,
          poster, posterHolder);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the exception
    // message names the layout child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
