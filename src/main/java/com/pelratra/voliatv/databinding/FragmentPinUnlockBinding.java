/*
 * Ties the PIN unlock layout to typed fields. It covers a close button, an unlock button, an icon,
 * an EditText named password and two text views. The inflate overloads build the tree and hand the
 * root to bind. bind looks up the six children in a fixed order and throws a NullPointerException
 * naming the first one absent. Otherwise it stores them with the LinearLayout root in final fields
 * set once by the private constructor.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

/**
 * Every view field refers into the tree returned by getRoot and is never reassigned.
 */
public final class FragmentPinUnlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final Button btnUnlock;

    @NonNull
    public final ImageView lockIcon;

    @NonNull
    public final EditText password;

    @NonNull
    public final TextView pinText;

    @NonNull
    public final TextView tvTitle;

    /**
     * Called only from bind after all six lookups returned non-null, so no field is null.
     */
    private FragmentPinUnlockBinding(@NonNull LinearLayout rootView,
                                     @NonNull ImageButton btnClose, @NonNull Button btnUnlock,
                                     @NonNull ImageView lockIcon, @NonNull EditText password,
                                     @NonNull TextView pinText, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnUnlock = btnUnlock;
        this.lockIcon = lockIcon;
        this.password = password;
        this.pinText = pinText;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPinUnlockBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPinUnlockBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here so the parent only supplies layout params. The attach step below
        // adds the root once.
        View root = inflater.inflate(R.layout.fragment_pin_unlock, parent, false);
        // This requires a non-null parent whenever attachToParent is true, or it throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPinUnlockBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The order decides what is reported. If btn_close and pin_text are both missing, only
            // btn_close is named and the later views are never searched.
            id = R.id.btn_close;
            @Nullable ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_unlock;
            @Nullable Button btnUnlock = ViewBindings.findChildViewById(rootView, id);
            if (btnUnlock == null) {
                break missingId;
            }

            id = R.id.lock_icon;
            @Nullable ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.password;
            @Nullable EditText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.pin_text;
            @Nullable TextView pinText = ViewBindings.findChildViewById(rootView, id);
            if (pinText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            @Nullable TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException even after
            // all six children were found.
            return new FragmentPinUnlockBinding((LinearLayout) rootView, btnClose, btnUnlock,
                    lockIcon, password, pinText, tvTitle);
        }
        // id holds the value from the lookup that failed, so the exception message ends with that
        // view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
