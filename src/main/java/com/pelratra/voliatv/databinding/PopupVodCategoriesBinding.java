/*
 * Gives typed access to the views of the categories popup, whose root is a NestedScrollView. The
 * inflate overloads inflate the layout and pass the root to bind. bind looks up the holder layout
 * and the two text views, and throws a NullPointerException naming the first missing id.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class PopupVodCategoriesBinding implements ViewBinding {
  /**
   * A NestedScrollView, so getRoot returns that type rather than a ConstraintLayout as in the
   * other bindings.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The LinearLayout that the layout names as a holder; this class only stores it.
   */
  @NonNull
  public final LinearLayout llCategoriesHolder;

  @NonNull
  public final TextView tvFavourite;

  @NonNull
  public final TextView tvHistory;

  private PopupVodCategoriesBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout llCategoriesHolder, @NonNull TextView tvFavourite,
      @NonNull TextView tvHistory) {
    this.rootView = rootView;
    this.llCategoriesHolder = llCategoriesHolder;
    this.tvFavourite = tvFavourite;
    this.tvHistory = tvHistory;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVodCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVodCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the popup's own root; attaching happens only on
    // request below.
    View root = inflater.inflate(R.layout.popup_vod_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVodCategoriesBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, if the lookup returns null, the throw below reports
    // that id.
    int id;
    missingId: {
      id = R.id.ll_categories_holder;
      LinearLayout llCategoriesHolder = ViewBindings.findChildViewById(rootView, id);
      if (llCategoriesHolder == null) {
        break missingId;
      }

      id = R.id.tv_favourite;
      TextView tvFavourite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavourite == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView fails at this cast with ClassCastException after all
      // three lookups have succeeded.
      return new PopupVodCategoriesBinding((NestedScrollView) rootView, llCategoriesHolder,
          tvFavourite, tvHistory);
    }
    // Looks up the resource name for the id left over from the failed lookup to build the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
