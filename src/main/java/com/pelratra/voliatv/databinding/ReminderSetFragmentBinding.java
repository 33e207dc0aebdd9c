/*
 * Gives typed access to the views of the reminder_set_fragment layout: age, description, time and
 * title texts, a close image and a submit button inside a ScrollView root. Either inflate overload
 * inflates that layout and forwards the root to bind. bind searches for the six required children
 * by id, stopping at the first that is absent and throwing a NullPointerException that names it.
 * When all six are found, it returns an immutable holder of them.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class ReminderSetFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ScrollView, so any other root type throws
   * ClassCastException there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ReminderSetFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView age,
      @NonNull TextView description, @NonNull ImageView imgClose, @NonNull Button submit,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.age = age;
    this.description = description;
    this.imgClose = imgClose;
    this.submit = submit;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderSetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the longer form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderSetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching is done below, so the value handed to bind is
    // the layout's own root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.reminder_set_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderSetFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so on a break it holds exactly the view that was not
    // found.
    missingId: {
      // Search order is age, description, img_close, submit, time, title; only the first missing
      // one is reported.
      id = ua.lifecell.tv.R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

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

      id = com.mukesh.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = com.mukesh.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ReminderSetFragmentBinding((ScrollView) rootView, age, description, imgClose,
          submit, time, title);
    }
    // Resolves the id to its full resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
