/*
 * Gives typed access to the views of the carousell_bottom_large layout. inflate builds the view
 * tree and hands it to bind, which looks up the film_name, poster and poster_holder children by
 * id; the private constructor then stores them in final fields. Both inflate overloads end in
 * bind, so no binding exists unless every required child has been found.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class CarousellBottomLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root, cast to ConstraintLayout,
   * for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView filmName;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final CardView posterHolder;

  private CarousellBottomLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView filmName,
      @NonNull ImageView poster, @NonNull CardView posterHolder) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.filmName = filmName;
    this.poster = poster;
    this.posterHolder = posterHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarousellBottomLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root element's layout_
    // attributes against, so those attributes are not applied to the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarousellBottomLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent serves only to build layout params;
    // attaching is done below, and that needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.carousell_bottom_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarousellBottomLargeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before any missing-view check runs.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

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

      return new CarousellBottomLargeBinding((ConstraintLayout) rootView, constraintLayout,
          filmName, poster, posterHolder);
    }
    // Reached only through a break. For example, if film_name is found but poster is not, id still
    // holds the poster id, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
