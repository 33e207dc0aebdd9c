/*
 * Binds the reminder dialog layout that offers a close icon, a title and two buttons. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up four child views by id and
 * throws a NullPointerException naming the first missing one. On success it returns a holder over
 * the LinearLayout root.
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

/**
 * The two Button fields are the dialog's actions; this class only holds them, and any click
 * handling is attached elsewhere.
 */
public final class Reminder5minutesEpgFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final Button remindLater;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button watch;

  private Reminder5minutesEpgFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgClose, @NonNull Button remindLater, @NonNull TextView title,
      @NonNull Button watch) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.remindLater = remindLater;
    this.title = title;
    this.watch = watch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Reminder5minutesEpgFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Reminder5minutesEpgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root, then attached only if
    // asked.
    View root = inflater.inflate(R.layout.reminder_5minutes_epg_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Reminder5minutesEpgFragmentBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that a failed lookup can be reported below.
    int id;
    missingId: {
      // Three of the ids come from another package's R class, and title from a third library's R
      // class, so they resolve only when those resources are merged into the app.
      id = ua.lifecell.tv.R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.remindLater;
      Button remindLater = ViewBindings.findChildViewById(rootView, id);
      if (remindLater == null) {
        break missingId;
      }

      // The title id is shared with a library's R class, so any view under that id in this tree
      // matches.
      id = com.mukesh.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.watch;
      Button watch = ViewBindings.findChildViewById(rootView, id);
      if (watch == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is of
      // another type.
      return new Reminder5minutesEpgFragmentBinding((LinearLayout) rootView, imgClose, remindLater,
          title, watch);
    }
    // Turns the failed id into its resource name for the message, such as one ending in :id/watch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
