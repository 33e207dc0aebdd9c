/*
 * Gives typed, final references to the eight navigation Buttons and one LinearLayout of the
 * fragment_main_menu layout, under a FrameLayout root. Either inflate overload builds the view
 * tree and hands its root to bind. bind looks up the nine children one by one in the order shown
 * and creates the binding only when each exists; the first id that finds no view ends the lookups
 * and is reported by resource name in a NullPointerException.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class FragmentMainMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot; the layout's top element must be a FrameLayout for the cast in bind to
   * succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each Button is a separate field found by its own id; bind requires all eight, so deleting any
   * one from the layout makes binding fail.
   */
  @NonNull
  public final Button navEpg;

  @NonNull
  public final Button navFootball;

  @NonNull
  public final Button navHelp;

  @NonNull
  public final Button navHome;

  @NonNull
  public final Button navLogout;

  @NonNull
  public final Button navProfile;

  @NonNull
  public final Button navSettings;

  @NonNull
  public final Button navVod;

  /**
   * A LinearLayout bound as a required view like the buttons; its children are not bound here.
   */
  @NonNull
  public final LinearLayout vodGroup;

  /**
   * Private: construction goes through bind, which passes only views it has found.
   */
  private FragmentMainMenuBinding(@NonNull FrameLayout rootView, @NonNull Button navEpg,
      @NonNull Button navFootball, @NonNull Button navHelp, @NonNull Button navHome,
      @NonNull Button navLogout, @NonNull Button navProfile, @NonNull Button navSettings,
      @NonNull Button navVod, @NonNull LinearLayout vodGroup) {
    this.rootView = rootView;
    this.navEpg = navEpg;
    this.navFootball = navFootball;
    this.navHelp = navHelp;
    this.navHome = navHome;
    this.navLogout = navLogout;
    this.navProfile = navProfile;
    this.navSettings = navSettings;
    this.navVod = navVod;
    this.vodGroup = vodGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the returned view is the
    // FrameLayout itself and the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_main_menu, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, so callers that attach must supply the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each id; a null result skips the constructor. With
   * two views missing, only the one looked up first is named.
   */
  @NonNull
  public static FragmentMainMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // id is assigned before each lookup, so after a break it holds the id that found no view.
    missingId: {
      id = R.id.nav_epg;
      Button navEpg = ViewBindings.findChildViewById(rootView, id);
      if (navEpg == null) {
        break missingId;
      }

      id = R.id.nav_football;
      Button navFootball = ViewBindings.findChildViewById(rootView, id);
      if (navFootball == null) {
        break missingId;
      }

      id = R.id.nav_help;
      Button navHelp = ViewBindings.findChildViewById(rootView, id);
      if (navHelp == null) {
        break missingId;
      }

      id = R.id.nav_home;
      Button navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.nav_logout;
      Button navLogout = ViewBindings.findChildViewById(rootView, id);
      if (navLogout == null) {
        break missingId;
      }

      id = R.id.nav_profile;
      Button navProfile = ViewBindings.findChildViewById(rootView, id);
      if (navProfile == null) {
        break missingId;
      }

      id = R.id.nav_settings;
      Button navSettings = ViewBindings.findChildViewById(rootView, id);
      if (navSettings == null) {
        break missingId;
      }

      id = R.id.nav_vod;
      Button navVod = ViewBindings.findChildViewById(rootView, id);
      if (navVod == null) {
        break missingId;
      }

      id = R.id.vod_group;
      LinearLayout vodGroup = ViewBindings.findChildViewById(rootView, id);
      if (vodGroup == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new FragmentMainMenuBinding((FrameLayout) rootView, navEpg, navFootball, navHelp,
          navHome, navLogout, navProfile, navSettings, navVod, vodGroup);
    }
    // Only reached by break; getResourceName gives the package:type/name form of the id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
