/*
 * Gives typed references to the views of the fragment_language_select layout: four RadioButtons, a
 * close ImageButton and five LinearLayouts under a RelativeLayout root. inflate creates the view
 * tree, without attaching it at inflation time, and hands its root to bind. bind finds each
 * required child in a fixed order and either returns a fully populated binding or throws a
 * NullPointerException naming the first id that found no view. Because every field is final and
 * assigned once, the references stay tied to the view tree they were bound to; binding a new tree
 * needs a new call to bind.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class FragmentLanguageSelectBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four RadioButtons are separate fields found by separate ids; nothing here groups them or
   * makes them exclusive.
   */
  @NonNull
  public final RadioButton btnBulgarian;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final RadioButton btnEnglish;

  @NonNull
  public final RadioButton btnRussian;

  @NonNull
  public final RadioButton btnUkrainian;

  /**
   * The LinearLayouts are bound like the buttons, each as a required view, so removing one from
   * the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout llBgHolder;

  @NonNull
  public final LinearLayout llEnHolder;

  @NonNull
  public final LinearLayout llMenuHolder;

  @NonNull
  public final LinearLayout llRussianHolder;

  @NonNull
  public final LinearLayout llUkHolder;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private FragmentLanguageSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton btnBulgarian, @NonNull ImageButton btnClose,
      @NonNull RadioButton btnEnglish, @NonNull RadioButton btnRussian,
      @NonNull RadioButton btnUkrainian, @NonNull LinearLayout llBgHolder,
      @NonNull LinearLayout llEnHolder, @NonNull LinearLayout llMenuHolder,
      @NonNull LinearLayout llRussianHolder, @NonNull LinearLayout llUkHolder) {
    this.rootView = rootView;
    this.btnBulgarian = btnBulgarian;
    this.btnClose = btnClose;
    this.btnEnglish = btnEnglish;
    this.btnRussian = btnRussian;
    this.btnUkrainian = btnUkrainian;
    this.llBgHolder = llBgHolder;
    this.llEnHolder = llEnHolder;
    this.llMenuHolder = llMenuHolder;
    this.llRussianHolder = llRussianHolder;
    this.llUkHolder = llUkHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The RelativeLayout given to bind, unchanged.
    return rootView;
  }

  @NonNull
  public static FragmentLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root's layout_ attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so inflate returns the layout's own root; any attaching is
    // done below with addView.
    View root = inflater.inflate(R.layout.fragment_language_select, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is searched for among the descendants of rootView; the first null result jumps past
   * the constructor. With several views missing, only the earliest in this order is reported.
   */
  @NonNull
  public static FragmentLanguageSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // id is assigned before every lookup, so a break leaves the failing id in it for the message
    // below.
    missingId: {
      id = R.id.btn_bulgarian;
      RadioButton btnBulgarian = ViewBindings.findChildViewById(rootView, id);
      if (btnBulgarian == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_english;
      RadioButton btnEnglish = ViewBindings.findChildViewById(rootView, id);
      if (btnEnglish == null) {
        break missingId;
      }

      id = R.id.btn_russian;
      RadioButton btnRussian = ViewBindings.findChildViewById(rootView, id);
      if (btnRussian == null) {
        break missingId;
      }

      id = R.id.btn_ukrainian;
      RadioButton btnUkrainian = ViewBindings.findChildViewById(rootView, id);
      if (btnUkrainian == null) {
        break missingId;
      }

      id = R.id.ll_bg_holder;
      LinearLayout llBgHolder = ViewBindings.findChildViewById(rootView, id);
      if (llBgHolder == null) {
        break missingId;
      }

      id = R.id.ll_en_holder;
      LinearLayout llEnHolder = ViewBindings.findChildViewById(rootView, id);
      if (llEnHolder == null) {
        break missingId;
      }

      id = R.id.ll_menu_holder;
      LinearLayout llMenuHolder = ViewBindings.findChildViewById(rootView, id);
      if (llMenuHolder == null) {
        break missingId;
      }

      id = R.id.ll_russian_holder;
      LinearLayout llRussianHolder = ViewBindings.findChildViewById(rootView, id);
      if (llRussianHolder == null) {
        break missingId;
      }

      id = R.id.ll_uk_holder;
      LinearLayout llUkHolder = ViewBindings.findChildViewById(rootView, id);
      if (llUkHolder == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded.
      return new FragmentLanguageSelectBinding((RelativeLayout) rootView, btnBulgarian, btnClose,
          btnEnglish, btnRussian, btnUkrainian, llBgHolder, llEnHolder, llMenuHolder, llRussianHolder,
          llUkHolder);
    }
    // Only reached by break; getResourceName gives the package:type/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
