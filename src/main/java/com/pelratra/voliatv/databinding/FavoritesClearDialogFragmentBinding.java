/*
 * Binds the dialog for clearing favorites: a LinearLayout root with three required TextViews
 * (cancel, clear, clearFavPromptTv) and a required ImageView, imgClose. bind checks them in the
 * order cancel, clear, clearFavPromptTv, img_close, and the first one missing is named in the
 * thrown exception. Both inflate overloads pass their root to bind.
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

import com.pelratra.voliatv.R;

public final class FavoritesClearDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, not Button, so any click listener is attached to a plain TextView.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView clear;

  @NonNull
  public final TextView clearFavPromptTv;

  @NonNull
  public final ImageView imgClose;

  private FavoritesClearDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull TextView clear, @NonNull TextView clearFavPromptTv,
      @NonNull ImageView imgClose) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clear = clear;
    this.clearFavPromptTv = clearFavPromptTv;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesClearDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesClearDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the LinearLayout root itself comes back, not the parent.
    View root = inflater.inflate(R.layout.favorites_clear_dialog_fragment, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesClearDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the message: if both clear and img_close were missing, the break after
    // clear fires first and only clear is named.
    missingId: {
      id = ua.lifecell.tv.R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.clearFavPromptTv;
      TextView clearFavPromptTv = ViewBindings.findChildViewById(rootView, id);
      if (clearFavPromptTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four views were found.
      return new FavoritesClearDialogFragmentBinding((LinearLayout) rootView, cancel, clear,
          clearFavPromptTv, imgClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
