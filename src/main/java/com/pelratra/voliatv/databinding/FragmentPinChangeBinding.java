/*
 * Ties the PIN change layout to typed fields. It covers a change button, three EditText fields and
 * their holder. Both inflate overloads build the tree and delegate to bind. bind finds each of the
 * five children in order and throws on the first one absent. When all are present it stores them
 * with the LinearLayout root in final fields set only by the private constructor.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

/**
 * The three EditText fields are separate views, and any check that they agree is not done here.
 */
public final class FragmentPinChangeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnChangePin;

    @NonNull
    public final EditText etNewPin;

    @NonNull
    public final EditText etNewPinConfirm;

    @NonNull
    public final EditText etOldPin;

    @NonNull
    public final LinearLayout llChangePinHolder;

    /**
     * Reached only after bind found all five children, so every field is non-null.
     */
    private FragmentPinChangeBinding(@NonNull LinearLayout rootView, @NonNull Button btnChangePin,
                                     @NonNull EditText etNewPin, @NonNull EditText etNewPinConfirm,
                                     @NonNull EditText etOldPin, @NonNull LinearLayout llChangePinHolder) {
        this.rootView = rootView;
        this.btnChangePin = btnChangePin;
        this.etNewPin = etNewPin;
        this.etNewPinConfirm = etNewPinConfirm;
        this.etOldPin = etOldPin;
        this.llChangePinHolder = llChangePinHolder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPinChangeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached and without container-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPinChangeBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed with attach false only so layout params can be generated. The attach is
        // done separately below, once.
        View root = inflater.inflate(R.layout.fragment_pin_change, parent, false);
        // When attachToParent is true, a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPinChangeBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Lookups stop at the first absent view. With both btn_change_pin and
            // ll_change_pin_holder missing, only btn_change_pin is reported.
            id = R.id.btn_change_pin;
            @Nullable Button btnChangePin = ViewBindings.findChildViewById(rootView, id);
            if (btnChangePin == null) {
                break missingId;
            }

            id = R.id.et_new_pin;
            @Nullable EditText etNewPin = ViewBindings.findChildViewById(rootView, id);
            if (etNewPin == null) {
                break missingId;
            }

            id = R.id.et_new_pin_confirm;
            @Nullable EditText etNewPinConfirm = ViewBindings.findChildViewById(rootView, id);
            if (etNewPinConfirm == null) {
                break missingId;
            }

            id = R.id.et_old_pin;
            @Nullable EditText etOldPin = ViewBindings.findChildViewById(rootView, id);
            if (etOldPin == null) {
                break missingId;
            }

            id = R.id.ll_change_pin_holder;
            @Nullable LinearLayout llChangePinHolder = ViewBindings.findChildViewById(rootView, id);
            if (llChangePinHolder == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after every
            // lookup succeeded.
            return new FragmentPinChangeBinding((LinearLayout) rootView, btnChangePin, etNewPin,
                    etNewPinConfirm, etOldPin, llChangePinHolder);
        }
        // id still holds the value from the failed lookup, so the message ends with the full
        // resource name of the first missing view in the order above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
