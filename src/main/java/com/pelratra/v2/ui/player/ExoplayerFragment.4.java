package com.pelratra.v2.ui.player;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import com.pelratra.v2.repository.content.common.EventManagerKt;
import com.pelratra.v2.repository.content.requests.seostat.Event;
import com.pelratra.v2.ui.common.ITabsError;
import com.pelratra.v2.ui.common.OneButtonDialog;
import com.pelratra.v2.ui.common.VpnDialog;
import com.pelratra.v2.ui.epg.EpgFragment;
import com.pelratra.v2.ui.video_asset.Playable;
import com.pelratra.v2.ui.video_asset.VideoAssetFragment;
import com.pelratra.v2.utils.AnalyticsUtil;
import com.pelratra.v2.utils.EpgUtils;
import com.pelratra.v2.utils.PreferenceUtil;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import java.util.Date;

import ua.lifecell.tv.R;

public class ExoplayerFragment extends Fragment implements ITabsError, OneButtonDialog.Callback, VpnDialog.VpnDialogListener {

    private ExoplayerViewModel mViewModel;

    private boolean portrait;
    private boolean locked;
    private boolean live;
    private boolean videoLoaded;
    private TextView videoName;
    private TextView videoInfo;
    private ImageView favorites;
    private TextView exoPosition;
    private TextView exoDuration;
    private ImageView tv;
    private ImageView prev;
    private ImageView programs;
    private ImageView lock;
    private TextView exoPositionLive;
    private TextView exoDurationLive;
    private SeekBar seekBarLive;
    private DefaultTimeBar seekBar;
    private ImageView rwd;
    private ImageView fwd;
    private ImageView next;
    private ImageView more;
    private ImageView playPauseButton;
    private boolean nextVisible;
    private boolean prevVisible;
    private long secondsToLiveCatchup;
    private String epgSeek = "NO_REQUIRED";

    private ConstraintLayout constraintLayout;
    private EpgFragment.EpgAction epgAction;
    private PlayerView playerView;

    private ImageView fullscreen;
    private ImageView playerBack;
    private TextView advert_wait;
    private TextView advert_goto;
    private ImageView advert_pict;
    private int bookmarkSeconds;

    private VideoAssetFragment.VideoAssetAction videoAssetAction;

    private boolean userChoice;
    private int video_autoposition;
    private boolean liveInCatchupMode;
    private Playable playable;
    private String videoType;

    /**
     * Toggles the channel or VOD favourite flag (setFavorites, not the program flag) and swaps the
     * icon to match. Only adding sends analytics and the PLAYER_ADD_TO_FAVORITES event; removing
     * sends neither. Types other than CHANNEL, CATCHUP, VOD and TV_SERIES only flip the icon and
     * the flag. videoType must already be set by setInfo.
     */
    private void setFavoritesAdded() {
        if (playable.isFavorites()) {
            favorites.setImageResource(R.drawable.ic_favorites);
            playable.setFavorites(false);
            if (videoType.equals("CHANNEL") || videoType.equals("CATCHUP")) {
                setFavoritesChannelListAdded(false);
            } else if (videoType.equals("VOD") || videoType.equals("TV_SERIES")) {
                setVodFavoriteAdded(false);
            }
        } else {
            if (getActivity() != null)
                AnalyticsUtil.INSTANCE.eventAddToFavorites(getActivity());

            Event.PLAYER_ADD_TO_FAVORITES.save(String.valueOf(playable.getChannelId()), null, EventManagerKt.getContentTypeForVod(videoType), null);

            favorites.setImageResource(R.drawable.ic_favorites_on);
            playable.setFavorites(true);
            if (videoType.equals("CHANNEL") || videoType.equals("CATCHUP")) {
                setFavoritesChannelListAdded(true);
            } else if (videoType.equals("VOD") || videoType.equals("TV_SERIES")) {
                setVodFavoriteAdded(true);
            }
        }
    }

