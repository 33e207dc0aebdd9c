/*
 * Binds the five buttons of the main_fragment layout to fields. inflate creates the layout and
 * passes its root to bind, which looks up each button by id in declaration order. bind throws a
 * NullPointerException naming the first missing id, and builds the binding only when all five are
 * found.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button carousellBt;

  @NonNull
  public final Button profileBt;

  @NonNull
  public final Button showHome;

  @NonNull
  public final Button vodAsset;

  @NonNull
  public final Button vodAssetTvSeries;

  private MainFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button carousellBt,
      @NonNull Button profileBt, @NonNull Button showHome, @NonNull Button vodAsset,
      @NonNull Button vodAssetTvSeries) {
    this.rootView = rootView;
    this.carousellBt = carousellBt;
    this.profileBt = profileBt;
    this.showHome = showHome;
    this.vodAsset = vodAsset;
    this.vodAssetTvSeries = vodAssetTvSeries;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The root is added before bind runs, so a
   * missing button still leaves it attached.
   */
  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ids here use underscores, while the fields use the same words in camel case;
      // for example, carousell_bt is stored in carousellBt.
      id = R.id.carousell_bt;
      Button carousellBt = ViewBindings.findChildViewById(rootView, id);
      if (carousellBt == null) {
        break missingId;
      }

      id = R.id.profile_bt;
      Button profileBt = ViewBindings.findChildViewById(rootView, id);
      if (profileBt == null) {
        break missingId;
      }

      id = R.id.show_home;
      Button showHome = ViewBindings.findChildViewById(rootView, id);
      if (showHome == null) {
        break missingId;
      }

      id = R.id.vod_asset;
      Button vodAsset = ViewBindings.findChildViewById(rootView, id);
      if (vodAsset == null) {
        break missingId;
      }

      id = R.id.vod_asset_tv_series;
      Button vodAssetTvSeries = ViewBindings.findChildViewById(rootView, id);
      if (vodAssetTvSeries == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This cast is the only check of its type, and it
      // happens after all five lookups have passed.
      return new MainFragmentBinding((ConstraintLayout) rootView, carousellBt, profileBt, showHome,
          vodAsset, vodAssetTvSeries);
    }
    // id still holds the value of the failing lookup, because each id is assigned before its
    // lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
