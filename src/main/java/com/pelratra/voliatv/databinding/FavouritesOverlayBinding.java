/*
 * Binds the favourites overlay layout into typed view references. inflate builds the view tree and
 * hands it to bind. bind looks up nine required child views by id and fails fast with a
 * NullPointerException naming the first id it cannot find. On success each view sits in a final
 * field, so callers reach the widgets without repeated lookups, and the RelativeLayout root comes
 * back through getRoot. Instances can only come from bind, because the constructor is private.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.views.widgets.PelratraRecycler;
import com.pelratra.voliatv.R;

public final class FavouritesOverlayBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the incoming view to RelativeLayout after all lookups
   * succeed, so a root of any other type fails with a ClassCastException at that point.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final LinearLayout llSearchHolder;

  @NonNull
  public final PelratraRecycler rvAllChannels;

  @NonNull
  public final PelratraRecycler rvFavourites;

  @NonNull
  public final PelratraRecycler rvHistory;

  @NonNull
  public final SearchView svFilter;

  @NonNull
  public final TabHost tabHost;

  /**
   * android.R.id.tabcontent and android.R.id.tabs are platform ids, the pair TabHost expects for
   * its content frame and its tab strip. That is why these two are looked up with android ids
   * rather than this package's own.
   */
  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabWidget tabs;

  /**
   * Only stores references. Since bind is the sole caller and checks each view first, no field of
   * a built binding is ever null.
   */
  private FavouritesOverlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnClose,
      @NonNull LinearLayout llSearchHolder, @NonNull PelratraRecycler rvAllChannels,
      @NonNull PelratraRecycler rvFavourites, @NonNull PelratraRecycler rvHistory,
      @NonNull SearchView svFilter, @NonNull TabHost tabHost, @NonNull FrameLayout tabcontent,
      @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.llSearchHolder = llSearchHolder;
    this.rvAllChannels = rvAllChannels;
    this.rvFavourites = rvFavourites;
    this.rvHistory = rvHistory;
    this.svFilter = svFilter;
    this.tabHost = tabHost;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouritesOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent. The root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouritesOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply layout params without attaching.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true,
    // or addView throws.
    View root = inflater.inflate(R.layout.favourites_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same way whether or not the root was attached, because the lookups search
    // beneath the root itself.
    return bind(root);
  }

  @NonNull
  public static FavouritesOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so after a break id still names the view that was
    // absent. For example, if btn_close is found but ll_search_holder is not, the remaining seven
    // lookups are skipped and ll_search_holder is reported.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ll_search_holder;
      LinearLayout llSearchHolder = ViewBindings.findChildViewById(rootView, id);
      if (llSearchHolder == null) {
        break missingId;
      }

      id = R.id.rv_all_channels;
      PelratraRecycler rvAllChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvAllChannels == null) {
        break missingId;
      }

      id = R.id.rv_favourites;
      PelratraRecycler rvFavourites = ViewBindings.findChildViewById(rootView, id);
      if (rvFavourites == null) {
        break missingId;
      }

      id = R.id.rv_history;
      PelratraRecycler rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.sv_filter;
      SearchView svFilter = ViewBindings.findChildViewById(rootView, id);
      if (svFilter == null) {
        break missingId;
      }

      id = R.id.tabHost;
      TabHost tabHost = ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new FavouritesOverlayBinding((RelativeLayout) rootView, btnClose, llSearchHolder,
          rvAllChannels, rvFavourites, rvHistory, svFilter, tabHost, tabcontent, tabs);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message;
    // an id unknown to the resources would throw here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