    /**
     * Sets the channel favourite flag from an explicit value instead of toggling it. On removal
     * the icon goes dark only when the program flag (getIsFavorite) is also clear, so a favourited
     * program keeps it lit.
     */
    private void setFavoritesChannelAdded(boolean isAdded) {
        if (isAdded) {
            if (getActivity() != null)
                AnalyticsUtil.INSTANCE.eventAddToFavorites(getActivity());

            favorites.setImageResource(R.drawable.ic_favorites_on);
            playable.setFavorites(true);
            setFavoritesChannelListAdded(true);
        } else {
            if (!playable.getIsFavorite()) {
                favorites.setImageResource(R.drawable.ic_favorites);
            }
            playable.setFavorites(false);
            setFavoritesChannelListAdded(false);
        }
    }

    /**
     * Returns true when a program favourite applies: the type is CATCHUP or LIVE_CATCHUP, or the
     * playable supports catchup. Otherwise it shows the failure message and returns false,
     * changing no state.
     */
    private boolean setFavoritesProgramAdded(boolean isAdded) {
        if (videoType.equals("CATCHUP") || videoType.equals("LIVE_CATCHUP") || playable.isCatchup()) {
            if (isAdded) {
                if (getActivity() != null)
                    AnalyticsUtil.INSTANCE.eventAddToFavorites(getActivity());

                favorites.setImageResource(R.drawable.ic_favorites_on);
                String epgNewId = playable.getEpgVodAssetId();
                mViewModel.addTvProgramToFavorites(String.valueOf(epgNewId));
            } else {
                // This mirrors setFavoritesChannelAdded: the icon stays lit while the channel
                // favourite flag is still set.
                if (!playable.isFavorites()) {
                    favorites.setImageResource(R.drawable.ic_favorites);
                }
                mViewModel.removeTvProgramFromFavorites(String.valueOf(playable.getEpgVodAssetId()));
            }

            // The local flag follows the request as soon as the view model call is made, without
            // waiting for its result.
            playable.setIsFavorite(isAdded);
            return true;
        } else {
            showFavoriteEpgFailedMessage();
            return false;
        }
    }

    /**
     * Portrait hides the landscape chrome and gives the seek bar, program list and TV switch back
     * to the EPG screen.
     */
    private void setChannelPortraitUI() {
        portrait = true;
        playerBack.setVisibility(View.GONE);
        tv.setVisibility(View.GONE);
        programs.setVisibility(View.GONE);
        exoDurationLive.setVisibility(View.GONE);
        seekBarLive.setVisibility(View.GONE);
        lock.setVisibility(View.GONE);
        playPauseButton.setVisibility(View.VISIBLE);
        if (epgAction != null) {
            epgAction.showSeekBarInEPG(true);
            epgAction.showProgramsInPlayer(false);
            epgAction.showTvInPlayer(false);
        }

        // seekBarLive is already hidden above, so a CATCHUP item shows no seek bar in the player
        // at all here.
        if (videoType.equals("CATCHUP")) {
            seekBar.setVisibility(View.GONE);
            prev.setVisibility(View.INVISIBLE);
            hideButtonNext();
        } else {
            seekBarLive.setVisibility(View.GONE);
            prev.setVisibility(View.INVISIBLE);
            hideButtonNext();
            // Transport controls make sense only when the channel can be rewound. INVISIBLE rather
            // than GONE keeps their space in the layout.
            if (playable.isCatchup()) {
                playPauseButton.setVisibility(View.VISIBLE);
                rwd.setVisibility(View.VISIBLE);
                fwd.setVisibility(View.VISIBLE);
            } else {
                playPauseButton.setVisibility(View.INVISIBLE);
                rwd.setVisibility(View.INVISIBLE);
                fwd.setVisibility(View.INVISIBLE);
            }
        }
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.connect(R.id.fullscreen, ConstraintSet.BOTTOM, R.id.exo_position_live, ConstraintSet.BOTTOM, 0);
        // Margins are dp times density. For example, 20 dp at density 2.0 gives 40 px.
        set.connect(R.id.video_name, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, (int) (20 * PreferenceUtil.INSTANCE.getDensity()));
        set.connect(R.id.exo_position_live, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, (int) (10 * PreferenceUtil.INSTANCE.getDensity()));
        set.applyTo(constraintLayout);
    }

