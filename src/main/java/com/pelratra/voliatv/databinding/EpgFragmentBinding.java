/*
 * Binds the views of the epg_fragment layout into one object whose public final fields hold
 * direct, typed references to each child view. The inflate overloads inflate the layout and hand
 * its root to bind. bind looks up every required child by ID, in a fixed order, and either builds
 * the binding or throws at the first ID it cannot find. After construction the binding only hands
 * out references and keeps no other state. Callers read the fields and getRoot, which returns the
 * same root ConstraintLayout that bind received.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.ToLoginView;
import com.pelratra.voliatv.R;

/**
 * Instances can only be obtained through bind, directly or through inflate, because the
 * constructor is private. bind returns only after every lookup has succeeded, so every field of a
 * returned binding refers to a real view in the inflated tree. The binding keeps these references
 * for as long as it is held.
 */
public final class EpgFragmentBinding implements ViewBinding {
  /**
   * Root of the bound layout, returned by getRoot. bind fills it with the same object as
   * constraintEpg, so the two fields are never different views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as a plain View, because bind looks it up without a narrower type. Callers can use
   * only the View API on it unless they cast.
   */
  @NonNull
  public final View alertPopupBack;

  /**
   * Like clickBlocker and seekBarline, this is held as a plain View, so no widget-specific
   * behaviour is available without a cast.
   */
  @NonNull
  public final View channelsListClickBlocker;

  @NonNull
  public final ConstraintLayout clBookmarkEpgContainer;

  @NonNull
  public final View clickBlocker;

  /**
   * Not looked up by ID: bind sets it to the root view cast to ConstraintLayout, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintEpg;

  /**
   * Declared with the custom ToLoginView type. bind assigns the lookup result to this type, so a
   * view of any other class under that ID fails with a cast error instead of the missing-view
   * exception.
   */
  @NonNull
  public final ToLoginView efToLogin;

  @NonNull
  public final TextView epgChannel;

  @NonNull
  public final ConstraintLayout epgEmptyBookmarksCl;

  @NonNull
  public final ConstraintLayout epgEmptyFavChannelsCl;

  @NonNull
  public final ConstraintLayout epgEmptyHistoryCl;

  /**
   * A ConstraintLayout Guideline, an invisible positioning helper, bound like the other children.
   */
  @NonNull
  public final Guideline epgGuideline85Vertical;

  @NonNull
  public final TextView epgProgram;

  /**
   * FrameLayout container. bind only looks it up and does not add children to it.
   */
  @NonNull
  public final FrameLayout epgfStubContainer;

  @NonNull
  public final ImageView favRemindersIv;

  @NonNull
  public final ImageView favoritesIv;

  @NonNull
  public final ImageView ivTabReminderClose;

  @NonNull
  public final ImageView mainBg;

  @NonNull
  public final TextView noFavReminders;

  /**
   * A ConstraintLayout Group. Setting its visibility applies to the views it references, so the
   * fields ending in Group let callers show or hide several views with one call.
   */
  @NonNull
  public final Group noFavRemindersGroup;

  @NonNull
  public final TextView noFavorites;

  @NonNull
  public final Group noFavoritesGroup;

  @NonNull
  public final TextView noFavoritesLoginButton;

  @NonNull
  public final Group noFavoritesLoginGroup;

  @NonNull
  public final TextView noFavoritesRegisterButton;

  @NonNull
  public final TextView noHistoryReminders;

  @NonNull
  public final Group noHistoryRemindersGroup;

  @NonNull
  public final ImageView noHistoryRemindersIv;

  @NonNull
  public final TextView noRemindersLoginButton;

  @NonNull
  public final Group noRemindersLoginGroup;

  @NonNull
  public final ImageView noRemindersLoginIv;

  @NonNull
  public final TextView noRemindersLoginTv;

  @NonNull
  public final TextView noRemindersRegisterButton;

  @NonNull
  public final ImageView nofavoritesLoginIv;

  @NonNull
  public final TextView nofavoritesLoginTv;

  @NonNull
  public final ConstraintLayout playerContainer;

  @NonNull
  public final TextView playerNoFavoriteReminders;

  @NonNull
  public final Group playerNoFavoriteRemindersGroup;

  @NonNull
  public final ImageView playerNoFavoriteRemindersIv;

  @NonNull
  public final Group playerNoFavoritesGroup;

  @NonNull
  public final ImageView playerNoFavoritesIv;

  @NonNull
  public final TextView playerNoFavoritesTv;

  @NonNull
  public final TextView playerNoHistoryReminders;

