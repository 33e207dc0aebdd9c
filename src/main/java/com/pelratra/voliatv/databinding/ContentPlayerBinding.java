/*
 * Binds the player content layout, whose RelativeLayout root doubles as rlContentHolder and which
 * holds one required LinearLayout, rlFragmentHolder. inflate builds the tree from
 * R.layout.content_player and passes it to bind. bind throws a NullPointerException naming
 * rl_fragment_holder if that child is absent.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class ContentPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlContentHolder;

  @NonNull
  public final LinearLayout rlFragmentHolder;

  private ContentPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContentHolder, @NonNull LinearLayout rlFragmentHolder) {
    this.rootView = rootView;
    this.rlContentHolder = rlContentHolder;
    this.rlFragmentHolder = rlFragmentHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_player, parent, false);
    // When this is true, parent must be non-null; the inflate call above never attaches the view
    // on its own.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPlayerBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException even if the child exists. rlContentHolder and rootView end up as the same
    // object.
    RelativeLayout rlContentHolder = (RelativeLayout) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rl_fragment_holder;
      LinearLayout rlFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlFragmentHolder == null) {
        break missingId;
      }

      return new ContentPlayerBinding((RelativeLayout) rootView, rlContentHolder, rlFragmentHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
