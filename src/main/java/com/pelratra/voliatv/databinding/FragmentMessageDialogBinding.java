/*
 * Ties the message dialog layout to typed fields. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up the single required text view and wraps it, with the root,
 * in a holder whose fields never change after construction. Because every path ends in bind, its
 * lookup and failure rules apply to each caller.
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
 * Instances come only from bind, so obdMessageTv and the root are both set once an instance
 * exists.
 */
public final class FragmentMessageDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView obdMessageTv;

    private FragmentMessageDialogBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull TextView obdMessageTv) {
        this.rootView = rootView;
        this.obdMessageTv = obdMessageTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no container to derive layout params from, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can still build layout
        // params for the root from it. Attaching happens once, below.
        View root = inflater.inflate(R.layout.fragment_message_dialog, parent, false);
        if (attachToParent) {
            // This is reached only when attachToParent is true, so parent must then be non-null or
            // this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessageDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = ua.lifecell.tv.R.id.obdMessageTv;
            @Nullable TextView obdMessageTv = ViewBindings.findChildViewById(rootView, id);
            if (obdMessageTv == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout. Any other root type throws
            // ClassCastException here, not the missing-view error.
            return new FragmentMessageDialogBinding((ConstraintLayout) rootView, obdMessageTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
