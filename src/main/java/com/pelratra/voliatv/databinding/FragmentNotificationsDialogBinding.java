/*
 * Ties the notifications dialog layout to typed fields. Both inflate overloads build the tree and
 * pass its root to bind, which requires one close button below the root. bind wraps the button and
 * the LinearLayout root in a holder whose fields are set once.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class FragmentNotificationsDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnClose;

    private FragmentNotificationsDialogBinding(@NonNull LinearLayout rootView,
                                               @NonNull ImageButton btnClose) {
        this.rootView = rootView;
        this.btnClose = btnClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent the root is not attached and gets no layout params from a container.
     */
    @NonNull
    public static FragmentNotificationsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationsDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only to generate layout params here. The attach, if any, happens in the
        // next step, so it occurs once.
        View root = inflater.inflate(R.layout.fragment_notifications_dialog, parent, false);
        if (attachToParent) {
            // This requires a non-null parent whenever attachToParent is true, or it throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationsDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.btn_close;
            @Nullable ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException, not the
            // missing-view error.
            return new FragmentNotificationsDialogBinding((LinearLayout) rootView, btnClose);
        }
        // The only id that can reach here is btn_close, whose full resource name is appended to
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
