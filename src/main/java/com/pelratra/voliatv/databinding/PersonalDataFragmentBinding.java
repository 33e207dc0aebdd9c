/*
 * Gives typed access to the views of the personal_data_fragment layout under a ConstraintLayout
 * root. These are a login button, an accounts RecyclerView, a header TextView, a ProgressView, and
 * an included section exposed as its own nested binding. inflate builds the layout and passes its
 * root to bind. bind looks up each id in turn and throws on the first one missing. For the
 * included section it also builds a nested DataProtectionPinSwitchViewBinding from the view it
 * found. Callers therefore reach that section's children through the nested binding rather than
 * through a plain View field.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.ProgressView;
import com.pelratra.voliatv.R;
import com.facebook.login.widget.LoginButton;

public final class PersonalDataFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoginButton nativePersonalDataFacebookButton;

  @NonNull
  public final RecyclerView personalDataAccountsRv;

  @NonNull
  public final TextView personalDataHeader;

  @NonNull
  public final ProgressView personalDataProgressPv;

  /**
   * Holds the nested binding, not the included View; that View is reachable through the nested
   * binding's own root.
   */
  @NonNull
  public final DataProtectionPinSwitchViewBinding personalDataProtectionView;

  private PersonalDataFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginButton nativePersonalDataFacebookButton,
      @NonNull RecyclerView personalDataAccountsRv, @NonNull TextView personalDataHeader,
      @NonNull ProgressView personalDataProgressPv,
      @NonNull DataProtectionPinSwitchViewBinding personalDataProtectionView) {
    this.rootView = rootView;
    this.nativePersonalDataFacebookButton = nativePersonalDataFacebookButton;
    this.personalDataAccountsRv = personalDataAccountsRv;
    this.personalDataHeader = personalDataHeader;
    this.personalDataProgressPv = personalDataProgressPv;
    this.personalDataProtectionView = personalDataProtectionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; attaching is done by hand below so bind always gets this
    // layout's own root.
    View root = inflater.inflate(R.layout.personal_data_fragment, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalDataFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // The ids here mix two R classes: the header uses this module's R, the other four use a
    // different one. A break leaves id on the first view not found, so later ids are not searched.
    missingId: {
      id = ua.lifecell.tv.R.id.nativePersonalDataFacebookButton;
      LoginButton nativePersonalDataFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (nativePersonalDataFacebookButton == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.personalDataAccountsRv;
      RecyclerView personalDataAccountsRv = ViewBindings.findChildViewById(rootView, id);
      if (personalDataAccountsRv == null) {
        break missingId;
      }

      id = R.id.personalDataHeader;
      TextView personalDataHeader = ViewBindings.findChildViewById(rootView, id);
      if (personalDataHeader == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.personalDataProgressPv;
      ProgressView personalDataProgressPv = ViewBindings.findChildViewById(rootView, id);
      if (personalDataProgressPv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.personalDataProtectionView;
      // Found as a plain View because only its id is needed here; the nested binding below does
      // the typed lookups inside it.
      View personalDataProtectionView = ViewBindings.findChildViewById(rootView, id);
      if (personalDataProtectionView == null) {
        break missingId;
      }
      // Runs only after the included view is found, so bind never receives null; any failure
      // inside it comes from the nested binding, not from this method's message.
      DataProtectionPinSwitchViewBinding binding_personalDataProtectionView = DataProtectionPinSwitchViewBinding.bind(personalDataProtectionView);

      // The cast requires the layout root to be a ConstraintLayout.
      return new PersonalDataFragmentBinding((ConstraintLayout) rootView,
          nativePersonalDataFacebookButton, personalDataAccountsRv, personalDataHeader,
          personalDataProgressPv, binding_personalDataProtectionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
