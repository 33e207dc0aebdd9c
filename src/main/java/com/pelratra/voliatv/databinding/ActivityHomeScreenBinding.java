/*
 * Turns the home screen layout into one object whose public fields are its required views, already
 * typed, so callers skip repeated findViewById calls. Both inflate overloads build the tree from
 * R.layout.activity_home_screen and pass its root to bind. bind looks up each id, treats the root
 * as the DrawerLayout, and calls the private constructor only when every view is found; otherwise
 * it throws with the first missing id's name. Because bind is the only path to the constructor, no
 * field is ever null.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.views.widgets.PelratraNavigationView;
import com.pelratra.voliatv.R;

public final class ActivityHomeScreenBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final Button btFr;

    /**
     * Holds the same object as rootView, since bind passes the cast root for both.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final PelratraNavigationView navView;

    @NonNull
    public final RelativeLayout rlBottomHolder;

    @NonNull
    public final Toolbar toolbar;

    private ActivityHomeScreenBinding(@NonNull DrawerLayout rootView, @NonNull Button btFr,
            @NonNull DrawerLayout drawerLayout, @NonNull ImageView ivLogo,
            @NonNull PelratraNavigationView navView, @NonNull RelativeLayout rlBottomHolder,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.btFr = btFr;
        this.drawerLayout = drawerLayout;
        this.ivLogo = ivLogo;
        this.navView = navView;
        this.rlBottomHolder = rlBottomHolder;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout's own root and not the
        // parent; the parent still supplies layout params, and the add is done by hand. If
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_home_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeScreenBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id naming the view that was
        // not found.
        missingId: {
            id = R.id.bt_fr;
            Button btFr = ViewBindings.findChildViewById(rootView, id);
            if (btFr == null) {
                break missingId;
            }

            // Needs no lookup; a root that is not a DrawerLayout fails here with
            // ClassCastException instead of the missing-view message.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.nav_view;
            PelratraNavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            id = R.id.rl_bottom_holder;
            RelativeLayout rlBottomHolder = ViewBindings.findChildViewById(rootView, id);
            if (rlBottomHolder == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityHomeScreenBinding((DrawerLayout) rootView, btFr, drawerLayout,
                    ivLogo, navView, rlBottomHolder, toolbar);
        }
        // getResourceName gives a "package:type/entry" name. If R.id.iv_logo were absent, the
        // search stops there and the message ends with id/iv_logo, even if later ids are also
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