  @NonNull
  public final Group playerNoHistoryRemindersGroup;

  @NonNull
  public final ImageView playerNoHistoryRemindersIv;

  /**
   * RecyclerView fields are only located here. No adapter or layout manager is attached in this
   * class, so the code that uses the binding must set them up.
   */
  @NonNull
  public final RecyclerView playerProgramRecyclerView;

  @NonNull
  public final RecyclerView playerRemindersRecyclerView;

  @NonNull
  public final TextView playerTvBg;

  @NonNull
  public final ImageView playerTvClose;

  @NonNull
  public final Group playerTvGroupBack;

  @NonNull
  public final Group playerTvGroupChannels;

  @NonNull
  public final TextView playerTvHead;

  @NonNull
  public final RecyclerView playerTvRecyclerView;

  @NonNull
  public final ImageView playerTvRemindersFavoriteButton;

  @NonNull
  public final TextView playerTvRemindersFavoriteLabel;

  @NonNull
  public final ImageView playerTvRemindersHistoryButton;

  @NonNull
  public final TextView playerTvRemindersHistoryLabel;

  @NonNull
  public final ImageView playerTvScreenBg;

  @NonNull
  public final ConstraintLayout popup;

  @NonNull
  public final TextView popupBack;

  @NonNull
  public final TextView popupBackWb;

  @NonNull
  public final ImageView popupClose;

  @NonNull
  public final ImageView popupCloseWb;

  @NonNull
  public final TextView popupFb;

  @NonNull
  public final Group popupGroup;

  @NonNull
  public final Group popupGroupWb;

  @NonNull
  public final ImageView popupIv;

  @NonNull
  public final ImageView popupIvWb;

  @NonNull
  public final TextView popupMessage;

  @NonNull
  public final TextView popupMessageWb;

  @NonNull
  public final TextView popupPadding;

  @NonNull
  public final TextView popupPaddingWb;

  @NonNull
  public final TextView popupSb;

  @NonNull
  public final ConstraintLayout popupWb;

  /**
   * SeekBar reference. This class sets no range, progress or listener on it.
   */
  @NonNull
  public final SeekBar portraitSeek;

