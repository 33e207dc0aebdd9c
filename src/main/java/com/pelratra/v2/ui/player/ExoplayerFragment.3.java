package com.pelratra.v2.ui.player;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import com.pelratra.v2.repository.content.common.EventManager;
import com.pelratra.v2.repository.content.common.EventManagerKt;
import com.pelratra.v2.repository.content.requests.seostat.Event;
import com.pelratra.v2.ui.common.ITabsError;
import com.pelratra.v2.ui.common.OneButtonDialog;
import com.pelratra.v2.ui.common.VpnDialog;
import com.pelratra.v2.ui.epg.EpgFragment;
import com.pelratra.v2.ui.favorites.AddFavoritesPopupBuilder;
import com.pelratra.v2.ui.favorites.AddFavoritesViewState;
import com.pelratra.v2.ui.tabs.TabsActivity;
import com.pelratra.v2.ui.video_asset.Playable;
import com.pelratra.v2.utils.AnalyticsUtil;
import com.pelratra.v2.utils.ExtensionsKt;
import com.pelratra.v2.utils.PreferenceUtil;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import io.reactivex.disposables.Disposable;

import ua.lifecell.tv.R;

/**
 * Player screen for the content kinds "VOD", "TV_SERIES", "CHANNEL", "CATCHUP" and "LIVE_CATCHUP",
 * held in videoType. Most click handlers call videoType.equals(...), so videoType must be set
 * before the user can tap any control.
 */
public class ExoplayerFragment extends Fragment implements ITabsError, OneButtonDialog.Callback, VpnDialog.VpnDialogListener  {

  private PlayerView playerView;
  private TextView videoName;
  private TextView videoInfo;
  private TextView advert_goto;
  private ImageView advert_pict, errorBg;
  private TextView advert_wait;
  private View clickBlocker;

  private boolean fullscreenInEpg;

  private TextView exoPosition;
  private TextView exoPositionLive;
  private TextView exoDuration;
  private TextView exoDurationLive;
  private DefaultTimeBar seekBar;
  private LinearLayout settingsContainer;
  private TextView rwdLabel, fwdLabel;
  private TextView playerAlertMessage;

  private ImageView playerBack, favorites;
  private SeekBar seekBarLive;
  private ImageView rwd, prev, next, fwd, tv, programs, more, lock, fullscreen;
  private ImageView playPauseButton;
  private ConstraintLayout constraintLayout;
  private SimpleExoPlayer mPlayer;
  private boolean playerOnPause;
  private Playable playable;
  private Disposable disposable;
  private ExoplayerViewModel mViewModel;
  private boolean liveInCatchupMode;
  private int currentPos;
  private boolean portrait;
  private boolean locked;
  private boolean inEpg;
  private boolean settingsShown;
  private String videoType;
  private boolean disableButtons;
  private boolean videoLoaded;
  private boolean nextVisible;
  private boolean prevVisible;
  private EpgFragment.EpgAction epgAction;

  //alert views
  private Group alertGroup, alertGroupButton, alertGroupTwoButton, alertPinGroup;
  private TextView alertTv, alertTvButton, alertTvButtonActinBt;
  private TextView alertTvTwoButton, alertTvTwoButtonActionBtFirst,alertTvTwoButtonActionBtSecond, alertPin, alertRecoveryPin;
  private ImageView alertTvClose, alertTvButtonClose, alertTvTwoButtonClose, alertPinClose;
  private EditText alertPinEd1, alertPinEd2, alertPinEd3, alertPinEd4;


