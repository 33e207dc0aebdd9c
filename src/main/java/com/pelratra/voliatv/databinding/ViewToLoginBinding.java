/*
 * Binds a layout with a background view, a bottom Space, a close image view and three text views
 * under a ConstraintLayout root. bind resolves the six children one at a time in declaration order
 * and builds the binding only after all are found. tlvRootCl is filled from the root itself, so it
 * and getRoot return the same object. The inflate overloads create the layout and feed its root to
 * bind.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class ViewToLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * tlvBg is typed as a plain View, so a view of any kind with that id is accepted. The other
   * child fields need the declared widget type, or their assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final View tlvBg;

  @NonNull
  public final Space tlvBottomSpace;

  @NonNull
  public final ImageView tlvCloseIv;

  @NonNull
  public final TextView tlvEntranceTv;

  @NonNull
  public final TextView tlvMessageTv;

  @NonNull
  public final TextView tlvRegisterTv;

  @NonNull
  public final ConstraintLayout tlvRootCl;

  private ViewToLoginBinding(@NonNull ConstraintLayout rootView, @NonNull View tlvBg,
      @NonNull Space tlvBottomSpace, @NonNull ImageView tlvCloseIv, @NonNull TextView tlvEntranceTv,
      @NonNull TextView tlvMessageTv, @NonNull TextView tlvRegisterTv,
      @NonNull ConstraintLayout tlvRootCl) {
    this.rootView = rootView;
    this.tlvBg = tlvBg;
    this.tlvBottomSpace = tlvBottomSpace;
    this.tlvCloseIv = tlvCloseIv;
    this.tlvEntranceTv = tlvEntranceTv;
    this.tlvMessageTv = tlvMessageTv;
    this.tlvRegisterTv = tlvRegisterTv;
    this.tlvRootCl = tlvRootCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here. With attachToParent true it must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.view_to_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // All six lookups share one id variable, and the last id assigned before a break is the one
    // reported. Reordering these blocks changes which view the message names when several are
    // absent.
    missingId: {
      id = R.id.tlvBg;
      View tlvBg = ViewBindings.findChildViewById(rootView, id);
      if (tlvBg == null) {
        break missingId;
      }

      id = R.id.tlvBottomSpace;
      Space tlvBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (tlvBottomSpace == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.tlvCloseIv;
      ImageView tlvCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (tlvCloseIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.tlvEntranceTv;
      TextView tlvEntranceTv = ViewBindings.findChildViewById(rootView, id);
      if (tlvEntranceTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.tlvMessageTv;
      TextView tlvMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (tlvMessageTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.tlvRegisterTv;
      TextView tlvRegisterTv = ViewBindings.findChildViewById(rootView, id);
      if (tlvRegisterTv == null) {
        break missingId;
      }

      // This is not a search: the root layout is reused as tlvRootCl. The cast fails with
      // ClassCastException if the top view is another type.
      ConstraintLayout tlvRootCl = (ConstraintLayout) rootView;

      return new ViewToLoginBinding((ConstraintLayout) rootView, tlvBg, tlvBottomSpace, tlvCloseIv,
          tlvEntranceTv, tlvMessageTv, tlvRegisterTv, tlvRootCl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
