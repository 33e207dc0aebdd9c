/*
 * Wraps an inflated video_asset_tv_series_fragment layout and exposes each required child view as
 * a final field, so callers never repeat lookups. Both inflate overloads end in bind(), and bind()
 * can also be called on a view tree the caller already holds. bind() looks up each child by id in
 * a fixed order and stops at the first id it cannot find. That id's resource name then becomes the
 * message of a NullPointerException. The root must itself be a ConstraintLayout, because bind()
 * casts it twice: once for rootView and once for the constraintLayout field.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.ProgressView;
import com.pelratra.voliatv.R;

/**
 * Holds references only: it creates no views and keeps no state beyond the fields set once in the
 * constructor, so one instance maps to exactly one inflated tree.
 */
public final class VideoAssetTvSeriesFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same object as constraintLayout, because bind() passes the
   * cast root for both constructor arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View alertAllback;

  @NonNull
  public final TextView alertBackground;

  @NonNull
  public final TextView alertBackgroundTwoButtons;

  @NonNull
  public final TextView alertButton;

  /**
   * A ConstraintLayout Group: changing its visibility applies to the views the layout lists in it,
   * so this field and alertTwoButtonsGroup let callers show or hide a set of alert views with one
   * call.
   */
  @NonNull
  public final Group alertButtonGroup;

  @NonNull
  public final ImageView alertCloseButton;

  @NonNull
  public final TextView alertFirstButton;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView alertSecondButton;

  @NonNull
  public final Group alertTwoButtonsGroup;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final TextView commentsTv;

  /**
   * Not a separate child: bind() takes it from the root view itself rather than by id lookup, so
   * it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView descButtonLess;

  @NonNull
  public final TextView descButtonMore;

  @NonNull
  public final ImageView feedbacksArrow;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView infoVideoTv;

  @NonNull
  public final TextView infoVideoTvMore;

  @NonNull
  public final LinearLayout linGeneralInfo;

  @NonNull
  public final LinearLayout linInfoLess;

  @NonNull
  public final LinearLayout linInfoMore;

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

  @NonNull
  public final RecyclerView recyclerViewSeasons;

  @NonNull
  public final RecyclerView recyclerViewSeries;

  @NonNull
  public final TextView textActors;

  @NonNull
  public final TextView textDirectors;

  @NonNull
  public final TextView textEpisodeAndSeries;

  @NonNull
  public final TextView textGeneralInfo1;

  @NonNull
  public final TextView textGeneralInfo2;

  @NonNull
  public final ProgressView vafProgressPv;

  /**
   * Private, so instances come only from bind(), which has already confirmed that every argument
   * was found and is non-null.
   */
  private VideoAssetTvSeriesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View alertAllback, @NonNull TextView alertBackground,
      @NonNull TextView alertBackgroundTwoButtons, @NonNull TextView alertButton,
      @NonNull Group alertButtonGroup, @NonNull ImageView alertCloseButton,
      @NonNull TextView alertFirstButton, @NonNull TextView alertMessage,
      @NonNull TextView alertSecondButton, @NonNull Group alertTwoButtonsGroup,
      @NonNull ImageView backArrow, @NonNull TextView commentsTv,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView descButtonLess,
      @NonNull TextView descButtonMore, @NonNull ImageView feedbacksArrow,
      @NonNull FrameLayout frame, @NonNull TextView infoVideoTv, @NonNull TextView infoVideoTvMore,
      @NonNull LinearLayout linGeneralInfo, @NonNull LinearLayout linInfoLess,
      @NonNull LinearLayout linInfoMore, @NonNull TextView nameVideoTv, @NonNull TextView order,
      @NonNull ImageView playButton, @NonNull ImageView poster, @NonNull CardView posterHolder,
      @NonNull RecyclerView recyclerViewSeasons, @NonNull RecyclerView recyclerViewSeries,
      @NonNull TextView textActors, @NonNull TextView textDirectors,
      @NonNull TextView textEpisodeAndSeries, @NonNull TextView textGeneralInfo1,
      @NonNull TextView textGeneralInfo2, @NonNull ProgressView vafProgressPv) {
    this.rootView = rootView;
    this.alertAllback = alertAllback;
    this.alertBackground = alertBackground;
    this.alertBackgroundTwoButtons = alertBackgroundTwoButtons;
    this.alertButton = alertButton;
    this.alertButtonGroup = alertButtonGroup;
    this.alertCloseButton = alertCloseButton;
    this.alertFirstButton = alertFirstButton;
    this.alertMessage = alertMessage;
    this.alertSecondButton = alertSecondButton;
    this.alertTwoButtonsGroup = alertTwoButtonsGroup;
    this.backArrow = backArrow;
    this.commentsTv = commentsTv;
    this.constraintLayout = constraintLayout;
    this.descButtonLess = descButtonLess;
    this.descButtonMore = descButtonMore;
    this.feedbacksArrow = feedbacksArrow;
    this.frame = frame;
    this.infoVideoTv = infoVideoTv;
    this.infoVideoTvMore = infoVideoTvMore;
    this.linGeneralInfo = linGeneralInfo;
    this.linInfoLess = linInfoLess;
    this.linInfoMore = linInfoMore;
    this.nameVideoTv = nameVideoTv;
    this.order = order;
    this.playButton = playButton;
    this.poster = poster;
    this.posterHolder = posterHolder;
    this.recyclerViewSeasons = recyclerViewSeasons;
    this.recyclerViewSeries = recyclerViewSeries;
    this.textActors = textActors;
    this.textDirectors = textDirectors;
    this.textEpisodeAndSeries = textEpisodeAndSeries;
    this.textGeneralInfo1 = textGeneralInfo1;
    this.textGeneralInfo2 = textGeneralInfo2;
    this.vafProgressPv = vafProgressPv;
  }

  /**
   * Declared as ConstraintLayout rather than plain View, which narrows the ViewBinding contract so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @UiThread
  public static VideoAssetTvSeriesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params on the layout's root element are not applied; the
    // caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  @UiThread
  public static VideoAssetTvSeriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own top view rather
    // than the parent, and the parent serves only to build layout params. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.video_asset_tv_series_fragment, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and parent null, addView is
    // called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() searches only below root, so the parent's other children are never examined, even
    // after addView.
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static VideoAssetTvSeriesFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, while a complete
    // pass returns from inside the block. For example, if feedbacks_arrow is absent, id still
    // holds R.id.feedbacks_arrow when the block exits, and the exception message ends with that
    // id's resource name.
    missingId: {
      id = R.id.alert_allback;
      // findChildViewById searches the root's descendants and returns an unchecked generic type. A
      // view with the right id but the wrong class therefore fails with a ClassCastException at
      // the assignment, not through the null path.
      View alertAllback = ViewBindings.findChildViewById(rootView, id);
      if (alertAllback == null) {
        break missingId;
      }

      id = R.id.alert_background;
      TextView alertBackground = ViewBindings.findChildViewById(rootView, id);
      if (alertBackground == null) {
        break missingId;
      }

      id = R.id.alert_backgroundTwoButtons;
      TextView alertBackgroundTwoButtons = ViewBindings.findChildViewById(rootView, id);
      if (alertBackgroundTwoButtons == null) {
        break missingId;
      }

      // This id and several below come from the other package's R class rather than
      // com.pelratra.voliatv.R. Both must resolve to ids that really appear in the inflated layout,
      // or the lookup returns null and bind() throws.
      id = ua.lifecell.tv.R.id.alert_button;
      TextView alertButton = ViewBindings.findChildViewById(rootView, id);
      if (alertButton == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alertButtonGroup;
      Group alertButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (alertButtonGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alertCloseButton;
      ImageView alertCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (alertCloseButton == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.alert_first_button;
      TextView alertFirstButton = ViewBindings.findChildViewById(rootView, id);
      if (alertFirstButton == null) {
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

      id = ua.lifecell.tv.R.id.alertTwoButtonsGroup;
      Group alertTwoButtonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (alertTwoButtonsGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.comments_tv;
      TextView commentsTv = ViewBindings.findChildViewById(rootView, id);
      if (commentsTv == null) {
        break missingId;
      }

      // No id lookup here: the root is cast directly, so a root that is not a ConstraintLayout
      // throws ClassCastException at this point, before the remaining lookups run.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = ua.lifecell.tv.R.id.desc_button_less;
      TextView descButtonLess = ViewBindings.findChildViewById(rootView, id);
      if (descButtonLess == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.desc_button_more;
      TextView descButtonMore = ViewBindings.findChildViewById(rootView, id);
      if (descButtonMore == null) {
        break missingId;
      }

      id = R.id.feedbacks_arrow;
      ImageView feedbacksArrow = ViewBindings.findChildViewById(rootView, id);
      if (feedbacksArrow == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.info_video_tv;
      TextView infoVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoVideoTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.info_video_tv_more;
      TextView infoVideoTvMore = ViewBindings.findChildViewById(rootView, id);
      if (infoVideoTvMore == null) {
        break missingId;
      }

      id = R.id.lin_general_info;
      LinearLayout linGeneralInfo = ViewBindings.findChildViewById(rootView, id);
      if (linGeneralInfo == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.lin_info_less;
      LinearLayout linInfoLess = ViewBindings.findChildViewById(rootView, id);
      if (linInfoLess == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.lin_info_more;
      LinearLayout linInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (linInfoMore == null) {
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

      id = ua.lifecell.tv.R.id.text_actors;
      TextView textActors = ViewBindings.findChildViewById(rootView, id);
      if (textActors == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.text_directors;
      TextView textDirectors = ViewBindings.findChildViewById(rootView, id);
      if (textDirectors == null) {
        break missingId;
      }

      id = R.id.text_episode_and_series;
      TextView textEpisodeAndSeries = ViewBindings.findChildViewById(rootView, id);
      if (textEpisodeAndSeries == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.text_general_info1;
      TextView textGeneralInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (textGeneralInfo1 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.text_general_info2;
      TextView textGeneralInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (textGeneralInfo2 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.vafProgressPv;
      ProgressView vafProgressPv = ViewBindings.findChildViewById(rootView, id);
      if (vafProgressPv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView
      // argument, so rootView and constraintLayout hold the same object.
      return new VideoAssetTvSeriesFragmentBinding((ConstraintLayout) rootView, alertAllback,
          alertBackground, alertBackgroundTwoButtons, alertButton, alertButtonGroup,
          alertCloseButton, alertFirstButton, alertMessage, alertSecondButton, alertTwoButtonsGroup,
          backArrow, commentsTv, constraintLayout, descButtonLess, descButtonMore, feedbacksArrow,
          frame, infoVideoTv, infoVideoTvMore, linGeneralInfo, linInfoLess, linInfoMore,
          nameVideoTv, order, playButton, poster, posterHolder, recyclerViewSeasons,
          recyclerViewSeries, textActors, textDirectors, textEpisodeAndSeries, textGeneralInfo1,
          textGeneralInfo2, vafProgressPv);
    }
    // getResourceName resolves the id through the root's Resources and throws
    // Resources.NotFoundException if those Resources do not know the id. That exception would then
    // replace the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout without a required view is caught when bind() runs, not later
    // when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
