/*
 * Holds typed references to the views of the fragment_player layout, so callers do not look them
 * up by id. A caller either calls inflate, which inflates the layout and passes its root to bind,
 * or calls bind on a root that is already inflated. bind resolves every required child and only
 * then calls the private constructor, so each public view field is non-null once an instance
 * exists. The fields are final, so an instance never changes. A missing child makes bind throw
 * rather than return a partial binding.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.views.widgets.FullscreenButton;
import com.pelratra.views.widgets.MuteImageButton;
import com.pelratra.views.widgets.PlayPauseButton;
import com.pelratra.views.widgets.VerticalSeekBar;
import com.pelratra.voliatv.R;
import com.visualon.OSMPUtils.voSurfaceView;

public final class FragmentPlayerBinding implements ViewBinding {
  /**
   * Holds exactly the view that was passed to bind, cast to RelativeLayout, and is exposed only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnFullEpg;

  @NonNull
  public final FullscreenButton btnFullscreen;

  @NonNull
  public final ImageButton btnLockScreen;

  @NonNull
  public final MuteImageButton btnMute;

  @NonNull
  public final PlayPauseButton btnPlayPause;

  @NonNull
  public final ImageButton btnRestart;

  @NonNull
  public final ImageButton btnShowFavourites;

  @NonNull
  public final ImageButton btnToggleMenu;

  @NonNull
  public final ImageButton btnVideoMode;

  @NonNull
  public final LinearLayout flFragmentHolder;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlBottomHolder;

  @NonNull
  public final RelativeLayout rlPlayerMenu;

  @NonNull
  public final RelativeLayout rlVolumeHolder;

  @NonNull
  public final SeekBar sbMain;

  @NonNull
  public final VerticalSeekBar sbVolume;

  /**
   * Looked up with R.id.svMain, the only camel-case id in this layout, so the layout must declare
   * that exact spelling.
   */
  @NonNull
  public final voSurfaceView svMain;

  @NonNull
  public final LinearLayout topOverlay;

  @NonNull
  public final TextView tvBeggining;

  @NonNull
  public final TextView tvEnding;

  @NonNull
  public final TextView tvUpperAirTime;

  @NonNull
  public final TextView tvUpperEnding;

  @NonNull
  public final TextView tvVideoFileName;

  private FragmentPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnFullEpg,
      @NonNull FullscreenButton btnFullscreen, @NonNull ImageButton btnLockScreen,
      @NonNull MuteImageButton btnMute, @NonNull PlayPauseButton btnPlayPause,
      @NonNull ImageButton btnRestart, @NonNull ImageButton btnShowFavourites,
      @NonNull ImageButton btnToggleMenu, @NonNull ImageButton btnVideoMode,
      @NonNull LinearLayout flFragmentHolder, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlBottomHolder, @NonNull RelativeLayout rlPlayerMenu,
      @NonNull RelativeLayout rlVolumeHolder, @NonNull SeekBar sbMain,
      @NonNull VerticalSeekBar sbVolume, @NonNull voSurfaceView svMain,
      @NonNull LinearLayout topOverlay, @NonNull TextView tvBeggining, @NonNull TextView tvEnding,
      @NonNull TextView tvUpperAirTime, @NonNull TextView tvUpperEnding,
      @NonNull TextView tvVideoFileName) {
    this.rootView = rootView;
    this.btnFullEpg = btnFullEpg;
    this.btnFullscreen = btnFullscreen;
    this.btnLockScreen = btnLockScreen;
    this.btnMute = btnMute;
    this.btnPlayPause = btnPlayPause;
    this.btnRestart = btnRestart;
    this.btnShowFavourites = btnShowFavourites;
    this.btnToggleMenu = btnToggleMenu;
    this.btnVideoMode = btnVideoMode;
    this.flFragmentHolder = flFragmentHolder;
    this.pbLoading = pbLoading;
    this.rlBottomHolder = rlBottomHolder;
    this.rlPlayerMenu = rlPlayerMenu;
    this.rlVolumeHolder = rlVolumeHolder;
    this.sbMain = sbMain;
    this.sbVolume = sbVolume;
    this.svMain = svMain;
    this.topOverlay = topOverlay;
    this.tvBeggining = tvBeggining;
    this.tvEnding = tvEnding;
    this.tvUpperAirTime = tvUpperAirTime;
    this.tvUpperEnding = tvUpperEnding;
    this.tvVideoFileName = tvVideoFileName;
  }

  /**
   * Returns the root typed as RelativeLayout rather than View, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater turns none of the root element's layout_ attributes into
   * layout params; whoever later adds getRoot() to a container supplies them.
   */
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * directly. Passing a parent still lets the inflater build suitable layout params for the root.
   */
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself rather than
    // parent, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding, so if bind throws, the view is already inside parent.
    return bind(root);
  }

  /**
   * Checks the 23 required ids one by one under rootView, in the same order as the fields, and
   * builds a binding only if all are found.
   */
  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if both btn_mute and sb_main are absent, btn_mute is looked up first, its break
    // fires, and its id is the one reported.
    missingId: {
      id = R.id.btn_full_epg;
      // The generic result is cast to the variable's declared type, so a view with this id but of
      // another class fails with ClassCastException instead of giving null.
      ImageButton btnFullEpg = ViewBindings.findChildViewById(rootView, id);
      if (btnFullEpg == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen;
      FullscreenButton btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_lock_screen;
      ImageButton btnLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLockScreen == null) {
        break missingId;
      }

      id = R.id.btn_mute;
      MuteImageButton btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      PlayPauseButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      ImageButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btn_show_favourites;
      ImageButton btnShowFavourites = ViewBindings.findChildViewById(rootView, id);
      if (btnShowFavourites == null) {
        break missingId;
      }

      id = R.id.btn_toggle_menu;
      ImageButton btnToggleMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleMenu == null) {
        break missingId;
      }

      id = R.id.btn_video_mode;
      ImageButton btnVideoMode = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoMode == null) {
        break missingId;
      }

      id = R.id.fl_fragment_holder;
      LinearLayout flFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentHolder == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_bottom_holder;
      RelativeLayout rlBottomHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomHolder == null) {
        break missingId;
      }

      id = R.id.rl_player_menu;
      RelativeLayout rlPlayerMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayerMenu == null) {
        break missingId;
      }

      id = R.id.rl_volume_holder;
      RelativeLayout rlVolumeHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlVolumeHolder == null) {
        break missingId;
      }

      id = R.id.sb_main;
      SeekBar sbMain = ViewBindings.findChildViewById(rootView, id);
      if (sbMain == null) {
        break missingId;
      }

      id = R.id.sb_volume;
      VerticalSeekBar sbVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbVolume == null) {
        break missingId;
      }

      id = R.id.svMain;
      voSurfaceView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.top_overlay;
      LinearLayout topOverlay = ViewBindings.findChildViewById(rootView, id);
      if (topOverlay == null) {
        break missingId;
      }

      id = R.id.tv_beggining;
      TextView tvBeggining = ViewBindings.findChildViewById(rootView, id);
      if (tvBeggining == null) {
        break missingId;
      }

      id = R.id.tv_ending;
      TextView tvEnding = ViewBindings.findChildViewById(rootView, id);
      if (tvEnding == null) {
        break missingId;
      }

      id = R.id.tv_upper_air_time;
      TextView tvUpperAirTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpperAirTime == null) {
        break missingId;
      }

      id = R.id.tv_upper_ending;
      TextView tvUpperEnding = ViewBindings.findChildViewById(rootView, id);
      if (tvUpperEnding == null) {
        break missingId;
      }

      id = R.id.tv_video_file_name;
      TextView tvVideoFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFileName == null) {
        break missingId;
      }

      // Reached only when no break fired. The cast needs the layout's root to be a RelativeLayout;
      // any other root type throws ClassCastException here.
      return new FragmentPlayerBinding((RelativeLayout) rootView, btnFullEpg, btnFullscreen,
          btnLockScreen, btnMute, btnPlayPause, btnRestart, btnShowFavourites, btnToggleMenu,
          btnVideoMode, flFragmentHolder, pbLoading, rlBottomHolder, rlPlayerMenu, rlVolumeHolder,
          sbMain, sbVolume, svMain, topOverlay, tvBeggining, tvEnding, tvUpperAirTime, tvUpperEnding,
          tvVideoFileName);
    }
    // id still holds the value set just before the failed lookup; converting it to its full
    // resource name makes the message point at that view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means callers never receive an instance with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
