/*
 * Ties the non-private dialog layout to typed fields. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up six child views in a fixed order, and the first one
 * absent stops the search and is named in a NullPointerException. If all six are found, they and
 * the root go into final public fields that are set once, in the private constructor.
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

/**
 * The root is kept private and exposed through getRoot, while the six child views are public final
 * fields.
 */
public final class FragmentNonPrivateDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView obdCloseIv;

    @NonNull
    public final Space obdFButtonSpace;

    @NonNull
    public final TextView obdMessageTv;

    @NonNull
    public final Space obdSButtonSpace;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvSignUp;

    /**
     * Only bind calls this constructor, and only after each lookup returned non-null, so no field
     * of a built instance is null.
     */
    private FragmentNonPrivateDialogBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ImageView obdCloseIv, @NonNull Space obdFButtonSpace,
                                            @NonNull TextView obdMessageTv, @NonNull Space obdSButtonSpace,
                                            @NonNull TextView tvLogin, @NonNull TextView tvSignUp) {
        this.rootView = rootView;
        this.obdCloseIv = obdCloseIv;
        this.obdFButtonSpace = obdFButtonSpace;
        this.obdMessageTv = obdMessageTv;
        this.obdSButtonSpace = obdSButtonSpace;
        this.tvLogin = tvLogin;
        this.tvSignUp = tvSignUp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNonPrivateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNonPrivateDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater with attach set to false so layout params can be
        // generated from it. Adding to the parent is done separately, exactly once.
        View root = inflater.inflate(R.layout.fragment_non_private_dialog, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, and then a null parent throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNonPrivateDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The order of these lookups decides which view is reported when several are missing.
            // If both obdCloseIv and tvLogin are absent, only obdCloseIv is named and tvLogin is
            // never searched.
            id = ua.lifecell.tv.R.id.obdCloseIv;
            @Nullable ImageView obdCloseIv = ViewBindings.findChildViewById(rootView, id);
            if (obdCloseIv == null) {
                break missingId;
            }

            id = R.id.obdFButtonSpace;
            @Nullable Space obdFButtonSpace = ViewBindings.findChildViewById(rootView, id);
            if (obdFButtonSpace == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.obdMessageTv;
            @Nullable TextView obdMessageTv = ViewBindings.findChildViewById(rootView, id);
            if (obdMessageTv == null) {
                break missingId;
            }

            id = R.id.obdSButtonSpace;
            @Nullable Space obdSButtonSpace = ViewBindings.findChildViewById(rootView, id);
            if (obdSButtonSpace == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.tvLogin;
            @Nullable TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.tvSignUp;
            @Nullable TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
            if (tvSignUp == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all six lookups succeeded.
            return new FragmentNonPrivateDialogBinding((ConstraintLayout) rootView, obdCloseIv,
                    obdFButtonSpace, obdMessageTv, obdSButtonSpace, tvLogin, tvSignUp);
        }
        // id still holds the value from the lookup that failed, so the message names that view.
        // For example, a missing tvSignUp gives "Missing required view with ID: " followed by its
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
