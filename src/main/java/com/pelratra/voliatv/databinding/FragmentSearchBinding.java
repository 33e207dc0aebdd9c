/*
 * Inflates the fragment_search layout and binds nineteen of its child views to typed fields.
 * inflate builds the tree from the layout resource, optionally attaches it to a parent, and always
 * finishes through bind. bind resolves each view by ID in a fixed order and returns a holder only
 * when all of them are found. A single missing view ends the lookup and raises an exception naming
 * that ID. The views bound are the search box and its clear icon, a click blocker, a loading
 * placeholder, a scroll view, and several groups of a container, a RecyclerView list and a title
 * text.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out by getRoot. bind casts the passed view to FrameLayout,
   * so a layout with a different root class fails with a ClassCastException at construction.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout broadcastLl;

  @NonNull
  public final RecyclerView broadcastRv;

  @NonNull
  public final TextView broadcastTitle;

  @NonNull
  public final RecyclerView carouselEpg;

  @NonNull
  public final ImageView clearSearch;

  /**
   * Declared as a plain View, so any widget class carrying the click_blocker ID satisfies this
   * binding.
   */
  @NonNull
  public final View clickBlocker;

  @NonNull
  public final ScrollView dataSv;

  @NonNull
  public final LinearLayout epgLl;

  @NonNull
  public final Space loadingPlaceholder;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final FrameLayout searchTextFl;

  @NonNull
  public final TextView titleEpg;

  @NonNull
  public final LinearLayout tvSeriesLl;

  @NonNull
  public final RecyclerView tvSeriesRv;

  @NonNull
  public final TextView tvSeriesTitle;

  @NonNull
  public final LinearLayout vodAssetLl;

  @NonNull
  public final RecyclerView vodAssetRv;

  @NonNull
  public final TextView vodAssetTitle;

  /**
   * Private, so the only way to get an instance is through bind, after every argument has passed
   * its null check.
   */
  private FragmentSearchBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout broadcastLl,
      @NonNull RecyclerView broadcastRv, @NonNull TextView broadcastTitle,
      @NonNull RecyclerView carouselEpg, @NonNull ImageView clearSearch,
      @NonNull View clickBlocker, @NonNull ScrollView dataSv, @NonNull LinearLayout epgLl,
      @NonNull Space loadingPlaceholder, @NonNull EditText search, @NonNull TextView searchText,
      @NonNull FrameLayout searchTextFl, @NonNull TextView titleEpg,
      @NonNull LinearLayout tvSeriesLl, @NonNull RecyclerView tvSeriesRv,
      @NonNull TextView tvSeriesTitle, @NonNull LinearLayout vodAssetLl,
      @NonNull RecyclerView vodAssetRv, @NonNull TextView vodAssetTitle) {
    this.rootView = rootView;
    this.broadcastLl = broadcastLl;
    this.broadcastRv = broadcastRv;
    this.broadcastTitle = broadcastTitle;
    this.carouselEpg = carouselEpg;
    this.clearSearch = clearSearch;
    this.clickBlocker = clickBlocker;
    this.dataSv = dataSv;
    this.epgLl = epgLl;
    this.loadingPlaceholder = loadingPlaceholder;
    this.search = search;
    this.searchText = searchText;
    this.searchTextFl = searchTextFl;
    this.titleEpg = titleEpg;
    this.tvSeriesLl = tvSeriesLl;
    this.tvSeriesRv = tvSeriesRv;
    this.tvSeriesTitle = tvSeriesTitle;
    this.vodAssetLl = vodAssetLl;
    this.vodAssetRv = vodAssetRv;
    this.vodAssetTitle = vodAssetTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, no attach. The returned root carries no layout params taken
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself because false is passed. The parent only
    // supplies layout params, and the manual addView below does the attach. So attachToParent true
    // with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    // Lookups run top to bottom and the first null breaks out of this block. The views after it
    // are never searched, and the return is skipped.
    missingId: {
      id = R.id.broadcast_ll;
      LinearLayout broadcastLl = ViewBindings.findChildViewById(rootView, id);
      if (broadcastLl == null) {
        break missingId;
      }

      id = R.id.broadcast_rv;
      RecyclerView broadcastRv = ViewBindings.findChildViewById(rootView, id);
      if (broadcastRv == null) {
        break missingId;
      }

      id = R.id.broadcast_title;
      TextView broadcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (broadcastTitle == null) {
        break missingId;
      }

      id = R.id.carouselEpg;
      RecyclerView carouselEpg = ViewBindings.findChildViewById(rootView, id);
      if (carouselEpg == null) {
        break missingId;
      }

      id = R.id.clear_search;
      ImageView clearSearch = ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = R.id.click_blocker;
      View clickBlocker = ViewBindings.findChildViewById(rootView, id);
      if (clickBlocker == null) {
        break missingId;
      }

      id = R.id.data_sv;
      ScrollView dataSv = ViewBindings.findChildViewById(rootView, id);
      if (dataSv == null) {
        break missingId;
      }

      id = R.id.epg_ll;
      LinearLayout epgLl = ViewBindings.findChildViewById(rootView, id);
      if (epgLl == null) {
        break missingId;
      }

      id = R.id.loading_placeholder;
      Space loadingPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (loadingPlaceholder == null) {
        break missingId;
      }

      id = R.id.search;
      // Order decides which ID is reported. If both search and titleEpg were absent, the break
      // happens here at search, so the exception names search and never reaches titleEpg.
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.search_text_fl;
      FrameLayout searchTextFl = ViewBindings.findChildViewById(rootView, id);
      if (searchTextFl == null) {
        break missingId;
      }

      id = R.id.titleEpg;
      TextView titleEpg = ViewBindings.findChildViewById(rootView, id);
      if (titleEpg == null) {
        break missingId;
      }

      id = R.id.tv_series_ll;
      LinearLayout tvSeriesLl = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesLl == null) {
        break missingId;
      }

      id = R.id.tv_series_rv;
      RecyclerView tvSeriesRv = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesRv == null) {
        break missingId;
      }

      id = R.id.tv_series_title;
      TextView tvSeriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesTitle == null) {
        break missingId;
      }

      id = R.id.vod_asset_ll;
      LinearLayout vodAssetLl = ViewBindings.findChildViewById(rootView, id);
      if (vodAssetLl == null) {
        break missingId;
      }

      id = R.id.vod_asset_rv;
      RecyclerView vodAssetRv = ViewBindings.findChildViewById(rootView, id);
      if (vodAssetRv == null) {
        break missingId;
      }

      id = R.id.vod_asset_title;
      TextView vodAssetTitle = ViewBindings.findChildViewById(rootView, id);
      if (vodAssetTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The FrameLayout cast is the last
      // point that can fail, if the root class differs from the declared one.
      return new FragmentSearchBinding((FrameLayout) rootView, broadcastLl, broadcastRv,
          broadcastTitle, carouselEpg, clearSearch, clickBlocker, dataSv, epgLl, loadingPlaceholder,
          search, searchText, searchTextFl, titleEpg, tvSeriesLl, tvSeriesRv, tvSeriesTitle,
          vodAssetLl, vodAssetRv, vodAssetTitle);
    }
    // id holds the failing lookup's ID at this point. getResourceName turns it into a readable
    // package:type/entry string, so the thrown message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
