/*
 * Holds typed references to the views of the parental control profile layout, so callers need no
 * id lookups of their own. The inflate overloads build the view tree and hand its root to bind.
 * bind resolves each required view in a fixed order and either constructs the holder or throws on
 * the first view it cannot find. Every reference is assigned once in the private constructor, so a
 * holder reflects the tree it was bound to and never changes afterwards. Binding a different tree
 * needs a new holder.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.ProgressView;
import com.pelratra.voliatv.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, since the constructor is private.
 */
public final class FragmentProfileParentalControlBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout. If the root is any other type, bind fails
     * with ClassCastException before this field could be set.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardAgeRestrictions;

    @NonNull
    public final CardView cardChangePin;

    @NonNull
    public final CardView cardPinDuringPurchases;

    /**
     * Same object as rootView. bind takes it from the root itself rather than from a child lookup,
     * so it is public access to the root.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView imgDropAgeRestrictions;

    @NonNull
    public final ImageView imgDropInterfaceLanguage;

    @NonNull
    public final LinearLayout linExpandAgeRestrictions;

    @NonNull
    public final LinearLayout linExpandInterfaceLanguage;

    @NonNull
    public final ProgressView ppcfProgressPv;

    @NonNull
    public final ConstraintLayout scrollContainer;

    @NonNull
    public final TextView settingsLabel;

    @NonNull
    public final TextView textAgeRestrictions;

    @NonNull
    public final TextView textAgeRestrictions12;

    @NonNull
    public final TextView textAgeRestrictions16;

    @NonNull
    public final TextView textAgeRestrictions18;

    @NonNull
    public final TextView textAgeRestrictionsOff;

    @NonNull
    public final TextView textInterfaceLanguageOption1;

    @NonNull
    public final TextView textInterfaceLanguageOption2;

    @NonNull
    public final TextView textInterfaceLanguageOption3;

    @NonNull
    public final SwitchCompat tooglePin;

    /**
     * Stores the references exactly as bind resolved them. The argument order must match the call
     * in bind, because many parameters share a type and a swapped pair would still compile while
     * binding the wrong views.
     */
    private FragmentProfileParentalControlBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull CardView cardAgeRestrictions, @NonNull CardView cardChangePin,
                                                  @NonNull CardView cardPinDuringPurchases,
                                                  @NonNull ConstraintLayout container, @NonNull ImageView imgDropAgeRestrictions,
                                                  @NonNull ImageView imgDropInterfaceLanguage,
                                                  @NonNull LinearLayout linExpandAgeRestrictions,
                                                  @NonNull LinearLayout linExpandInterfaceLanguage,
                                                  @NonNull ProgressView ppcfProgressPv,
                                                  @NonNull ConstraintLayout scrollContainer, @NonNull TextView settingsLabel,
                                                  @NonNull TextView textAgeRestrictions, @NonNull TextView textAgeRestrictions12,
                                                  @NonNull TextView textAgeRestrictions16, @NonNull TextView textAgeRestrictions18,
                                                  @NonNull TextView textAgeRestrictionsOff,
                                                  @NonNull TextView textInterfaceLanguageOption1,
                                                  @NonNull TextView textInterfaceLanguageOption2,
                                                  @NonNull TextView textInterfaceLanguageOption3,
                                                  @NonNull SwitchCompat tooglePin) {
        this.rootView = rootView;
        this.cardAgeRestrictions = cardAgeRestrictions;
        this.cardChangePin = cardChangePin;
        this.cardPinDuringPurchases = cardPinDuringPurchases;
        this.container = container;
        this.imgDropAgeRestrictions = imgDropAgeRestrictions;
        this.imgDropInterfaceLanguage = imgDropInterfaceLanguage;
        this.linExpandAgeRestrictions = linExpandAgeRestrictions;
        this.linExpandInterfaceLanguage = linExpandInterfaceLanguage;
        this.ppcfProgressPv = ppcfProgressPv;
        this.scrollContainer = scrollContainer;
        this.settingsLabel = settingsLabel;
        this.textAgeRestrictions = textAgeRestrictions;
        this.textAgeRestrictions12 = textAgeRestrictions12;
        this.textAgeRestrictions16 = textAgeRestrictions16;
        this.textAgeRestrictions18 = textAgeRestrictions18;
        this.textAgeRestrictionsOff = textAgeRestrictionsOff;
        this.textInterfaceLanguageOption1 = textInterfaceLanguageOption1;
        this.textInterfaceLanguageOption2 = textInterfaceLanguageOption2;
        this.textInterfaceLanguageOption3 = textInterfaceLanguageOption3;
        this.tooglePin = tooglePin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root given to bind, which is also exposed as container.
        return rootView;
    }

    /**
     * Inflates with no parent, so no layout params are generated for the root's layout attributes.
     * Use the three-argument form when the view will go into a known parent.
     */
    @NonNull
    public static FragmentProfileParentalControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileParentalControlBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent generate layout params for the
        // root, while adding it stays under the caller's flag.
        View root = inflater.inflate(R.layout.fragment_profile_parental_control, parent, false);
        // When attachToParent is true, parent must be non-null, because it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws while the root may already have
        // been added to parent.
        return bind(root);
    }

    /**
     * Resolves each view under rootView in a fixed order. id is left holding the id of the first
     * lookup that returned null, and breaking out of the labelled block skips the return and
     * reaches the throw.
     */
    @NonNull
    public static FragmentProfileParentalControlBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Every path through this block either returns a complete holder or breaks with id set, so
        // the code after the block runs only on failure.
        missingId: {
            id = ua.lifecell.tv.R.id.card_age_restrictions;
            // findChildViewById is generic, so the variable fixes the type. A view of another
            // class under this id therefore fails with ClassCastException at this assignment
            // instead of giving null.
            CardView cardAgeRestrictions = ViewBindings.findChildViewById(rootView, id);
            if (cardAgeRestrictions == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.card_change_pin;
            CardView cardChangePin = ViewBindings.findChildViewById(rootView, id);
            if (cardChangePin == null) {
                break missingId;
            }

            id = R.id.card_pin_during_purchases;
            CardView cardPinDuringPurchases = ViewBindings.findChildViewById(rootView, id);
            if (cardPinDuringPurchases == null) {
                break missingId;
            }

            // findChildViewById looks only among the root's descendants, so this field comes from
            // casting the root. A root that is not a ConstraintLayout throws ClassCastException
            // here rather than the missing-view error.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = ua.lifecell.tv.R.id.img_drop_age_restrictions;
            ImageView imgDropAgeRestrictions = ViewBindings.findChildViewById(rootView, id);
            if (imgDropAgeRestrictions == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.img_drop_interface_language;
            ImageView imgDropInterfaceLanguage = ViewBindings.findChildViewById(rootView, id);
            if (imgDropInterfaceLanguage == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.lin_expand_age_restrictions;
            LinearLayout linExpandAgeRestrictions = ViewBindings.findChildViewById(rootView, id);
            if (linExpandAgeRestrictions == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.lin_expand_interface_language;
            LinearLayout linExpandInterfaceLanguage = ViewBindings.findChildViewById(rootView, id);
            if (linExpandInterfaceLanguage == null) {
                break missingId;
            }

            id = R.id.ppcfProgressPv;
            ProgressView ppcfProgressPv = ViewBindings.findChildViewById(rootView, id);
            if (ppcfProgressPv == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.scrollContainer;
            ConstraintLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.settings_label;
            TextView settingsLabel = ViewBindings.findChildViewById(rootView, id);
            if (settingsLabel == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.text_age_restrictions;
            TextView textAgeRestrictions = ViewBindings.findChildViewById(rootView, id);
            if (textAgeRestrictions == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.text_age_restrictions_12;
            TextView textAgeRestrictions12 = ViewBindings.findChildViewById(rootView, id);
            if (textAgeRestrictions12 == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.text_age_restrictions_16;
            TextView textAgeRestrictions16 = ViewBindings.findChildViewById(rootView, id);
            if (textAgeRestrictions16 == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.text_age_restrictions_18;
            TextView textAgeRestrictions18 = ViewBindings.findChildViewById(rootView, id);
            if (textAgeRestrictions18 == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.text_age_restrictions_off;
            TextView textAgeRestrictionsOff = ViewBindings.findChildViewById(rootView, id);
            if (textAgeRestrictionsOff == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.text_interface_language_option1;
            TextView textInterfaceLanguageOption1 = ViewBindings.findChildViewById(rootView, id);
            if (textInterfaceLanguageOption1 == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.text_interface_language_option2;
            TextView textInterfaceLanguageOption2 = ViewBindings.findChildViewById(rootView, id);
            if (textInterfaceLanguageOption2 == null) {
                break missingId;
            }

            id = ua.lifecell.tv.R.id.text_interface_language_option3;
            TextView textInterfaceLanguageOption3 = ViewBindings.findChildViewById(rootView, id);
            if (textInterfaceLanguageOption3 == null) {
                break missingId;
            }

            // Nineteen child lookups precede the return. For example, if only tooglePin is
            // missing, the eighteen before it succeed and this id is the one named in the error.
            id = ua.lifecell.tv.R.id.tooglePin;
            SwitchCompat tooglePin = ViewBindings.findChildViewById(rootView, id);
            if (tooglePin == null) {
                break missingId;
            }

            // rootView is cast again for the private field. The same cast already succeeded when
            // container was set, so it cannot fail here.
            return new FragmentProfileParentalControlBinding((ConstraintLayout) rootView, cardAgeRestrictions,
                    cardChangePin, cardPinDuringPurchases, container, imgDropAgeRestrictions,
                    imgDropInterfaceLanguage, linExpandAgeRestrictions, linExpandInterfaceLanguage,
                    ppcfProgressPv, scrollContainer, settingsLabel, textAgeRestrictions,
                    textAgeRestrictions12, textAgeRestrictions16, textAgeRestrictions18,
                    textAgeRestrictionsOff, textInterfaceLanguageOption1, textInterfaceLanguageOption2,
                    textInterfaceLanguageOption3, tooglePin);
        }
        // getResourceName turns the failing id into its package:type/entry form for the message. A
        // missing settings label, for example, yields a name ending in id/settings_label.
        String missingId = rootView.getResources().getResourceName(id);
        // A required view absent from the layout surfaces as NullPointerException at inflate or
        // bind time, not on later use of the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