    /**
     * Landscape shows the full player chrome and takes the seek bar back from the EPG. It ends by
     * simulating a tap on the player view.
     */
    private void setChannelLandscapeUI() {
        portrait = false;
        tv.setVisibility(View.VISIBLE);
        playerBack.setVisibility(View.VISIBLE);
        videoName.setVisibility(View.VISIBLE);
        videoInfo.setVisibility(View.VISIBLE);
        programs.setVisibility(View.VISIBLE);
        exoDurationLive.setVisibility(View.VISIBLE);
        lock.setVisibility(View.VISIBLE);
        playPauseButton.setVisibility(View.VISIBLE);

        if (videoType.equals("CATCHUP")) {
            prev.setVisibility(View.VISIBLE);
            ConstraintSet set;
            // A catchup item played at the live edge uses the live seek bar and has no next item.
            if (liveInCatchupMode) {
                seekBarLive.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.GONE);
                hideButtonNext();

                fwd.setVisibility(View.VISIBLE);

                set = new ConstraintSet();
                set.clone(constraintLayout);
                set.connect(R.id.exo_progress_live, ConstraintSet.BOTTOM, R.id.exo_duration_live, ConstraintSet.TOP);
                set.connect(R.id.fullscreen, ConstraintSet.BOTTOM, R.id.exo_progress_live, ConstraintSet.TOP, (int) (5 * PreferenceUtil.INSTANCE.getDensity()));
                set.applyTo(constraintLayout);
            } else {
                seekBarLive.setVisibility(View.GONE);
                seekBar.setVisibility(View.VISIBLE);
                next.setVisibility(View.VISIBLE);
                next.setEnabled(true);
                fwd.setVisibility(View.VISIBLE);

                set = new ConstraintSet();
                set.clone(constraintLayout);
                set.connect(R.id.exo_progress, ConstraintSet.BOTTOM, R.id.exo_duration_live, ConstraintSet.TOP);
                set.connect(R.id.fullscreen, ConstraintSet.BOTTOM, R.id.exo_progress, ConstraintSet.TOP, (int) (5 * PreferenceUtil.INSTANCE.getDensity()));

                set.applyTo(constraintLayout);
            }
            // This set is cloned after the previous one was applied, so it builds on those
            // constraints instead of overwriting them.
            set = new ConstraintSet();
            set.clone(constraintLayout);
            set.connect(R.id.tv, ConstraintSet.BOTTOM, R.id.fullscreen, ConstraintSet.BOTTOM);
            set.connect(R.id.programs, ConstraintSet.BOTTOM, R.id.fullscreen, ConstraintSet.BOTTOM);
            set.connect(R.id.lock, ConstraintSet.BOTTOM, R.id.fullscreen, ConstraintSet.BOTTOM);
            set.applyTo(constraintLayout);

        } else {
            ConstraintSet set;

            seekBarLive.setVisibility(View.VISIBLE);
            if (playable.isCatchup()) {
                playPauseButton.setVisibility(View.VISIBLE);
                prev.setVisibility(View.VISIBLE);
                prev.setEnabled(true);
                rwd.setVisibility(View.VISIBLE);
                fwd.setVisibility(View.VISIBLE);

                // At the live edge there is nothing after the current program, so next stays in
                // place but disabled.
                if (live) {
                    next.setVisibility(View.VISIBLE);
                    next.setEnabled(false);
                } else {
                    next.setVisibility(View.VISIBLE);
                    next.setEnabled(true);
                }
            } else {
                playPauseButton.setVisibility(View.INVISIBLE);
                prev.setVisibility(View.INVISIBLE);
                hideButtonNext();
                rwd.setVisibility(View.INVISIBLE);
                fwd.setVisibility(View.INVISIBLE);
            }
            set = new ConstraintSet();
            set.clone(constraintLayout);
            // This branch reads density from getContext(), so the fragment must be attached.
            set.connect(R.id.exo_progress_live, ConstraintSet.BOTTOM, R.id.exo_position_live, ConstraintSet.TOP, (int) (5 * getContext().getResources().getDisplayMetrics().density));
            set.connect(R.id.exo_position_live, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(R.id.exo_duration_live, ConstraintSet.BOTTOM, R.id.exo_position_live, ConstraintSet.BOTTOM);

            set.connect(R.id.fullscreen, ConstraintSet.BOTTOM, R.id.exo_progress_live, ConstraintSet.TOP, (int) (10 * getContext().getResources().getDisplayMetrics().density));
            set.connect(R.id.tv, ConstraintSet.BOTTOM, R.id.exo_progress_live, ConstraintSet.TOP, (int) (10 * getContext().getResources().getDisplayMetrics().density));
            set.connect(R.id.programs, ConstraintSet.BOTTOM, R.id.exo_progress_live, ConstraintSet.TOP, (int) (10 * getContext().getResources().getDisplayMetrics().density));
            set.connect(R.id.lock, ConstraintSet.BOTTOM, R.id.exo_progress_live, ConstraintSet.TOP, (int) (10 * getContext().getResources().getDisplayMetrics().density));
            set.applyTo(constraintLayout);
        }

        if (epgAction != null) {
            epgAction.showSeekBarInEPG(false);
            epgAction.showProgramsInPlayer(false);
            epgAction.showTvInPlayer(false);
        }

        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.connect(R.id.video_name, ConstraintSet.START, R.id.player_back, ConstraintSet.END, (int) (5 * PreferenceUtil.INSTANCE.getDensity()));
        set.applyTo(constraintLayout);

        playerView.performClick();

    }

