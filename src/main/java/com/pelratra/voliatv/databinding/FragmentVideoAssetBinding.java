/*
 * Binds the views of the fragment_video_asset layout to typed public fields, so callers reach them
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, which finds each
 * required child by id, stops at the first one that is absent and otherwise hands all of them to
 * the private constructor. The resulting object holds only final references, so it is tied to the
 * one view tree it was bound from. A layout that lacks any of these views makes bind throw rather
 * than return a partly filled binding.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.ToLoginView;
import com.pelratra.voliatv.R;

/**
 * Every field is final and set once in the constructor, so a binding never changes which views it
 * points to; inflating or binding again yields a new instance.
 */
public final class FragmentVideoAssetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with the narrower
   * ConstraintLayout type that the ViewBinding interface method allows.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View alertBack;

  @NonNull
  public final View alertBackTb;

  @NonNull
  public final TextView alertBackground;

  @NonNull
  public final TextView alertBackgroundTb;

  @NonNull
  public final TextView alertButton;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies to every view
   * it references, so the alert's buttons can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group alertButtonGroupVa;

  @NonNull
  public final ImageView alertCloseButton;

  @NonNull
  public final ImageView alertCloseButtonTb;

  @NonNull
  public final TextView alertFirstButton;

  @NonNull
  public final Group alertGroup;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView alertSecondButton;

  @NonNull
  public final TextView alertTv;

  @NonNull
  public final ImageView alertTvClose;

  @NonNull
  public final Group alertTwoButtonsGroup;

  @NonNull
  public final ImageView arrowMore;

  @NonNull
  public final TextView availabilityExpiration;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView btnFavorite;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnTrailer;

  @NonNull
  public final TextView carousellNameMore;

  @NonNull
  public final ImageView carousellNameMoreArrow;

  @NonNull
  public final TextView carousellNameTv;

  @NonNull
  public final TextView castLabel;

  @NonNull
  public final TextView castTv;

  @NonNull
  public final TextView clickArea;

  @NonNull
  public final View clickBlocker;

  /**
   * A ConstraintLayout found below the root by its own id, so it is a different object from the
   * one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final TextView descButtonMore;

  @NonNull
  public final TextView descVideoTv;

  @NonNull
  public final TextView directorLabel;

  @NonNull
  public final TextView directorTv;

  @NonNull
  public final ImageView errorBg;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView infoTvSeries;

  @NonNull
  public final TextView infoVideoTv;

  @NonNull
  public final TextView nameVideoTv;

  @NonNull
  public final TextView order;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final CardView posterHolder;

  /**
   * Four separate RecyclerViews, each with its own id; each needs its own adapter and layout
   * manager set by the code that uses this binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewMain;

  @NonNull
  public final RecyclerView recyclerViewSeasons;

  @NonNull
  public final RecyclerView recyclerViewSeries;

  @NonNull
  public final TextView tabletAvailabilityExpiration;

  /**
   * A custom view from another package; bind only finds it by id and casts it, so its own
   * behaviour lives in that class.
   */
  @NonNull
  public final ToLoginView vafToLogin;

  /**
   * Private, so bind is the only way to build an instance, which means every instance has passed
   * bind's checks for absent views.
   */
  private FragmentVideoAssetBinding(@NonNull ConstraintLayout rootView, @NonNull View alertBack,
      @NonNull View alertBackTb, @NonNull TextView alertBackground,
      @NonNull TextView alertBackgroundTb, @NonNull TextView alertButton,
      @NonNull Group alertButtonGroupVa, @NonNull ImageView alertCloseButton,
      @NonNull ImageView alertCloseButtonTb, @NonNull TextView alertFirstButton,
      @NonNull Group alertGroup, @NonNull TextView alertMessage,
      @NonNull TextView alertSecondButton, @NonNull TextView alertTv,
      @NonNull ImageView alertTvClose, @NonNull Group alertTwoButtonsGroup,
      @NonNull ImageView arrowMore, @NonNull TextView availabilityExpiration,
      @NonNull TextView btnDownload, @NonNull TextView btnFavorite, @NonNull TextView btnShare,
      @NonNull TextView btnTrailer, @NonNull TextView carousellNameMore,
      @NonNull ImageView carousellNameMoreArrow, @NonNull TextView carousellNameTv,
      @NonNull TextView castLabel, @NonNull TextView castTv, @NonNull TextView clickArea,
      @NonNull View clickBlocker, @NonNull ConstraintLayout constraintLayout,
      @NonNull ScrollView container, @NonNull TextView descButtonMore,
      @NonNull TextView descVideoTv, @NonNull TextView directorLabel, @NonNull TextView directorTv,
      @NonNull ImageView errorBg, @NonNull FrameLayout frame, @NonNull TextView infoTvSeries,
      @NonNull TextView infoVideoTv, @NonNull TextView nameVideoTv, @NonNull TextView order,
      @NonNull ImageView playButton, @NonNull ImageView poster, @NonNull CardView posterHolder,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewMain,
      @NonNull RecyclerView recyclerViewSeasons, @NonNull RecyclerView recyclerViewSeries,
      @NonNull TextView tabletAvailabilityExpiration, @NonNull ToLoginView vafToLogin) {
    // Nothing is checked here: the non-null contract rests on bind, which reaches this constructor
    // only after every lookup has succeeded.
    this.rootView = rootView;
    this.alertBack = alertBack;
    this.alertBackTb = alertBackTb;
    this.alertBackground = alertBackground;
    this.alertBackgroundTb = alertBackgroundTb;
    this.alertButton = alertButton;
    this.alertButtonGroupVa = alertButtonGroupVa;
    this.alertCloseButton = alertCloseButton;
    this.alertCloseButtonTb = alertCloseButtonTb;
    this.alertFirstButton = alertFirstButton;
    this.alertGroup = alertGroup;
    this.alertMessage = alertMessage;
    this.alertSecondButton = alertSecondButton;
    this.alertTv = alertTv;
    this.alertTvClose = alertTvClose;
    this.alertTwoButtonsGroup = alertTwoButtonsGroup;
    this.arrowMore = arrowMore;
    this.availabilityExpiration = availabilityExpiration;
    this.btnDownload = btnDownload;
    this.btnFavorite = btnFavorite;
    this.btnShare = btnShare;
    this.btnTrailer = btnTrailer;
    this.carousellNameMore = carousellNameMore;
    this.carousellNameMoreArrow = carousellNameMoreArrow;
    this.carousellNameTv = carousellNameTv;
    this.castLabel = castLabel;
    this.castTv = castTv;
    this.clickArea = clickArea;
    this.clickBlocker = clickBlocker;
    this.constraintLayout = constraintLayout;
    this.container = container;
    this.descButtonMore = descButtonMore;
    this.descVideoTv = descVideoTv;
    this.directorLabel = directorLabel;
    this.directorTv = directorTv;
    this.errorBg = errorBg;
    this.frame = frame;
    this.infoTvSeries = infoTvSeries;
    this.infoVideoTv = infoVideoTv;
    this.nameVideoTv = nameVideoTv;
    this.order = order;
    this.playButton = playButton;
    this.poster = poster;
    this.posterHolder = posterHolder;
    this.recyclerView = recyclerView;
    this.recyclerViewMain = recyclerViewMain;
    this.recyclerViewSeasons = recyclerViewSeasons;
    this.recyclerViewSeries = recyclerViewSeries;
    this.tabletAvailabilityExpiration = tabletAvailabilityExpiration;
    this.vafToLogin = vafToLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object on every call, the one bind was given, not a copy.
    return rootView;
  }

  @NonNull
  public static FragmentVideoAssetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflater has no ViewGroup to build layout params from, so the
    // root gets none until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params for the root;
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_video_asset, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; attaching here instead of in inflate keeps the returned root as the layout's root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here, so a freshly inflated layout gets the same checks for absent
    // views as any root passed to bind directly.
    return bind(root);
  }

  /**
   * The caller must pass a root whose tree was inflated from a layout holding all these ids, with
   * a ConstraintLayout at the top.
   */
  @NonNull
  public static FragmentVideoAssetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the search.
    int id;
    // The labelled block acts as a single exit for every failed lookup: a break jumps past the
    // return to the error code below, while success returns from inside the block.
    missingId: {
      // The id variable is assigned before each lookup and read again after a break, so it always
      // holds the id that failed. For example, if alert_back and alert_back_tb are found but
      // alert_background is not, id still holds alert_background's value when control leaves the
      // block.
      id = R.id.alert_back;
      // findChildViewById returns null rather than throwing when no descendant has this id, which
      // is what the null check relies on.
      View alertBack = ViewBindings.findChildViewById(rootView, id);
      if (alertBack == null) {
        break missingId;
      }

      id = R.id.alert_back_tb;
      View alertBackTb = ViewBindings.findChildViewById(rootView, id);
      if (alertBackTb == null) {
        break missingId;
      }

      id = R.id.alert_background;
      // The lookup is generic, so the result is cast to the declared variable type; a view with
      // this id but another class fails here with a ClassCastException, not with the missing-view
      // error.
      TextView alertBackground = ViewBindings.findChildViewById(rootView, id);
      if (alertBackground == null) {
        break missingId;
      }

      id = R.id.alert_background_tb;
      TextView alertBackgroundTb = ViewBindings.findChildViewById(rootView, id);
      if (alertBackgroundTb == null) {
        break missingId;
      }

      // This id comes from the R class of another package rather than this module's R. The lookup
      // still needs a view in this inflated tree that carries that id; otherwise it returns null
      // and the block exits.
      id = ua.lifecell.tv.R.id.alert_button;
      TextView alertButton = ViewBindings.findChildViewById(rootView, id);
      if (alertButton == null) {
        break missingId;
      }

      id = R.id.alertButtonGroup_va;
      Group alertButtonGroupVa = ViewBindings.findChildViewById(rootView, id);
      if (alertButtonGroupVa == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alertCloseButton;
      ImageView alertCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (alertCloseButton == null) {
        break missingId;
      }

      id = R.id.alertCloseButton_tb;
      ImageView alertCloseButtonTb = ViewBindings.findChildViewById(rootView, id);
      if (alertCloseButtonTb == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alert_first_button;
      TextView alertFirstButton = ViewBindings.findChildViewById(rootView, id);
      if (alertFirstButton == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alertGroup;
      Group alertGroup = ViewBindings.findChildViewById(rootView, id);
      if (alertGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alert_message;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alert_second_button;
      TextView alertSecondButton = ViewBindings.findChildViewById(rootView, id);
      if (alertSecondButton == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alertTv;
      TextView alertTv = ViewBindings.findChildViewById(rootView, id);
      if (alertTv == null) {
        break missingId;
      }

      id = R.id.alertTvClose;
      ImageView alertTvClose = ViewBindings.findChildViewById(rootView, id);
      if (alertTvClose == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alertTwoButtonsGroup;
      Group alertTwoButtonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (alertTwoButtonsGroup == null) {
        break missingId;
      }

      id = R.id.arrow_more;
      ImageView arrowMore = ViewBindings.findChildViewById(rootView, id);
      if (arrowMore == null) {
        break missingId;
      }

      id = R.id.availability_expiration;
      TextView availabilityExpiration = ViewBindings.findChildViewById(rootView, id);
      if (availabilityExpiration == null) {
        break missingId;
      }

      id = R.id.btn_download;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      TextView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_trailer;
      TextView btnTrailer = ViewBindings.findChildViewById(rootView, id);
      if (btnTrailer == null) {
        break missingId;
      }

      id = R.id.carousell_name_more;
      TextView carousellNameMore = ViewBindings.findChildViewById(rootView, id);
      if (carousellNameMore == null) {
        break missingId;
      }

      id = R.id.carousell_name_more_arrow;
      ImageView carousellNameMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (carousellNameMoreArrow == null) {
        break missingId;
      }

      id = R.id.carousell_name_tv;
      TextView carousellNameTv = ViewBindings.findChildViewById(rootView, id);
      if (carousellNameTv == null) {
        break missingId;
      }

      id = R.id.cast_label;
      TextView castLabel = ViewBindings.findChildViewById(rootView, id);
      if (castLabel == null) {
        break missingId;
      }

      id = R.id.cast_tv;
      TextView castTv = ViewBindings.findChildViewById(rootView, id);
      if (castTv == null) {
        break missingId;
      }

      id = R.id.click_area;
      TextView clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.clickBlocker;
      View clickBlocker = ViewBindings.findChildViewById(rootView, id);
      if (clickBlocker == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Bound as a ScrollView, so the view with this id in the layout must be a ScrollView or a
      // subclass of it.
      id = ua.lifecell.tv.R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.desc_button_more;
      TextView descButtonMore = ViewBindings.findChildViewById(rootView, id);
      if (descButtonMore == null) {
        break missingId;
      }

      id = R.id.desc_video_tv;
      TextView descVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (descVideoTv == null) {
        break missingId;
      }

      id = R.id.director_label;
      TextView directorLabel = ViewBindings.findChildViewById(rootView, id);
      if (directorLabel == null) {
        break missingId;
      }

      id = R.id.director_tv;
      TextView directorTv = ViewBindings.findChildViewById(rootView, id);
      if (directorTv == null) {
        break missingId;
      }

      id = R.id.error_bg;
      ImageView errorBg = ViewBindings.findChildViewById(rootView, id);
      if (errorBg == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.info_tv_series;
      TextView infoTvSeries = ViewBindings.findChildViewById(rootView, id);
      if (infoTvSeries == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.info_video_tv;
      TextView infoVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoVideoTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.name_video_tv;
      TextView nameVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (nameVideoTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.order;
      TextView order = ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.poster_holder;
      CardView posterHolder = ViewBindings.findChildViewById(rootView, id);
      if (posterHolder == null) {
        break missingId;
      }

      // Each of the four RecyclerView lookups uses its own id, and each must match a distinct view
      // for the fields to differ.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewMain;
      RecyclerView recyclerViewMain = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMain == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.recyclerViewSeasons;
      RecyclerView recyclerViewSeasons = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSeasons == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.recyclerViewSeries;
      RecyclerView recyclerViewSeries = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSeries == null) {
        break missingId;
      }

      id = R.id.tablet_availability_expiration;
      TextView tabletAvailabilityExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tabletAvailabilityExpiration == null) {
        break missingId;
      }

      // The last check in the chain; reaching the return below means all the lookups above
      // returned non-null views.
      id = R.id.vafToLogin;
      ToLoginView vafToLogin = ViewBindings.findChildViewById(rootView, id);
      if (vafToLogin == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top element is not a
      // ConstraintLayout fails here with a ClassCastException even though every child was found.
      return new FragmentVideoAssetBinding((ConstraintLayout) rootView, alertBack, alertBackTb,
          alertBackground, alertBackgroundTb, alertButton, alertButtonGroupVa, alertCloseButton,
          alertCloseButtonTb, alertFirstButton, alertGroup, alertMessage, alertSecondButton, alertTv,
          alertTvClose, alertTwoButtonsGroup, arrowMore, availabilityExpiration, btnDownload,
          btnFavorite, btnShare, btnTrailer, carousellNameMore, carousellNameMoreArrow,
          carousellNameTv, castLabel, castTv, clickArea, clickBlocker, constraintLayout, container,
          descButtonMore, descVideoTv, directorLabel, directorTv, errorBg, frame, infoTvSeries,
          infoVideoTv, nameVideoTv, order, playButton, poster, posterHolder, recyclerView,
          recyclerViewMain, recyclerViewSeasons, recyclerViewSeries, tabletAvailabilityExpiration,
          vafToLogin);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // form, so the message shows the failed id's entry name, such as alert_background, instead of
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown so callers see the failure at bind time, not later as a null
    // field when a view is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
