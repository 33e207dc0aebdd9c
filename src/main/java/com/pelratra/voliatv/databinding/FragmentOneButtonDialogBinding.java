/*
 * Ties the one-button dialog layout to typed fields. It covers a close icon, a message text and,
 * for each of two button slots, a ConstraintLayout Group, a Space and a TextView. The inflate
 * overloads inflate and delegate to bind. bind looks up all eight children in a fixed order and
 * throws on the first one absent. When all are present it stores them with the ConstraintLayout
 * root in final fields set once by the private constructor.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

/**
 * Both button slots are bound even though the layout is named for one button, so callers can reach
 * each slot's Group, Space and TextView.
 */
public final class FragmentOneButtonDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView obdCloseIv;

    @NonNull
    public final Group obdFButtonGroup;

    @NonNull
    public final Space obdFButtonSpace;

    @NonNull
    public final TextView obdFButtonTv;

    @NonNull
    public final TextView obdMessageTv;

    @NonNull
    public final Group obdSButtonGroup;

    @NonNull
    public final Space obdSButtonSpace;

    @NonNull
    public final TextView obdSButtonTv;

    /**
     * Only bind calls this, after confirming every argument non-null, so a built instance has no
     * null view field.
     */
    private FragmentOneButtonDialogBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull ImageView obdCloseIv, @NonNull Group obdFButtonGroup,
                                           @NonNull Space obdFButtonSpace, @NonNull TextView obdFButtonTv,
                                           @NonNull TextView obdMessageTv, @NonNull Group obdSButtonGroup,
                                           @NonNull Space obdSButtonSpace, @NonNull TextView obdSButtonTv) {
        this.rootView = rootView;
        this.obdCloseIv = obdCloseIv;
        this.obdFButtonGroup = obdFButtonGroup;
        this.obdFButtonSpace = obdFButtonSpace;
        this.obdFButtonTv = obdFButtonTv;
        this.obdMessageTv = obdMessageTv;
        this.obdSButtonGroup = obdSButtonGroup;
        this.obdSButtonSpace = obdSButtonSpace;
        this.obdSButtonTv = obdSButtonTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOneButtonDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is neither attached nor given layout params derived from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOneButtonDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the parent is used only to create layout params. Adding the root
        // happens once, below.
        View root = inflater.inflate(R.layout.fragment_one_button_dialog, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, and then parent must be non-null, or it
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOneButtonDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Lookup order fixes which id is reported. If obdFButtonGroup and obdSButtonTv are
            // both missing, only obdFButtonGroup is named and the later lookups never run.
            id = ua.lifecell.tv.R.id.obdCloseIv;
            @Nullable ImageView obdCloseIv = ViewBindings.findChildViewById(rootView, id);
            if (obdCloseIv == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.obdFButtonGroup;
            @Nullable Group obdFButtonGroup = ViewBindings.findChildViewById(rootView, id);
            if (obdFButtonGroup == null) {
                break missingId;
            }

            id = R.id.obdFButtonSpace;
            @Nullable Space obdFButtonSpace = ViewBindings.findChildViewById(rootView, id);
            if (obdFButtonSpace == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.obdFButtonTv;
            @Nullable TextView obdFButtonTv = ViewBindings.findChildViewById(rootView, id);
            if (obdFButtonTv == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.obdMessageTv;
            @Nullable TextView obdMessageTv = ViewBindings.findChildViewById(rootView, id);
            if (obdMessageTv == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.obdSButtonGroup;
            @Nullable Group obdSButtonGroup = ViewBindings.findChildViewById(rootView, id);
            if (obdSButtonGroup == null) {
                break missingId;
            }

            id = R.id.obdSButtonSpace;
            @Nullable Space obdSButtonSpace = ViewBindings.findChildViewById(rootView, id);
            if (obdSButtonSpace == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.obdSButtonTv;
            @Nullable TextView obdSButtonTv = ViewBindings.findChildViewById(rootView, id);
            if (obdSButtonTv == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all eight lookups succeeded.
            return new FragmentOneButtonDialogBinding((ConstraintLayout) rootView, obdCloseIv,
                    obdFButtonGroup, obdFButtonSpace, obdFButtonTv, obdMessageTv, obdSButtonGroup,
                    obdSButtonSpace, obdSButtonTv);
        }
        // id retains the value from the failed lookup, so the exception carries that view's full
        // resource name after "Missing required view with ID: ".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
