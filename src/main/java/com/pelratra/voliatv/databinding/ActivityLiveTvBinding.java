/*
 * Binds the live TV screen: a DrawerLayout root holding a navigation view, toolbar views and a
 * content area. inflate builds R.layout.activity_live_tv and defers to bind. bind resolves the
 * child ids in order, wraps the view under R.id.activity_content with
 * ContentPlaylistsBinding.bind, and only then constructs the binding. Any id not found stops bind
 * with a NullPointerException naming it, so a constructed binding never holds a null field.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.views.widgets.PelratraNavigationView;
import com.pelratra.voliatv.R;

public final class ActivityLiveTvBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    /**
     * A nested binding object rather than the raw View, so callers reach that part of the screen
     * through it.
     */
    @NonNull
    public final ContentPlaylistsBinding activityContent;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ImageButton btnMore;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final Toolbar gridToolbar;

    @NonNull
    public final PelratraNavigationView navView;

    @NonNull
    public final CoordinatorLayout rlContentHolder;

    @NonNull
    public final RelativeLayout rlToolbarHolder;

    /**
     * This toolbar field is a RelativeLayout, while gridToolbar is the Toolbar; code that needs
     * Toolbar methods must use gridToolbar.
     */
    @NonNull
    public final RelativeLayout toolbar;

    private ActivityLiveTvBinding(@NonNull DrawerLayout rootView,
            @NonNull ContentPlaylistsBinding activityContent, @NonNull ImageButton btnBack,
            @NonNull ImageButton btnMore, @NonNull DrawerLayout drawerLayout,
            @NonNull Toolbar gridToolbar, @NonNull PelratraNavigationView navView,
            @NonNull CoordinatorLayout rlContentHolder, @NonNull RelativeLayout rlToolbarHolder,
            @NonNull RelativeLayout toolbar) {
        this.rootView = rootView;
        this.activityContent = activityContent;
        this.btnBack = btnBack;
        this.btnMore = btnMore;
        this.drawerLayout = drawerLayout;
        this.gridToolbar = gridToolbar;
        this.navView = navView;
        this.rlContentHolder = rlContentHolder;
        this.rlToolbarHolder = rlToolbarHolder;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLiveTvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the layout root rather than the parent.
        // Attaching is done by addView below, which requires a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_live_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLiveTvBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Every lookup first records its id, so a break leaves the unresolved id for the error
            // message.
            id = R.id.activity_content;
            View activityContent = ViewBindings.findChildViewById(rootView, id);
            if (activityContent == null) {
                break missingId;
            }
            // The nested bind runs as soon as the view is found, before btn_back and the later ids
            // are checked. Anything ContentPlaylistsBinding.bind throws propagates from here and
            // bypasses the message built at the end.
            ContentPlaylistsBinding binding_activityContent = ContentPlaylistsBinding.bind(activityContent);

            id = R.id.btn_back;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_more;
            ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            // The root needs no lookup; a root that is not a DrawerLayout fails with
            // ClassCastException here.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.grid_toolbar;
            Toolbar gridToolbar = ViewBindings.findChildViewById(rootView, id);
            if (gridToolbar == null) {
                break missingId;
            }

            id = R.id.nav_view;
            PelratraNavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            id = R.id.rl_content_holder;
            CoordinatorLayout rlContentHolder = ViewBindings.findChildViewById(rootView, id);
            if (rlContentHolder == null) {
                break missingId;
            }

            id = R.id.rl_toolbar_holder;
            RelativeLayout rlToolbarHolder = ViewBindings.findChildViewById(rootView, id);
            if (rlToolbarHolder == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityLiveTvBinding((DrawerLayout) rootView, binding_activityContent, btnBack, btnMore,
                    drawerLayout, gridToolbar, navView, rlContentHolder, rlToolbarHolder, toolbar);
        }
        // getResourceName turns the stored int id into a "package:id/entry" string. For example,
        // an absent grid_toolbar yields a message ending in id/grid_toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