  /**
   * Binds the views and installs every control listener. Listeners read the fragment fields when
   * tapped, not when installed, so later changes to videoType, playable or the flags take effect
   * without rebinding.
   */
  private void initUI(View view) {

    clickBlocker = view.findViewById(R.id.clickBlocker);
    constraintLayout = view.findViewById(R.id.constraint_layout);
    videoName = view.findViewById(R.id.video_name);
    videoInfo = view.findViewById(R.id.video_info);
    settingsContainer = view.findViewById(R.id.settings_container);

    playerBack = view.findViewById(R.id.player_back);
    favorites = view.findViewById(R.id.favorites);
    more = view.findViewById(R.id.more);

    exoPosition = view.findViewById(R.id.exo_position);
    exoPositionLive = view.findViewById(R.id.exo_position_live);
    exoDuration = view.findViewById(R.id.exo_duration);
    exoDurationLive = view.findViewById(R.id.exo_duration_live);

    rwdLabel = view.findViewById(R.id.rwd_lbl);
    fwdLabel = view.findViewById(R.id.fwd_lbl);


    rwd = view.findViewById(R.id.rwd);
    prev = view.findViewById(R.id.prev);
    playPauseButton = view.findViewById(R.id.btn_play_pause);
    next = view.findViewById(R.id.next);
    fwd = view.findViewById(R.id.fwd);
    playerAlertMessage = view.findViewById(R.id.player_alert_message);

    tv =  view.findViewById(R.id.tv);
    programs = view.findViewById(R.id.programs);
    lock = view.findViewById(R.id.lock);
    fullscreen = view.findViewById(R.id.fullscreen);

    seekBarLive = view.findViewById(R.id.exo_progress_live);

    playerView = view.findViewById(R.id.player_view);
    exoPosition = view.findViewById(R.id.exo_position);
    exoPositionLive = view.findViewById(R.id.exo_position_live);
    exoDuration = view.findViewById(R.id.exo_duration);
    exoDurationLive = view.findViewById(R.id.exo_duration_live);



    seekBar = view.findViewById(R.id.exo_progress);
    seekBar.setEnabled(true);
    seekBar.addListener(new TimeBar.OnScrubListener() {
      @Override
      public void onScrubStart(TimeBar timeBar, long position) {

        Event.PLAYER_PROGRESS_BAR_REWIND.save(null,null, EventManagerKt.getContentTypeForVod(videoType), null);
      }

      @Override
      public void onScrubMove(TimeBar timeBar, long position) {}

      @Override
      public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {}
    });


    advert_goto = view.findViewById(R.id.advert_goto);
    advert_pict = view.findViewById(R.id.advert_skip);
    advert_wait = view.findViewById(R.id.advert_skip_label);
    errorBg = view.findViewById(R.id.error_bg);

    //alert init
    alertGroup = view.findViewById(R.id.alertGroup);
    alertTv = view.findViewById(R.id.alertTv);
    alertTvClose = view.findViewById(R.id.alertTvClose);

    alertGroupButton = view.findViewById(R.id.alertGroupButton);
    alertTvButton = view.findViewById(R.id.alertTvButton);
    alertTvButtonClose = view.findViewById(R.id.alertTvButtonClose);
    alertTvButtonActinBt = view.findViewById(R.id.alertTvButtonActionBt);

    alertGroupTwoButton = view.findViewById(R.id.alertGroupTwoButton);
    alertTvTwoButton = view.findViewById(R.id.alertTvTwoButton);
    alertTvTwoButtonClose = view.findViewById(R.id.alertTvTwoButtonClose);
    alertTvTwoButtonActionBtFirst = view.findViewById(R.id.alertTvTwoButtonActionBtFirst);
    alertTvTwoButtonActionBtSecond = view.findViewById(R.id.alertTvTwoButtonActionBtSecond);

    alertPinGroup = view.findViewById(R.id.alertPinGroup);
    alertPin = view.findViewById(R.id.alertPin);
    alertPinClose = view.findViewById(R.id.alertPinClose);
    alertPinEd1 = view.findViewById(R.id.alertPinEd1);
    alertPinEd2 = view.findViewById(R.id.alertPinEd2);
    alertPinEd3 = view.findViewById(R.id.alertPinEd3);
    alertPinEd4 = view.findViewById(R.id.alertPinEd4);
    alertRecoveryPin = view.findViewById(R.id.alertRecoveryPin);

    playerBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Live and catchup content leaves fullscreen instead of closing the screen. Every other
        // type, including "LIVE_CATCHUP", pops the back stack.
        if (videoType.equals("CHANNEL") || videoType.equals("CATCHUP")) {
          fullScreenDisable();
        } else {
          getActivity().getSupportFragmentManager().popBackStack();
        }
      }
    });


    favorites.setOnClickListener( v -> {
      // When PreferenceUtil reports a non-private state, a prompt is shown instead of any
      // favourites action. When it is private, nothing happens until the video is loaded and
      // buttons are enabled.
      if(PreferenceUtil.INSTANCE.isPrivate()){
        if (videoLoaded && !disableButtons) {
          switch (videoType){
            case "VOD":
            case "TV_SERIES":
              // Series and movies toggle directly. Channel-based types open a popup with separate
              // channel and program switches.
              setFavoritesAdded();
              break;
            case "CHANNEL":
            case "CATCHUP":
            case "LIVE_CATCHUP":
              new AddFavoritesPopupBuilder()
                      .setAnchorView(v)
                      .setOnChannelStatusChangedListener(isChecked -> {
                        if (isChecked) {
                          Event.PLAYER_ADD_CHANNEL_TO_FAVORITES.save(null, String.valueOf(playable.getChannelId()), null, null);
                        } else {
                          EventManager.INSTANCE.saveEvent(Event.PLAYER_REMOVE_FROM_FAVORITES);
                        }
                        setFavoritesChannelAdded(isChecked);
                        return true;
                      })
                      .setOnProgramStatusChangedListener(isChecked -> {
                        if (isChecked) {
                          // A live channel's program is reported with content type "LIVE_CATCHUP",
                          // the same as the catchup types. The other types use their mapped
                          // content type.
                          Event.PLAYER_ADD_EPG_TO_FAVORITES.save(playable.getEpgVodAssetId(), String.valueOf(playable.getChannelId()),
                                  videoType.equals("CHANNEL") ? "LIVE_CATCHUP" : EventManagerKt.getContentTypeForVod(videoType), null);
                        } else {
                          EventManager.INSTANCE.saveEvent(Event.PLAYER_REMOVE_FROM_FAVORITES);
                        }
                        // The channel switch always reports success. The program switch returns
                        // whatever setFavoritesProgramAdded reports.
                        return setFavoritesProgramAdded(isChecked);
                      })
                      .setViewState(
                              new AddFavoritesViewState(
                                      playable.isFavorites(),
                                      playable.getIsFavorite()
                              )
                      )
                      .showPopup();
              break;
            default:
              // An unknown videoType makes this tap throw IllegalStateException.
              throw new IllegalStateException("Unexpected value: " + videoType);
          }
        }
      } else{
        ExtensionsKt.showNonPrivateFavorites(this);
      }
    });

    more.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventManager.INSTANCE.saveEvent(Event.PLAYER_SETTINGS);
        clickBlocker.setVisibility(View.VISIBLE);
        clickBlockerGoneTimer();
        // The event, the click blocker and its timer run on every tap. The panel itself opens only
        // once, while the video is loaded and buttons are enabled.
        if (!settingsShown && videoLoaded && !disableButtons) {
          final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
          getActivity().getWindowManager()
              .getDefaultDisplay()
              .getMetrics(displayMetrics);
          int width = displayMetrics.widthPixels;
          int height = displayMetrics.heightPixels;
          // The settings panel is sized to half the shorter screen side in both orientations. For
          // example, 1080x2340 in portrait gives 540, and 2340x1080 in landscape also gives 540.
          int settingsWidth = (height > width) ? width / 2 : height / 2;
          ConstraintLayout.LayoutParams layoutParams =
              (ConstraintLayout.LayoutParams) settingsContainer.getLayoutParams();
          if (height > width) {
            layoutParams.height = width / 2;
          } else {
            layoutParams.height = height / 2;
          }
          settingsContainer.setLayoutParams(layoutParams);

          // In portrait, live and catchup settings open through the EPG host. If epgAction is
          // null, settingsShown stays false, so a later tap tries again.
          if ((videoType.equals("CHANNEL") || videoType.equals("CATCHUP")) && portrait) {
            if (epgAction != null) {
              epgAction.openSettingsInEPG();
              settingsShown = true;
            }
          } else {
            if (!portrait ) {
              getActivity().getSupportFragmentManager().beginTransaction()
                  .setCustomAnimations(R.anim.settings_enter, R.anim.settings_exit)
                  .add(R.id.settings_container, ExoplayerSettingsFragment.newInstance(settingsWidth, ""), "EXOPLAYER_SETTINGS").commit();
              controllerHider(false);
            }
            settingsShown = true;
          }
          more.setImageResource(R.drawable.ic_more_orange);
        }
      }
    });

    rwd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The event is logged on every tap. The seek only runs when the button is visible and
        // buttons are enabled, so hidden or locked taps still count.
        Event.PLAYER_10_SEC_FB.save(null,null, (videoType.equals("CHANNEL") ?
                "LIVE_CATCHUP" : EventManagerKt.getContentTypeForVod(videoType)), null);

        if (rwd.getVisibility() == View.VISIBLE && !disableButtons) {
          rewind();
        }
      }
    });

    prev.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Series report no channel id and content type "EPISODE". Every other type reads
        // playable's channel id, so playable must be non-null there.
        Event.PLAYER_PREVIOUS_EPISODE.save(null, (videoType.equals("TV_SERIES") ?
                null : String.valueOf(playable.getChannelId())), videoType.equals("TV_SERIES") ? "EPISODE" : "LIVE_CATCHUP", null);

        if (prev.getVisibility() == View.VISIBLE && !disableButtons) {
          getPrevious();
        }
      }
    });

    next.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        Event.PLAYER_NEXT_EPISODE.save(null, (videoType.equals("TV_SERIES") ?
                null : String.valueOf(playable.getChannelId())), videoType.equals("TV_SERIES") ? "EPISODE" : "LIVE_CATCHUP", null);

        if (!disableButtons) {
          getNext();
        }
      }
    });

    fwd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        Event.PLAYER_10_SEC_FF.save(null,null, (videoType.equals("CHANNEL") ?
                "LIVE_CATCHUP" : EventManagerKt.getContentTypeForVod(videoType)), null);

        if (fwd.getVisibility() == View.VISIBLE  && !disableButtons) {
          forward();
        }
      }
    });

    playPauseButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (playPauseButton.getVisibility() == View.VISIBLE  && !disableButtons
            && mPlayer != null) {
          if (mPlayer.isPlaying()) {

            Event.PLAYER_PAUSE.save(null,null,(videoType.equals("CHANNEL") ?
                    "LIVE_CATCHUP" : EventManagerKt.getContentTypeForVod(videoType)), null);

            // The position is reported in whole seconds. For example, 125400 ms becomes 125.
            checkAvailable("STOP",mPlayer.getCurrentPosition() / 1000L);
            mPlayer.setPlayWhenReady(false);

            mPlayer.getPlaybackState();
            playerOnPause = true;
            // Pausing a catchup stream disposes the current subscription. Pausing a channel that
            // supports catchup prepares it for catchup playback instead of leaving it on the live
            // edge.
            if (videoType.equals("CATCHUP")) {
              if (disposable != null) {
                disposable.dispose();
              }
            } else if (videoType.equals("CHANNEL") && playable != null && playable.isCatchup()) {
              prepareToLiveWithCatchup();
            }
          } else {

            EventManager.INSTANCE.saveEvent(Event.PLAYER_PLAY);
            checkAvailable("RESUME",mPlayer.getCurrentPosition() / 1000L);

            if (videoType.equals("CHANNEL")) {
              // This resumes a channel in catchup mode. Buttons are disabled before the player
              // stops and the EPG event is requested again. parseLong throws NumberFormatException
              // if the event id is not numeric.
              if (liveInCatchupMode) {
                setDisableButtons(true);
                mPlayer.stop();
                mViewModel.getEpgEvent(Long.parseLong(playable.getEpgEventId()));
              } else {
                moveSeekBarLive();
              }
            } else if (videoType.equals("CATCHUP")) {
              moveSeekBarLive();
            }


            // playWhenReady is set after the mode-specific branch, so a channel that went through
            // the EPG request still gets it.
            mPlayer.setPlayWhenReady(true);
            mPlayer.getPlaybackState();
            playerOnPause = false;

            AnalyticsUtil.INSTANCE.eventPlayerStart(getContext());
          }
          playPauseButton.setImageResource(
              mPlayer.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
        }
      }
    });


    lock.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!disableButtons) {
          // Unlocking restores the shared top controls first, then the controls that belong to the
          // current videoType. prev and next come back only when their prevVisible and nextVisible
          // flags are set.
          if (locked) {
            locked = false;
            lock.setImageResource(R.drawable.ic_unlock);
            playerBack.setVisibility(View.VISIBLE);
            videoName.setVisibility(View.VISIBLE);
            videoInfo.setVisibility(View.VISIBLE);
            favorites.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
            playPauseButton.setVisibility(View.VISIBLE);
           fullscreen.setEnabled(true);
            if (videoType.equals("TV_SERIES")) {
              if (prevVisible) {
                prev.setEnabled(true);
              }
              if (nextVisible) {
                next.setEnabled(true);
              }

              seekBar.setVisibility(View.VISIBLE);
              fwd.setVisibility(View.VISIBLE);
              rwd.setVisibility(View.VISIBLE);
              exoDuration.setVisibility(View.VISIBLE);
              exoPosition.setVisibility(View.VISIBLE);
            }
            if (videoType.equals("VOD")) {

              seekBar.setVisibility(View.VISIBLE);
              fwd.setVisibility(View.VISIBLE);
              rwd.setVisibility(View.VISIBLE);
              exoDuration.setVisibility(View.VISIBLE);
              exoPosition.setVisibility(View.VISIBLE);
            }
            if (videoType.equals("CATCHUP")) {

              seekBarLive.setVisibility(View.INVISIBLE);
              seekBar.setVisibility(View.VISIBLE);
              fullscreen.setVisibility(View.VISIBLE);
              tv.setVisibility(View.VISIBLE);
              programs.setVisibility(View.VISIBLE);
              fwd.setVisibility(View.VISIBLE);
              rwd.setVisibility(View.VISIBLE);
              if (prevVisible) {
                prev.setVisibility(View.VISIBLE);
                prev.setEnabled(true);
              }
              if (nextVisible) {
                next.setVisibility(View.VISIBLE);
                next.setEnabled(true);
              }

              exoPositionLive.setVisibility(View.VISIBLE);
              exoDurationLive.setVisibility(View.VISIBLE);
            }
            if (videoType.equals("CHANNEL")) {

              tv.setVisibility(View.VISIBLE);
              programs.setVisibility(View.VISIBLE);
              seekBarLive.setVisibility(View.VISIBLE);
              exoPositionLive.setVisibility(View.VISIBLE);
              exoDurationLive.setVisibility(View.VISIBLE);
             fullscreen.setVisibility(View.VISIBLE);
              // On a channel, rewind, forward and previous exist only when the channel supports
              // catchup. This check must match the one in the lock branch below.
              if (playable.isCatchup()) {
                rwd.setVisibility(View.VISIBLE);
                fwd.setVisibility(View.VISIBLE);
                if (prevVisible) {
                  prev.setVisibility(View.VISIBLE);
                  prev.setEnabled(true);
                }
              }
            }
          } else {
            // Locking hides everything except the lock button, so the locked player can only be
            // unlocked.
            locked = true;
           lock.setImageResource(R.drawable.ic_locked);
            playerBack.setVisibility(View.GONE);
            videoName.setVisibility(View.GONE);
            videoInfo.setVisibility(View.GONE);
            favorites.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the space of the centre buttons, so the locked
            // layout does not shift.
            playPauseButton.setVisibility(View.INVISIBLE);
            tv.setVisibility(View.GONE);
            programs.setVisibility(View.GONE);
          // Disabling as well as hiding keeps fullscreen from responding while locked.
          fullscreen.setVisibility(View.INVISIBLE);
           fullscreen.setEnabled(false);

            if (videoType.equals("TV_SERIES")) {

              prev.setVisibility(View.INVISIBLE);
              hideButtonNext();
              seekBar.setVisibility(View.INVISIBLE);
              fwd.setVisibility(View.INVISIBLE);
              rwd.setVisibility(View.INVISIBLE);
              exoDuration.setVisibility(View.GONE);
              exoPosition.setVisibility(View.GONE);
            }

            if (videoType.equals("VOD")) {

              seekBar.setVisibility(View.INVISIBLE);
              fwd.setVisibility(View.INVISIBLE);
              rwd.setVisibility(View.INVISIBLE);
              exoDuration.setVisibility(View.GONE);
              exoPosition.setVisibility(View.GONE);
            }

            if (videoType.equals("CATCHUP")) {

              seekBar.setVisibility(View.INVISIBLE);
              seekBarLive.setVisibility(View.INVISIBLE);
             fullscreen.setVisibility(View.GONE);
              fwd.setVisibility(View.INVISIBLE);
              rwd.setVisibility(View.INVISIBLE);
              prev.setVisibility(View.INVISIBLE);
              hideButtonNext();

              exoPositionLive.setVisibility(View.GONE);
              exoDurationLive.setVisibility(View.GONE);
            }
            if (videoType.equals("CHANNEL")) {

              tv.setVisibility(View.GONE);
              programs.setVisibility(View.GONE);
              seekBarLive.setVisibility(View.INVISIBLE);
              exoPositionLive.setVisibility(View.GONE);
              exoDurationLive.setVisibility(View.GONE);
             fullscreen.setVisibility(View.GONE);
              if (playable.isCatchup()) {
                rwd.setVisibility(View.INVISIBLE);
                fwd.setVisibility(View.INVISIBLE);
                prev.setVisibility(View.INVISIBLE);
              }
            }
          }


        }
      }
    });

    fullscreen.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Fullscreen also works before the video loads if the player is already in landscape, so
        // the user can still leave landscape.
        if ((videoLoaded || !portrait) && !disableButtons) {

          // The settings panel is removed before the layout changes. settingsShown is cleared
          // further down in every branch.
          if (settingsShown) {
            ExoplayerSettingsFragment fragment =
                (ExoplayerSettingsFragment) getActivity().getSupportFragmentManager().findFragmentByTag("EXOPLAYER_SETTINGS");
            if (fragment != null) {
              getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
          }

          if (videoType.equals("CHANNEL") || videoType.equals("CATCHUP")) {
            // Entering fullscreen from the EPG hides the tab menu and tells the EPG host about
            // landscape.
            if (portrait) {
              portrait = false;
              fullscreenInEpg = true;
              switchToLandscape();
              recombineUI();
              inEpg = false;
              ((TabsActivity)getActivity()).menuVisible(false);
              if (epgAction != null) {
                epgAction.playerToLandscape(true);
                epgAction.setFullscreen(true);
              }

            } else {
              // On tablets with currentPos 1 or 3, leaving fullscreen keeps the landscape layout
              // while marking the player as not fullscreen.
              if ( getResources().getBoolean(R.bool.isTablet) && (currentPos == 3 || currentPos == 1)){
                portrait = true;
                fullscreenInEpg = false;
                switchToLandscape();
                recombineUI();
                inEpg = false;
                ((TabsActivity)getActivity()).menuVisible(true);
                if (epgAction != null) {
                  epgAction.playerToLandscape(false);
                  epgAction.setFullscreen(false);
                }

              } else {
                inEpg = true;
                portrait = true;
                fullscreenInEpg = false;
                switchToPortait();
                recombineUI();

                ((TabsActivity)getActivity()).menuVisible(true);
                  if (epgAction != null) {
                    // inEpg was set true just above, so playerToPortrait is the call made here.
                    if (inEpg) {
                      epgAction.playerToPortrait();
                    } else  {
                      epgAction.playerToLandscape(true);
                    }
                    epgAction.setFullscreen(false);
                  }

              }
            }
          } else {
            // Series and movies only flip the flag when entering fullscreen. Leaving fullscreen
            // releases the player and pops the back stack synchronously.
            if (portrait) {
              portrait = false;
            } else {
              portrait = true;
              renullPlayer(false);
              getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
          }
          settingsShown = false;
          more.setImageResource(R.drawable.ic_more);
          fullscreen.setImageResource(
              portrait? R.drawable.ic_fullscreen_off : R.drawable.ic_fullscreen);
        }
      }
    });

    tv.setOnClickListener(view1 -> {
      EventManager.INSTANCE.saveEvent(Event.PLAYER_OPEN_CHANNELS_LIST);
      // As with the other buttons, the event is logged even when the panel does not open. The list
      // opens only while the settings panel is closed.
      if (tv.getVisibility() == View.VISIBLE && !settingsShown && !disableButtons) {
        if (epgAction != null) {
          epgAction.showTvInPlayer(true);
        }
      }
    });

    programs.setOnClickListener(view1 -> {
      EventManager.INSTANCE.saveEvent(Event.PLAYER_OPEN_TV_SHOWS_LIST);
      if (programs.getVisibility() == View.VISIBLE && !settingsShown && !disableButtons) {
        if (epgAction!=null) {
          epgAction.showProgramsInPlayer(true);
        }
      }
    });

    alertTvClose.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // All alert groups share errorBg, so each close or action button hides it together with
        // its own group.
        errorBg.setVisibility(View.GONE);

        alertGroup.setVisibility(View.GONE);
      }
    });

    alertTvButtonClose.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        errorBg.setVisibility(View.GONE);
        alertGroupButton.setVisibility(View.GONE);
        // Closing the one-button alert leaves playback. Series and movies reuse the back button's
        // handler. Other types set portrait to false before leaving fullscreen.
        if (videoType.equals("VOD") || videoType.equals("TV_SERIES")){
          playerBack.performClick();
        } else {
          portrait = false;
          fullScreenDisable();
        }
      }
    });

    alertTvTwoButtonClose.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        errorBg.setVisibility(View.GONE);
        alertGroupTwoButton.setVisibility(View.GONE);
      }
    });

    alertTvButtonActinBt.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        errorBg.setVisibility(View.GONE);
        alertGroupButton.setVisibility(View.GONE);
      }
    });

    alertTvTwoButtonActionBtFirst.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        errorBg.setVisibility(View.GONE);
        alertGroupTwoButton.setVisibility(View.GONE);
      }
    });

    alertTvTwoButtonActionBtSecond.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        errorBg.setVisibility(View.GONE);
        alertGroupTwoButton.setVisibility(View.GONE);
      }
    });



    alertPinClose.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        errorBg.setVisibility(View.GONE);
        alertPinGroup.setVisibility(View.GONE);
      }
    });

    alertRecoveryPin.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {

      }
    });

  }

}
