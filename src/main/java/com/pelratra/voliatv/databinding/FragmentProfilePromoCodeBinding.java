/*
 * Binds the promo code profile layout to typed fields so the screen code can reach its views
 * directly. Either inflate overload builds the tree and passes the root to bind. bind looks up the
 * required views one by one and stops at the first absent one with an exception naming its id. The
 * layout's root doubles as the container field, and a completed holder keeps the same references
 * for its whole life.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.ProgressView;
import com.pelratra.voliatv.R;

/**
 * Only bind creates instances. getRoot gives ViewBinding users the root without their needing the
 * concrete class.
 */
public final class FragmentProfilePromoCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout authorizedLayoutContainer;

    @NonNull
    public final LinearLayout buttonContainer;

    /**
     * Typed as plain View, so a view of any class with this id passes bind's lookup without a cast
     * failure.
     */
    @NonNull
    public final View clickBlocker;

    /**
     * Same object as rootView, because bind assigns it by casting the root.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView enterCodeAuthorized;

    @NonNull
    public final TextView enterCodeUnauthorized;

    @NonNull
    public final LinearLayout imageContainer;

    @NonNull
    public final ProgressView pcfProgressPv;

    @NonNull
    public final TextView promoCodeError;

    @NonNull
    public final TextView promoCodeLabel;

    @NonNull
    public final EditText promoCodeValue;

    @NonNull
    public final ConstraintLayout scrollContainer;

    @NonNull
    public final Space space;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvSignUp;

    @NonNull
    public final ConstraintLayout unauthorizedLayoutContainer;

    @NonNull
    public final TextView useNow;

    /**
     * Takes the eighteen references in bind's call order. Several share a type, so a reordered
     * argument list would still compile while mixing up views.
     */
    private FragmentProfilePromoCodeBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ConstraintLayout authorizedLayoutContainer,
                                            @NonNull LinearLayout buttonContainer, @NonNull View clickBlocker,
                                            @NonNull ConstraintLayout container, @NonNull TextView enterCodeAuthorized,
                                            @NonNull TextView enterCodeUnauthorized, @NonNull LinearLayout imageContainer,
                                            @NonNull ProgressView pcfProgressPv, @NonNull TextView promoCodeError,
                                            @NonNull TextView promoCodeLabel, @NonNull EditText promoCodeValue,
                                            @NonNull ConstraintLayout scrollContainer, @NonNull Space space,
                                            @NonNull TextView tvLogin, @NonNull TextView tvSignUp,
                                            @NonNull ConstraintLayout unauthorizedLayoutContainer, @NonNull TextView useNow) {
        this.rootView = rootView;
        this.authorizedLayoutContainer = authorizedLayoutContainer;
        this.buttonContainer = buttonContainer;
        this.clickBlocker = clickBlocker;
        this.container = container;
        this.enterCodeAuthorized = enterCodeAuthorized;
        this.enterCodeUnauthorized = enterCodeUnauthorized;
        this.imageContainer = imageContainer;
        this.pcfProgressPv = pcfProgressPv;
        this.promoCodeError = promoCodeError;
        this.promoCodeLabel = promoCodeLabel;
        this.promoCodeValue = promoCodeValue;
        this.scrollContainer = scrollContainer;
        this.space = space;
        this.tvLogin = tvLogin;
        this.tvSignUp = tvSignUp;
        this.unauthorizedLayoutContainer = unauthorizedLayoutContainer;
        this.useNow = useNow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfilePromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params are generated for the root. Pass the parent to the
        // other overload when one is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfilePromoCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflater only derives layout params from parent. Adding
        // the view happens below, on request.
        View root = inflater.inflate(R.layout.fragment_profile_promo_code, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfilePromoCodeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = ua.lifecell.tv.R.id.authorized_layout_container;
            ConstraintLayout authorizedLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (authorizedLayoutContainer == null) {
                break missingId;
            }

            id = R.id.button_container;
            LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.clickBlocker;
            // Because the declared type is View, only absence, not a class mismatch, can stop bind
            // at this lookup.
            View clickBlocker = ViewBindings.findChildViewById(rootView, id);
            if (clickBlocker == null) {
                break missingId;
            }

            // A root cast, not a lookup, since findChildViewById searches only descendants. A root
            // of another class throws ClassCastException instead of the missing-view error.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.enter_code_authorized;
            TextView enterCodeAuthorized = ViewBindings.findChildViewById(rootView, id);
            if (enterCodeAuthorized == null) {
                break missingId;
            }

            id = R.id.enter_code_unauthorized;
            TextView enterCodeUnauthorized = ViewBindings.findChildViewById(rootView, id);
            if (enterCodeUnauthorized == null) {
                break missingId;
            }

            id = R.id.image_container;
            LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.pcfProgressPv;
            ProgressView pcfProgressPv = ViewBindings.findChildViewById(rootView, id);
            if (pcfProgressPv == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.promo_code_error;
            TextView promoCodeError = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeError == null) {
                break missingId;
            }

            id = R.id.promo_code_label;
            TextView promoCodeLabel = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeLabel == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.promo_code_value;
            // The variable's type is EditText, so a plain TextView under this id fails the cast at
            // this assignment.
            EditText promoCodeValue = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeValue == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.scrollContainer;
            ConstraintLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.tvLogin;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.tvSignUp;
            TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
            if (tvSignUp == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.unauthorized_layout_container;
            ConstraintLayout unauthorizedLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (unauthorizedLayoutContainer == null) {
                break missingId;
            }

            // If every earlier lookup succeeded and use_now is absent, id holds use_now's id and
            // the message names it.
            id = ua.lifecell.tv.R.id.use_now;
            TextView useNow = ViewBindings.findChildViewById(rootView, id);
            if (useNow == null) {
                break missingId;
            }

            // The root cast repeats the one made for container, so it cannot fail at this point.
            return new FragmentProfilePromoCodeBinding((ConstraintLayout) rootView,
                    authorizedLayoutContainer, buttonContainer, clickBlocker, container, enterCodeAuthorized,
                    enterCodeUnauthorized, imageContainer, pcfProgressPv, promoCodeError, promoCodeLabel,
                    promoCodeValue, scrollContainer, space, tvLogin, tvSignUp,
                    unauthorizedLayoutContainer, useNow);
        }
        // Reached only through a break, with id set to the absent view's id, which is turned into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view surfaces here as NullPointerException when the holder is created, so no
        // holder exists with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
