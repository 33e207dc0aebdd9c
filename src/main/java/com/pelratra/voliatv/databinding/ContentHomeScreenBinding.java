/*
 * Binds the home screen layout to typed fields. inflate builds the view tree from
 * R.layout.content_home_screen. bind then looks up each required child by id and hands them all to
 * the private constructor, so a binding exists only when every required view was found. The root
 * must be a NestedScrollView; getRoot returns it, and it is also exposed as scrollView. A missing
 * child ends bind with a NullPointerException that names the first missing id in lookup order.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.views.widgets.NonSwipeViewPager;
import com.pelratra.voliatv.R;
import com.google.android.material.tabs.TabLayout;
import com.synnapps.carouselview.CarouselView;

public final class ContentHomeScreenBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NonSwipeViewPager container;

  @NonNull
  public final RecyclerView newVodCarrousel;

  @NonNull
  public final RecyclerView recommendedVod;

  @NonNull
  public final CarouselView rvAdvertising;

  /**
   * Same object as the root, not a separate child. bind sets it from the cast rootView rather than
   * from a lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final RelativeLayout tabsContainer;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private ContentHomeScreenBinding(@NonNull NestedScrollView rootView,
      @NonNull NonSwipeViewPager container, @NonNull RecyclerView newVodCarrousel,
      @NonNull RecyclerView recommendedVod, @NonNull CarouselView rvAdvertising,
      @NonNull NestedScrollView scrollView, @NonNull TabLayout tabs,
      @NonNull RelativeLayout tabsContainer, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.container = container;
    this.newVodCarrousel = newVodCarrousel;
    this.recommendedVod = recommendedVod;
    this.rvAdvertising = rvAdvertising;
    this.scrollView = scrollView;
    this.tabs = tabs;
    this.tabsContainer = tabsContainer;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // adding the view; the add, if asked for, is done by hand below. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.content_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHomeScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This id is read from the other R class, not com.pelratra.voliatv.R. It must equal the id the
      // layout assigns, or bind throws for it.
      id = ua.lifecell.tv.R.id.container;
      NonSwipeViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.new_vod_carrousel;
      RecyclerView newVodCarrousel = ViewBindings.findChildViewById(rootView, id);
      if (newVodCarrousel == null) {
        break missingId;
      }

      id = R.id.recommended_vod;
      RecyclerView recommendedVod = ViewBindings.findChildViewById(rootView, id);
      if (recommendedVod == null) {
        break missingId;
      }

      id = R.id.rv_advertising;
      CarouselView rvAdvertising = ViewBindings.findChildViewById(rootView, id);
      if (rvAdvertising == null) {
        break missingId;
      }

      // This is a cast, not a lookup, because the root itself is this view. A root that is not a
      // NestedScrollView throws ClassCastException here, and only after the four lookups above
      // have passed.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tabs_container;
      RelativeLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new ContentHomeScreenBinding((NestedScrollView) rootView, container, newVodCarrousel,
          recommendedVod, rvAdvertising, scrollView, tabs, tabsContainer, textView3, textView4);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // view. For example, if tabs and textView3 are both absent, only tabs is reported because it
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