  /**
   * Progress indicator, bound only. Its visibility and state are left to the user of the binding.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerCategories;

  @NonNull
  public final RecyclerView recyclerCategoriesPlayer;

  @NonNull
  public final RecyclerView recyclerChannels;

  @NonNull
  public final RecyclerView recyclerFavoriteReminders;

  @NonNull
  public final RecyclerView recyclerHistory;

  @NonNull
  public final RecyclerView recyclerPrograms;

  @NonNull
  public final View seekBarline;

  @NonNull
  public final ConstraintLayout settingsContainerEpg;

  @NonNull
  public final TextView tvProgramsLandscape;

  @NonNull
  public final TextView tvReminderFavoritesTitle;

  @NonNull
  public final TextView tvReminderHistoryTitle;

  @NonNull
  public final TextView tvTabReminderTitle;

  /**
   * Takes one argument per field, in the same order as the field declarations, and only stores
   * them. bind is the sole caller and has already checked each argument for null, so the
   * constructor does no checks of its own.
   */
  private EpgFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View alertPopupBack,
      @NonNull View channelsListClickBlocker, @NonNull ConstraintLayout clBookmarkEpgContainer,
      @NonNull View clickBlocker, @NonNull ConstraintLayout constraintEpg,
      @NonNull ToLoginView efToLogin, @NonNull TextView epgChannel,
      @NonNull ConstraintLayout epgEmptyBookmarksCl,
      @NonNull ConstraintLayout epgEmptyFavChannelsCl,
      @NonNull ConstraintLayout epgEmptyHistoryCl, @NonNull Guideline epgGuideline85Vertical,
      @NonNull TextView epgProgram, @NonNull FrameLayout epgfStubContainer,
      @NonNull ImageView favRemindersIv, @NonNull ImageView favoritesIv,
      @NonNull ImageView ivTabReminderClose, @NonNull ImageView mainBg,
      @NonNull TextView noFavReminders, @NonNull Group noFavRemindersGroup,
      @NonNull TextView noFavorites, @NonNull Group noFavoritesGroup,
      @NonNull TextView noFavoritesLoginButton, @NonNull Group noFavoritesLoginGroup,
      @NonNull TextView noFavoritesRegisterButton, @NonNull TextView noHistoryReminders,
      @NonNull Group noHistoryRemindersGroup, @NonNull ImageView noHistoryRemindersIv,
      @NonNull TextView noRemindersLoginButton, @NonNull Group noRemindersLoginGroup,
      @NonNull ImageView noRemindersLoginIv, @NonNull TextView noRemindersLoginTv,
      @NonNull TextView noRemindersRegisterButton, @NonNull ImageView nofavoritesLoginIv,
      @NonNull TextView nofavoritesLoginTv, @NonNull ConstraintLayout playerContainer,
      @NonNull TextView playerNoFavoriteReminders, @NonNull Group playerNoFavoriteRemindersGroup,
      @NonNull ImageView playerNoFavoriteRemindersIv, @NonNull Group playerNoFavoritesGroup,
      @NonNull ImageView playerNoFavoritesIv, @NonNull TextView playerNoFavoritesTv,
      @NonNull TextView playerNoHistoryReminders, @NonNull Group playerNoHistoryRemindersGroup,
      @NonNull ImageView playerNoHistoryRemindersIv,
      @NonNull RecyclerView playerProgramRecyclerView,
      @NonNull RecyclerView playerRemindersRecyclerView, @NonNull TextView playerTvBg,
      @NonNull ImageView playerTvClose, @NonNull Group playerTvGroupBack,
      @NonNull Group playerTvGroupChannels, @NonNull TextView playerTvHead,
      @NonNull RecyclerView playerTvRecyclerView,
      @NonNull ImageView playerTvRemindersFavoriteButton,
      @NonNull TextView playerTvRemindersFavoriteLabel,
      @NonNull ImageView playerTvRemindersHistoryButton,
      @NonNull TextView playerTvRemindersHistoryLabel, @NonNull ImageView playerTvScreenBg,
      @NonNull ConstraintLayout popup, @NonNull TextView popupBack,
      @NonNull TextView popupBackWb, @NonNull ImageView popupClose,
      @NonNull ImageView popupCloseWb, @NonNull TextView popupFb, @NonNull Group popupGroup,
      @NonNull Group popupGroupWb, @NonNull ImageView popupIv, @NonNull ImageView popupIvWb,
      @NonNull TextView popupMessage, @NonNull TextView popupMessageWb,
      @NonNull TextView popupPadding, @NonNull TextView popupPaddingWb, @NonNull TextView popupSb,
      @NonNull ConstraintLayout popupWb, @NonNull SeekBar portraitSeek,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerCategories,
      @NonNull RecyclerView recyclerCategoriesPlayer, @NonNull RecyclerView recyclerChannels,
      @NonNull RecyclerView recyclerFavoriteReminders, @NonNull RecyclerView recyclerHistory,
      @NonNull RecyclerView recyclerPrograms, @NonNull View seekBarline,
      @NonNull ConstraintLayout settingsContainerEpg, @NonNull TextView tvProgramsLandscape,
      @NonNull TextView tvReminderFavoritesTitle, @NonNull TextView tvReminderHistoryTitle,
      @NonNull TextView tvTabReminderTitle) {
    // Plain field assignments. The fields are final, so a binding never changes which views it
    // points to after this point.
    this.rootView = rootView;
    this.alertPopupBack = alertPopupBack;
    this.channelsListClickBlocker = channelsListClickBlocker;
    this.clBookmarkEpgContainer = clBookmarkEpgContainer;
    this.clickBlocker = clickBlocker;
    this.constraintEpg = constraintEpg;
    this.efToLogin = efToLogin;
    this.epgChannel = epgChannel;
    this.epgEmptyBookmarksCl = epgEmptyBookmarksCl;
    this.epgEmptyFavChannelsCl = epgEmptyFavChannelsCl;
    this.epgEmptyHistoryCl = epgEmptyHistoryCl;
    this.epgGuideline85Vertical = epgGuideline85Vertical;
    this.epgProgram = epgProgram;
    this.epgfStubContainer = epgfStubContainer;
    this.favRemindersIv = favRemindersIv;
    this.favoritesIv = favoritesIv;
    this.ivTabReminderClose = ivTabReminderClose;
    this.mainBg = mainBg;
    this.noFavReminders = noFavReminders;
    this.noFavRemindersGroup = noFavRemindersGroup;
    this.noFavorites = noFavorites;
    this.noFavoritesGroup = noFavoritesGroup;
    this.noFavoritesLoginButton = noFavoritesLoginButton;
    this.noFavoritesLoginGroup = noFavoritesLoginGroup;
    this.noFavoritesRegisterButton = noFavoritesRegisterButton;
    this.noHistoryReminders = noHistoryReminders;
    this.noHistoryRemindersGroup = noHistoryRemindersGroup;
    this.noHistoryRemindersIv = noHistoryRemindersIv;
    this.noRemindersLoginButton = noRemindersLoginButton;
    this.noRemindersLoginGroup = noRemindersLoginGroup;
    this.noRemindersLoginIv = noRemindersLoginIv;
    this.noRemindersLoginTv = noRemindersLoginTv;
    this.noRemindersRegisterButton = noRemindersRegisterButton;
    this.nofavoritesLoginIv = nofavoritesLoginIv;
    this.nofavoritesLoginTv = nofavoritesLoginTv;
    this.playerContainer = playerContainer;
    this.playerNoFavoriteReminders = playerNoFavoriteReminders;
    this.playerNoFavoriteRemindersGroup = playerNoFavoriteRemindersGroup;
    this.playerNoFavoriteRemindersIv = playerNoFavoriteRemindersIv;
    this.playerNoFavoritesGroup = playerNoFavoritesGroup;
    this.playerNoFavoritesIv = playerNoFavoritesIv;
    this.playerNoFavoritesTv = playerNoFavoritesTv;
    this.playerNoHistoryReminders = playerNoHistoryReminders;
    this.playerNoHistoryRemindersGroup = playerNoHistoryRemindersGroup;
    this.playerNoHistoryRemindersIv = playerNoHistoryRemindersIv;
    this.playerProgramRecyclerView = playerProgramRecyclerView;
    this.playerRemindersRecyclerView = playerRemindersRecyclerView;
    this.playerTvBg = playerTvBg;
    this.playerTvClose = playerTvClose;
    this.playerTvGroupBack = playerTvGroupBack;
    this.playerTvGroupChannels = playerTvGroupChannels;
    this.playerTvHead = playerTvHead;
    this.playerTvRecyclerView = playerTvRecyclerView;
    this.playerTvRemindersFavoriteButton = playerTvRemindersFavoriteButton;
    this.playerTvRemindersFavoriteLabel = playerTvRemindersFavoriteLabel;
    this.playerTvRemindersHistoryButton = playerTvRemindersHistoryButton;
    this.playerTvRemindersHistoryLabel = playerTvRemindersHistoryLabel;
    this.playerTvScreenBg = playerTvScreenBg;
    this.popup = popup;
    this.popupBack = popupBack;
    this.popupBackWb = popupBackWb;
    this.popupClose = popupClose;
    this.popupCloseWb = popupCloseWb;
    this.popupFb = popupFb;
    this.popupGroup = popupGroup;
    this.popupGroupWb = popupGroupWb;
    this.popupIv = popupIv;
    this.popupIvWb = popupIvWb;
    this.popupMessage = popupMessage;
    this.popupMessageWb = popupMessageWb;
    this.popupPadding = popupPadding;
    this.popupPaddingWb = popupPaddingWb;
    this.popupSb = popupSb;
    this.popupWb = popupWb;
    this.portraitSeek = portraitSeek;
    this.progress = progress;
    this.recyclerCategories = recyclerCategories;
    this.recyclerCategoriesPlayer = recyclerCategoriesPlayer;
    this.recyclerChannels = recyclerChannels;
    this.recyclerFavoriteReminders = recyclerFavoriteReminders;
    this.recyclerHistory = recyclerHistory;
    this.recyclerPrograms = recyclerPrograms;
    this.seekBarline = seekBarline;
    this.settingsContainerEpg = settingsContainerEpg;
    this.tvProgramsLandscape = tvProgramsLandscape;
    this.tvReminderFavoritesTitle = tvReminderFavoritesTitle;
    this.tvReminderHistoryTitle = tvReminderHistoryTitle;
    this.tvTabReminderTitle = tvTabReminderTitle;
  }

  /**
   * Satisfies ViewBinding by returning the root with its concrete ConstraintLayout type, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Because LayoutInflater gets a null root here, the
   * root element's layout_* attributes produce no LayoutParams until some parent adds the view.
   */
  @NonNull
  public static EpgFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly for addView.
   * When it is false, parent may be null and serves only to build LayoutParams during inflation.
   */
  @NonNull
  public static EpgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, so the call returns the layout's own root
    // rather than the parent. bind needs the layout's root, and attaching is then done separately
    // below.
    View root = inflater.inflate(R.layout.epg_fragment, parent, false);
    // Attaching is done by hand after inflation so that root, not the parent, is what reaches bind
    // and becomes getRoot.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path through inflate ends in bind, so a layout missing any required view fails here
    // with the same exception as a direct bind call.
    return bind(root);
  }

  /**
   * rootView must be the root of an epg_fragment layout. bind casts it to ConstraintLayout at two
   * points, so any other view class raises a ClassCastException. Each child lookup searches the
   * views below the root, and the first ID not found ends the method with a NullPointerException
   * that names that ID.
   */
  @NonNull
  public static EpgFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is set before each search, so after a break it
    // still names the view that was not found.
    int id;
    // Labeled block used as a single exit for failures. Any break jumps past the return to the
    // code after the block, which reports the ID. The label shares its name with the String
    // declared below, which Java allows because labels and variables are separate namespaces.
    missingId: {
      // ViewBindings.findChildViewById looks among the descendants of rootView and returns null
      // when nothing has the ID. Its generic return type is narrowed by the variable it is
      // assigned to.
      id = ua.lifecell.tv.R.id.alert_popup_back;
      View alertPopupBack = ViewBindings.findChildViewById(rootView, id);
      // Every lookup follows this pattern. A null result stops at once, so the lookups after it
      // never run. For example, if this view exists but channelsListClickBlocker does not, the
      // next check breaks with id holding that second view's ID, and the exception names
      // channelsListClickBlocker.
      if (alertPopupBack == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.channelsListClickBlocker;
      View channelsListClickBlocker = ViewBindings.findChildViewById(rootView, id);
      if (channelsListClickBlocker == null) {
        break missingId;
      }

      // Assigning to ConstraintLayout narrows the generic lookup. If the view under this ID is a
      // different class, the implicit cast fails with ClassCastException, not with the
      // missing-view exception.
      id = ua.lifecell.tv.R.id.clBookmarkEpgContainer;
      ConstraintLayout clBookmarkEpgContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBookmarkEpgContainer == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.clickBlocker;
      View clickBlocker = ViewBindings.findChildViewById(rootView, id);
      if (clickBlocker == null) {
        break missingId;
      }

      // Cast from the root itself instead of being looked up, so it cannot trigger the missing-ID
      // path. It runs in the middle of the lookups, so a root of the wrong class fails here only
      // if the four earlier lookups found their views.
      ConstraintLayout constraintEpg = (ConstraintLayout) rootView;

      // ID constants come from two R classes: the fully qualified one used here, and the
      // com.pelratra.voliatv.R imported at the top. Both have to contain matching entries, and
      // each lookup finds only views inflated with the same ID value.
      id = ua.lifecell.tv.R.id.efToLogin;
      ToLoginView efToLogin = ViewBindings.findChildViewById(rootView, id);
      if (efToLogin == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.epgChannel;
      TextView epgChannel = ViewBindings.findChildViewById(rootView, id);
      if (epgChannel == null) {
        break missingId;
      }

      // From here the imported R class supplies the ID. The layout itself is also inflated through
      // that class's R.layout.epg_fragment.
      id = R.id.epgEmptyBookmarksCl;
      ConstraintLayout epgEmptyBookmarksCl = ViewBindings.findChildViewById(rootView, id);
      if (epgEmptyBookmarksCl == null) {
        break missingId;
      }

      id = R.id.epgEmptyFavChannelsCl;
      ConstraintLayout epgEmptyFavChannelsCl = ViewBindings.findChildViewById(rootView, id);
      if (epgEmptyFavChannelsCl == null) {
        break missingId;
      }

      id = R.id.epgEmptyHistoryCl;
      ConstraintLayout epgEmptyHistoryCl = ViewBindings.findChildViewById(rootView, id);
      if (epgEmptyHistoryCl == null) {
        break missingId;
      }

      // A Guideline is looked up and checked like any visible view, so removing it from the layout
      // makes bind throw just as removing a widget would.
      id = R.id.epg_guideline_85_vertical;
      Guideline epgGuideline85Vertical = ViewBindings.findChildViewById(rootView, id);
      if (epgGuideline85Vertical == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.epgProgram;
      TextView epgProgram = ViewBindings.findChildViewById(rootView, id);
      if (epgProgram == null) {
        break missingId;
      }

      // The container is required to exist, but whatever it holds is neither checked nor bound
      // here.
      id = R.id.epgfStubContainer;
      FrameLayout epgfStubContainer = ViewBindings.findChildViewById(rootView, id);
      if (epgfStubContainer == null) {
        break missingId;
      }

      id = R.id.fav_reminders_iv;
      ImageView favRemindersIv = ViewBindings.findChildViewById(rootView, id);
      if (favRemindersIv == null) {
        break missingId;
      }

      id = R.id.favorites_iv;
      ImageView favoritesIv = ViewBindings.findChildViewById(rootView, id);
      if (favoritesIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.ivTabReminderClose;
      ImageView ivTabReminderClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTabReminderClose == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.main_bg;
      ImageView mainBg = ViewBindings.findChildViewById(rootView, id);
      if (mainBg == null) {
        break missingId;
      }

      id = R.id.no_fav_reminders;
      TextView noFavReminders = ViewBindings.findChildViewById(rootView, id);
      if (noFavReminders == null) {
        break missingId;
      }

      // Group views count as required children too. A layout without this helper fails bind even
      // though a Group draws nothing.
      id = ua.lifecell.tv.R.id.no_fav_reminders_group;
      Group noFavRemindersGroup = ViewBindings.findChildViewById(rootView, id);
      if (noFavRemindersGroup == null) {
        break missingId;
      }

      id = R.id.no_favorites;
      TextView noFavorites = ViewBindings.findChildViewById(rootView, id);
      if (noFavorites == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.noFavoritesGroup;
      Group noFavoritesGroup = ViewBindings.findChildViewById(rootView, id);
      if (noFavoritesGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.noFavoritesLoginButton;
      TextView noFavoritesLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (noFavoritesLoginButton == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.noFavoritesLoginGroup;
      Group noFavoritesLoginGroup = ViewBindings.findChildViewById(rootView, id);
      if (noFavoritesLoginGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.noFavoritesRegisterButton;
      TextView noFavoritesRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (noFavoritesRegisterButton == null) {
        break missingId;
      }

      id = R.id.no_history_reminders;
      TextView noHistoryReminders = ViewBindings.findChildViewById(rootView, id);
      if (noHistoryReminders == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.no_history_reminders_group;
      Group noHistoryRemindersGroup = ViewBindings.findChildViewById(rootView, id);
      if (noHistoryRemindersGroup == null) {
        break missingId;
      }

      id = R.id.no_history_reminders_iv;
      ImageView noHistoryRemindersIv = ViewBindings.findChildViewById(rootView, id);
      if (noHistoryRemindersIv == null) {
        break missingId;
      }

      // The login and register views for the reminders section are all required, so a layout
      // variant without them cannot be bound.
      id = ua.lifecell.tv.R.id.noRemindersLoginButton;
      TextView noRemindersLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (noRemindersLoginButton == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.noRemindersLoginGroup;
      Group noRemindersLoginGroup = ViewBindings.findChildViewById(rootView, id);
      if (noRemindersLoginGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.no_reminders_login_iv;
      ImageView noRemindersLoginIv = ViewBindings.findChildViewById(rootView, id);
      if (noRemindersLoginIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.no_reminders_login_tv;
      TextView noRemindersLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (noRemindersLoginTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.noRemindersRegisterButton;
      TextView noRemindersRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (noRemindersRegisterButton == null) {
        break missingId;
      }

      id = R.id.nofavorites_login_iv;
      ImageView nofavoritesLoginIv = ViewBindings.findChildViewById(rootView, id);
      if (nofavoritesLoginIv == null) {
        break missingId;
      }

      id = R.id.nofavorites_login_tv;
      TextView nofavoritesLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (nofavoritesLoginTv == null) {
        break missingId;
      }

      // The views named with the player prefix are checked in the same single pass as the rest.
      // There is no optional path that allows a layout without them.
      id = ua.lifecell.tv.R.id.playerContainer;
      ConstraintLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerNoFavoriteReminders;
      TextView playerNoFavoriteReminders = ViewBindings.findChildViewById(rootView, id);
      if (playerNoFavoriteReminders == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerNoFavoriteRemindersGroup;
      Group playerNoFavoriteRemindersGroup = ViewBindings.findChildViewById(rootView, id);
      if (playerNoFavoriteRemindersGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerNoFavoriteRemindersIv;
      ImageView playerNoFavoriteRemindersIv = ViewBindings.findChildViewById(rootView, id);
      if (playerNoFavoriteRemindersIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerNoFavoritesGroup;
      Group playerNoFavoritesGroup = ViewBindings.findChildViewById(rootView, id);
      if (playerNoFavoritesGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerNoFavoritesIv;
      ImageView playerNoFavoritesIv = ViewBindings.findChildViewById(rootView, id);
      if (playerNoFavoritesIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerNoFavoritesTv;
      TextView playerNoFavoritesTv = ViewBindings.findChildViewById(rootView, id);
      if (playerNoFavoritesTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerNoHistoryReminders;
      TextView playerNoHistoryReminders = ViewBindings.findChildViewById(rootView, id);
      if (playerNoHistoryReminders == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerNoHistoryRemindersGroup;
      Group playerNoHistoryRemindersGroup = ViewBindings.findChildViewById(rootView, id);
      if (playerNoHistoryRemindersGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerNoHistoryRemindersIv;
      ImageView playerNoHistoryRemindersIv = ViewBindings.findChildViewById(rootView, id);
      if (playerNoHistoryRemindersIv == null) {
        break missingId;
      }

      // RecyclerView lookups only confirm that the view exists and has the right type. Adapters
      // and items are not checked at this point.
      id = ua.lifecell.tv.R.id.playerProgramRecyclerView;
      RecyclerView playerProgramRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (playerProgramRecyclerView == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerRemindersRecyclerView;
      RecyclerView playerRemindersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (playerRemindersRecyclerView == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerTvBg;
      TextView playerTvBg = ViewBindings.findChildViewById(rootView, id);
      if (playerTvBg == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerTvClose;
      ImageView playerTvClose = ViewBindings.findChildViewById(rootView, id);
      if (playerTvClose == null) {
        break missingId;
      }

      // player_tv_group_back and player_tv_group_channels come from the imported R class, while
      // the player views around them come from the fully qualified one.
      id = R.id.player_tv_group_back;
      Group playerTvGroupBack = ViewBindings.findChildViewById(rootView, id);
      if (playerTvGroupBack == null) {
        break missingId;
      }

      id = R.id.player_tv_group_channels;
      Group playerTvGroupChannels = ViewBindings.findChildViewById(rootView, id);
      if (playerTvGroupChannels == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerTvHead;
      TextView playerTvHead = ViewBindings.findChildViewById(rootView, id);
      if (playerTvHead == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerTvRecyclerView;
      RecyclerView playerTvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (playerTvRecyclerView == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerTvRemindersFavoriteButton;
      ImageView playerTvRemindersFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (playerTvRemindersFavoriteButton == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerTvRemindersFavoriteLabel;
      TextView playerTvRemindersFavoriteLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerTvRemindersFavoriteLabel == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerTvRemindersHistoryButton;
      ImageView playerTvRemindersHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (playerTvRemindersHistoryButton == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerTvRemindersHistoryLabel;
      TextView playerTvRemindersHistoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerTvRemindersHistoryLabel == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerTvScreenBg;
      ImageView playerTvScreenBg = ViewBindings.findChildViewById(rootView, id);
      if (playerTvScreenBg == null) {
        break missingId;
      }

      // Each popup view in this layout appears in two sets, a plain one and one with the Wb
      // suffix, and each set is bound to its own fields.
      id = R.id.popup;
      ConstraintLayout popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.popup_back;
      TextView popupBack = ViewBindings.findChildViewById(rootView, id);
      if (popupBack == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.popup_back_wb;
      TextView popupBackWb = ViewBindings.findChildViewById(rootView, id);
      if (popupBackWb == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.popup_close;
      ImageView popupClose = ViewBindings.findChildViewById(rootView, id);
      if (popupClose == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.popup_close_wb;
      ImageView popupCloseWb = ViewBindings.findChildViewById(rootView, id);
      if (popupCloseWb == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.popup_fb;
      TextView popupFb = ViewBindings.findChildViewById(rootView, id);
      if (popupFb == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.popup_group;
      Group popupGroup = ViewBindings.findChildViewById(rootView, id);
      if (popupGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.popup_group_wb;
      Group popupGroupWb = ViewBindings.findChildViewById(rootView, id);
      if (popupGroupWb == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.popup_iv;
      ImageView popupIv = ViewBindings.findChildViewById(rootView, id);
      if (popupIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.popup_iv_wb;
      ImageView popupIvWb = ViewBindings.findChildViewById(rootView, id);
      if (popupIvWb == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.popup_message;
      TextView popupMessage = ViewBindings.findChildViewById(rootView, id);
      if (popupMessage == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.popup_message_wb;
      TextView popupMessageWb = ViewBindings.findChildViewById(rootView, id);
      if (popupMessageWb == null) {
        break missingId;
      }

      // The padding text views for both popup sets use IDs from the imported R class, unlike most
      // of the popup views around them.
      id = R.id.popup_padding;
      TextView popupPadding = ViewBindings.findChildViewById(rootView, id);
      if (popupPadding == null) {
        break missingId;
      }

      id = R.id.popup_padding_wb;
      TextView popupPaddingWb = ViewBindings.findChildViewById(rootView, id);
      if (popupPaddingWb == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.popup_sb;
      TextView popupSb = ViewBindings.findChildViewById(rootView, id);
      if (popupSb == null) {
        break missingId;
      }

      // The container for the Wb popup set is required just as the plain popup container is.
      id = R.id.popup_wb;
      ConstraintLayout popupWb = ViewBindings.findChildViewById(rootView, id);
      if (popupWb == null) {
        break missingId;
      }

      // SeekBar lookup. A view with this ID of another class fails with a cast error instead of a
      // null result.
      id = ua.lifecell.tv.R.id.portraitSeek;
      SeekBar portraitSeek = ViewBindings.findChildViewById(rootView, id);
      if (portraitSeek == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.recyclerCategories;
      RecyclerView recyclerCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategories == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.recyclerCategoriesPlayer;
      RecyclerView recyclerCategoriesPlayer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategoriesPlayer == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.recyclerChannels;
      RecyclerView recyclerChannels = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChannels == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.recyclerFavoriteReminders;
      RecyclerView recyclerFavoriteReminders = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFavoriteReminders == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.recyclerHistory;
      RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistory == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.recyclerPrograms;
      RecyclerView recyclerPrograms = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPrograms == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view class with this ID satisfies the check.
      id = R.id.seekBarline;
      View seekBarline = ViewBindings.findChildViewById(rootView, id);
      if (seekBarline == null) {
        break missingId;
      }

      id = R.id.settings_container_epg;
      ConstraintLayout settingsContainerEpg = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainerEpg == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.tv_programs_landscape;
      TextView tvProgramsLandscape = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramsLandscape == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.tvReminderFavoritesTitle;
      TextView tvReminderFavoritesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderFavoritesTitle == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.tvReminderHistoryTitle;
      TextView tvReminderHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderHistoryTitle == null) {
        break missingId;
      }

      // Final lookup. Reaching the return below means all required IDs were found with matching
      // types.
      id = ua.lifecell.tv.R.id.tvTabReminderTitle;
      TextView tvTabReminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabReminderTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. Together with constraintEpg, this makes two
      // references to the same object.
      return new EpgFragmentBinding((ConstraintLayout) rootView, alertPopupBack,
          channelsListClickBlocker, clBookmarkEpgContainer, clickBlocker, constraintEpg, efToLogin,
          epgChannel, epgEmptyBookmarksCl, epgEmptyFavChannelsCl, epgEmptyHistoryCl,
          epgGuideline85Vertical, epgProgram, epgfStubContainer, favRemindersIv, favoritesIv,
          ivTabReminderClose, mainBg, noFavReminders, noFavRemindersGroup, noFavorites,
          noFavoritesGroup, noFavoritesLoginButton, noFavoritesLoginGroup,
          noFavoritesRegisterButton, noHistoryReminders, noHistoryRemindersGroup,
          noHistoryRemindersIv, noRemindersLoginButton, noRemindersLoginGroup, noRemindersLoginIv,
          noRemindersLoginTv, noRemindersRegisterButton, nofavoritesLoginIv, nofavoritesLoginTv,
          playerContainer, playerNoFavoriteReminders, playerNoFavoriteRemindersGroup,
          playerNoFavoriteRemindersIv, playerNoFavoritesGroup, playerNoFavoritesIv,
          playerNoFavoritesTv, playerNoHistoryReminders, playerNoHistoryRemindersGroup,
          playerNoHistoryRemindersIv, playerProgramRecyclerView, playerRemindersRecyclerView,
          playerTvBg, playerTvClose, playerTvGroupBack, playerTvGroupChannels, playerTvHead,
          playerTvRecyclerView, playerTvRemindersFavoriteButton, playerTvRemindersFavoriteLabel,
          playerTvRemindersHistoryButton, playerTvRemindersHistoryLabel, playerTvScreenBg, popup,
          popupBack, popupBackWb, popupClose, popupCloseWb, popupFb, popupGroup, popupGroupWb,
          popupIv, popupIvWb, popupMessage, popupMessageWb, popupPadding, popupPaddingWb, popupSb,
          popupWb, portraitSeek, progress, recyclerCategories, recyclerCategoriesPlayer,
          recyclerChannels, recyclerFavoriteReminders, recyclerHistory, recyclerPrograms,
          seekBarline, settingsContainerEpg, tvProgramsLandscape, tvReminderFavoritesTitle,
          tvReminderHistoryTitle, tvTabReminderTitle);
    }
    // Reached only through a break, so id holds the first ID that was not found. getResourceName
    // turns it into the standard package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException whose message carries the resource name. The
    // binding is never built, so callers never get a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
