/*
 * Inflates or wraps the fragment_support_fragment layout and exposes its ConstraintLayout root and
 * three TextViews as fields. Both inflate overloads end in bind, which looks each child up by id
 * in a fixed order and either builds the binding or throws, naming the first absent id.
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

/**
 * Holds the views of fragment_support_fragment: the two support phone numbers and the online help
 * link. Every field is non-null because bind throws instead of returning a partial binding.
 */
public final class FragmentSupportFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView onlineHelp;

  @NonNull
  public final TextView phone1;

  @NonNull
  public final TextView phone2;

  private FragmentSupportFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView onlineHelp, @NonNull TextView phone1, @NonNull TextView phone2) {
    this.rootView = rootView;
    this.onlineHelp = onlineHelp;
    this.phone1 = phone1;
    this.phone2 = phone2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, because a true flag would make inflate
    // return the parent rather than the layout root that bind needs; the parent still supplies the
    // root's layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_support_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the throw below with id still holding the id not found;
    // lookups stop at the first miss, so with phone1 and phone2 both absent only phone1 is named.
    missingId: {
      id = R.id.onlineHelp;
      TextView onlineHelp = ViewBindings.findChildViewById(rootView, id);
      if (onlineHelp == null) {
        break missingId;
      }

      id = R.id.phone1;
      TextView phone1 = ViewBindings.findChildViewById(rootView, id);
      if (phone1 == null) {
        break missingId;
      }

      id = R.id.phone2;
      TextView phone2 = ViewBindings.findChildViewById(rootView, id);
      if (phone2 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentSupportFragmentBinding((ConstraintLayout) rootView, onlineHelp, phone1,
          phone2);
    }
    // getResourceName gives the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
