/*
 * Binds the reminder layout with a close icon, a submit button and a title to typed fields. The
 * inflate overloads inflate the layout and hand its root to bind. bind looks up the three views by
 * id and throws a NullPointerException with the first missing id's resource name; otherwise it
 * returns the holder.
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

public final class ReminderEpgFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView title;

  /**
   * Private; bind calls it only after all three lookups have returned views.
   */
  private ReminderEpgFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose,
      @NonNull Button submit, @NonNull TextView title) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderEpgFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderEpgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's root; the attach step below
    // runs only when requested.
    View root = inflater.inflate(R.layout.reminder_epg_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderEpgFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Like the other reminder binding, close and submit use ids from another package's R class.
      id = ua.lifecell.tv.R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The title id comes from a library's R class, not this app's.
      id = com.mukesh.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The unchecked root cast throws ClassCastException if the root is not a LinearLayout.
      return new ReminderEpgFragmentBinding((LinearLayout) rootView, imgClose, submit, title);
    }
    // Only reached after a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
