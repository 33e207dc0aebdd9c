/*
 * Binds a small toast layout made of a ConstraintLayout root and one message text view. inflate
 * creates the layout and hands its root to bind, which finds the text view by id and builds the
 * binding. The root is exposed twice, through getRoot and favoriteToastRoot, and both return the
 * same object.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class ViewConnectedToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView favoriteToastMessageTv;

  @NonNull
  public final ConstraintLayout favoriteToastRoot;

  private ViewConnectedToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView favoriteToastMessageTv, @NonNull ConstraintLayout favoriteToastRoot) {
    this.rootView = rootView;
    this.favoriteToastMessageTv = favoriteToastMessageTv;
    this.favoriteToastRoot = favoriteToastRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConnectedToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConnectedToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the new view layout parameters from the parent
    // without adding it. It is added below only when asked, and parent must then be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_connected_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectedToastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.favoriteToastMessageTv;
      TextView favoriteToastMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (favoriteToastMessageTv == null) {
        break missingId;
      }

      // The root is not looked up among its children; it is rootView itself. The cast throws
      // ClassCastException if the top view is not a ConstraintLayout.
      ConstraintLayout favoriteToastRoot = (ConstraintLayout) rootView;

      return new ViewConnectedToastBinding((ConstraintLayout) rootView,
          favoriteToastMessageTv, favoriteToastRoot);
    }
    // Reached only through the break, so id still holds the id that was not found, and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
