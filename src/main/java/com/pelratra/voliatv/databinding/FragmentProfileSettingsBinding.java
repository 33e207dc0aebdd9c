/*
 * Wraps the view tree inflated from fragment_profile_settings in one object whose public final
 * fields give typed access to its cards, image views, linear layouts, text views and switch. Both
 * inflate overloads end in bind, which looks each view up below the root, stops at the first one
 * missing and throws with that view's resource name, so a binding that is returned has every field
 * set. The root ConstraintLayout is held twice, as the private rootView behind getRoot and as the
 * public container field.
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

import com.pelratra.voliatv.R;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate, and
 * since every field is final the bound views cannot be swapped later.
 */
public final class FragmentProfileSettingsBinding implements ViewBinding {
  /**
   * The root view given to bind, returned by getRoot; container points to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardAudioLanguage;

  @NonNull
  public final CardView cardInterfaceLanguage;

  @NonNull
  public final CardView cardSubtitlesLanguage;

  @NonNull
  public final CardView cardUseWifi;

  /**
   * Not found by id: bind fills it with the root itself, so container == getRoot() always holds.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * One ImageView for each of the three language groups, bound in the same audio, interface,
   * subtitles order as the cards.
   */
  @NonNull
  public final ImageView imgDropAudioLanguage;

  @NonNull
  public final ImageView imgDropInterfaceLanguage;

  @NonNull
  public final ImageView imgDropSubtitlesLanguage;

  /**
   * One LinearLayout per language group, in the same order again; bind finds all three or fails.
   */
  @NonNull
  public final LinearLayout linExpandAudioLanguage;

  @NonNull
  public final LinearLayout linExpandInterfaceLanguage;

  @NonNull
  public final LinearLayout linExpandSubtitlesLanguage;

  /**
   * Unlike container, this is a separate ConstraintLayout found by its own id somewhere below the
   * root.
   */
  @NonNull
  public final ConstraintLayout scrollContainer;

  @NonNull
  public final TextView textAudioLanguage;

  /**
   * Audio, interface and subtitles each have three numbered option views; only the subtitles group
   * adds a fourth, textSubtitlesLanguageOptionOff.
   */
  @NonNull
  public final TextView textAudioLanguageOption1;

  @NonNull
  public final TextView textAudioLanguageOption2;

  @NonNull
  public final TextView textAudioLanguageOption3;

  @NonNull
  public final TextView textInterfaceLanguage;

  @NonNull
  public final TextView textInterfaceLanguageOption1;

  @NonNull
  public final TextView textInterfaceLanguageOption2;

  @NonNull
  public final TextView textInterfaceLanguageOption3;

  @NonNull
  public final TextView textSubtitlesLanguage;

  @NonNull
  public final TextView textSubtitlesLanguageOption1;

  @NonNull
  public final TextView textSubtitlesLanguageOption2;

  @NonNull
  public final TextView textSubtitlesLanguageOption3;

  @NonNull
  public final TextView textSubtitlesLanguageOptionOff;

  @NonNull
  public final SwitchCompat toggleUseOnlyWithWifi;

  /**
   * The four tv-prefixed text views are looked up last, so their absence is only reported once
   * every earlier view has been found.
   */
  @NonNull
  public final TextView tvInfoText;

  @NonNull
  public final TextView tvInterfaceLanguage;

  @NonNull
  public final TextView tvSeeOnlyViaWifi;

  @NonNull
  public final TextView tvVideoLanguage;

