/*
 * Inflates the fragment_step1_auth layout and binds two buttons, two text views, an EditText and a
 * ProgressBar under a root FrameLayout. inflate creates the tree, optionally attaches it to a
 * parent, then calls bind. bind resolves the six views by ID in order and throws, naming the first
 * missing one, before any instance is created.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

/**
 * Each instance holds references into the single tree it was bound from.
 */
public final class FragmentStep1AuthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final Button infoBtn;

  @NonNull
  public final TextView licenceLabelView;

  @NonNull
  public final TextView phoneNumberLbl;

  @NonNull
  public final EditText phoneNumberTxt;

  @NonNull
  public final ProgressBar progressView;

  private FragmentStep1AuthBinding(@NonNull FrameLayout rootView, @NonNull Button continueBtn,
      @NonNull Button infoBtn, @NonNull TextView licenceLabelView, @NonNull TextView phoneNumberLbl,
      @NonNull EditText phoneNumberTxt, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.infoBtn = infoBtn;
    this.licenceLabelView = licenceLabelView;
    this.phoneNumberLbl = phoneNumberLbl;
    this.phoneNumberTxt = phoneNumberTxt;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStep1AuthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attach; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStep1AuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and the manual addView below does it instead.
    // attachToParent true therefore needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_step1_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStep1AuthBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out of this block, skipping the rest and the return. Control
    // then goes to the throw below with id left at the failing ID.
    missingId: {
      id = R.id.continueBtn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      Button infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.licenceLabelView;
      TextView licenceLabelView = ViewBindings.findChildViewById(rootView, id);
      if (licenceLabelView == null) {
        break missingId;
      }

      id = R.id.phoneNumberLbl;
      TextView phoneNumberLbl = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLbl == null) {
        break missingId;
      }

      id = R.id.phoneNumberTxt;
      EditText phoneNumberTxt = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTxt == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The FrameLayout cast throws a
      // ClassCastException if the layout root has another class.
      return new FragmentStep1AuthBinding((FrameLayout) rootView, continueBtn, infoBtn,
          licenceLabelView, phoneNumberLbl, phoneNumberTxt, progressView);
    }
    // Example: if progressView is the only view missing, the five earlier lookups pass. The
    // message then names an ID of the form package:id/progressView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
