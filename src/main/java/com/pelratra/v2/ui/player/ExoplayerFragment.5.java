package com.pelratra.v2.ui.player;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import androidx.fragment.app.Fragment;

import com.pelratra.managers.LanguageManager;
import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.repository.content.requests.channels.favorites.FavoriteChannelsResponse;
import com.pelratra.v2.repository.content.requests.seostat.Event;
import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingBody;
import com.pelratra.v2.ui.common.ITabsError;
import com.pelratra.v2.ui.common.OneButtonDialog;
import com.pelratra.v2.ui.common.TabsErrorHandler;
import com.pelratra.v2.ui.common.VpnDialog;
import com.pelratra.v2.ui.epg.EpgFragment;
import com.pelratra.v2.ui.video_asset.Playable;
import com.pelratra.v2.utils.AnalyticsUtil;
import com.pelratra.v2.utils.PreferenceUtil;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

import ua.lifecell.tv.R;

public class ExoplayerFragment extends Fragment implements ITabsError
        , OneButtonDialog.Callback, VpnDialog.VpnDialogListener {

    private final CompositeDisposable cd;

    private DataRepository repository;

    private ExoplayerViewModel mViewModel;
    private DataSource.Factory dataSourceFactory;
    private SimpleExoPlayer mPlayer;
    private PlayerView playerView;
    private ImageView playPauseButton;
    private Playable playable;
    private BandwidthMeter bandwidthMeter;
    private DefaultTrackSelector trackSelector;
    private boolean startSeek;
    private boolean afterPause;
    private long paused;
    private String videoType;
    private boolean liveInCatchupMode;
    private long secondsToLiveCatchup;
    private String epgSeek = "NO_REQUIRED";
    private boolean requestLiveEpg;
    private long requestLiveEpgPosition;
    private SeekBar seekBarLive;
    private ArrayList<String> audiotracks;
    private ArrayList<String> videotracks;
    private ArrayList<ExoplayerSettingsScreenFragment.SettingsPair> audiotracksToSettings;
    private ArrayList<String> videotracksToSettings;
    private String currentLanguage;
    private String currentVideo;
    private EpgFragment.EpgAction epgAction;
    private int bookmarkSeconds;
    private boolean userChoice;
    private int video_autoposition;
    private int videoPosition;
    private String userChoiceAudio;
    private boolean hls;
    private boolean videoLoaded;

    private View clickBlocker;
    private ImageView next;
    private DefaultTrackNameProvider trackNameProvider;
    private boolean isAdd;
    private int favoritesChannelId;
    private String eventType;
    private long position;
    private final TabsErrorHandler errorHandler;
    private final int GET_FAVORITES_CHANNEL_LIST;
    private final int CHECK_AVAILABLE;
    private int actionMarker;

    /**
     * Releases any previous player before building a new one, so a second call never leaves two
     * players decoding at once. Every listener branch below reads fields set before this call
     * (videoType, playable, epgAction).
     */
    private void prepareAndPlay() {
        renullPlayer(false);
        dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                Util.getUserAgent(getContext(), "ExoPlayer"));
        bandwidthMeter = new DefaultBandwidthMeter.Builder(getContext()).build();
        trackSelector = new DefaultTrackSelector(getContext());
        mPlayer = new SimpleExoPlayer.Builder(getContext())
                .setTrackSelector(trackSelector)
                .setBandwidthMeter(bandwidthMeter)
                .build();

        playerView.setPlayer(mPlayer);
        mPlayer.addListener(new Player.EventListener() {

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.e("ExoplayerFragment", "onPlayerError: " + error.getMessage(), error);
                errorHandler.handleTabError(error);
                // stop(false) keeps the media source and position, so playback can be prepared
                // again from the same point after the error is handled.
                mPlayer.stop(false);
                Event.ERROR_PLAYER_ERROR.save(null, null, null, error.getMessage());
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_READY) {
                    clickBlocker.setVisibility(View.GONE);
                    playPauseButton.setImageResource(R.drawable.ic_pause);
                    // The saved position is in milliseconds, the unit seekTo expects. For catchup
                    // the live seek bar uses the same unit, so it is moved to match. A paused
                    // value of 0 means there is nothing to restore.
                    if (afterPause && paused != 0) {
                        if (videoType.equals("VOD") || videoType.equals("TV_SERIES")) {
                            mPlayer.seekTo(paused);
                        } else if (videoType.equals("CATCHUP")) {
                            mPlayer.seekTo(paused);
                            seekBarLive.setProgress((int) paused);
                            moveSeekBarLive();
                        }
                        afterPause = false;
                    }
                    // bookmarkSeconds is in seconds and is converted to milliseconds: a bookmark
                    // of 300 with a runtime of 3600 seeks to 300000. A bookmark at or past the
                    // runtime is ignored, so playback is not started at the end.
                    if (startSeek && bookmarkSeconds < playable.getRuntimeSeconds()) {
                        mPlayer.seekTo(bookmarkSeconds * 1000);
                    }
                    // Cleared on every READY, so the bookmark seek runs only on the first ready
                    // state after start.
                    startSeek = false;
                    if (videoType.equals("CHANNEL") || videoType.equals("CATCHUP")) {
                        if (epgAction != null) {
                            // When the EPG action reports pause info, playback stops as soon as
                            // the stream becomes ready.
                            if (epgAction.onPauseInfo()) {
                                if (mPlayer != null) mPlayer.stop();
                            }
                        }
                        // epgSeek holds "REQUIRED" or "NO_REQUIRED". It is reset after one seek so
                        // later READY states do not jump back to the bookmark.
                        if (playable.getBookmarkSeconds() > 0 && epgSeek.equals("REQUIRED")) {
                            mPlayer.seekTo(playable.getBookmarkSeconds() * 1000);
                            epgSeek = "NO_REQUIRED";
                        }
                        if (liveInCatchupMode && requestLiveEpg) {
                            // A position of 0 means no pending live-EPG seek. It is consumed once
                            // and then cleared.
                            if (requestLiveEpgPosition != 0) {
                                mPlayer.seekTo(requestLiveEpgPosition);
                                requestLiveEpgPosition = 0;
                            }
                        }
                    }
                }

                // The screen stays on only while playback is wanted and the player is neither idle
                // nor ended.
                playerView.setKeepScreenOn(!(playbackState == Player.STATE_IDLE
                        || playbackState == Player.STATE_ENDED) && playWhenReady);
                if (playbackState == Player.STATE_ENDED) {
                    if (videoType.equals("VOD")) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else if (videoType.equals("TV_SERIES")) {
                        next.performClick();
                    } else if (videoType.equals("CATCHUP") && !liveInCatchupMode) {
                        next.performClick();
                    } else if (videoType.equals("CATCHUP") && liveInCatchupMode) {
                        // While the live seek bar has not reached its maximum, the program end is
                        // treated as a gap. The current progress is kept and the next EPG event is
                        // requested. requestLiveEpg prevents a second request while one is
                        // pending.
                        if (!requestLiveEpg && seekBarLive.getProgress() <
                                seekBarLive.getMax()) {
                            requestLiveEpg = true;
                            requestLiveEpgPosition = seekBarLive.getProgress();
                            mViewModel.getEpgEvent(Long.parseLong(
                                    playable.getEpgEventId()));
                        } else {
                            // Otherwise the catchup has caught up with live, so the channel's live
                            // stream is prepared instead. Buttons stay disabled until the new
                            // stream is ready.
                            if (epgAction != null) {
                                setDisableButtons(true);
                                liveInCatchupMode = false;
                                epgAction.prepareChannel(playable.getChannelId());
                                requestLiveEpg = false;
                            }
                        }
                    }
                }
                if (playbackState == Player.STATE_READY && playWhenReady) {
                    setDisableButtons(false);
                    if (getActivity() != null) {
                        AnalyticsUtil.INSTANCE.eventSelectContent(getActivity());
                    }
                    if (videoType.equals("CATCHUP") && liveInCatchupMode
                            && secondsToLiveCatchup > 0
                            && mPlayer != null) {
                        // Shifts back from the live edge by the requested amount: 30 seconds seeks
                        // to the current position minus 30000 ms. It is zeroed so the shift
                        // happens once.
                        mPlayer.seekTo(mPlayer.getCurrentPosition() - secondsToLiveCatchup * 1000);
                        secondsToLiveCatchup = 0;
                    }

                    // Rebuilt on each ready-and-playing state, so tracks from a previous stream
                    // never remain in the settings lists.
                    audiotracks = new ArrayList<>();
                    audiotracksToSettings = new ArrayList<>();

                    for (int i = 0; i < mPlayer.getCurrentTrackGroups().length; i++) {
                        // Only the first format of each group is inspected. Groups whose audio has
                        // no language tag are left out of both lists.
                        String mimeType = mPlayer.getCurrentTrackGroups().get(i).getFormat(0).sampleMimeType;
                        String language = mPlayer.getCurrentTrackGroups().get(i).getFormat(0).language;
                        String trackId = mPlayer.getCurrentTrackGroups().get(i).getFormat(0).id;

                        if (mimeType.contains("audio") && language != null) {
                            audiotracks.add(language);
                            // Prefix matching gives tags like "en-US" the same display name as
                            // "en". Unknown tags are shown as the raw tag.
                            if (language.startsWith("en")) {
                                audiotracksToSettings.add(new ExoplayerSettingsScreenFragment
                                        .SettingsPair(language,
                                        "English"));
                            } else if (language.startsWith("uk")) {
                                audiotracksToSettings.add(new ExoplayerSettingsScreenFragment
                                        .SettingsPair(language,
                                        "Українська"));
                            } else if (language.startsWith("ru")) {
                                audiotracksToSettings.add(new ExoplayerSettingsScreenFragment
                                        .SettingsPair(language,
                                        "Русский"));
                            } else {
                                audiotracksToSettings.add(new ExoplayerSettingsScreenFragment
                                        .SettingsPair(language, language
                                ));
                            }
                        }
                    }
                    // Keeps the settings list non-empty; a single placeholder entry stands in when
                    // no tagged audio exists.
                    if (audiotracksToSettings.size() == 0) {
                        audiotracksToSettings.add(new ExoplayerSettingsScreenFragment
                                .SettingsPair(getString(R.string.unidentified_language), getString(R.string.unidentified_language)));
                    }

                    TrackSelectionArray array = mPlayer.getCurrentTrackSelections();
                    // If several selections carry a language, the last one wins. The video name
                    // comes from the same name provider used for videotracks, so the two can be
                    // compared as strings.
                    for (int i = 0; i < array.length; i++) {
                        if (array.get(i) != null) {
                            if (array.get(i).getSelectedFormat().language != null) {
                                currentLanguage = array.get(i).getSelectedFormat().language;
                            }
                            if (array.get(i).getSelectedFormat().sampleMimeType.contains("video")) {
                                currentVideo = trackNameProvider.getTrackName(array.get(i).getSelectedFormat());
                            }
                        }
                    }

                    // Automatic language switching applies only until the user picks audio in
                    // settings.
                    if (userChoiceAudio == null && currentLanguage != null) {
                        String defaultAudio = LanguageManager.getInstance(getContext()).getAudioLocale();
                        if (!currentLanguage.equals(defaultAudio)) {
                            boolean setLocale = false;

                            for (int i = 0; i < audiotracks.size(); i++) {
                                if (audiotracks.get(i) != null && audiotracks.get(i).equals(defaultAudio)) {
                                    prepareAudioTrack(defaultAudio);
                                    currentLanguage = defaultAudio;
                                    setLocale = true;
                                    break;
                                }
                            }
                            // Preferred language is missing: fall back to another known one
                            if (!setLocale) {
                                // Fallback order for each preferred language: en tries uk then ru,
                                // ru tries uk then en, and uk tries ru then en. Any other
                                // preference leaves the current track unchanged.
                                if (defaultAudio.equals("en")) {
                                    if (audiotracks.contains("uk")) {
                                        prepareAudioTrack("uk");
                                        currentLanguage = "uk";
                                    } else if (audiotracks.contains("ru")) {
                                        prepareAudioTrack("ru");
                                        currentLanguage = "ru";
                                    }
                                }
                                if (defaultAudio.equals("ru")) {
                                    if (audiotracks.contains("uk")) {
                                        prepareAudioTrack("uk");
                                        currentLanguage = "uk";
                                    } else if (audiotracks.contains("en")) {
                                        prepareAudioTrack("en");
                                        currentLanguage = "en";
                                    }
                                }
                                if (defaultAudio.equals("uk")) {
                                    if (audiotracks.contains("ru")) {
                                        prepareAudioTrack("ru");
                                        currentLanguage = "ru";
                                    } else if (audiotracks.contains("en")) {
                                        prepareAudioTrack("en");
                                        currentLanguage = "en";
                                    }
                                }
                            }
                        }
                    }
                    recombineVideotracks();
                    // -1 means the automatic quality index is not yet known. If several entries
                    // match, the last one wins.
                    if (video_autoposition == -1) {
                        for (int i = 0; i < videotracks.size(); i++) {
                            if (videotracks.get(i).equals(currentVideo)) {
                                video_autoposition = i;
                            }
                        }
                    }
                    videoLoaded = true;
                }
            }
        });

        if (playable.getContentUrl() != null) {
            MediaSource mediaSource;

            // Any URL containing ".m3u8" is treated as HLS; every other URL is treated as DASH.
            // Both use a Widevine license URL that carries the device id.
            if (playable.getContentUrl().contains(".m3u8")) {
                hls = true;
                mediaSource = createLeafMediaSource(Uri.parse(playable.getContentUrl()),
                        "m3u8",
                        "DRM",
                        "https://drm.ott.provider.example:8063/?deviceId=" + PreferenceUtil.INSTANCE.getDeviceId()
                        , null, C.WIDEVINE_UUID, false);
            } else {
                hls = false;
                mediaSource = createLeafMediaSource(Uri.parse(playable.getContentUrl()),
                        "mpd",
                        "DRM",
                        "https://drm.ott.provider.example:8063/?deviceId=" + PreferenceUtil.INSTANCE.getDeviceId()
                        , null, C.WIDEVINE_UUID, false);
            }

            if (mediaSource != null) {
                mPlayer.prepare(mediaSource);
                mPlayer.setPlayWhenReady(true);
                playPauseButton.setImageResource(R.drawable.ic_pause);
                playerView.setVisibility(View.VISIBLE);
                controllerHider(true);
            } else {
                playerView.showController();
                mPlayer.stop();
            }
        }
    }

    /**
     * Only calls from settings record userChoiceAudio, which turns off the automatic language
     * fallback. The language is set as a preference, not as a forced track.
     */
    public void setAudioTrack(String language, boolean fromSettings) {
        if (fromSettings) {
            userChoiceAudio = language;
        }
        trackSelector.setParameters(trackSelector.getParameters().buildUpon()
                .setPreferredAudioLanguage(language));
    }

    /**
     * Position 0 means automatic. It selects video_autoposition and clears userChoice. Other
     * positions index videotracks; an out-of-range position leaves videoQuality empty.
     */
    public void setVideoTrack(int position) {
        int group = -1;
        int track = -1;
        int renderer = -1;
        String videoQuality = "";

        if (position != 0) {
            if (hls) {
                if (videotracks.size() - 1 >= position) {
                    userChoice = true;
                    videoQuality = videotracks.get(position);
                    videoPosition = position;
                }
            } else {
                if (videotracks.size() - 1 >= position) {
                    userChoice = true;
                    videoQuality = videotracks.get(position);
                    videoPosition = position;
                }
            }
        } else {
            if (videotracks.size() - 1 >= video_autoposition) {
                userChoice = false;
                videoQuality = videotracks.get(video_autoposition);
                videoPosition = video_autoposition;
            }
        }

        // Throws if called before the selector has mapped any tracks.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
        MappingTrackSelector.MappedTrackInfo info = mappedTrackInfo;
        int rendererCount = info.getRendererCount();

        for (int i = 0; i < rendererCount; i++) {
            TrackGroupArray trackGroups = info.getTrackGroups(i);
            DefaultTrackNameProvider trackNameProvider = new DefaultTrackNameProvider(getResources());

            for (int i2 = 0; i2 < trackGroups.length; i2++) {
                TrackGroup trackGroup = trackGroups.get(i2);
                int length = trackGroup.length;

                // Tracks are matched by display name. The break leaves only the innermost loop, so
                // a later group or renderer with the same name overwrites the match.
                for (int i3 = 0; i3 < length; i3++) {
                    if (trackGroup.getFormat(i3).sampleMimeType.contains("video")) {
                        if (videoQuality != null && videoQuality.equals(trackNameProvider.getTrackName(trackGroup.getFormat(i3)))) {
                            track = i3;
                            renderer = i;
                            group = i2;
                            break;
                        }
                    }
                }
            }
        }

        if (track != -1 && group != -1 && renderer != -1) {
            TrackGroupArray trackGroups = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(renderer);
            TrackGroup group2 = trackGroups.get(0);
            if (group2 != null && group2.length > track) {
                // The override replaces adaptive selection for that renderer, and the renderer is
                // re-enabled in case it was disabled.
                DefaultTrackSelector.ParametersBuilder buildUponParameters =
                        trackSelector.buildUponParameters();
                buildUponParameters.setSelectionOverride(renderer, trackGroups
                        , new DefaultTrackSelector.SelectionOverride(group, track));
                buildUponParameters.setRendererDisabled(renderer, false);
                trackSelector.setParameters(buildUponParameters);
            }
        }
    }

    public ArrayList<ExoplayerSettingsScreenFragment.SettingsPair> getAudioTracks() {
        return audiotracksToSettings;
    }

    public ArrayList<String> getVideotracks() {
        return videotracksToSettings;
    }

    public boolean getUserChoice() {
        return userChoice;
    }

    /**
     * Returns an index into audiotracks, or 0 when the list is null or the current language is
     * absent.
     */
    public int getCurrentLanguagePositionToSettings() {
        if (audiotracks != null) {
            for (int i = 0; i < audiotracks.size(); i++) {
                if (audiotracks.get(i) != null && audiotracks.get(i).equals(currentLanguage)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Falls back to the last position chosen through setVideoTrack when the current name is not
     * listed.
     */
    public int getCurrentVideoPositionnToSettings() {
        for (int i = 0; i < videotracks.size(); i++) {
            if (videotracks.get(i) != null && videotracks.get(i).equals(currentVideo)) {
                return i;
            }
        }
        return videoPosition;
    }

    /**
     * Series are reported as "VOD". Catchup is identified by its EPG event id and everything else
     * by channel id.
     */
    private void checkAvailable(String eventType, long position) {
        this.eventType = eventType;
        this.position = position;
        actionMarker = CHECK_AVAILABLE;
        String checkvideotype;
        if (videoType == null) {
            checkvideotype = videoType;
        } else {
            if (videoType.equals("TV_SERIES")) {
                checkvideotype = "VOD";
            } else {
                checkvideotype = videoType;
            }
        }
        String playableId = String.valueOf(playable.getChannelId());
        if (videoType.equals("CATCHUP")) {
            playableId = playable.getEpgEventId();
        }
        new StreamTrackingBody(PreferenceUtil.INSTANCE.getDeviceUUID(),
                playableId,
                String.valueOf(position),
                eventType,
                checkvideotype,null );
    }

    /**
     * The network list is merged with the cached list. takeUntil drops cached emissions once the
     * network emits, so cached data shows only until fresh data arrives.
     */
    private void setFavoritesChannelListAdded(boolean isAdd) {
        this.isAdd = isAdd;
        actionMarker = GET_FAVORITES_CHANNEL_LIST;
        cd.add(repository.getAllChannelFavoriteList()
                .publish(s -> Observable.merge(s,
                        repository.getCachedFavoriteChannels().takeUntil(s)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<FavoriteChannelsResponse>>() {
                    @Override
                    public void onNext(List<FavoriteChannelsResponse> list) {
                        if (!list.isEmpty()) {
                            // The first list returned is the one used. A later emission overwrites
                            // an earlier one.
                            favoritesChannelId = list.get(0).getId();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorHandler.handleTabError(e);
                    }

                    @Override
                    public void onComplete() {
                        // An id of 0 means no favorites list exists. Removing then does nothing,
                        // while adding creates the list first.
                        if (favoritesChannelId != 0) {
                            if (isAdd) {
                                addToFavorites();
                            } else {
                                removeFromFavorites();
                            }
                        } else {
                            if (isAdd) {
                                createFavoriteChannelList();
                            }
                        }
                    }
                }));
    }

}
