/*
 * Binds the API message dialog layout: a LinearLayout root holding a close image, a message
 * TextView and a submit Button. inflate builds the tree and bind resolves the three views in
 * order. bind returns a binding or throws a NullPointerException naming the first missing id.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class FragmentApiMessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button submit;

  /**
   * Private, so only bind creates instances, and only with all three views found.
   */
  private FragmentApiMessageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgClose, @NonNull TextView message, @NonNull Button submit) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.message = message;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApiMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApiMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A true attachToParent needs a non-null parent for
    // addView below.
    View root = inflater.inflate(R.layout.fragment_api_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApiMessageDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // img_close and submit are read from a resource class outside this package, while message
      // uses this package's R. All three are searched in the same tree, so the inflated layout
      // must carry each of those ids.
      id = ua.lifecell.tv.R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // Reached only when all three views exist. The root must be a LinearLayout for the cast.
      return new FragmentApiMessageDialogBinding((LinearLayout) rootView, imgClose, message, submit);
    }
    // Turns the id of the failed step into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
