/*
 * Binds the notification list screen, whose DrawerLayout root holds a menu toggle button, a
 * navigation view, a CoordinatorLayout content area and a fragment holder. inflate creates
 * R.layout.activity_notification_list and passes the root to bind. bind resolves four child ids,
 * reuses the root as drawerLayout, and builds the binding only when all four are found; otherwise
 * it throws a NullPointerException naming the first id not found.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.views.widgets.PelratraNavigationView;
import com.pelratra.voliatv.R;

public final class ActivityNotificationListBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final ImageButton btnToggleMenu;

    /**
     * Same object as rootView; bind casts the root for both fields.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final PelratraNavigationView navView;

    @NonNull
    public final CoordinatorLayout rlContentHolder;

    @NonNull
    public final RelativeLayout rlFragmentHolder;

    private ActivityNotificationListBinding(@NonNull DrawerLayout rootView,
            @NonNull ImageButton btnToggleMenu, @NonNull DrawerLayout drawerLayout,
            @NonNull PelratraNavigationView navView, @NonNull CoordinatorLayout rlContentHolder,
            @NonNull RelativeLayout rlFragmentHolder) {
        this.rootView = rootView;
        this.btnToggleMenu = btnToggleMenu;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
        this.rlContentHolder = rlContentHolder;
        this.rlFragmentHolder = rlFragmentHolder;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root. Attaching is done by hand
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_notification_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationListBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so a break leaves the unresolved id for the message
        // after the block.
        missingId: {
            id = R.id.btn_toggle_menu;
            ImageButton btnToggleMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnToggleMenu == null) {
                break missingId;
            }

            // The root needs no lookup, but any root type other than DrawerLayout fails here with
            // ClassCastException.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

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

            id = R.id.rl_fragment_holder;
            RelativeLayout rlFragmentHolder = ViewBindings.findChildViewById(rootView, id);
            if (rlFragmentHolder == null) {
                break missingId;
            }

            return new ActivityNotificationListBinding((DrawerLayout) rootView, btnToggleMenu, drawerLayout,
                    navView, rlContentHolder, rlFragmentHolder);
        }
        // getResourceName yields a "package:id/entry" string. A missing nav_view, for example,
        // gives a message ending in id/nav_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
