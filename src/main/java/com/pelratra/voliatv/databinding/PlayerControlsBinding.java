/*
 * Binds the player_controls layout, whose ConstraintLayout root holds the player's controls: image
 * and text views, check boxes, seek bars, two constraint Groups, a MediaRouteButton and two
 * VerticalSeekBars. inflate creates the root and passes it to bind. bind performs 39 id lookups in
 * declaration order and builds the instance only if every one returns a view. It throws a
 * NullPointerException naming the first id that came back null. Every public field except
 * constraintLayout is a separate child found by id; constraintLayout is the root itself.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.VerticalSeekBar;
import com.pelratra.voliatv.R;

public final class PlayerControlsBinding implements ViewBinding {
  /**
   * The root passed to bind; constraintLayout refers to this same object.
   */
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

  /**
   * Not looked up by id: bind sets it to the root cast to ConstraintLayout, so this field and
   * getRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * crop and cropWrapper are found independently by id under the root, and bind does not relate
   * the one to the other.
   */
  @NonNull
  public final CheckBox crop;

  @NonNull
  public final FrameLayout cropWrapper;

  @NonNull
  public final ImageView favorites;

  @NonNull
  public final TextView fwdLbl;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ImageView more;

  /**
   * muteLandCb and mutePortCb are two separate CheckBox instances, so a checked state set on one
   * is not reflected in the other.
   */
  @NonNull
  public final CheckBox muteLandCb;

  @NonNull
  public final CheckBox mutePortCb;

  @NonNull
  public final ImageView next;

  @NonNull
  public final TextView pcDurationLand;

  @NonNull
  public final TextView pcDurationTv;

  @NonNull
  public final ImageView pcFullscreenIv;

  @NonNull
  public final ImageView pcFullscreenLand;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View pcFullscreenLandSpace;

  @NonNull
  public final ImageView pcFwdIv;

  /**
   * The view with this id must be a MediaRouteButton from androidx.mediarouter, or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final MediaRouteButton pcMediaRouteButton;

  @NonNull
  public final ImageView pcPlayPauseIv;

  @NonNull
  public final ImageView pcPlayerBack;

  @NonNull
  public final TextView pcPositionLand;

  @NonNull
  public final TextView pcPositionTv;

  /**
   * pcProgressLand and pcProgressSb are independent SeekBars; each keeps its own progress and
   * maximum.
   */
  @NonNull
  public final SeekBar pcProgressLand;

  @NonNull
  public final SeekBar pcProgressSb;

  @NonNull
  public final ImageView pcRwdIv;

  @NonNull
  public final ImageView prev;

  @NonNull
  public final ImageView programs;

  /**
   * ConstraintLayout Groups reference other views by id and apply their visibility to them; they
   * are looked up like any other child and must be present for bind to succeed.
   */
  @NonNull
  public final Group progressLandGroup;

  @NonNull
  public final Group progressPortraitGroup;

  @NonNull
  public final TextView rwdLbl;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final ImageView tv;

  @NonNull
  public final ImageView unlock;

  /**
   * volume and volumeTablet are both required by bind, so whichever version of player_controls is
   * inflated must contain both VerticalSeekBars.
   */
  @NonNull
  public final VerticalSeekBar volume;

  @NonNull
  public final VerticalSeekBar volumeTablet;

  private PlayerControlsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView advertGoto,
      @NonNull ImageView advertSkip, @NonNull TextView advertSkipLabel,
      @NonNull TextView background, @NonNull ConstraintLayout constraintLayout,
      @NonNull CheckBox crop, @NonNull FrameLayout cropWrapper, @NonNull ImageView favorites,
      @NonNull TextView fwdLbl, @NonNull ImageView lock, @NonNull ImageView more,
      @NonNull CheckBox muteLandCb, @NonNull CheckBox mutePortCb, @NonNull ImageView next,
      @NonNull TextView pcDurationLand, @NonNull TextView pcDurationTv,
      @NonNull ImageView pcFullscreenIv, @NonNull ImageView pcFullscreenLand,
      @NonNull View pcFullscreenLandSpace, @NonNull ImageView pcFwdIv,
      @NonNull MediaRouteButton pcMediaRouteButton, @NonNull ImageView pcPlayPauseIv,
      @NonNull ImageView pcPlayerBack, @NonNull TextView pcPositionLand,
      @NonNull TextView pcPositionTv, @NonNull SeekBar pcProgressLand,
      @NonNull SeekBar pcProgressSb, @NonNull ImageView pcRwdIv, @NonNull ImageView prev,
      @NonNull ImageView programs, @NonNull Group progressLandGroup,
      @NonNull Group progressPortraitGroup, @NonNull TextView rwdLbl, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull TextView title3, @NonNull ImageView tv,
      @NonNull ImageView unlock, @NonNull VerticalSeekBar volume,
      @NonNull VerticalSeekBar volumeTablet) {
    this.rootView = rootView;
    this.advertGoto = advertGoto;
    this.advertSkip = advertSkip;
    this.advertSkipLabel = advertSkipLabel;
    this.background = background;
    this.constraintLayout = constraintLayout;
    this.crop = crop;
    this.cropWrapper = cropWrapper;
    this.favorites = favorites;
    this.fwdLbl = fwdLbl;
    this.lock = lock;
    this.more = more;
    this.muteLandCb = muteLandCb;
    this.mutePortCb = mutePortCb;
    this.next = next;
    this.pcDurationLand = pcDurationLand;
    this.pcDurationTv = pcDurationTv;
    this.pcFullscreenIv = pcFullscreenIv;
    this.pcFullscreenLand = pcFullscreenLand;
    this.pcFullscreenLandSpace = pcFullscreenLandSpace;
    this.pcFwdIv = pcFwdIv;
    this.pcMediaRouteButton = pcMediaRouteButton;
    this.pcPlayPauseIv = pcPlayPauseIv;
    this.pcPlayerBack = pcPlayerBack;
    this.pcPositionLand = pcPositionLand;
    this.pcPositionTv = pcPositionTv;
    this.pcProgressLand = pcProgressLand;
    this.pcProgressSb = pcProgressSb;
    this.pcRwdIv = pcRwdIv;
    this.prev = prev;
    this.programs = programs;
    this.progressLandGroup = progressLandGroup;
    this.progressPortraitGroup = progressPortraitGroup;
    this.rwdLbl = rwdLbl;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.tv = tv;
    this.unlock = unlock;
    this.volume = volume;
    this.volumeTablet = volumeTablet;
  }

  /**
   * Returns the ConstraintLayout type rather than View, so callers can use ConstraintLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no container layout params for the root, so whoever
    // adds it later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent rather than this layout's root,
    // which bind cannot use; the root is therefore inflated unattached and added afterwards.
    View root = inflater.inflate(R.layout.player_controls, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so a break leaves it on the view that was
    // not found.
    int id;
    missingId: {
      // findChildViewById searches the root's children and their descendants, not the root itself;
      // with a duplicated id, the first match in child order is returned.
      id = R.id.advert_goto;
      TextView advertGoto = ViewBindings.findChildViewById(rootView, id);
      if (advertGoto == null) {
        break missingId;
      }

      id = R.id.advert_skip;
      ImageView advertSkip = ViewBindings.findChildViewById(rootView, id);
      if (advertSkip == null) {
        break missingId;
      }

      id = R.id.advert_skip_label;
      TextView advertSkipLabel = ViewBindings.findChildViewById(rootView, id);
      if (advertSkipLabel == null) {
        break missingId;
      }

      // Lookups run in declaration order and stop at the first miss, so with several views absent
      // only the earliest is reported; for example, with lock and volume both absent, the message
      // names lock.
      id = ua.lifecell.tv.R.id.background;
      TextView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // This cast needs no lookup and cannot reach the missing-id path, but it throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = ua.lifecell.tv.R.id.crop;
      CheckBox crop = ViewBindings.findChildViewById(rootView, id);
      if (crop == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.cropWrapper;
      FrameLayout cropWrapper = ViewBindings.findChildViewById(rootView, id);
      if (cropWrapper == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.favorites;
      ImageView favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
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

      id = ua.lifecell.tv.R.id.muteLandCb;
      CheckBox muteLandCb = ViewBindings.findChildViewById(rootView, id);
      if (muteLandCb == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.mutePortCb;
      CheckBox mutePortCb = ViewBindings.findChildViewById(rootView, id);
      if (mutePortCb == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.pcDurationLand;
      TextView pcDurationLand = ViewBindings.findChildViewById(rootView, id);
      if (pcDurationLand == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.pcDurationTv;
      TextView pcDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (pcDurationTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.pcFullscreenIv;
      ImageView pcFullscreenIv = ViewBindings.findChildViewById(rootView, id);
      if (pcFullscreenIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.pcFullscreenLand;
      ImageView pcFullscreenLand = ViewBindings.findChildViewById(rootView, id);
      if (pcFullscreenLand == null) {
        break missingId;
      }

      // The only lookup typed as plain View, so it checks that the id is present, not what class
      // the view is.
      id = R.id.pcFullscreenLandSpace;
      View pcFullscreenLandSpace = ViewBindings.findChildViewById(rootView, id);
      if (pcFullscreenLandSpace == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.pcFwdIv;
      ImageView pcFwdIv = ViewBindings.findChildViewById(rootView, id);
      if (pcFwdIv == null) {
        break missingId;
      }

      // A view with this id of any class other than MediaRouteButton passes the null check's
      // lookup but fails at this assignment with ClassCastException.
      id = ua.lifecell.tv.R.id.pcMediaRouteButton;
      MediaRouteButton pcMediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (pcMediaRouteButton == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.pcPlayPauseIv;
      ImageView pcPlayPauseIv = ViewBindings.findChildViewById(rootView, id);
      if (pcPlayPauseIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.pcPlayerBack;
      ImageView pcPlayerBack = ViewBindings.findChildViewById(rootView, id);
      if (pcPlayerBack == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.pcPositionLand;
      TextView pcPositionLand = ViewBindings.findChildViewById(rootView, id);
      if (pcPositionLand == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.pcPositionTv;
      TextView pcPositionTv = ViewBindings.findChildViewById(rootView, id);
      if (pcPositionTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.pcProgressLand;
      SeekBar pcProgressLand = ViewBindings.findChildViewById(rootView, id);
      if (pcProgressLand == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.pcProgressSb;
      SeekBar pcProgressSb = ViewBindings.findChildViewById(rootView, id);
      if (pcProgressSb == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.pcRwdIv;
      ImageView pcRwdIv = ViewBindings.findChildViewById(rootView, id);
      if (pcRwdIv == null) {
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

      // The two Group lookups follow the same rule as the views: a layout without either Group
      // makes bind throw.
      id = ua.lifecell.tv.R.id.progressLandGroup;
      Group progressLandGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressLandGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.progressPortraitGroup;
      Group progressPortraitGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressPortraitGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.rwd_lbl;
      TextView rwdLbl = ViewBindings.findChildViewById(rootView, id);
      if (rwdLbl == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.tv;
      ImageView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.unlock;
      ImageView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.volume;
      VerticalSeekBar volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // Last lookup; reaching the next statement means all 39 lookups returned views.
      id = ua.lifecell.tv.R.id.volumeTablet;
      VerticalSeekBar volumeTablet = ViewBindings.findChildViewById(rootView, id);
      if (volumeTablet == null) {
        break missingId;
      }

      // rootView is cast again here while constraintLayout, already cast, is passed as its own
      // argument, so both fields refer to the root.
      return new PlayerControlsBinding((ConstraintLayout) rootView, advertGoto, advertSkip,
          advertSkipLabel, background, constraintLayout, crop, cropWrapper, favorites, fwdLbl, lock,
          more, muteLandCb, mutePortCb, next, pcDurationLand, pcDurationTv, pcFullscreenIv,
          pcFullscreenLand, pcFullscreenLandSpace, pcFwdIv, pcMediaRouteButton, pcPlayPauseIv,
          pcPlayerBack, pcPositionLand, pcPositionTv, pcProgressLand, pcProgressSb, pcRwdIv, prev,
          programs, progressLandGroup, progressPortraitGroup, rwdLbl, title1, title2, title3, tv,
          unlock, volume, volumeTablet);
    }
    // Reached only by a break; getResourceName turns id into a full package:type/entry name, so
    // the message reads "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