    /**
     * Rebuilds the controls for the current videoType. nextVisible and prevVisible start true and
     * only some branches clear them. An unrecognised type changes no views.
     */
    private void recombineUI() {
        nextVisible = true;
        prevVisible = true;
        if (videoType.equals("CHANNEL")) {
            showAdvertUi(false);
            exoPosition.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            exoDuration.setVisibility(View.GONE);
            rwd.setVisibility(View.INVISIBLE);
            fwd.setVisibility(View.INVISIBLE);
            hideButtonNext();
            prev.setVisibility(View.INVISIBLE);
            exoPositionLive.setVisibility(View.VISIBLE);
            seekBarLive.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);
            exoDurationLive.setVisibility(View.VISIBLE);
            if (!portrait) {
                setChannelLandscapeUI();
            } else {
                setChannelPortraitUI();
            }
        } else if (videoType.equals("CATCHUP")) {
            showAdvertUi(false);
            exoPosition.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            exoDuration.setVisibility(View.GONE);
            rwd.setVisibility(View.VISIBLE);
            fwd.setVisibility(View.VISIBLE);
            showButtonNext();
            prev.setVisibility(View.VISIBLE);
            exoPositionLive.setVisibility(View.VISIBLE);
            seekBarLive.setVisibility(View.GONE);
            exoDurationLive.setVisibility(View.VISIBLE);
            if (!portrait) {
                setChannelLandscapeUI();
                // These overrides run after setChannelLandscapeUI, so they win over the visibility
                // it set.
                if (liveInCatchupMode) {
                    hideButtonNext();
                    nextVisible = false;
                    seekBarLive.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.GONE);
                }
                // The last catchup item has no previous one. In portrait these flags stay true.
                if (playable.isLastInCatchup()) {
                    prev.setVisibility(View.INVISIBLE);
                    prevVisible = false;
                } else {
                    prev.setVisibility(View.VISIBLE);
                    prevVisible = true;
                }
            } else {
                setChannelPortraitUI();
            }
        } else if (videoType.equals("VOD")) {
            showAdvertUi(false);
            exoPosition.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            exoDuration.setVisibility(View.VISIBLE);
            rwd.setVisibility(View.VISIBLE);
            fwd.setVisibility(View.VISIBLE);
            hideButtonNext();
            prev.setVisibility(View.INVISIBLE);
            fullscreen.setVisibility(View.INVISIBLE);
            tv.setVisibility(View.GONE);
            programs.setVisibility(View.GONE);
            exoPositionLive.setVisibility(View.GONE);
            seekBarLive.setVisibility(View.GONE);
            exoDurationLive.setVisibility(View.GONE);
            ConstraintSet set = new ConstraintSet();
            set.clone(constraintLayout);
            set.connect(R.id.fullscreen, ConstraintSet.BOTTOM, R.id.exo_progress, ConstraintSet.TOP, (int) (20 * getContext().getResources().getDisplayMetrics().density));
            set.applyTo(constraintLayout);
        } else if (videoType.equals("TV_SERIES")) {
            showAdvertUi(false);
            // Index 0 is the previous episode and index 1 is the next one. Only enabled state
            // changes here, not visibility.
            boolean[] checkNP = checkNextPrevSeries();
            exoPosition.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            exoDuration.setVisibility(View.VISIBLE);
            rwd.setVisibility(View.VISIBLE);
            fwd.setVisibility(View.VISIBLE);
            if (checkNP[1]) {
                next.setEnabled(true);
                nextVisible = true;
            } else {
                next.setEnabled(false);
                nextVisible = false;
            }
            if (checkNP[0]) {
                prev.setEnabled(true);
                prevVisible = true;
            } else {
                prev.setEnabled(false);
                prevVisible = false;
            }
            tv.setVisibility(View.GONE);
            programs.setVisibility(View.GONE);
            fullscreen.setVisibility(View.INVISIBLE);
            exoPositionLive.setVisibility(View.GONE);
            seekBarLive.setVisibility(View.GONE);
            exoDurationLive.setVisibility(View.GONE);
            ConstraintSet set = new ConstraintSet();
            set.clone(constraintLayout);
            set.connect(R.id.fullscreen, ConstraintSet.BOTTOM, R.id.exo_progress, ConstraintSet.TOP, (int) (20 * getContext().getResources().getDisplayMetrics().density));
            set.applyTo(constraintLayout);
        } else if (videoType.equals("ADVERT")) {
            showAdvertUi(true);
        }
    }

    /**
     * Same as recombineUI's CATCHUP branch, but uses setChannelLandscapeUICatchup. That method
     * leaves the EPG's seek bar, program and TV controls untouched.
     */
    private void recombineUIcatchup() {
        showAdvertUi(false);
        nextVisible = true;
        prevVisible = true;
        exoPosition.setVisibility(View.GONE);
        seekBar.setVisibility(View.VISIBLE);
        exoDuration.setVisibility(View.GONE);
        rwd.setVisibility(View.VISIBLE);
        fwd.setVisibility(View.VISIBLE);
        showButtonNext();
        prev.setVisibility(View.VISIBLE);
        exoPositionLive.setVisibility(View.VISIBLE);
        seekBarLive.setVisibility(View.GONE);
        exoDurationLive.setVisibility(View.VISIBLE);
        if (!portrait) {
            setChannelLandscapeUICatchup();
            if (liveInCatchupMode) {
                hideButtonNext();
                nextVisible = false;
                seekBarLive.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.GONE);
            }
            if (playable.isLastInCatchup()) {
                prev.setVisibility(View.INVISIBLE);
                prevVisible = false;
            } else {
                prev.setVisibility(View.VISIBLE);
                prevVisible = true;
            }
        } else {
            setChannelPortraitUI();
        }
    }

    /**
     * Unlike setChannelLandscapeUI, this does not notify epgAction and has no layout for
     * non-CATCHUP types.
     */
    private void setChannelLandscapeUICatchup() {
        portrait = false;
        tv.setVisibility(View.VISIBLE);
        playerBack.setVisibility(View.VISIBLE);
        videoName.setVisibility(View.VISIBLE);
        videoInfo.setVisibility(View.VISIBLE);
        programs.setVisibility(View.VISIBLE);
        exoDurationLive.setVisibility(View.VISIBLE);
        lock.setVisibility(View.VISIBLE);
        playPauseButton.setVisibility(View.VISIBLE);

        if (videoType.equals("CATCHUP")) {
            prev.setVisibility(View.VISIBLE);
            ConstraintSet set;
            if (liveInCatchupMode) {
                seekBarLive.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.GONE);

                hideButtonNext();

                fwd.setVisibility(View.VISIBLE);

                set = new ConstraintSet();
                set.clone(constraintLayout);
                set.connect(R.id.exo_progress_live, ConstraintSet.BOTTOM, R.id.exo_duration_live, ConstraintSet.TOP);
                set.connect(R.id.fullscreen, ConstraintSet.BOTTOM, R.id.exo_progress_live, ConstraintSet.TOP, (int) (5 * PreferenceUtil.INSTANCE.getDensity()));
                set.applyTo(constraintLayout);
            } else {
                seekBarLive.setVisibility(View.GONE);
                seekBar.setVisibility(View.VISIBLE);
                showButtonNext();
                fwd.setVisibility(View.VISIBLE);

                set = new ConstraintSet();
                set.clone(constraintLayout);
                set.connect(R.id.exo_progress, ConstraintSet.BOTTOM, R.id.exo_duration_live, ConstraintSet.TOP);
                set.connect(R.id.fullscreen, ConstraintSet.BOTTOM, R.id.exo_progress, ConstraintSet.TOP, (int) (5 * PreferenceUtil.INSTANCE.getDensity()));

                set.applyTo(constraintLayout);
            }
            set = new ConstraintSet();
            set.clone(constraintLayout);
            set.connect(R.id.tv, ConstraintSet.BOTTOM, R.id.fullscreen, ConstraintSet.BOTTOM);
            set.connect(R.id.programs, ConstraintSet.BOTTOM, R.id.fullscreen, ConstraintSet.BOTTOM);
            set.connect(R.id.lock, ConstraintSet.BOTTOM, R.id.fullscreen, ConstraintSet.BOTTOM);
            set.applyTo(constraintLayout);

        }

        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.connect(R.id.video_name, ConstraintSet.START, R.id.player_back, ConstraintSet.END, (int) (5 * PreferenceUtil.INSTANCE.getDensity()));
        set.applyTo(constraintLayout);

        playerView.performClick();
    }

    private void showButtonNext() {
        next.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the button's space in the layout, unlike GONE.
     */
    private void hideButtonNext() {
        next.setVisibility(View.INVISIBLE);
    }

    /**
     * Showing hides most controls. Hiding only removes the advert views; callers restore the
     * others.
     */
    private void showAdvertUi(boolean isShow) {
        if (isShow) {
            advert_wait.setVisibility(View.VISIBLE);
            advert_pict.setVisibility(View.VISIBLE);
            advert_goto.setVisibility(View.VISIBLE);
            playerBack.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            favorites.setVisibility(View.GONE);
            fwd.setVisibility(View.INVISIBLE);
            prev.setVisibility(View.INVISIBLE);
            playPauseButton.setVisibility(View.INVISIBLE);
            hideButtonNext();
            fwd.setVisibility(View.INVISIBLE);
            tv.setVisibility(View.GONE);
            programs.setVisibility(View.GONE);
            exoDurationLive.setVisibility(View.GONE);
            exoDuration.setVisibility(View.GONE);
            exoPositionLive.setVisibility(View.GONE);
            seekBarLive.setVisibility(View.GONE);
        } else {
            advert_wait.setVisibility(View.GONE);
            advert_pict.setVisibility(View.GONE);
            advert_goto.setVisibility(View.GONE);
        }
    }

    private void setInfo() {
        if (playable != null) {

            // This method only ever sets the flag, never resets it. A later item without a
            // bookmark therefore keeps the earlier value.
            if(playable.getBookmarkSeconds() > 0) {
                this.epgSeek = "REQUIRED";
            }

            // Per-item state is reset before the new playable is read.
            userChoice = false;
            videoLoaded = false;
            video_autoposition = -1;

            videoType = playable.getVideoType();

            // A missing type is treated as a live channel.
            if (videoType == null) {
                videoType = "CHANNEL";
            }

            bookmarkSeconds = playable.getBookmarkSeconds();

           if (videoType.equals("CHANNEL")) {
                checkCurrentProgramm();
                // A live channel starts with no catchup offset and outside catchup mode.
                secondsToLiveCatchup = 0;
                liveInCatchupMode = false;
            } else if (videoType.equals("CATCHUP")) {

                Date videoStart = EpgUtils.INSTANCE.convertDurationToDate(playable.getStart());
                Date videoEnd = EpgUtils.INSTANCE.convertDurationToDate(playable.getEnd());
                Date date = new Date();
                // a catchup program that is still airing is played as the live channel
                if (videoStart.before(date) && videoEnd.after(date) && !liveInCatchupMode) {
                    // Rewriting the playable's type makes the nested call take the CHANNEL branch,
                    // so the recursion goes only one level. The return skips the rest, because the
                    // nested call already did it.
                    playable.setVideoType("CHANNEL");
                    live = true;
                    setInfo();
                    return;
                } else {
                    checkCurrentProgramm();
                }

            } else if (videoType.equals("VOD") || videoType.equals("TV_SERIES")) {
                // HLS details are requested only for .m3u8 URLs. getContentUrl() must not be null
                // here.
                if (playable.getContentUrl().contains(".m3u8")) {
                    mViewModel.getHlsInfo(playable.getContentUrl());
                }

                videoName.setText(playable.getTitle());
                videoInfo.setText(playable.getInfo());
            }

            if (videoType.equals("TV_SERIES")) {
                if (playable != null) {
                    if (playable.getMetadata() != null) {
                        if (playable.getMetadata().getSeasonNumber() != null && playable.getMetadata().getEpisodeNumber() != null) {
                            // parseInt throws NumberFormatException for non-numeric season or
                            // episode strings. videoAssetAction must be set for TV_SERIES items.
                            videoAssetAction.setSelectedSeriesFromPlayer(Integer.parseInt(playable.getMetadata().getSeasonNumber()), Integer.parseInt(playable.getMetadata().getEpisodeNumber()));
                        }
                    }
                }
            }

            if (videoType != null) {
                if (!locked) {
                    // In the EPG's fullscreen mode a catchup item uses the variant that leaves the
                    // EPG controls alone.
                    if (isFullscreenInEpg() && videoType.equals("CATCHUP")) {
                        if (videoType.equals("CATCHUP")) {
                            recombineUIcatchup();
                        }
                    } else {
                        recombineUI();
                    }
                } else {
                    // 0 and 8 are the Android landscape and reverse-landscape orientation
                    // constants. While locked, only the EPG seek bar is hidden and the player
                    // controls are not rebuilt. getActivity() must not be null here.
                    if (epgAction != null && getResources().getBoolean(R.bool.isTablet) && (getActivity().getRequestedOrientation() == 0 || getActivity().getRequestedOrientation() == 8)) {
                        epgAction.showSeekBarInEPG(false);
                    }
                }
            }

            // Either flag lights the icon: the channel or VOD flag (isFavorites) or the program
            // flag (getIsFavorite).
            if (playable.isFavorites() || playable.getIsFavorite()) {
                favorites.setImageResource(R.drawable.ic_favorites_on);
            } else {
                favorites.setImageResource(R.drawable.ic_favorites);
            }
        }
        // This log line is also written when playable is null, and then shows the previous type.
        Log.d("ExoplayerFragment", "setInfo() called type: " + videoType);
    }

}
