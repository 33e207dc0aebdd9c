/*
 * Binds the login screen layout, a RelativeLayout root, into typed fields for its buttons, check
 * boxes, the username and password EditTexts, the scrolling form, its progress bar and two holder
 * layouts. inflate creates the tree from R.layout.activity_login and passes the root to bind. bind
 * resolves twelve ids in a fixed order and calls the private constructor only when all twelve
 * exist, so each public field is non-null for the life of the binding. The first id not found ends
 * bind with a NullPointerException carrying that id's resource name.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * No public field refers to the root; it is reachable only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnBack;

    @NonNull
    public final Button btnHelp;

    @NonNull
    public final CheckBox cbSavePassword;

    @NonNull
    public final CheckBox cbShowOther;

    @NonNull
    public final LinearLayout emailLoginForm;

    @NonNull
    public final Button emailSignInButton;

    @NonNull
    public final EditText etUsername;

    @NonNull
    public final ScrollView loginForm;

    @NonNull
    public final ProgressBar loginProgress;

    /**
     * bind checks only that a view with this id exists and is an EditText; it does not inspect
     * input type or any other attribute.
     */
    @NonNull
    public final EditText password;

    @NonNull
    public final RelativeLayout rlBottomHolder;

    @NonNull
    public final RelativeLayout rlFragmentHolder;

    /**
     * Private, so instances exist only after bind has found every view. Arguments are positional
     * and several share a type: three Buttons, two CheckBoxes, two EditTexts, and three
     * RelativeLayouts counting the root. Reordering them here or at the call in bind would compile
     * but swap fields.
     */
    private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
            @NonNull Button btnHelp, @NonNull CheckBox cbSavePassword,
            @NonNull CheckBox cbShowOther, @NonNull LinearLayout emailLoginForm,
            @NonNull Button emailSignInButton, @NonNull EditText etUsername,
            @NonNull ScrollView loginForm, @NonNull ProgressBar loginProgress,
            @NonNull EditText password, @NonNull RelativeLayout rlBottomHolder,
            @NonNull RelativeLayout rlFragmentHolder) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnHelp = btnHelp;
        this.cbSavePassword = cbSavePassword;
        this.cbShowOther = cbShowOther;
        this.emailLoginForm = emailLoginForm;
        this.emailSignInButton = emailSignInButton;
        this.etUsername = etUsername;
        this.loginForm = loginForm;
        this.loginProgress = loginProgress;
        this.password = password;
        this.rlBottomHolder = rlBottomHolder;
        this.rlFragmentHolder = rlFragmentHolder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the root typed as RelativeLayout, so callers can use it without a cast.
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the root receives no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the result is the layout root, which bind expects. The parent
        // only lends layout params, and a true attachToParent with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Set before each lookup, so that after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.btn_back;
            Button btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_help;
            Button btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }

            id = R.id.cb_save_password;
            CheckBox cbSavePassword = ViewBindings.findChildViewById(rootView, id);
            if (cbSavePassword == null) {
                break missingId;
            }

            id = R.id.cb_show_other;
            CheckBox cbShowOther = ViewBindings.findChildViewById(rootView, id);
            if (cbShowOther == null) {
                break missingId;
            }

            id = R.id.email_login_form;
            LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
            if (emailLoginForm == null) {
                break missingId;
            }

            id = R.id.email_sign_in_button;
            Button emailSignInButton = ViewBindings.findChildViewById(rootView, id);
            if (emailSignInButton == null) {
                break missingId;
            }

            id = R.id.et_username;
            EditText etUsername = ViewBindings.findChildViewById(rootView, id);
            if (etUsername == null) {
                break missingId;
            }

            id = R.id.login_form;
            ScrollView loginForm = ViewBindings.findChildViewById(rootView, id);
            if (loginForm == null) {
                break missingId;
            }

            id = R.id.login_progress;
            ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
            if (loginProgress == null) {
                break missingId;
            }

            id = R.id.password;
            EditText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.rl_bottom_holder;
            RelativeLayout rlBottomHolder = ViewBindings.findChildViewById(rootView, id);
            if (rlBottomHolder == null) {
                break missingId;
            }

            id = R.id.rl_fragment_holder;
            RelativeLayout rlFragmentHolder = ViewBindings.findChildViewById(rootView, id);
            if (rlFragmentHolder == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a RelativeLayout gets through
            // every lookup and then fails with ClassCastException.
            return new ActivityLoginBinding((RelativeLayout) rootView, btnBack, btnHelp, cbSavePassword,
                    cbShowOther, emailLoginForm, emailSignInButton, etUsername, loginForm, loginProgress,
                    password, rlBottomHolder, rlFragmentHolder);
        }
        // Converts the failing id to a "package:id/entry" name. An absent password field, for
        // example, yields a message ending in id/password.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