  /**
   * Stores the root and 30 further views exactly as given. Many parameters share the TextView
   * type, so a reordered argument in bind would still compile but put a view in the wrong field;
   * the order here and in the call below must stay in step.
   */
  private FragmentProfileSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardAudioLanguage, @NonNull CardView cardInterfaceLanguage,
      @NonNull CardView cardSubtitlesLanguage, @NonNull CardView cardUseWifi,
      @NonNull ConstraintLayout container, @NonNull ImageView imgDropAudioLanguage,
      @NonNull ImageView imgDropInterfaceLanguage, @NonNull ImageView imgDropSubtitlesLanguage,
      @NonNull LinearLayout linExpandAudioLanguage, @NonNull LinearLayout linExpandInterfaceLanguage,
      @NonNull LinearLayout linExpandSubtitlesLanguage, @NonNull ConstraintLayout scrollContainer,
      @NonNull TextView textAudioLanguage, @NonNull TextView textAudioLanguageOption1,
      @NonNull TextView textAudioLanguageOption2, @NonNull TextView textAudioLanguageOption3,
      @NonNull TextView textInterfaceLanguage, @NonNull TextView textInterfaceLanguageOption1,
      @NonNull TextView textInterfaceLanguageOption2,
      @NonNull TextView textInterfaceLanguageOption3, @NonNull TextView textSubtitlesLanguage,
      @NonNull TextView textSubtitlesLanguageOption1,
      @NonNull TextView textSubtitlesLanguageOption2,
      @NonNull TextView textSubtitlesLanguageOption3,
      @NonNull TextView textSubtitlesLanguageOptionOff,
      @NonNull SwitchCompat toggleUseOnlyWithWifi, @NonNull TextView tvInfoText,
      @NonNull TextView tvInterfaceLanguage, @NonNull TextView tvSeeOnlyViaWifi,
      @NonNull TextView tvVideoLanguage) {
    // Plain assignments with no checks; the non-null guarantee rests on bind having tested each
    // view before calling here.
    this.rootView = rootView;
    this.cardAudioLanguage = cardAudioLanguage;
    this.cardInterfaceLanguage = cardInterfaceLanguage;
    this.cardSubtitlesLanguage = cardSubtitlesLanguage;
    this.cardUseWifi = cardUseWifi;
    this.container = container;
    this.imgDropAudioLanguage = imgDropAudioLanguage;
    this.imgDropInterfaceLanguage = imgDropInterfaceLanguage;
    this.imgDropSubtitlesLanguage = imgDropSubtitlesLanguage;
    this.linExpandAudioLanguage = linExpandAudioLanguage;
    this.linExpandInterfaceLanguage = linExpandInterfaceLanguage;
    this.linExpandSubtitlesLanguage = linExpandSubtitlesLanguage;
    this.scrollContainer = scrollContainer;
    this.textAudioLanguage = textAudioLanguage;
    this.textAudioLanguageOption1 = textAudioLanguageOption1;
    this.textAudioLanguageOption2 = textAudioLanguageOption2;
    this.textAudioLanguageOption3 = textAudioLanguageOption3;
    this.textInterfaceLanguage = textInterfaceLanguage;
    this.textInterfaceLanguageOption1 = textInterfaceLanguageOption1;
    this.textInterfaceLanguageOption2 = textInterfaceLanguageOption2;
    this.textInterfaceLanguageOption3 = textInterfaceLanguageOption3;
    this.textSubtitlesLanguage = textSubtitlesLanguage;
    this.textSubtitlesLanguageOption1 = textSubtitlesLanguageOption1;
    this.textSubtitlesLanguageOption2 = textSubtitlesLanguageOption2;
    this.textSubtitlesLanguageOption3 = textSubtitlesLanguageOption3;
    this.textSubtitlesLanguageOptionOff = textSubtitlesLanguageOptionOff;
    this.toggleUseOnlyWithWifi = toggleUseOnlyWithWifi;
    this.tvInfoText = tvInfoText;
    this.tvInterfaceLanguage = tvInterfaceLanguage;
    this.tvSeeOnlyViaWifi = tvSeeOnlyViaWifi;
    this.tvVideoLanguage = tvVideoLanguage;
  }

  /**
   * Returns the view bind received, already narrowed to ConstraintLayout by the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build the root's layout params from, and the root
    // is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false, so the inflater returns the layout's own root rather
    // than parent; parent only supplies layout params. Attaching is then done by hand below, which
    // keeps bind working on the right view in both cases.
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each failed lookup leaves this block with break, skipping the return and falling through to
    // the throw below; only when all 29 lookups succeed is a binding built.
    missingId: {
      // Most ids here are read from ua.lifecell.tv.R, while card_use_wifi and the layout itself
      // come from com.pelratra.voliatv.R. Each id must name a view inside the inflated layout.
      // Otherwise the lookup returns null and bind fails with that id.
      id = ua.lifecell.tv.R.id.card_audio_language;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when rootView is not a ViewGroup, in which case bind fails right here on the first
      // id.
      CardView cardAudioLanguage = ViewBindings.findChildViewById(rootView, id);
      if (cardAudioLanguage == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.card_interface_language;
      CardView cardInterfaceLanguage = ViewBindings.findChildViewById(rootView, id);
      if (cardInterfaceLanguage == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.card_subtitles_language;
      CardView cardSubtitlesLanguage = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitlesLanguage == null) {
        break missingId;
      }

      id = R.id.card_use_wifi;
      CardView cardUseWifi = ViewBindings.findChildViewById(rootView, id);
      if (cardUseWifi == null) {
        break missingId;
      }

      // Because the root is never matched by the child lookup, container is taken from rootView
      // directly. If the layout's root is not a ConstraintLayout this cast throws
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ua.lifecell.tv.R.id.img_drop_audio_language;
      ImageView imgDropAudioLanguage = ViewBindings.findChildViewById(rootView, id);
      if (imgDropAudioLanguage == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.img_drop_interface_language;
      ImageView imgDropInterfaceLanguage = ViewBindings.findChildViewById(rootView, id);
      if (imgDropInterfaceLanguage == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.img_drop_subtitles_language;
      ImageView imgDropSubtitlesLanguage = ViewBindings.findChildViewById(rootView, id);
      if (imgDropSubtitlesLanguage == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.lin_expand_audio_language;
      LinearLayout linExpandAudioLanguage = ViewBindings.findChildViewById(rootView, id);
      if (linExpandAudioLanguage == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.lin_expand_interface_language;
      LinearLayout linExpandInterfaceLanguage = ViewBindings.findChildViewById(rootView, id);
      if (linExpandInterfaceLanguage == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.lin_expand_subtitles_language;
      LinearLayout linExpandSubtitlesLanguage = ViewBindings.findChildViewById(rootView, id);
      if (linExpandSubtitlesLanguage == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if scrollContainer and every text view after it
      // were all missing, the message would name only scrollContainer.
      id = ua.lifecell.tv.R.id.scrollContainer;
      ConstraintLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.text_audio_language;
      TextView textAudioLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textAudioLanguage == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.text_audio_language_option1;
      TextView textAudioLanguageOption1 = ViewBindings.findChildViewById(rootView, id);
      if (textAudioLanguageOption1 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.text_audio_language_option2;
      TextView textAudioLanguageOption2 = ViewBindings.findChildViewById(rootView, id);
      if (textAudioLanguageOption2 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.text_audio_language_option3;
      TextView textAudioLanguageOption3 = ViewBindings.findChildViewById(rootView, id);
      if (textAudioLanguageOption3 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.text_interface_language;
      TextView textInterfaceLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textInterfaceLanguage == null) {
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

      id = ua.lifecell.tv.R.id.text_subtitles_language;
      TextView textSubtitlesLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitlesLanguage == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.text_subtitles_language_option1;
      TextView textSubtitlesLanguageOption1 = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitlesLanguageOption1 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.text_subtitles_language_option2;
      TextView textSubtitlesLanguageOption2 = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitlesLanguageOption2 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.text_subtitles_language_option3;
      TextView textSubtitlesLanguageOption3 = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitlesLanguageOption3 == null) {
        break missingId;
      }

      // The Off option is checked after the three numbered subtitles options, and its absence
      // fails bind like any other view.
      id = ua.lifecell.tv.R.id.text_subtitles_language_option_off;
      TextView textSubtitlesLanguageOptionOff = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitlesLanguageOptionOff == null) {
        break missingId;
      }

      // The found view is cast to the declared type on assignment, so a view of some other class
      // carrying this id ends bind with ClassCastException, not with the missing-view message.
      id = ua.lifecell.tv.R.id.toggleUseOnlyWithWifi;
      SwitchCompat toggleUseOnlyWithWifi = ViewBindings.findChildViewById(rootView, id);
      if (toggleUseOnlyWithWifi == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.tvInfoText;
      TextView tvInfoText = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoText == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.tvInterfaceLanguage;
      TextView tvInterfaceLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvInterfaceLanguage == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.tvSeeOnlyViaWifi;
      TextView tvSeeOnlyViaWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeOnlyViaWifi == null) {
        break missingId;
      }

      // Last lookup: once it succeeds, no path remains that reaches the throw below.
      id = ua.lifecell.tv.R.id.tvVideoLanguage;
      TextView tvVideoLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLanguage == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once more through container, which holds the
      // same object.
      return new FragmentProfileSettingsBinding((ConstraintLayout) rootView, cardAudioLanguage,
          cardInterfaceLanguage, cardSubtitlesLanguage, cardUseWifi, container, imgDropAudioLanguage,
          imgDropInterfaceLanguage, imgDropSubtitlesLanguage, linExpandAudioLanguage,
          linExpandInterfaceLanguage, linExpandSubtitlesLanguage, scrollContainer,
          textAudioLanguage, textAudioLanguageOption1, textAudioLanguageOption2,
          textAudioLanguageOption3, textInterfaceLanguage, textInterfaceLanguageOption1,
          textInterfaceLanguageOption2, textInterfaceLanguageOption3, textSubtitlesLanguage,
          textSubtitlesLanguageOption1, textSubtitlesLanguageOption2, textSubtitlesLanguageOption3,
          textSubtitlesLanguageOptionOff, toggleUseOnlyWithWifi, tvInfoText, tvInterfaceLanguage,
          tvSeeOnlyViaWifi, tvVideoLanguage);
    }
    // Worked case: if the three language cards are found but card_use_wifi is not, id still holds
    // R.id.card_use_wifi, and getResourceName turns it into its full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always surfaces as NullPointerException carrying the resource name, never as
    // a null field in a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
