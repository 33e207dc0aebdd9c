/*
 * Wraps the player-controls layout in a holder whose final fields give typed access to each of its
 * child views, so callers don't look views up by id. Both inflate overloads build the view tree
 * and pass its root to bind. bind finds every required child in a fixed order and hands them all
 * to the private constructor, and the object keeps no other state. If a child is absent, bind
 * throws a NullPointerException naming the first id it could not find, so any binding it returns
 * has every field set to a view in the tree under getRoot.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class CustomControlsExoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView advertGoto;

  @NonNull
  public final ImageView advertSkip;

  @NonNull
  public final TextView advertSkipLabel;

  @NonNull
  public final TextView background;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final ImageView chromecast;

  /**
   * Not a separate child: bind fills this by casting the root itself, so it is the very object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final TextView exoDurationLive;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final TextView exoPositionLive;

  @NonNull
  public final SeekBar exoProgress;

  @NonNull
  public final SeekBar exoProgressLive;

  @NonNull
  public final ImageView favorites;

  @NonNull
  public final ImageView favoritesLand;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView fullscreenPort;

  @NonNull
  public final ImageView fwd;

  @NonNull
  public final TextView fwdLbl;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ImageView moreLand;

  @NonNull
  public final CheckBox muteLandCb;

  @NonNull
  public final ImageView next;

  @NonNull
  public final TextView playerAlertMessage;

  @NonNull
  public final ImageView playerBack;

  @NonNull
  public final ImageView prev;

  @NonNull
  public final ImageView programs;

  @NonNull
  public final ImageView rwd;

  @NonNull
  public final TextView rwdLbl;

  @NonNull
  public final ImageView tv;

  @NonNull
  public final TextView videoInfo;

  @NonNull
  public final TextView videoName;

  /**
   * Only bind calls this, and only once every lookup has returned a view, so each argument is
   * non-null; the arguments follow the same order as the fields.
   */
  private CustomControlsExoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView advertGoto,
      @NonNull ImageView advertSkip, @NonNull TextView advertSkipLabel,
      @NonNull TextView background, @NonNull ImageView btnPlayPause, @NonNull ImageView chromecast,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView exoDuration,
      @NonNull TextView exoDurationLive, @NonNull TextView exoPosition,
      @NonNull TextView exoPositionLive, @NonNull SeekBar exoProgress,
      @NonNull SeekBar exoProgressLive, @NonNull ImageView favorites,
      @NonNull ImageView favoritesLand, @NonNull ImageView fullscreen,
      @NonNull ImageView fullscreenPort, @NonNull ImageView fwd, @NonNull TextView fwdLbl,
      @NonNull ImageView lock, @NonNull ImageView more, @NonNull ImageView moreLand,
      @NonNull CheckBox muteLandCb, @NonNull ImageView next,
      @NonNull TextView playerAlertMessage, @NonNull ImageView playerBack, @NonNull ImageView prev,
      @NonNull ImageView programs, @NonNull ImageView rwd, @NonNull TextView rwdLbl,
      @NonNull ImageView tv, @NonNull TextView videoInfo, @NonNull TextView videoName) {
    this.rootView = rootView;
    this.advertGoto = advertGoto;
    this.advertSkip = advertSkip;
    this.advertSkipLabel = advertSkipLabel;
    this.background = background;
    this.btnPlayPause = btnPlayPause;
    this.chromecast = chromecast;
    this.constraintLayout = constraintLayout;
    this.exoDuration = exoDuration;
    this.exoDurationLive = exoDurationLive;
    this.exoPosition = exoPosition;
    this.exoPositionLive = exoPositionLive;
    this.exoProgress = exoProgress;
    this.exoProgressLive = exoProgressLive;
    this.favorites = favorites;
    this.favoritesLand = favoritesLand;
    this.fullscreen = fullscreen;
    this.fullscreenPort = fullscreenPort;
    this.fwd = fwd;
    this.fwdLbl = fwdLbl;
    this.lock = lock;
    this.more = more;
    this.moreLand = moreLand;
    this.muteLandCb = muteLandCb;
    this.next = next;
    this.playerAlertMessage = playerAlertMessage;
    this.playerBack = playerBack;
    this.prev = prev;
    this.programs = programs;
    this.rwd = rwd;
    this.rwdLbl = rwdLbl;
    this.tv = tv;
    this.videoInfo = videoInfo;
    this.videoName = videoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was given to bind; after inflate that is the layout's own top view,
    // whether or not it was added to a parent.
    return rootView;
  }

  @NonNull
  public static CustomControlsExoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is built without a parent's layout params and is
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomControlsExoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own top view, not the
    // parent, and bind searches the right tree; the parent is used here only to produce layout
    // params.
    View root = inflater.inflate(R.layout.custom_controls_exo, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomControlsExoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the id
    // of the view that was absent; the only other way out is the return at the end.
    missingId: {
      id = R.id.advert_goto;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id. For example, if advert_goto and advert_skip are found but advert_skip_label is not, id
      // still holds R.id.advert_skip_label at that break, the exception names it, and no later id
      // is tried.
      TextView advertGoto = ViewBindings.findChildViewById(rootView, id);
      if (advertGoto == null) {
        break missingId;
      }

      id = R.id.advert_skip;
      // The result is assigned to a typed local, so a view with the right id but the wrong class
      // fails here with ClassCastException rather than going through the missing-view path.
      ImageView advertSkip = ViewBindings.findChildViewById(rootView, id);
      if (advertSkip == null) {
        break missingId;
      }

      id = R.id.advert_skip_label;
      TextView advertSkipLabel = ViewBindings.findChildViewById(rootView, id);
      if (advertSkipLabel == null) {
        break missingId;
      }

      // This id, and several below, are read from the R class of another package rather than this
      // module's own R; the lookup works the same way, but the id depends on that package's
      // resources.
      id = ua.lifecell.tv.R.id.background;
      TextView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.chromecast;
      ImageView chromecast = ViewBindings.findChildViewById(rootView, id);
      if (chromecast == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException here; that happens only when the six lookups above all succeed, since a
      // missing view breaks out before this line.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_duration_live;
      TextView exoDurationLive = ViewBindings.findChildViewById(rootView, id);
      if (exoDurationLive == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_position_live;
      TextView exoPositionLive = ViewBindings.findChildViewById(rootView, id);
      if (exoPositionLive == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // The progress views must be SeekBar instances, so a plain View or another widget under this
      // id is rejected by the cast.
      SeekBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_progress_live;
      SeekBar exoProgressLive = ViewBindings.findChildViewById(rootView, id);
      if (exoProgressLive == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.favorites;
      ImageView favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.favoritesLand;
      ImageView favoritesLand = ViewBindings.findChildViewById(rootView, id);
      if (favoritesLand == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.fullscreenPort;
      ImageView fullscreenPort = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPort == null) {
        break missingId;
      }

      id = R.id.fwd;
      ImageView fwd = ViewBindings.findChildViewById(rootView, id);
      if (fwd == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.fwd_lbl;
      TextView fwdLbl = ViewBindings.findChildViewById(rootView, id);
      if (fwdLbl == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.moreLand;
      ImageView moreLand = ViewBindings.findChildViewById(rootView, id);
      if (moreLand == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.muteLandCb;
      // The one CheckBox in the set; a view of any other class with this id fails the cast, not
      // the null check.
      CheckBox muteLandCb = ViewBindings.findChildViewById(rootView, id);
      if (muteLandCb == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.player_alert_message;
      TextView playerAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (playerAlertMessage == null) {
        break missingId;
      }

      id = R.id.player_back;
      ImageView playerBack = ViewBindings.findChildViewById(rootView, id);
      if (playerBack == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.prev;
      ImageView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.programs;
      ImageView programs = ViewBindings.findChildViewById(rootView, id);
      if (programs == null) {
        break missingId;
      }

      id = R.id.rwd;
      ImageView rwd = ViewBindings.findChildViewById(rootView, id);
      if (rwd == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.rwd_lbl;
      TextView rwdLbl = ViewBindings.findChildViewById(rootView, id);
      if (rwdLbl == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.tv;
      ImageView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.video_info;
      TextView videoInfo = ViewBindings.findChildViewById(rootView, id);
      if (videoInfo == null) {
        break missingId;
      }

      id = R.id.video_name;
      TextView videoName = ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view; rootView is cast again for the first
      // argument, which keeps getRoot and constraintLayout pointing at the same object.
      return new CustomControlsExoBinding((ConstraintLayout) rootView, advertGoto, advertSkip,
          advertSkipLabel, background, btnPlayPause, chromecast, constraintLayout, exoDuration,
          exoDurationLive, exoPosition, exoPositionLive, exoProgress, exoProgressLive, favorites,
          favoritesLand, fullscreen, fullscreenPort, fwd, fwdLbl, lock, more, moreLand, muteLandCb,
          next, playerAlertMessage, playerBack, prev, programs, rwd, rwdLbl, tv, videoInfo,
          videoName);
    }
    // getResourceName converts the numeric id left in id into its full resource name, so the
    // message names the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
