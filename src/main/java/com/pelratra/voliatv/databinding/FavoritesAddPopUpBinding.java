/*
 * Binds the favorites add pop-up: a LinearLayout root containing two included sub-layouts. Each is
 * found by id and wrapped in its own TextToggleContainerBinding, so callers reach inner views as
 * favChannelContainer.field. Binding happens in two stages: the outer lookup confirms the included
 * view exists, and the nested bind then handles the views inside it.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class FavoritesAddPopUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a view; the included view itself is this binding's root.
   */
  @NonNull
  public final TextToggleContainerBinding favChannelContainer;

  @NonNull
  public final TextToggleContainerBinding favProgramContainer;

  private FavoritesAddPopUpBinding(@NonNull LinearLayout rootView,
      @NonNull TextToggleContainerBinding favChannelContainer,
      @NonNull TextToggleContainerBinding favProgramContainer) {
    this.rootView = rootView;
    this.favChannelContainer = favChannelContainer;
    this.favProgramContainer = favProgramContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesAddPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesAddPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.favorites_add_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesAddPopUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ua.lifecell.tv.R.id.favChannelContainer;
      View favChannelContainer = ViewBindings.findChildViewById(rootView, id);
      if (favChannelContainer == null) {
        break missingId;
      }
      // The nested bind runs before favProgramContainer is looked up, so anything it throws
      // surfaces first.
      TextToggleContainerBinding binding_favChannelContainer = TextToggleContainerBinding.bind(favChannelContainer);

      id = ua.lifecell.tv.R.id.favProgramContainer;
      View favProgramContainer = ViewBindings.findChildViewById(rootView, id);
      if (favProgramContainer == null) {
        break missingId;
      }
      // Same two-stage step for the program container, done only after the channel container has
      // bound.
      TextToggleContainerBinding binding_favProgramContainer = TextToggleContainerBinding.bind(favProgramContainer);

      // Keeps both nested bindings; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new FavoritesAddPopUpBinding((LinearLayout) rootView, binding_favChannelContainer,
          binding_favProgramContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
