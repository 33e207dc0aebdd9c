/*
 * Ties the notifications screen layout to typed fields. It covers two buttons, a button container,
 * an icon, two text views and a PelratraRecycler list. The inflate overloads build the tree and
 * delegate to bind, which looks up the seven children in order. bind throws on the first one
 * absent, naming its resource. Otherwise it stores them with the LinearLayout root in final fields
 * that are set only in the private constructor.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.views.widgets.PelratraRecycler;
import com.pelratra.voliatv.R;

/**
 * Every public field refers to a view inside the tree returned by getRoot, and none is replaced
 * after construction.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCheckUncheckAll;

    @NonNull
    public final Button btnDeleteSelected;

    @NonNull
    public final LinearLayout llButtonHolder;

    @NonNull
    public final ImageView lockIcon;

    @NonNull
    public final TextView noNotifications;

    @NonNull
    public final PelratraRecycler rvNotificationsList;

    @NonNull
    public final TextView tvTitle;

    /**
     * Reached only from bind after each lookup succeeded, so all seven view fields and the root
     * are non-null.
     */
    private FragmentNotificationsBinding(@NonNull LinearLayout rootView,
                                         @NonNull Button btnCheckUncheckAll, @NonNull Button btnDeleteSelected,
                                         @NonNull LinearLayout llButtonHolder, @NonNull ImageView lockIcon,
                                         @NonNull TextView noNotifications,
                                         @NonNull PelratraRecycler rvNotificationsList, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCheckUncheckAll = btnCheckUncheckAll;
        this.btnDeleteSelected = btnDeleteSelected;
        this.llButtonHolder = llButtonHolder;
        this.lockIcon = lockIcon;
        this.noNotifications = noNotifications;
        this.rvNotificationsList = rvNotificationsList;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root receives no container-derived layout params and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater only uses parent to create layout params. The
        // addView below does the single attach.
        View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationsBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first absent view. If both
            // btn_check_uncheck_all and tv_title are missing, only btn_check_uncheck_all is
            // reported.
            id = R.id.btn_check_uncheck_all;
            @Nullable Button btnCheckUncheckAll = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckUncheckAll == null) {
                break missingId;
            }

            id = R.id.btn_delete_selected;
            @Nullable Button btnDeleteSelected = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteSelected == null) {
                break missingId;
            }

            id = R.id.ll_button_holder;
            @Nullable LinearLayout llButtonHolder = ViewBindings.findChildViewById(rootView, id);
            if (llButtonHolder == null) {
                break missingId;
            }

            id = R.id.lock_icon;
            @Nullable ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.no_notifications;
            @Nullable TextView noNotifications = ViewBindings.findChildViewById(rootView, id);
            if (noNotifications == null) {
                break missingId;
            }

            id = R.id.rv_notifications_list;
            // The list is typed as PelratraRecycler. A view with this id of another class fails here
            // with ClassCastException rather than being reported as missing.
            @Nullable PelratraRecycler rvNotificationsList = ViewBindings.findChildViewById(rootView, id);
            if (rvNotificationsList == null) {
                break missingId;
            }

            id = R.id.tv_title;
            @Nullable TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException even though
            // every child was found.
            return new FragmentNotificationsBinding((LinearLayout) rootView, btnCheckUncheckAll,
                    btnDeleteSelected, llButtonHolder, lockIcon, noNotifications, rvNotificationsList,
                    tvTitle);
        }
        // id holds the value from the failed lookup, so the resource name in the exception is that
        // of the first missing view in the order above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
