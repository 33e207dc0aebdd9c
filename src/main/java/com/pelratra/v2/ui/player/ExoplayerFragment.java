/*
 * Hosts an ExoPlayer screen for live channels, catchup programs, films and series episodes, and
 * keeps its controls, live timeline and favorites in step with the host EPG or video-asset screen.
 * A playable arrives through the arguments or through setPlayable. setInfo then derives the layout
 * and the live timeline from it, and checkAvailable records a START event. The view model's stream
 * response to that START makes prepareAndPlay build a fresh DRM player, and each READY state with
 * playback requested unlocks the buttons and rebuilds the audio and video track lists that the
 * settings screens read. Most handlers branch on the shared videoType, portrait and
 * liveInCatchupMode fields, and the RxJava timers (tracking reports, the 250 ms timeline ticker,
 * the skip-button debouncers) are disposed and replaced rather than stacked. Favorite and tracking
 * calls store an actionMarker so that updateData can repeat the last one after an error.
 */
package com.pelratra.v2.ui.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.repository.api.ApiFactory;
import com.pelratra.v2.repository.content.common.EventManager;
import com.pelratra.v2.repository.content.requests.channels.epg.EpgEventResponse;
import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingResponse;
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse;
import com.pelratra.v2.repository.db.DatabaseHolder;
import com.pelratra.v2.ui.common.ApiError;
import com.pelratra.v2.ui.common.ITabsError;
import com.pelratra.v2.ui.common.OneButtonDialog;
import com.pelratra.v2.ui.common.TabsErrorHandler;
import com.pelratra.v2.ui.common.VpnDialog;
import com.pelratra.v2.ui.entrance.StartActivity;
import com.pelratra.v2.ui.epg.EpgFragment;
import com.pelratra.v2.ui.tabs.TabsActivity;
import com.pelratra.v2.ui.video_asset.ParserInfoVOD;
import com.pelratra.v2.ui.video_asset.Playable;
import com.pelratra.v2.ui.video_asset.VideoAssetFragment;
import com.pelratra.v2.utils.ExtensionsKt;
import com.pelratra.v2.utils.PreferenceUtil;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ua.lifecell.tv.R;
import android.content.DialogInterface;
import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingBody;
import android.util.DisplayMetrics;
import com.pelratra.v2.repository.content.common.EventManagerKt;
import com.pelratra.v2.repository.content.requests.seostat.Event;
import com.pelratra.v2.ui.favorites.AddFavoritesPopupBuilder;
import com.pelratra.v2.ui.favorites.AddFavoritesViewState;
import com.pelratra.v2.utils.AnalyticsUtil;
import com.google.android.exoplayer2.ui.TimeBar;
import android.util.Log;
import androidx.constraintlayout.widget.ConstraintSet;
import com.pelratra.v2.utils.EpgUtils;
import java.util.Date;
import android.net.Uri;
import com.pelratra.managers.LanguageManager;
import com.pelratra.v2.repository.content.requests.channels.favorites.FavoriteChannelsResponse;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.pelratra.v2.ui.common.MessageDialog;
import com.pelratra.v2.ui.common.MessagePopupContent;
import com.pelratra.v2.ui.profile.ProfileWebViewFragment;
import com.pelratra.v2.utils.LanguageUtils;
import com.pelratra.voliatv.BuildConfig;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import io.reactivex.observers.DisposableCompletableObserver;
import java.util.UUID;
import android.view.inputmethod.InputMethodManager;
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse;
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse;
import com.pelratra.v2.ui.pin.PinCodeEnterDialogFragment;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.pelratra.v2.repository.content.player.HeightsBitrates;
import com.pelratra.v2.ui.recovery.RecoveryFragment;
import java.text.ParseException;
import java.util.Collections;

/**
 * This fragment plays channels, catchup and VOD through ExoPlayer, keeps the live timeline in step
 * with the EPG, and handles favorites and API errors for the tabs screen.
 *
 * Player screen for the content kinds "VOD", "TV_SERIES", "CHANNEL", "CATCHUP" and "LIVE_CATCHUP",
 * held in videoType. Most click handlers call videoType.equals(...), so videoType must be set
 * before the user can tap any control.
 *
 * Player screen fragment; reports tab errors and receives the one-button dialog and VPN dialog
 * callbacks.
 */
public class ExoplayerFragment extends Fragment implements ITabsError, OneButtonDialog.Callback, VpnDialog.VpnDialogListener {

    /**
     * Values held in epgSeek. The text of NOT_REQUIRED is "NO_REQUIRED". setInfo and the READY
     * handler write and compare the literals "REQUIRED" and "NO_REQUIRED" directly, so these
     * constants and those literals must stay identical.
     */
    private static final String NOT_REQUIRED = "NO_REQUIRED";
    private static final String REQUIRED = "REQUIRED";
    private static final String TAG = "ExoplayerFragment";

    /**
     * Built anew by prepareAndPlay for each stream and read by both createLeafMediaSource
     * overloads. A media source can only be created after prepareAndPlay has set it; before that
     * the field is null.
     */
    private DataSource.Factory dataSourceFactory;
    private BandwidthMeter bandwidthMeter;
    private Playable playable;
    private ExoplayerViewModel mViewModel;
    /**
     * The one player instance. prepareAndPlay creates it, and renullPlayer stops it, releases it
     * and sets the field back to null, so most code outside the player listener checks for null
     * before using it.
     */
    private SimpleExoPlayer mPlayer;
    /**
     * Replaced together with the player in prepareAndPlay. setAudioTrack, setVideoTrack and
     * recombineVideotracks read it, so they only work once a player has been prepared. The last
     * two throw through Assertions.checkNotNull when no mapped track info exists yet.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Turns video formats into the display names stored in videotracks and currentVideo.
     * setVideoTrack finds the track to select by comparing names from a provider built the same
     * way, so both sides must keep producing identical strings.
     */
    private DefaultTrackNameProvider trackNameProvider;

    private ImageView playPauseButton, rwd, fwd, fullscreen, programs, more, tv,
            lock, favorites, prev, next, errorBg, advert_pict, playerBack,
            alertTvClose, alertTvButtonClose, alertTvTwoButtonClose, alertPinClose;
    /**
     * Overlay that swallows taps while a stream or episode is being fetched. It is shown in
     * onViewCreated, getPrevious, getNext and the settings button. It is hidden again by the START
     * and STOP stream responses, by any READY state, by onResume, or by clickBlockerCallback one
     * second after the settings tap.
     */
    private View clickBlocker;
    private LinearLayout settingsContainer;
    private DefaultTimeBar seekBar;
    private SeekBar seekBarLive;
    private TextView exoDuration, exoPosition, exoDurationLive, exoPositionLive,
            videoInfo, videoName, advert_wait, advert_goto, alertTv, alertTvButton,
            alertTvButtonActinBt, rwdLabel, fwdLabel, alertTvTwoButton, playerAlertMessage,
            alertTvTwoButtonActionBtFirst, alertTvTwoButtonActionBtSecond, alertRecoveryPin,
            alertPin;
    private EditText alertPinEd1, alertPinEd2, alertPinEd3, alertPinEd4;
    private PlayerView playerView;
    /**
     * epgSeek is set to "REQUIRED" by setInfo when the playable has a bookmark. The READY handler
     * then seeks channel or catchup playback to that bookmark once and resets the value. videoType
     * starts empty, is filled from the arguments in onCreate and is set again from each playable
     * in setInfo.
     */
    private String currentVideo, currentLanguage, userChoiceAudio, eventType,
            epgSeek = NOT_REQUIRED, videoType = "";
    private ConstraintLayout constraintLayout;
    private Group alertGroup, alertGroupButton, alertGroupTwoButton, alertPinGroup;
    /**
     * videotracks holds one display name per video format plus an auto entry at index 0.
     * videotracksToSettings holds height-and-quality labels, also led by auto. Both are rebuilt by
     * recombineVideotracks on each READY with playback requested, and setVideoTrack indexes into
     * videotracks with the position chosen in settings.
     */
    private ArrayList<String> videotracks, audiotracks, videotracksToSettings;
    /**
     * Pairs of language code and label for the settings screen. They are built in the same loop as
     * audiotracks, so index i of one list matches index i of the other. When no audio track has a
     * language, this list holds a single "unidentified" placeholder instead.
     */
    private ArrayList<ExoplayerSettingsScreenFragment.SettingsPair> audiotracksToSettings;
    /**
     * currentPos and orientationPos start at 2, the portrait value of isLandscape, so the first
     * sensor reading only acts when it differs from portrait. video_autoposition is -1 until the
     * READY handler finds the index of the track that was playing, and setInfo resets it to -1 for
     * each new playable. interval is the tracking period in minutes from the stream response; a
     * response carrying no value keeps the old one.
     */
    private int actionMarker, startTouch, interval, currentTime, currentPos = 2,
            rwdCount, fwdCount, bookmarkSeconds, channelId, orientationPos = 2,
            favoritesChannelId, videoPosition, video_autoposition = -1;
    private final int ident = 0;
    /**
     * position holds seconds when checkAvailable stores it for a repeat through updateData, and
     * milliseconds when rewind or forward store their seek target. paused is the player position
     * in milliseconds captured in onPause and restored by the next READY.
     */
    private long position = 0, paused = 0;
    /**
     * Seconds to step back from the live edge once a catchup-in-live stream reaches READY. For
     * example, a 30 s rewind on a channel sets 30; the READY handler then seeks 30 000 ms back and
     * clears the value.
     */
    private long secondsToLiveCatchup = 0;
    /**
     * Seek bar progress in milliseconds, saved when catchup-in-live playback ends before the
     * program does. The READY that follows the refetched EPG event resumes from it, and the value
     * is cleared after that single seek.
     */
    private long requestLiveEpgPosition = 0;
    /**
     * checkWa starts false, so the first settingsForPlayerWhenOnResumeOrWa call records START
     * directly; every call ends by setting it true, and later resumes ask the view model instead.
     * startSeek lets only the first READY of the fragment apply the bookmark. live marks a channel
     * at its live edge. locked hides most controls and, for private users, stops channel and
     * catchup rotation.
     */
    private boolean prevVisible = true, nextVisible = true, checkWa,
            locked, live, startSeek = true, requestLiveEpg;
    /**
     * portrait describes the layout mode rather than the device. Channel and catchup use it for
     * the embedded EPG layout and clear it in fullscreen landscape, while VOD and series start
     * with it false. hls is set per stream in prepareAndPlay.
     */
    private boolean portrait = true, hls, fullscreenInEpg;
    /**
     * isAdd remembers the last add or remove request so that updateData can repeat
     * setFavoritesChannelListAdded with it. inEpg is written by the fullscreen button handler.
     */
    private boolean isAdd, inEpg = true;
    /**
     * False from setInfo until a READY state with playback requested. While it is false, the
     * favorites and settings buttons and both autorotate methods do nothing.
     */
    private boolean videoLoaded;
    /**
     * disableButtons is set while the player switches between live and catchup or back to the
     * channel, and is cleared by the next READY with playback requested. Most control handlers
     * ignore taps while it is true. settingsShown tracks whether the settings panel is open.
     */
    private boolean disableButtons, settingsShown;
    private boolean isKeyboardVisible;
    /**
     * userChoice is true once a specific video quality was picked in settings. afterPause tells
     * the READY handler to restore paused. playerOnPause freezes the live position label while
     * paused. liveInCatchupMode marks a channel whose current program is replayed from catchup
     * behind the live edge.
     */
    private boolean userChoice, afterPause, playerOnPause, liveInCatchupMode;
    private final boolean checkStreamError = false;
    /**
     * Which one-button dialog is open, one of the ERROR_DIALOG_ values, so that
     * obdFirstButtonClick knows what its button should do.
     */
    private int errorDialogMarker;
    /**
     * Created in onCreate, enabled on resume, and disabled in onPause and for VOD or series.
     * Sensor rotation is therefore only handled while a channel or catchup screen is in front.
     */
    private OrientationEventListener listener;
    /**
     * Formats program start and end times as 24-hour HH:mm in the default time zone, for example
     * 19:00 - 20:00 in the info line.
     */
    private final SimpleDateFormat outDateFormat = new SimpleDateFormat("HH:mm");
    /**
     * Orientation this fragment last requested: switchToLandscape records 1, switchToPortait 2,
     * switchToReverseLandscape 3 and switchToReversePortait 4. isLandscape compares the sensor
     * position with it to avoid requesting a rotation that is already in place. orientationReverse
     * is set when the device lies flat in landscape.
     */
    private int userOrientation = 2;
    private boolean orientationReverse;

    private final int OBD_ANY_ERROR = 2;
    private final int OBD_STREAM_ERROR = 3;
    private final int OBD_LOST_INTERNET = 4;

    /**
     * Markers stored in actionMarker by each network action. updateData compares against them to
     * repeat the last action; the shown code relies only on the values being distinct.
     */
    private final int REMOVE_FROM_FAVORITES = 369860521;
    private final int ADD_TO_FAVORITES = -1786198341;
    private final int CREATE_FAVORITE_CHANNEL_LIST = -1710384535;
    private final int GET_FAVORITES_CHANNEL_LIST = 594171360;
    private final int CHECK_AVAILABLE = 1106046625;

    /**
     * Timeline ticker started by moveSeekBarLive. It is disposed and replaced on each restart, on
     * a catchup pause, when the live bar reaches its end for catchup, and when the player is
     * released, so only one ticker runs at a time.
     */
    private Disposable disposable;
    /**
     * streamDisposable is the repeating tracking timer from disposeStream. rwdDisposble and
     * fwdDisposble are one-shot timers that apply the skip collected from repeated taps. The two
     * label disposables hide the -N and +N labels.
     */
    private DisposableObserver streamDisposable,
            fwdDisposble, rwdDisposble, fwdLabelDisposble, rwdLabelDisposble;

    private final MutableLiveData<StreamTrackingResponse> streamResponse = new MutableLiveData<>();
    /**
     * Holds the favorites requests. onPause clears it, which disposes any request still running,
     * and getCurrentCd hands it to the error handler.
     */
    private final CompositeDisposable cd = new CompositeDisposable();

    /**
     * Replaced by recreateRepository, so each request reads this field at call time rather than
     * keeping its own copy.
     */
    private DataRepository repository = new DataRepository(ApiFactory.INSTANCE.createLoginService(),
            DatabaseHolder.INSTANCE.database().moviesDao());

    /**
     * Receives this fragment as its ITabsError; the ITabsError methods below are the callbacks
     * available to it.
     */
    private final TabsErrorHandler errorHandler = new TabsErrorHandler(this);

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment. It runs clickBlockerCallback and the delayed dismissal of message dialogs, and
     * onPause removes a pending blocker callback.
     */
    private final Handler handler = new Handler();
    private final Runnable clickBlockerCallback = () -> clickBlocker.setVisibility(View.GONE);
    /**
     * Deferred initPlayable call that setPlayable stores while the fragment is not resumed;
     * onViewCreated runs it.
     */
    private Runnable delayedInitialisation = null;

    /**
     * True while a channel or catchup opened from the EPG is in fullscreen landscape. setInfo then
     * rebuilds catchup controls with recombineUIcatchup, and autorotateToLandscape passes the
     * value to the host.
     */
    public boolean isFullscreenInEpg() {
        return fullscreenInEpg;
    }

    public void setFullscreenInEpg(boolean fullscreenInEpg) {
        this.fullscreenInEpg = fullscreenInEpg;
    }

    /**
     * Stores the arguments under keys that onCreate reads back ("playable", "video_type",
     * "from_epg"). Creating the fragment any other way leaves getArguments() null, and onCreate
     * fails with a NullPointerException.
     */
    public static ExoplayerFragment newInstance(Playable playable, String videoType, boolean orientation, boolean fromEpg) {
        ExoplayerFragment exoplayerFragment = new ExoplayerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("playable", playable);
        bundle.putString("video_type", videoType);
        bundle.putBoolean("from_landscape", orientation);
        bundle.putBoolean("from_epg", fromEpg);
        exoplayerFragment.setArguments(bundle);
        return exoplayerFragment;
    }

    /**
     * Host callbacks. onAttach casts the activity to both interfaces, then onCreate nulls the one
     * that does not apply: epgAction stays only when the player was opened from the EPG, and
     * videoAssetAction only otherwise.
     */
    private EpgFragment.EpgAction epgAction;
    private VideoAssetFragment.VideoAssetAction videoAssetAction;
    private boolean fromEpg = false;

    /**
     * The hosting activity must implement both EpgFragment.EpgAction and
     * VideoAssetFragment.VideoAssetAction. Otherwise attaching throws a ClassCastException that
     * names the activity and the missing interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            epgAction = (EpgFragment.EpgAction) context;
        } catch (ClassCastException classCastException) {
            throw new ClassCastException(context.toString() + " must implement EpgFragment.EpgAction");
        }
        try {
            videoAssetAction = (VideoAssetFragment.VideoAssetAction) context;
        } catch (ClassCastException classCastException) {
            throw new ClassCastException(context.toString() + " must implement VideoAssetFragment.VideoAssetAction");
        }
    }

    /**
     * Operations a player settings screen needs: current audio and video track lists and
     * positions, applying a chosen track, and toggling the buttons, the settings panel and other
     * elements.
     */
    public interface ExoplayerAction {
        int getCurrentLanguagePosition();

        ArrayList<ExoplayerSettingsScreenFragment.SettingsPair> getAudiotracks();

        ArrayList<String> getVideotracks();

        void setAudiotrack(String lang_index, boolean user_choise);

        void setVideotrack(int track);

        int getCurrentVideoPosition();

        boolean getUserChoice();

        void disableButtons(boolean disable);

        void settingsShow(boolean show);

        void showElements(boolean show);
    }

    private ExoplayerAction exoplayerAction;

    /**
     * Runs after onCreateView has bound the views. Showing clickBlocker first keeps taps away
     * until the START stream response hides it. Observers are registered here because they bind to
     * the view lifecycle owner. A playable deferred by setPlayable is applied last, once observers
     * exist to receive its results.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (playable != null) {
            clickBlocker.setVisibility(View.VISIBLE);
        }
        initObserves();
        setKeyboardVisibilityListener();
        if (delayedInitialisation != null) {
            delayedInitialisation.run();
        }
    }

    /**
     * Reads the arguments set by newInstance, creates the view model and the orientation listener,
     * and keeps only the host callback that matches how the player was opened.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playable = getArguments().getParcelable("playable");
        videoType = getArguments().getString("video_type");
        fromEpg = getArguments().getBoolean("from_epg");

        // Names are produced with this fragment's resources, so the quality labels follow the app
        // language.
        trackNameProvider = new DefaultTrackNameProvider(getResources());

        mViewModel = new ViewModelProvider(this).get(ExoplayerViewModel.class);

        // The listener starts disabled; settingsForPlayerWhenOnResumeOrWa enables it. For private
        // users not flagged by isWa, only unlocked channel or catchup playback follows the sensor;
        // for everyone else, only tablets do.
        listener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (PreferenceUtil.INSTANCE.isPrivate() && !PreferenceUtil.INSTANCE.isWa()) {
                    if (((videoType.equals("CHANNEL") || videoType.equals("CATCHUP")) && !locked)) {
                        isLandscape(orientation);
                    }
                } else {
                    if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
                        isLandscape(orientation);
                    }
                }
            }
        };

        // When opened from the EPG, the video asset callback is dropped; when opened from a video
        // asset, the EPG callback is dropped. Later null checks on these fields rely on this.
        if (!fromEpg) {
            epgAction = null;
        } else {
            videoAssetAction = null;
        }
    }

    /**
     * Releases the player; the ticker is left alone when no player exists. VOD and series force
     * landscape in settingsForPlayerWhenOnResumeOrWa, so the activity is put back to portrait
     * here. The fullscreen window flag set by the landscape switches is cleared for whatever
     * screen follows.
     */
    @Override
    public void onDetach() {
        renullPlayer(false);
        if (videoType.equals("VOD") ||
                videoType.equals("TV_SERIES")) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onDetach();
    }

    /**
     * Everything other than channel and catchup plays in fullscreen landscape from the start, so
     * portrait is cleared before switching. Channel and catchup open in the embedded layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exo, container, false);
        initUI(view);
        if (!videoType.equals("CHANNEL") && !videoType.equals("CATCHUP")) {
            portrait = false;
            switchToLandscape();
        } else {
            portrait = true;
        }
        return view;
    }

    /**
     * Each of the four switch methods records its mode in userOrientation and requests the
     * matching activity orientation. Landscape sets the fullscreen window flag and portrait clears
     * it, so the status bar shows only in portrait.
     */
    private void switchToLandscape() {
        userOrientation = 1;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void switchToPortait() {
        userOrientation = 2;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void switchToReverseLandscape() {
        userOrientation = 3;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void switchToReversePortait() {
        userOrientation = 4;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Registers every view model observer against the view lifecycle owner, so they stop with the
     * view and are registered again for a new view. The observers are where network results
     * re-enter the fragment: the stream response starts playback, epgEvent hands a program to the
     * EPG host, playlistEpg feeds getCatchup, and the error observers map failures to dialogs.
     */
    private void initObserves() {
        mViewModel.epgEventChanged.observe(getViewLifecycleOwner(), changed -> {
            if(epgAction != null) {
                epgAction.favoriteEpgChanged();
            }
        });
        // Handles a new series episode fetched by getNext or getPrevious. The old episode's
        // position is recorded as STOP, the response is parsed into a TV_SERIES playable, setInfo
        // rebuilds the controls, and START is recorded at 0. The old player keeps running until
        // the START stream response makes prepareAndPlay release it.
        mViewModel.currentEpisode.observe(getViewLifecycleOwner(), new Observer<VideoAssetResponse>() {
            @Override
            public void onChanged(VideoAssetResponse videoAsset) {
                if (videoAsset != null) {
                    if (mPlayer != null) {
                        checkAvailable("STOP", mPlayer.getCurrentPosition() / 1000);
                    }
                    playable = ParserInfoVOD.getInfo(getResources(), videoAsset);
                    playable.setVideoType("TV_SERIES");
                    setInfo();
                    checkAvailable("START", 0);
                }
            }
        });
        // The response is a two-item list: the tracking interval in minutes as text (possibly
        // null) and the event type that was reported. A null interval keeps the previous value,
        // and while interval is 0 nothing happens, so playback cannot start. With interval 5,
        // START hides the blocker, prepares the player and starts a 290 s tracking timer; RESUME
        // only restarts the timer; STOP cancels it.
        mViewModel.streamResponse.observe(getViewLifecycleOwner(), new Observer<ArrayList<String>>() {
            @Override
            public void onChanged(ArrayList<String> streamTrackingResponse) {
                if (streamTrackingResponse.get(0) != null) {
                    interval = Integer.parseInt(streamTrackingResponse.get(0));
                }
                String eventType = streamTrackingResponse.get(1);
                if (interval != 0) {
                    if (eventType.equals("START")) {
                        clickBlocker.setVisibility(View.GONE);
                        prepareAndPlay();
                    }
                    if (eventType.equals("START") || eventType.equals("RESUME")) {
                        disposeStream(interval, false);
                    }
                    if (eventType.equals("STOP")) {
                        disposeStream(0, true);
                    }
                }
            }
        });
        // 403 is shown as the simultaneous-streams error: in the embedded layout the EPG host
        // shows it, and in fullscreen a dialog does. 404 for catchup drops back to the channel's
        // live stream.
        mViewModel.streamError.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer result) {
                if (result == 403) {
                    if (portrait) {
                        if (epgAction != null) {
                            epgAction.setStreamError();
                        }
                    } else {
                        setErrorStream(getString(R.string.simultaneous_streams));
                    }
                } else if (result == 404) {
                    if (videoType != null && videoType.equals("CATCHUP")) {
                        epgAction.prepareChannel(playable.getChannelId());
                    }
                }
            }
        });
        // Token for the account web view, requested by the simultaneous-streams dialog or the PIN
        // dialog. A response without data or without a token is ignored.
        mViewModel.webViewToken.observe(getViewLifecycleOwner(), response -> {
            if (response.getData() != null && response.getData().getToken() != null) {
                openView(response.getData().getToken());
            }
        });
        // The fetched program is handed to the EPG host to play. This is how next, previous and
        // the switch from live to catchup reach the host. The current position is recorded as STOP
        // first, and an id of 0 records only the STOP.
        mViewModel.epgEvent.observe(getViewLifecycleOwner(), new Observer<EpgEventResponse>() {
            @Override
            public void onChanged(EpgEventResponse epgEvent) {
                if (mPlayer != null) {
                    checkAvailable("STOP", mPlayer.getCurrentPosition() / 1000);
                }
                if (epgEvent.getId() != 0) {
                    if (epgAction != null) {
                        epgAction.prepareProgramm(epgEvent);
                    }
                }
            }
        });
        // Any failure to fetch a program falls back to the channel's live stream.
        mViewModel.epgError.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean epgError) {
                epgAction.prepareChannel(playable.getChannelId());
            }
        });
        // Result of getNewPlaylist: item 0 is the channel's program list and item 1 the requested
        // direction, true for next. The list is stored on the playable so that later next and
        // previous taps find it, then getCatchup picks the program.
        mViewModel.playlistEpg.observe(getViewLifecycleOwner(), new Observer<ArrayList<Object>>() {
            @Override
            public void onChanged(ArrayList<Object> objects) {
                List playlistEpgs = (List) objects.get(0);
                boolean catchup = (boolean) objects.get(1);
                playable.setListEpg(playlistEpgs);
                getCatchup(catchup);
            }
        });
        // Same mapping as handleException, plus the location error, which shows the same dialog as
        // isWa. A 403 sets the auto-login error flag, restarts from StartActivity and finishes
        // this activity.
        mViewModel.apiErrorLd.observe(getViewLifecycleOwner(), error -> {
            if (error == ApiError.API_LOCATION_EXCEPTION) {
                showLocationDialog();
            } else if (error == ApiError.API_403) {
                PreferenceUtil.INSTANCE.setAutoLoginError(true);
                FragmentActivity activity = requireActivity();
                StartActivity.Companion.start(activity);
                activity.finish();
            } else if (error == ApiError.API_CONNECT_EXCEPTION ||
                error == ApiError.API_UNKNOWN_HOST_EXCEPTION) {
                showLostConnectionPopup();
            } else if (error == ApiError.API_SOCKET_TIMEOUT_EXCEPTION ||
                error == ApiError.API_ANY_ERROR) {
                showAnyErrorDialog();
            }
        });
        // Answer to mViewModel.checkWa. True hides the player and shows the VPN dialog, whose
        // repeat button asks again through onRepeat. False clears checkWa, so the rerun of
        // settingsForPlayerWhenOnResumeOrWa records START and then sets the flag back to true.
        mViewModel.waLd.observe(getViewLifecycleOwner(), isWa -> {
            if (isWa) {
                playerView.setVisibility(View.GONE);
                ExtensionsKt.showVpnDialog(this, this);
            } else {
                checkWa = false;
                settingsForPlayerWhenOnResumeOrWa();
            }
        });
        // Passes a changed VOD favorite state to the video asset screen. It is ignored when the
        // player was opened from the EPG, where that callback is null.
        mViewModel.vodAssetFavorites.observe(getViewLifecycleOwner(), favorite -> {
            if (videoAssetAction != null) videoAssetAction.favoritesChanged(favorite);
        });
    }

    private void showLocationDialog() {
        ExtensionsKt.showVpnDialog(this, this);
    }

    /**
     * Starts or stops the repeating playback report. With stop=true the pending timer is disposed
     * and cleared. Otherwise a new timer replaces the pending one. It ticks every
     * (interval * 60 - 10) seconds, so an interval of 5 gives a report every 290 s and an interval
     * of 1 gives one every 50 s.
     * The only caller passes a non-zero interval.
     */
    private void disposeStream(int interval, boolean stop) {
        // The stop path also hides the blocker and clears the field, so the next start finds no
        // timer to dispose.
        if (stop) {
            clickBlocker.setVisibility(View.GONE);
            if (streamDisposable != null) {
                streamDisposable.dispose();
                streamDisposable = null;
            }
        } else {
            // The earlier timer is disposed first so that only one reporting loop runs after START
            // or RESUME.
            if (streamDisposable != null) {
                streamDisposable.dispose();
            }
            // reports playback a few seconds before each tracking interval runs out
            streamDisposable = Observable.interval((interval * 60) - 10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long tick) {
                            // Records PLAYING with the position in whole seconds; a tick without a
                            // player records nothing.
                            if (mPlayer != null) {
                                checkAvailable("PLAYING", mPlayer.getCurrentPosition() / 1000);
                            }
                            onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * The analytics timer started here is ended in onPause, so each visible period is measured
     * once.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventManager.INSTANCE.startTimer("player", System.currentTimeMillis());
        settingsForPlayerWhenOnResumeOrWa();
    }

    /**
     * Shared by onResume and by the isWa check result. It restores the window for the content
     * type, records START when allowed, restores the orientation mode, and on a later resume asks
     * the view model to check isWa, whose answer comes back through waLd.
     */
    private void settingsForPlayerWhenOnResumeOrWa() {
        clickBlocker.setVisibility(View.GONE);
        listener.enable();
        // VOD and series do not follow the listener. They lock to sensor landscape in fullscreen
        // with the tab menu hidden.
        if (playable != null && videoType != null && (videoType.equals("VOD") || videoType.equals("TV_SERIES"))) {
            listener.disable();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((TabsActivity) getActivity()).menuVisible(false);
        }

        // START is recorded only when checkWa is false: on the first call after creation, or on
        // the call that comes from a false waLd answer. A plain resume leaves START to that
        // answer.
        if (playable != null && !checkWa && !PreferenceUtil.INSTANCE.isWa()) {
            setInfo();
            checkAvailable("START", 0);
        }

        if (!portrait) {
            ((TabsActivity) getActivity()).menuVisible(false);
        }

        // Phones return to portrait for the embedded layout, while tablets keep their current
        // orientation. Fullscreen mode is restored to landscape on both.
        if (portrait) {
            if (!getResources().getBoolean(R.bool.isTablet)) {
                switchToPortait();
            }
        } else {
            switchToLandscape();
        }

        // Example: on a second resume, checkWa is true, so no START is recorded above. checkWa()
        // runs, and a false answer calls this method again with checkWa false.
        if (checkWa) {
            mViewModel.checkWa();
        }

        checkWa = true;
    }

    /**
     * Applies the playable now if the fragment is resumed, and drops any earlier deferred one.
     * Otherwise it stores a runnable for onViewCreated. Calling it twice before the view exists
     * keeps only the latest playable.
     */
    public void setPlayable(final Playable playable) {
        if (isResumed()) {
            initPlayable(playable);
            delayedInitialisation = null;
        } else {
            delayedInitialisation = () -> initPlayable(playable);
        }
    }

    /**
     * Switches content: records the catchup STOP for the old playable and releases its player and
     * ticker. It then shows the new playable and, for private users not flagged by isWa, records
     * START; the stream response to that START prepares the new player.
     */
    private void initPlayable(final Playable playable) {
        saveEpgStoppedEvent();
        if (mPlayer != null) {
            renullPlayer(false);
        }
        if (disposable != null) {
            disposable.dispose();
        }
        this.playable = playable;
        if (this.playable != null) {
            setInfo();
            if (PreferenceUtil.INSTANCE.isPrivate() && !PreferenceUtil.INSTANCE.isWa()) {
                checkAvailable("START", 0);
            }
        }
    }

    /**
     * Sets the asset id only while the playable's EPG asset id is the string "0"; any other value
     * leaves the playable unchanged.
     */
    public void updatePlayableVodAssetId(String vodAssetId){
        if (playable != null && "0".equals(playable.getEpgVodAssetId())) {
            playable.setVodAssetId(vodAssetId);
        }
    }

    /**
     * Only for catchup playables: builds a STOP tracking body keyed by the EPG event id, with the
     * position in whole seconds, or 0 when no player exists.
     */
    private void saveEpgStoppedEvent() {
        if (playable != null && playable.getVideoType().equals("CATCHUP")) {
            new StreamTrackingBody(PreferenceUtil.INSTANCE.getDeviceUUID(),
                    playable.getEpgEventId(),
                    String.valueOf(mPlayer != null ? mPlayer.getCurrentPosition() / 1000L : 0L),
                    "STOP",
                    "CATCHUP",
                    null);
        }
    }


    /**
     * With a player, stops and releases it and disposes the timeline ticker. Without one, the
     * ticker is disposed only when isDisposeIfPlayNull is true. The tracking timer in
     * streamDisposable is not touched here.
     */
    public void renullPlayer(boolean isDisposeIfPlayNull) {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
        } else { //or we just call dispose if player is null
            if (isDisposeIfPlayNull) {
                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }
            }
        }

    }


    private void click() {
        TrackSelectionDialog
                .createForTrackSelector(
                        trackSelector,
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dismissedDialog) {

                            }
                        } /* onDismissListener */)
                .show(getActivity().getSupportFragmentManager(), /* tag= */ null);
    }

    /**
     * Stops playback but keeps the instance, unlike renullPlayer, so mPlayer stays non-null
     * afterwards.
     */
    public void stopPlayer(){
        if (mPlayer !=null){
            mPlayer.stop();
        }
    }


  /**
   * Binds every view field and installs the click handlers. It runs from onCreateView, so other
   * methods that touch views depend on it having run.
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
    // This listener only logs the start of a scrub with the content type; it does not seek.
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

    // Channel and catchup leave fullscreen through the fullscreen button's handler, so its checks
    // and layout switching apply. Other types pop this fragment off the back stack.
    playerBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (videoType.equals("CHANNEL") || videoType.equals("CATCHUP")) {
          fullScreenDisable();
        } else {
          getActivity().getSupportFragmentManager().popBackStack();
        }
      }
    });


    // Anonymous users get a prompt instead. VOD and series toggle their favorite directly. Channel
    // and catchup types open a popup with separate channel and program toggles, and the program
    // toggle's result is returned to the popup: false when the program cannot be added. Any other
    // videoType throws, so this handler expects one of the five known types.
    favorites.setOnClickListener( v -> {
      if(PreferenceUtil.INSTANCE.isPrivate()){
        if (videoLoaded && !disableButtons) {
          switch (videoType){
            case "VOD":
            case "TV_SERIES":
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
                          // Programs on a live channel are reported as LIVE_CATCHUP; other types
                          // map through getContentTypeForVod.
                          Event.PLAYER_ADD_EPG_TO_FAVORITES.save(playable.getEpgVodAssetId(), String.valueOf(playable.getChannelId()),
                                  videoType.equals("CHANNEL") ? "LIVE_CATCHUP" : EventManagerKt.getContentTypeForVod(videoType), null);
                        } else {
                          EventManager.INSTANCE.saveEvent(Event.PLAYER_REMOVE_FROM_FAVORITES);
                        }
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
              throw new IllegalStateException("Unexpected value: " + videoType);
          }
        }
      } else{
        ExtensionsKt.showNonPrivateFavorites(this);
      }
    });

    // The blocker is shown for one second to absorb repeated taps. The panel size is half the
    // shorter screen side: on a 1080 x 2340 phone, both settingsWidth and the container height
    // become 540. Channel and catchup in the embedded layout open settings in the EPG host.
    // Fullscreen adds ExoplayerSettingsFragment under the tag EXOPLAYER_SETTINGS, which the
    // fullscreen and autorotate paths look up to remove it.
    more.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventManager.INSTANCE.saveEvent(Event.PLAYER_SETTINGS);
        clickBlocker.setVisibility(View.VISIBLE);
        clickBlockerGoneTimer();
        if (!settingsShown && videoLoaded && !disableButtons) {
          final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
          getActivity().getWindowManager()
              .getDefaultDisplay()
              .getMetrics(displayMetrics);
          int width = displayMetrics.widthPixels;
          int height = displayMetrics.heightPixels;
          int settingsWidth = (height > width) ? width / 2 : height / 2;
          ConstraintLayout.LayoutParams layoutParams =
              (ConstraintLayout.LayoutParams) settingsContainer.getLayoutParams();
          if (height > width) {
            layoutParams.height = width / 2;
          } else {
            layoutParams.height = height / 2;
          }
          settingsContainer.setLayoutParams(layoutParams);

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
              // Stops the controller from hiding on touch while the panel is open;
              // setSettingsShown turns hiding back on.
              controllerHider(false);
            }
            settingsShown = true;
          }
          more.setImageResource(R.drawable.ic_more_orange);
        }
      }
    });

    // The skip event is logged on every tap, but the rewind only runs when the button is visible
    // and taps are enabled. Repeated taps within a second add up inside rewind.
    rwd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        Event.PLAYER_10_SEC_FB.save(null,null, (videoType.equals("CHANNEL") ?
                "LIVE_CATCHUP" : EventManagerKt.getContentTypeForVod(videoType)), null);

        if (rwd.getVisibility() == View.VISIBLE && !disableButtons) {
          rewind();
        }
      }
    });

    // Series are logged as EPISODE without a channel id; all other types are logged as
    // LIVE_CATCHUP with the channel id.
    prev.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        Event.PLAYER_PREVIOUS_EPISODE.save(null, (videoType.equals("TV_SERIES") ?
                null : String.valueOf(playable.getChannelId())), videoType.equals("TV_SERIES") ? "EPISODE" : "LIVE_CATCHUP", null);

        if (prev.getVisibility() == View.VISIBLE && !disableButtons) {
          getPrevious();
        }
      }
    });

    // Logged like the previous button. getNext acts for series and catchup only.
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

    // Toggles playback and keeps tracking and the live timeline in step. Pausing records STOP.
    // Catchup also stops the timeline ticker, and a channel with catchup switches to catchup mode
    // so that resuming replays from the pause point. Resuming records RESUME. A channel in that
    // mode then stops the live stream and fetches the current EPG event, which the epgEvent
    // observer passes to the host; otherwise the ticker restarts from the bar position.
    playPauseButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (playPauseButton.getVisibility() == View.VISIBLE  && !disableButtons
            && mPlayer != null) {
          if (mPlayer.isPlaying()) {

            Event.PLAYER_PAUSE.save(null,null,(videoType.equals("CHANNEL") ?
                    "LIVE_CATCHUP" : EventManagerKt.getContentTypeForVod(videoType)), null);

            checkAvailable("STOP",mPlayer.getCurrentPosition() / 1000L);
            mPlayer.setPlayWhenReady(false);

            mPlayer.getPlaybackState();
            playerOnPause = true;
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


    // Locking hides the header, favorites, settings and transport controls and disables
    // fullscreen; unlocking restores them per type. Series and catchup restore prev and next only
    // where prevVisible and nextVisible allow them. A channel gets rwd, fwd and prev back only
    // when it has catchup.
    lock.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!disableButtons) {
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
                prev.setVisibility(View.VISIBLE);
                prev.setEnabled(true);
              }
              if (nextVisible) {
                next.setVisibility(View.VISIBLE);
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
            locked = true;
           lock.setImageResource(R.drawable.ic_locked);
            playerBack.setVisibility(View.GONE);
            videoName.setVisibility(View.GONE);
            videoInfo.setVisibility(View.GONE);
            favorites.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            playPauseButton.setVisibility(View.INVISIBLE);
            tv.setVisibility(View.GONE);
            programs.setVisibility(View.GONE);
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

    // Acts only when a video has loaded or the layout is already fullscreen, and not while buttons
    // are disabled. An open settings panel is removed first. Channel and catchup toggle between
    // the embedded EPG layout and fullscreen. VOD and series start with portrait false, so their
    // first tap sets portrait true, releases the player and pops the screen at once.
    fullscreen.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if ((videoLoaded || !portrait) && !disableButtons) {

          if (settingsShown) {
            ExoplayerSettingsFragment fragment =
                (ExoplayerSettingsFragment) getActivity().getSupportFragmentManager().findFragmentByTag("EXOPLAYER_SETTINGS");
            if (fragment != null) {
              getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
          }

          if (videoType.equals("CHANNEL") || videoType.equals("CATCHUP")) {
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
              // A tablet held in landscape (currentPos 1 or 3) keeps landscape but returns to the
              // embedded layout with the menu shown; in every other case the device goes back to
              // portrait.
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

    // The open-channels event is logged on every tap. The host list opens only when the button is
    // visible, settings are closed and taps are enabled.
    tv.setOnClickListener(view1 -> {
      EventManager.INSTANCE.saveEvent(Event.PLAYER_OPEN_CHANNELS_LIST);
      if (tv.getVisibility() == View.VISIBLE && !settingsShown && !disableButtons) {
        if (epgAction != null) {
          epgAction.showTvInPlayer(true);
        }
      }
    });

    // Same rule as the channels button, for the program list.
    programs.setOnClickListener(view1 -> {
      EventManager.INSTANCE.saveEvent(Event.PLAYER_OPEN_TV_SHOWS_LIST);
      if (programs.getVisibility() == View.VISIBLE && !settingsShown && !disableButtons) {
        if (epgAction!=null) {
          epgAction.showProgramsInPlayer(true);
        }
      }
    });

    // Each alert close or action button hides the dark error background together with its own
    // group.
    alertTvClose.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        errorBg.setVisibility(View.GONE);

        alertGroup.setVisibility(View.GONE);
      }
    });

    // Closing the one-button alert leaves the player. VOD and series leave through the back
    // button. Other types first force portrait false, so the fullscreen handler takes its
    // return-to-embedded branch.
    alertTvButtonClose.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        errorBg.setVisibility(View.GONE);
        alertGroupButton.setVisibility(View.GONE);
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


    /**
     * Toggles the channel or VOD favorite flag on the playable and the icon, then sends the change
     * to the channel list or to the VOD view model, depending on type. Adding also records
     * analytics and an event.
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
     * Channel toggle from the popup. On removal, the icon stays lit while the current program is
     * still a favorite, because the icon reflects both flags.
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
     * Programs can only be favorited for catchup types or for a channel with catchup. Otherwise a
     * message is shown and false is returned to the popup listener. On removal, the icon stays lit
     * while the channel itself is a favorite.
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
                if (!playable.isFavorites()) {
                    favorites.setImageResource(R.drawable.ic_favorites);
                }
                mViewModel.removeTvProgramFromFavorites(String.valueOf(playable.getEpgVodAssetId()));
            }

            playable.setIsFavorite(isAdded);
            return true;
        } else {
            showFavoriteEpgFailedMessage();
            return false;
        }
    }

    /**
     * Embedded layout under the EPG: the host shows the seek bar, the program and channel lists
     * are closed, and the fullscreen button, title and live position are re-anchored. A channel
     * without catchup hides play/pause and both skip buttons. Margins are converted from dp with
     * the stored density; for example, 20 dp at density 3.0 is 60 px.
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

        if (videoType.equals("CATCHUP")) {
            seekBar.setVisibility(View.GONE);
            prev.setVisibility(View.INVISIBLE);
            hideButtonNext();
        } else {
            seekBarLive.setVisibility(View.GONE);
            prev.setVisibility(View.INVISIBLE);
            hideButtonNext();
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
        set.connect(R.id.video_name, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, (int) (20 * PreferenceUtil.INSTANCE.getDensity()));
        set.connect(R.id.exo_position_live, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, (int) (10 * PreferenceUtil.INSTANCE.getDensity()));
        set.applyTo(constraintLayout);
    }

    /**
     * Fullscreen channel or catchup layout. Catchup in live mode uses the live bar without next,
     * and plain catchup uses the normal bar with next. A channel with catchup shows its transport
     * controls; without catchup they are hidden. The tv, programs and lock buttons are then
     * anchored to whichever bar is in use.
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

                // At the live edge there is no later program, so next is shown but disabled.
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

        // Simulates a tap on the player view after the layout change.
        playerView.performClick();

    }

    /**
     * Rebuilds control visibility for the current type and layout mode. It first marks prev and
     * next as allowed, then each branch narrows that. Catchup in fullscreen hides next in live
     * mode and prev for the last catchup program, and series ask the host whether neighbouring
     * episodes exist. ADVERT only switches on the advert elements.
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
            // checkNP[0] tells whether a previous episode exists, and checkNP[1] whether a next
            // one does.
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
     * Catchup-only variant of recombineUI, used by setInfo while fullscreenInEpg is set. It lays
     * out through setChannelLandscapeUICatchup, which leaves the EPG host's panels untouched.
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
     * Same catchup layout as setChannelLandscapeUI, with three differences: next is shown through
     * showButtonNext without re-enabling it, there is no channel branch, and the EPG host is not
     * called.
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
     * INVISIBLE rather than GONE keeps the space of the next button in the layout.
     */
    private void hideButtonNext() {
        next.setVisibility(View.INVISIBLE);
    }

    /**
     * Advert mode hides navigation and transport controls. Turning it off only hides the advert
     * elements and leaves the other controls to the caller.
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

    /**
     * Applies a playable to the screen: resets per-item state, derives videoType, fills the title
     * and timeline, tells the series host which episode plays, rebuilds the controls unless
     * locked, and sets the favorite icon. It does not touch the player; the callers record START.
     */
    private void setInfo() {
        if (playable != null) {

            // A saved bookmark makes the next READY of a channel or catchup stream seek to it
            // once.
            if(playable.getBookmarkSeconds() > 0) {
                this.epgSeek = "REQUIRED";
            }

            // Per-item state: the quality choice, the loaded flag and the auto track index start
            // over for each playable.
            userChoice = false;
            videoLoaded = false;
            video_autoposition = -1;

            videoType = playable.getVideoType();

            // A playable without a type is treated as a live channel.
            if (videoType == null) {
                videoType = "CHANNEL";
            }

            bookmarkSeconds = playable.getBookmarkSeconds();

           // A channel starts at the live edge, so catchup-in-live state from the previous item is
           // cleared.
           if (videoType.equals("CHANNEL")) {
                checkCurrentProgramm();
                secondsToLiveCatchup = 0;
                liveInCatchupMode = false;
            } else if (videoType.equals("CATCHUP")) {

                Date videoStart = EpgUtils.INSTANCE.convertDurationToDate(playable.getStart());
                Date videoEnd = EpgUtils.INSTANCE.convertDurationToDate(playable.getEnd());
                Date date = new Date();
                // a catchup program that is still airing is played as the live channel
                if (videoStart.before(date) && videoEnd.after(date) && !liveInCatchupMode) {
                    // Example: a program running 20:00-21:00 and opened at 20:30 becomes a CHANNEL
                    // playable with live set, and setInfo runs again on the channel branch. In
                    // catchup-in-live mode the program stays catchup.
                    playable.setVideoType("CHANNEL");
                    live = true;
                    setInfo();
                    return;
                } else {
                    checkCurrentProgramm();
                }

            } else if (videoType.equals("VOD") || videoType.equals("TV_SERIES")) {
                // For HLS, the manifest text is fetched so that recombineVideotracks can read
                // heights from it when the formats carry none.
                if (playable.getContentUrl().contains(".m3u8")) {
                    mViewModel.getHlsInfo(playable.getContentUrl());
                }

                videoName.setText(playable.getTitle());
                videoInfo.setText(playable.getInfo());
            }

            // Tells the series host which season and episode is playing; both numbers must parse
            // as integers.
            if (videoType.equals("TV_SERIES")) {
                if (playable != null) {
                    if (playable.getMetadata() != null) {
                        if (playable.getMetadata().getSeasonNumber() != null && playable.getMetadata().getEpisodeNumber() != null) {
                            videoAssetAction.setSelectedSeriesFromPlayer(Integer.parseInt(playable.getMetadata().getSeasonNumber()), Integer.parseInt(playable.getMetadata().getEpisodeNumber()));
                        }
                    }
                }
            }

            // While locked, only the EPG seek bar is hidden, and only on tablets whose requested
            // orientation is landscape (0) or reverse landscape (8). The lock handler restores the
            // controls when the lock is released.
            if (videoType != null) {
                if (!locked) {
                    if (isFullscreenInEpg() && videoType.equals("CATCHUP")) {
                        if (videoType.equals("CATCHUP")) {
                            recombineUIcatchup();
                        }
                    } else {
                        recombineUI();
                    }
                } else {
                    if (epgAction != null && getResources().getBoolean(R.bool.isTablet) && (getActivity().getRequestedOrientation() == 0 || getActivity().getRequestedOrientation() == 8)) {
                        epgAction.showSeekBarInEPG(false);
                    }
                }
            }

            // The icon is lit when either the channel or VOD item or the current program is a
            // favorite.
            if (playable.isFavorites() || playable.getIsFavorite()) {
                favorites.setImageResource(R.drawable.ic_favorites_on);
            } else {
                favorites.setImageResource(R.drawable.ic_favorites);
            }
        }
        Log.d("ExoplayerFragment", "setInfo() called type: " + videoType);
    }


    /**
     * Builds a new player for the current playable. It releases the old one, creates a data source
     * factory, a bandwidth meter and a track selector, attaches a listener that drives the rest of
     * the screen, then prepares a Widevine DRM source and starts playback.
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

            // Errors go to the tab error handler. stop(false) keeps the media source and position,
            // so the player retry in obdFirstButtonClick can prepare it again.
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.e("ExoplayerFragment", "onPlayerError: " + error.getMessage(), error);
                errorHandler.handleTabError(error);
                mPlayer.stop(false);
                Event.ERROR_PLAYER_ERROR.save(null, null, null, error.getMessage());
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Every READY hides the blocker and shows the pause icon, then applies pending
                // seeks in this order: the position saved by onPause, the bookmark on the first
                // READY, the EPG bookmark, and the saved catchup-in-live position.
                if (playbackState == Player.STATE_READY) {
                    clickBlocker.setVisibility(View.GONE);
                    playPauseButton.setImageResource(R.drawable.ic_pause);
                    // After onPause, VOD and series seek back to the saved millisecond position;
                    // catchup also moves the live bar and restarts its ticker. The flag is then
                    // cleared, so only the first READY after a pause seeks.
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
                    // Applies only on the first READY of this fragment, and only when the bookmark
                    // lies inside the runtime. For example, bookmark 600 with runtime 3000 seeks
                    // to 600 000 ms.
                    if (startSeek && bookmarkSeconds < playable.getRuntimeSeconds()) {
                        mPlayer.seekTo(bookmarkSeconds * 1000);
                    }
                    startSeek = false;
                    if (videoType.equals("CHANNEL") || videoType.equals("CATCHUP")) {
                        if (epgAction != null) {
                            // If the EPG host reports that it is paused, playback is stopped right
                            // away.
                            if (epgAction.onPauseInfo()) {
                                if (mPlayer != null) mPlayer.stop();
                            }
                        }
                        if (playable.getBookmarkSeconds() > 0 && epgSeek.equals("REQUIRED")) {
                            mPlayer.seekTo(playable.getBookmarkSeconds() * 1000);
                            epgSeek = "NO_REQUIRED";
                        }
                        if (liveInCatchupMode && requestLiveEpg) {
                            if (requestLiveEpgPosition != 0) {
                                mPlayer.seekTo(requestLiveEpgPosition);
                                requestLiveEpgPosition = 0;
                            }
                        }
                    }
                }

                // The screen stays on only while playback is wanted and the player is buffering or
                // ready.
                playerView.setKeepScreenOn(!(playbackState == Player.STATE_IDLE
                        || playbackState == Player.STATE_ENDED) && playWhenReady);
                // At the end of media, VOD closes the player, and series and plain catchup move to
                // the next item through the next button. Catchup-in-live either requests the
                // program again or returns to the live channel.
                if (playbackState == Player.STATE_ENDED) {
                    if (videoType.equals("VOD")) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else if (videoType.equals("TV_SERIES")) {
                        next.performClick();
                    } else if (videoType.equals("CATCHUP") && !liveInCatchupMode) {
                        next.performClick();
                    } else if (videoType.equals("CATCHUP") && liveInCatchupMode) {
                        // The stream can end before the program does. If the bar has not reached
                        // its end and no request is pending, the progress is saved and the EPG
                        // event fetched again. A second ending, or an ending with the bar at its
                        // end, switches to the live channel.
                        if (!requestLiveEpg && seekBarLive.getProgress() <
                                seekBarLive.getMax()) {
                            requestLiveEpg = true;
                            requestLiveEpgPosition = seekBarLive.getProgress();
                            mViewModel.getEpgEvent(Long.parseLong(
                                    playable.getEpgEventId()));
                        } else {
                            if (epgAction != null) {
                                setDisableButtons(true);
                                liveInCatchupMode = false;
                                epgAction.prepareChannel(playable.getChannelId());
                                requestLiveEpg = false;
                            }
                        }
                    }
                }
                // Playback has started: buttons are enabled again, and the track lists are rebuilt
                // each time because the available tracks can differ between streams.
                if (playbackState == Player.STATE_READY && playWhenReady) {
                    setDisableButtons(false);
                    if (getActivity() != null) {
                        AnalyticsUtil.INSTANCE.eventSelectContent(getActivity());
                    }
                    // Applies the step back requested when entering catchup-in-live. For example,
                    // at 3 600 000 ms with 30 seconds pending, the player seeks to 3 570 000 ms.
                    if (videoType.equals("CATCHUP") && liveInCatchupMode
                            && secondsToLiveCatchup > 0
                            && mPlayer != null) {
                        mPlayer.seekTo(mPlayer.getCurrentPosition() - secondsToLiveCatchup * 1000);
                        secondsToLiveCatchup = 0;
                    }

                    // Only the first format of each group is examined. Groups whose MIME type
                    // contains "audio" and that carry a language become entries, labelled by the
                    // language's two-letter prefix or else by the raw code.
                    audiotracks = new ArrayList<>();
                    audiotracksToSettings = new ArrayList<>();

                    for (int i = 0; i < mPlayer.getCurrentTrackGroups().length; i++) {
                        String mimeType = mPlayer.getCurrentTrackGroups().get(i).getFormat(0).sampleMimeType;
                        String language = mPlayer.getCurrentTrackGroups().get(i).getFormat(0).language;
                        String trackId = mPlayer.getCurrentTrackGroups().get(i).getFormat(0).id;

                        if (mimeType.contains("audio") && language != null) {
                            audiotracks.add(language);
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
                    // Without any language-tagged audio track, the settings list still gets one
                    // placeholder entry, so it is not empty after READY.
                    if (audiotracksToSettings.size() == 0) {
                        audiotracksToSettings.add(new ExoplayerSettingsScreenFragment
                                .SettingsPair(getString(R.string.unidentified_language), getString(R.string.unidentified_language)));
                    }

                    // The last selected format with a language sets currentLanguage, and the last
                    // selected video format sets currentVideo.
                    TrackSelectionArray array = mPlayer.getCurrentTrackSelections();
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

                    // When the user has not picked an audio track in settings, the app's audio
                    // locale is preferred. If the stream lacks it, one of the other two supported
                    // languages is tried in a fixed order; for example, with locale en and tracks
                    // [ru, uk], uk is chosen.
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
                    // The auto entry maps to the index of the playing track in videotracks, found
                    // once per playable; with duplicate names the last match wins.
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

        // The extension hint decides the source type: "m3u8" makes inferContentType return HLS,
        // and every other URL is handled as DASH through "mpd". Both use the Widevine scheme with
        // a license URL that carries this device's id.
        if (playable.getContentUrl() != null) {
            MediaSource mediaSource;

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

            // A null source means no DRM session manager was built, after setError has already
            // shown an alert; the controller is shown and the player stopped.
            if (mediaSource != null) {
                mPlayer.prepare(mediaSource);
                mPlayer.setPlayWhenReady(true);
                playPauseButton.setImageResource(R.drawable.ic_pause);
                playerView.setVisibility(View.VISIBLE);
                // During normal playback the controller hides after 3 s and on touch.
                controllerHider(true);
            } else {
                playerView.showController();
                mPlayer.stop();
            }
        }
    }

    /**
     * A choice made in settings is remembered, so the READY handler stops picking the default
     * language. Internal calls from prepareAudioTrack pass false and leave that choice unset.
     */
    public void setAudioTrack(String language, boolean fromSettings) {
        if (fromSettings) {
            userChoiceAudio = language;
        }
        trackSelector.setParameters(trackSelector.getParameters().buildUpon()
                .setPreferredAudioLanguage(language));
    }

    /**
     * Selects a video quality by name. Position 0 is auto: it reselects the track that was playing
     * when the list was built and clears userChoice. Other positions pick videotracks[position]
     * and mark a user choice. An out-of-range position leaves videoQuality empty, so no format
     * matches and the parameters stay unchanged.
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
            if (video_autoposition >= 0 && videotracks.size() - 1 >= video_autoposition) {
                userChoice = false;
                videoQuality = videotracks.get(video_autoposition);
                videoPosition = video_autoposition;
            }
        }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
        MappingTrackSelector.MappedTrackInfo info = mappedTrackInfo;
        int rendererCount = info.getRendererCount();

        // Searches every renderer, group and format for a video format whose display name equals
        // videoQuality. The break leaves only the innermost loop, so a later matching group
        // overwrites the indices.
        for (int i = 0; i < rendererCount; i++) {
            TrackGroupArray trackGroups = info.getTrackGroups(i);
            DefaultTrackNameProvider trackNameProvider = new DefaultTrackNameProvider(getResources());

            for (int i2 = 0; i2 < trackGroups.length; i2++) {
                TrackGroup trackGroup = trackGroups.get(i2);
                int length = trackGroup.length;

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

        // The override is applied only when a match was found and the renderer's first group has
        // more formats than the track index. For example, renderer 0, group 0, track 2 pins the
        // third format of that group.
        if (track != -1 && group != -1 && renderer != -1) {
            TrackGroupArray trackGroups = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(renderer);
            TrackGroup group2 = trackGroups.get(0);
            if (group2 != null && group2.length > track) {
                DefaultTrackSelector.ParametersBuilder buildUponParameters =
                        trackSelector.buildUponParameters();
                buildUponParameters.setSelectionOverride(renderer, trackGroups
                        , new DefaultTrackSelector.SelectionOverride(group, track));
                buildUponParameters.setRendererDisabled(renderer, false);
                trackSelector.setParameters(buildUponParameters);
            }
        }
    }

    /**
     * Both this getter and getAudiotracksToSettings return the same list, which stays null until
     * the first READY with playback requested.
     */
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
     * Index of the playing language in audiotracks, which is also its index in the settings list.
     * Returns 0 when nothing matches or no tracks are known yet.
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
     * Index of the playing video name in videotracks. Without a match, the last position set by
     * setVideoTrack is returned.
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
     * Records a tracking event for the current item. The arguments and the marker are saved first
     * so that updateData can repeat the call. Series are reported as VOD, and catchup is keyed by
     * the EPG event id instead of the channel id.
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
     * Looks up the user's favorite channel list, then adds, removes or creates. publish lets the
     * network list and the cached list race, and the cache is read only until the network emits.
     * Each list stores the id of its first entry. On completion, a non-zero id leads to add or
     * remove, and a zero id with isAdd creates a new list.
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
                            favoritesChannelId = list.get(0).getId();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorHandler.handleTabError(e);
                    }

                    @Override
                    public void onComplete() {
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

    /**
     * Markers for errorDialogMarker, telling obdFirstButtonClick which dialog its button belongs
     * to.
     */
    private static final int ERROR_DIALOG_ANY_ERROR = 2;
    private static final int ERROR_DIALOG_SIMULTANEOUS_STREAM = 3;
    private static final int ERROR_DIALOG_CONNECTION = 4;

    /**
     * Empty marker exception that setError records to Crashlytics; it carries no message.
     */
    private class DRMException extends Exception {
    }

    /**
     * Creates the favorites list for the current channel. Success needs no local action. Errors go
     * to the tab error handler, and updateData can repeat the call through the marker.
     */
    private void createFavoriteChannelList() {
        actionMarker = CREATE_FAVORITE_CHANNEL_LIST;
        cd.add(repository
                .createChannelFavoriteList(playable.getChannelId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorHandler.handleTabError(e);
                    }
                }));
    }

    /**
     * Adds the current channel to list favoritesChannelId; for types other than channel and
     * catchup the item id stays 0. On success the EPG host refreshes its favorites.
     */
    private void addToFavorites() {
        actionMarker = ADD_TO_FAVORITES;
        int itemId = 0;
        if (videoType != null) {
            if (videoType.equals("CHANNEL")) {
                itemId = playable.getChannelId();
            } else if (videoType.equals("CATCHUP")) {
                itemId = playable.getChannelId();
            }
        }
        cd.add(repository
                .addChannelToFavoriteList(favoritesChannelId, itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (epgAction != null) {
                            epgAction.favoritesChange();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorHandler.handleTabError(e);
                    }
                }));

    }

    /**
     * Mirror of addToFavorites for removal, with the same item id rule and the same host refresh
     * on success.
     */
    private void removeFromFavorites() {
        actionMarker = REMOVE_FROM_FAVORITES;
        int itemId = 0;
        if (videoType != null) {
            if (videoType.equals("CHANNEL")) {
                itemId = playable.getChannelId();
            } else if (videoType.equals("CATCHUP")) {
                itemId = playable.getChannelId();
            }
        }
        cd.add(repository
                .removeChannelFromFavoriteList(favoritesChannelId, itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (epgAction != null) {
                            epgAction.favoritesChange();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorHandler.handleTabError(e);
                    }
                }));
    }

    private void setVodFavoriteAdded(boolean isAdd) {
        if (isAdd) {
            mViewModel.addVodToFavorites(String.valueOf(playable.getChannelId()));
        } else {
            mViewModel.removeVodFromFavorites(String.valueOf(playable.getChannelId()));
        }
    }

    /**
     * With drmInfo set, builds a session manager for drmScheme on the platform MediaDrm with the
     * HTTP license callback; without it, a dummy manager plays clear content. If no manager
     * results, setError shows an alert and null is returned, which prepareAndPlay checks.
     */
    private MediaSource createLeafMediaSource(
            Uri uri, String extension,
            String drmInfo, String drmLicenseUrl,
            String[] drmKeyRequestProperties, UUID drmScheme, boolean multiSession) {
        DrmSessionManager<ExoMediaCrypto> drmSessionManager;
        if (drmInfo == null) {
            drmSessionManager = DrmSessionManager.getDummyDrmSessionManager();
        } else {
            HttpMediaDrmCallback httpMediaDrmCallback = createMediaDrmCallback(drmLicenseUrl);
            drmSessionManager =
                    new DefaultDrmSessionManager.Builder()
                            .setUuidAndExoMediaDrmProvider(
                                    drmScheme, FrameworkMediaDrm.DEFAULT_PROVIDER)
                            .setMultiSession(multiSession)
                            .build(httpMediaDrmCallback);
        }
        if (drmSessionManager == null) {
            setError("DRM NULL");
            return null;
        }
        return createLeafMediaSource(uri, extension, drmSessionManager);
    }

    /**
     * Chooses the media source factory from the type inferred from the URI and the extension hint;
     * every factory shares dataSourceFactory and the DRM manager. An unknown type throws
     * IllegalStateException.
     */
    private MediaSource createLeafMediaSource(
            Uri uri, String extension,
            DrmSessionManager<ExoMediaCrypto> drmSessionManager) {
        int type = Util.inferContentType(uri, extension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory)
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(uri);

            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory)
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(uri);

            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(uri);

            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(uri);

            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * License requests send the device id in a request header named token-header.
     */
    private HttpMediaDrmCallback createMediaDrmCallback(String licenseUrl) {
        DefaultHttpDataSourceFactory keyDataSourceFactory = new DefaultHttpDataSourceFactory(
                Util.getUserAgent(getContext(), "ExoPlayer"));
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, keyDataSourceFactory);
        drmCallback.setKeyRequestProperty("token-header", PreferenceUtil.INSTANCE.getDeviceId());
        return drmCallback;
    }

    /**
     * Records the DRM failure and shows the one-button alert with a Back button and the given text
     * as its message. In fullscreen the button pops the player; in the embedded layout it does
     * nothing further.
     */
    private void setError(String error) {
        FirebaseCrashlytics.getInstance().recordException(new DRMException());
        alertGroupButton.setVisibility(View.VISIBLE);
        alertTvButtonActinBt.setText(getString(R.string.label_back));
        alertTvButton.setText(error);
        alertTvButtonActinBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!portrait) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * Shows the simultaneous-streams dialog and logs that it was shown. The marker makes the
     * dialog's button lead to subscription management in obdFirstButtonClick.
     */
    private void setErrorStream(String error) {
        Event.NOTIFICATION_DLR_SHOW.save(
                playable.getVodAssetId(),
                String.valueOf(playable.getChannelId()),
                EventManagerKt.getContentTypeForVod(videoType),
                null
        );
        errorDialogMarker = ERROR_DIALOG_SIMULTANEOUS_STREAM;
        ExtensionsKt.showOneButtonDialog(
                this,
                this,
                R.string.simultaneous_streams,
                R.string.simultaneous_streams_back,
                R.drawable.bg_obd_button_orange,
                null,
                null,
                true,
                false,
                true);
    }

    /**
     * Opens the account web view with the token. It shows the preloader, returns to portrait and
     * replaces the main container, and it adds the change to the back stack so Back returns here.
     */
    private void openView(String id) {
        ((TabsActivity) getActivity()).showPreloader(true, null);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.fragmentContainer, ProfileWebViewFragment.newInstance(id, false, null, ""), "PROFILE_WEB")
                .addToBackStack(null)
                .commit();
    }

    public void showElementsInEpg(boolean isShow) {
        if (portrait) {
            if (epgAction != null) {
                epgAction.showSeekBarInEPG(true);
            }
        }
    }

    /**
     * Retry entry for the error handler: repeats the last action named by actionMarker, with the
     * arguments saved when it ran.
     */
    @Override
    public void updateData() {
        if (actionMarker == REMOVE_FROM_FAVORITES) {
            removeFromFavorites();
        } else if (actionMarker == ADD_TO_FAVORITES) {
            addToFavorites();
        } else if (actionMarker == CREATE_FAVORITE_CHANNEL_LIST) {
            createFavoriteChannelList();
        } else if (actionMarker == GET_FAVORITES_CHANNEL_LIST) {
            setFavoritesChannelListAdded(isAdd);
        } else if (actionMarker == CHECK_AVAILABLE) {
            checkAvailable(eventType, position);
        }
    }

    /**
     * Handles only a 403 here: sets the auto-login error flag, opens StartActivity and finishes
     * this activity.
     */
    @Override
    public void handleErrorMessage(ApiError apiError) {
        if (apiError == ApiError.API_403) {
            PreferenceUtil.INSTANCE.setAutoLoginError(true);
            FragmentActivity activity = requireActivity();
            StartActivity.Companion.start(activity);
            activity.finish();
        }
    }

    /**
     * Maps API failures: a 403 restarts at the start screen, connection and unknown-host errors
     * show the lost-connection dialog, and timeouts and other errors show the generic one.
     */
    @Override
    public void handleException(ApiError apiError) {
        if (apiError == ApiError.API_403) {
            PreferenceUtil.INSTANCE.setAutoLoginError(true);
            FragmentActivity activity = requireActivity();
            StartActivity.Companion.start(activity);
            activity.finish();
        } else if (apiError == ApiError.API_CONNECT_EXCEPTION || apiError == ApiError.API_UNKNOWN_HOST_EXCEPTION) {
            showLostConnectionPopup();
        } else if (apiError == ApiError.API_SOCKET_TIMEOUT_EXCEPTION || apiError == ApiError.API_ANY_ERROR) {
            showAnyErrorDialog();
        }
    }

    /**
     * Both error dialogs use the repeat label and differ only in the message and the trailing
     * flags. The marker routes the button to a player retry plus a view model refresh.
     */
    private void showAnyErrorDialog() {
        errorDialogMarker = ERROR_DIALOG_ANY_ERROR;

        ExtensionsKt.showOneButtonDialog(this,
                this,
                R.string.obd_any_error_message,
                R.string.obd_lost_internet_repeat,
                R.drawable.bg_obd_button_orange,
                null,
                null,
                true,
                true,
                false);
    }

    private void showLostConnectionPopup() {
        Log.d("ExoplayerFragment", "showLostConnectionPopup() called");
        errorDialogMarker = ERROR_DIALOG_CONNECTION;

        ExtensionsKt.showOneButtonDialog(this,
                this,
                R.string.obd_lost_internet_message,
                R.string.obd_lost_internet_repeat,
                R.drawable.bg_obd_button_orange,
                null,
                null,
                true,
                false,
                false);
    }

    /**
     * Gives the error handler a fresh repository. Later requests use the new instance because they
     * read the field each time.
     */
    @Override
    public void recreateRepository() {
        repository = new DataRepository(
                ApiFactory.INSTANCE.createLoginService(),
                DatabaseHolder.INSTANCE.database().moviesDao()
        );
    }

    @Override
    public CompositeDisposable getCurrentCd() {
        return cd;
    }

    @Override
    public DataRepository getCurrentRepository() {
        return repository;
    }

    /**
     * Seeks from the EPG seek bar or the fullscreen live bar; seekTo is in milliseconds. Plain
     * catchup seeks and stores the bookmark in seconds, so 125 000 gives 125. Catchup-in-live
     * seeks unless the target is past the stream, in which case the live channel is loaded.
     */
    public void setInfoFromPortraitSeek(int seekTo, boolean fromEpg) {
        if (playable == null) return;
        if (videoType.equals("CATCHUP")) {
            if (liveInCatchupMode) {
                if (mPlayer != null) {
                    if (seekTo < mPlayer.getDuration()) {
                        mPlayer.seekTo(seekTo);
                        currentTime = seekTo;
                    } else {
                        if (epgAction != null) {
                            liveInCatchupMode = false;
                            epgAction.prepareChannel(playable.getChannelId());
                        }
                    }
                }
            } else {
                if (mPlayer != null) {
                    mPlayer.seekTo(seekTo);
                    currentTime = seekTo;
                    playable.setBookmarkSeconds(seekTo / 1000);
                }
            }
        }
        // A channel with catchup switches to catchup mode and fetches the current event, and the
        // READY handler later steps back secondsToLiveCatchup. From the EPG, the bar is at the
        // live edge: progress 1 800 000 and seekTo 1 200 000 give 600 s. From the live bar, seekTo
        // is where the drag started and the bar holds where it ended, so a start of 1 800 000 and
        // an end of 1 200 000 also give 600 s.
        if (videoType.equals("CHANNEL") && playable.isCatchup()) {
            prepareToLiveWithCatchup();
            if (fromEpg) {
                if (mPlayer != null) {
                    liveInCatchupMode = true;
                    setDisableButtons(true);
                    secondsToLiveCatchup = (seekBarLive.getProgress() - seekTo) / 1000;
                    mViewModel.getEpgEvent(Long.parseLong(playable.getEpgEventId()));
                }
            } else {
                setDisableButtons(true);
                liveInCatchupMode = true;
                secondsToLiveCatchup = (seekTo - seekBarLive.getProgress()) / 1000;
                mViewModel.getEpgEvent(Long.parseLong(playable.getEpgEventId()));
            }
        }
    }

    public int getUserOrientation() {
        return userOrientation;
    }

    public void setDisableButtons(boolean disableButtons) {
        this.disableButtons = disableButtons;
    }

    /**
     * Button of the one-button dialog, routed by errorDialogMarker. Connection and generic errors
     * retry the player and refresh the view model. The simultaneous-streams dialog asks for the
     * parental PIN when purchases need it; otherwise it requests the web view token, unless a
     * build flag disables that.
     */
    @Override
    public void obdFirstButtonClick() {
        if (errorDialogMarker == ERROR_DIALOG_CONNECTION ||
                errorDialogMarker == ERROR_DIALOG_ANY_ERROR) {
            if (mPlayer != null) {
                mPlayer.retry();
            }
            mViewModel.updateData();
        } else if (errorDialogMarker == ERROR_DIALOG_SIMULTANEOUS_STREAM) {
            EventManager.INSTANCE.saveEvent(
                    Event.NOTIFICATION_DLR_MANAGE_SUBSCRIPTION);
            if (PreferenceUtil.INSTANCE.isParentalControlPinDuringPurchase()) {
                showPin(null, null);
            } else {
                if (!BuildConfig.isLifecellTvPlus) {
                    mViewModel.getToken();
                }
            }
        }
    }

    /**
     * Retry from the VPN dialog asks again; the answer arrives through waLd.
     */
    @Override
    public void onRepeat() {
        mViewModel.checkWa();
    }

    /**
     * Records STOP with the last position before releasing the player, then stops the tracking
     * timer, which also hides the blocker.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPlayer != null) {
            checkAvailable("STOP", mPlayer.getCurrentPosition() / 1000);
            renullPlayer(false);
            if (disposable != null) {
                disposable.dispose();
            }
        }
        disposeStream(0, true);
    }

    /**
     * Milliseconds before a dialog from showMessageDialog is dismissed.
     */
    private static final int TIMEOUT = 3000;

    /**
     * Applies the app language to the context first, so the no-catchup text appears in that
     * language.
     */
    private void showFavoriteEpgFailedMessage() {
        LanguageUtils.INSTANCE.applyLanguage(requireContext());
        showMessageDialog(getString(R.string.no_catchup));
    }

    /**
     * Shows a message-only dialog in the child fragment manager and dismisses it through handler
     * after TIMEOUT.
     */
    private void showMessageDialog(String message) {
        MessagePopupContent content = new MessagePopupContent(
                message, null, null,
                null, null, false, false,
                true
        );
        MessageDialog dialog = MessageDialog.Companion.newInstance(content);
        dialog.show(getChildFragmentManager(), null);
        handler.postDelayed(dialog::dismiss, TIMEOUT);
    }

    /**
     * Shows the text over the player and hides it after five seconds.
     */
    private void showMessage(String message) {
        playerAlertMessage.setText(message);
        playerAlertMessage.setVisibility(View.VISIBLE);
        Observable
                .timer(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        playerAlertMessage.setVisibility(View.GONE);
                    }
                });
    }

    private void showPinPopup() {
        errorBg.setVisibility(View.VISIBLE);
        alertPinGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Метод, добавляющий информацию в тайм-лайн
     */
    private void setLiveTimeline(Date timeStart, Date timeEnd, boolean nextEventFlag) {
        // Resets and sizes the live bar for a program, in milliseconds: 19:00 to 20:00 gives a
        // maximum of 3 600 000 and the label 01:00:00. The EPG host's bar gets the same maximum.
        seekBarLive.setProgress(0);
        int duration = (int) (timeEnd.getTime() - timeStart.getTime());
        Date curDate = new Date();
        if (portrait) {
            if (epgAction != null) {
                epgAction.setMaxEpg(duration);
            }
        } else {
            seekBarLive.setMax(duration);
            if (epgAction != null) {
                epgAction.setMaxEpg(duration);
            }
        }
        seekBarLive.setMax((int) (timeEnd.getTime() - timeStart.getTime()));
        String exoDurationLiveValue = seconds2Text(((int) (timeEnd.getTime() - timeStart.getTime()) / 1000));
        exoDurationLive.setText(exoDurationLiveValue);
        // For a channel, the bar starts at the time already aired: at 19:25:30 it is 1 530 000 and
        // the label reads 25:30. A following program starts at 0.
        if (videoType.equals("CHANNEL")) {
            if (nextEventFlag) {
                exoPositionLive.setText(seconds2Text(0));
                seekBarLive.setProgress(0);
            } else {
                exoPositionLive.setText(seconds2Text(((int) (curDate.getTime() - timeStart.getTime())) / 1000));
                seekBarLive.setProgress((int) (curDate.getTime() - timeStart.getTime()));
            }
        } else if (videoType.equals("CATCHUP")) {
        }
        // The listener is replaced on each call. While playback is not paused, progress updates
        // the label, with the full duration appended in the embedded layout. Reaching the maximum
        // moves a channel to its next program or stops the catchup ticker.
        seekBarLive.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!playerOnPause) {
                    if (portrait) {
                        exoPositionLive.setText(seconds2Text(seekBarLive.getProgress() / 1000) + "  -  " + exoDurationLiveValue);
                    } else {
                        exoPositionLive.setText(seconds2Text(seekBarLive.getProgress() / 1000));
                    }
                    if (seekBarLive.getMax() == seekBarLive.getProgress()) {
                        if (videoType.equals("CHANNEL")) {
                            nextLive();
                        } else if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The drag start is kept because a channel's catchup seek is computed from it when
                // the drag ends.
                startTouch = seekBar.getProgress();
                Event.PLAYER_PROGRESS_BAR_REWIND.save(
                        null,
                        null,
                        "LIVE_CATCHUP",
                        null
                );
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Catchup in live mode seeks to the released position. A channel with catchup
                // enters live mode and steps back by the drag distance through
                // setInfoFromPortraitSeek.
                if (videoType.equals("CATCHUP") && liveInCatchupMode) {
                    setInfoFromPortraitSeek(seekBar.getProgress(), false);
                }
                if (videoType.equals("CHANNEL") && playable.isCatchup() && mPlayer != null) {
                    liveInCatchupMode = true;
                    prepareToLiveWithCatchup();
                    setInfoFromPortraitSeek(startTouch, false);
                }
            }
        });
        moveSeekBarLive();
    }

    /**
     * Restarts the 250 ms ticker from the bar's current progress. A channel advances by wall-clock
     * time, adding 250 ms per tick, so four ticks move it one second. Catchup follows the player
     * position instead, in the embedded layout only while that position does not exceed the
     * duration. In the embedded layout the EPG host's bar is updated too.
     */
    private void moveSeekBarLive() {
        currentTime = seekBarLive.getProgress();
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.interval(250, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                currentTime += 250;
                if (portrait) {
                    if (videoType.equals("CHANNEL")) {
                        if (epgAction != null) {
                            epgAction.setProgressEpg(currentTime);
                        }
                        seekBarLive.setProgress((int) currentTime);
                    } else if (videoType.equals("CATCHUP")) {
                        if (mPlayer != null) {
                            if (mPlayer.getCurrentPosition() <= mPlayer.getDuration()) {
                                if (epgAction != null) {
                                    epgAction.setProgressEpg((int) mPlayer.getCurrentPosition());
                                }
                                seekBarLive.setProgress((int) mPlayer.getCurrentPosition());
                            }
                        }
                    }
                } else {
                    if (videoType.equals("CHANNEL")) {
                        seekBarLive.setProgress((int) currentTime);
                    } else {
                        if (mPlayer != null) {
                            seekBarLive.setProgress((int) mPlayer.getCurrentPosition());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Formats whole seconds as MM:SS, and as HH:MM:SS from one hour up: 125 gives 02:05 and 3725
     * gives 01:02:05.
     */
    private String seconds2Text(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds - hours * 3600) / 60;
        int sec = seconds - hours * 3600 - minutes * 60;

        if (hours == 0) {
            return String.format("%02d", minutes) + ":" + String.format("%02d", sec);
        } else {
            return String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", sec);
        }
    }

    /**
     * Series ask the host for the previous episode and fetch it, or leave the player when none
     * exists. Catchup and channel clear the catchup-in-live state and pick the previous program
     * from the stored list, or fetch the list first through getNewPlaylist. The blocker stays
     * until the new stream starts.
     */
    private void getPrevious() {
        if (videoType.equals("TV_SERIES")) {
            if (videoAssetAction != null) {
                Playable playableTemp = videoAssetAction.getPlaylistFromVodAsset(playable.getMetadata().getSeasonNumber(), playable.getMetadata().getEpisodeNumber(), false, false);
                if (playableTemp != null) {
                    clickBlocker.setVisibility(View.VISIBLE);
                    mViewModel.getEpisodeInfo(playableTemp.getDetailsUrl());
                } else {
                    playerBack.performClick();
                }
            }
        } else if (videoType.equals("CATCHUP")) {
            secondsToLiveCatchup = 0;
            liveInCatchupMode = false;
            if (playable.getListEpg() != null && playable.getListEpg().size() != 0) {
                getCatchup(false);
            } else {
                getNewPlaylist(false);
            }
            clickBlocker.setVisibility(View.VISIBLE);
        } else if (videoType.equals("CHANNEL")) {
            secondsToLiveCatchup = 0;
            liveInCatchupMode = false;
            if (playable.getListEpg() != null && playable.getListEpg().size() != 0) {
                getCatchup(false);
            } else {
                getNewPlaylist(false);
            }
            clickBlocker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns [previous exists, next exists] for the current series episode; both are false
     * without a video asset host.
     */
    private boolean[] checkNextPrevSeries() {
        if (videoAssetAction != null) {
            return new boolean[]{videoAssetAction.getPlaylistFromVodAsset(playable.getMetadata().getSeasonNumber(), playable.getMetadata().getEpisodeNumber(), false, false) != null, videoAssetAction.getPlaylistFromVodAsset(playable.getMetadata().getSeasonNumber(), playable.getMetadata().getEpisodeNumber(), true, false) != null};
        }
        return new boolean[]{false, false};
    }

    /**
     * Series fetch the next episode, or leave the player when the host returns none. Catchup moves
     * to the next program the same way getPrevious moves back. Channels have no next action here.
     */
    private void getNext() {
        if (videoType.equals("TV_SERIES")) {
            if (videoAssetAction != null) {
                Playable playableTemp = videoAssetAction.getPlaylistFromVodAsset(playable.getMetadata().getSeasonNumber(), playable.getMetadata().getEpisodeNumber(), true, true);
                if (playableTemp != null) {
                    clickBlocker.setVisibility(View.VISIBLE);
                    mViewModel.getEpisodeInfo(playableTemp.getDetailsUrl());
                    if (Boolean.parseBoolean(playableTemp.getIsLast())) {
                        next.setEnabled(true);
                        nextVisible = false;
                    } else {
                        next.setEnabled(false);
                        nextVisible = true;
                    }
                } else {
                    playerBack.performClick();
                }
            }
        } else if (videoType.equals("CATCHUP")) {
            secondsToLiveCatchup = 0;
            liveInCatchupMode = false;
            if (playable.getListEpg() != null && playable.getListEpg().size() != 0) {
                getCatchup(true);
            } else {
                getNewPlaylist(true);
            }
            clickBlocker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the current channel in the host's channel list by id and asks the view model for its
     * program list; the playlistEpg observer then continues with getCatchup. With no host or no
     * matching channel, nothing is requested.
     */
    private void getNewPlaylist(boolean next) {
        if (epgAction != null) {
            List<ChannelResponse> channels = epgAction.getChannelsList();
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getId().intValue() == playable.getChannelId()) {
                    mViewModel.getNewPlaylistEpg(channels.get(i), next);
                    break;
                }
            }
        }
    }

    /**
     * Called when the settings panel closes: resets the icon and lets the controller hide on touch
     * again.
     */
    public void setSettingsShown(boolean settingsShown) {
        this.settingsShown = settingsShown;
        more.setImageResource(R.drawable.ic_more);
        controllerHider(true);
    }

    /**
     * Accumulates taps: each tap adds 10 seconds and restarts both timers, so only the timers of
     * the last tap fire. Three taps within a second show -30 and, one second after the last tap,
     * seek 30 000 ms back from the position read at that tap, but not below 0. The label hides 750
     * ms after the last tap.
     */
    public void rewind() {
        rwdCount++;
        rwd.setImageResource(R.drawable.ic_rwd_orange);
        int seconds = rwdCount * 10;
        rwdLabel.setText("-" + String.valueOf(seconds));

        rwdLabel.setVisibility(View.VISIBLE);
        if (mPlayer != null) {
            position = mPlayer.getCurrentPosition();
        }

        if (rwdLabelDisposble != null) {
            rwdLabelDisposble.dispose();
        }
        Observable.interval(750, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(rwdLabelDisposble = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                rwdLabel.setVisibility(View.GONE);
                this.dispose();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

        if (rwdDisposble != null) {
            rwdDisposble.dispose();
        }
        Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(rwdDisposble = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                rwdCount = 0;
                rwd.setImageResource(R.drawable.ic_rwd);
                position -= seconds * 1000;
                if (position < 0) {
                    position = 0;
                }
                // Catchup seeks within its stream. A channel with catchup instead switches to
                // catchup mode and lets the READY handler step back the collected seconds.
                if (videoType.equals("CATCHUP")) {
                    if (mPlayer != null) {
                        mPlayer.seekTo(position);
                        currentTime = (int) position;
                    }
                } else if (videoType.equals("CHANNEL") && playable.isCatchup()) {
                    liveInCatchupMode = true;
                    prepareToLiveWithCatchup();
                    secondsToLiveCatchup = seconds;
                    mViewModel.getEpgEvent(Long.parseLong(playable.getEpgEventId()));
                } else {
                    if (mPlayer != null) {
                        mPlayer.seekTo(position);
                    }
                }
                this.dispose();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Mirror of rewind for forward skips, capped at the player's duration. A live channel is not
     * moved. Catchup in live mode reloads the live channel when the target reaches the end;
     * otherwise catchup seeks and updates the timeline position.
     */
    public void forward() {
        fwdCount++;
        fwd.setImageResource(R.drawable.ic_fwd_orange);
        int seconds = fwdCount * 10;
        fwdLabel.setText("+" + String.valueOf(seconds));

        fwdLabel.setVisibility(View.VISIBLE);
        if (mPlayer != null) {
            position = mPlayer.getCurrentPosition();
        }

        if (fwdLabelDisposble != null) {
            fwdLabelDisposble.dispose();
        }
        Observable.interval(750, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(fwdLabelDisposble = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                fwdLabel.setVisibility(View.GONE);
                this.dispose();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

        if (fwdDisposble != null) {
            fwdDisposble.dispose();
        }
        Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(fwdDisposble = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                fwdCount = 0;
                fwd.setImageResource(R.drawable.ic_fwd);
                position += seconds * 1000;
                if (mPlayer != null) {
                    if (position > mPlayer.getDuration()) {
                        position = mPlayer.getDuration();
                    }
                }
                if (videoType.equals("CATCHUP")) {
                    if (liveInCatchupMode) {
                        if (mPlayer != null) {
                            if (position < mPlayer.getDuration()) {
                                mPlayer.seekTo(position);
                                currentTime = (int) position;
                            } else {
                                if (epgAction != null) {
                                    liveInCatchupMode = false;
                                    epgAction.prepareChannel(playable.getChannelId());
                                }
                            }
                        }
                    } else {
                        if (mPlayer != null) {
                            mPlayer.seekTo(position);
                            currentTime = (int) position;
                        }
                    }
                } else if (!videoType.equals("CHANNEL")) {
                    if (mPlayer != null) {
                        mPlayer.seekTo(position);
                    }
                }
                this.dispose();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Runs when the screen is left: ends the analytics timer, drops a pending blocker callback,
     * stops sensor handling, cancels favorites requests and clears the view model. VOD, series and
     * catchup stop and keep their position in paused, and a channel that is still playing is
     * stopped and records STOP. afterPause is set in both branches so the next READY can restore
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventManager.INSTANCE.endTimer("player", System.currentTimeMillis());

        handler.removeCallbacks(clickBlockerCallback);
        listener.disable();
        cd.clear();
        mViewModel.clear();
        if (mPlayer != null) {
            if (videoType.equals("VOD") || videoType.equals("TV_SERIES") || videoType.equals("CATCHUP")) {
                mPlayer.stop();
                paused = mPlayer.getCurrentPosition();
            }
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
                afterPause = true;
                long currentPosition = mPlayer.getCurrentPosition() / 1000;
                checkAvailable("STOP", currentPosition);
            } else {
                afterPause = true;
            }
        }
    }

    /**
     * Hides the blocker one second after the settings tap; onPause removes the callback if it is
     * still pending.
     */
    private void clickBlockerGoneTimer() {
        handler.postDelayed(clickBlockerCallback, 1_000);
    }

    /**
     * Fills the title, info and live timeline from the program list. A channel takes the first
     * program whose start and end strictly enclose now, saves its index and id and tells the EPG
     * host; if no program matches, nothing is updated. Without a list, the playable's own start
     * and end are used. The timeline is drawn only for private users not flagged by isWa.
     */
    private void checkCurrentProgramm() {
        Date now = new Date();
        long portTimePlayer = now.getTime();
        if (videoType != null) {
            if (videoType.equals("CHANNEL")) {
                live = true;
                if (playable.getListEpg() != null && playable.getListEpg().size() > 0) {
                    for (int i = 0; i < playable.getListEpg().size(); i++) {
                        EpgChannelResponse epgChannelResponse = (EpgChannelResponse) playable.getListEpg().get(i);
                        Date startDate = EpgUtils.INSTANCE.convertDurationToDate(epgChannelResponse.getStartTime());
                        Date endDate = EpgUtils.INSTANCE.convertDurationToDate(epgChannelResponse.getEndTime());
                        long currentBegin = startDate.getTime();
                        long currentEnd = endDate.getTime();
                        if (portTimePlayer > currentBegin && portTimePlayer < currentEnd) {
                            playable.setProgrammPosition(i);
                            playable.setEpgEventId(epgChannelResponse.getId().toString());
                            String titleTemp = epgChannelResponse.getTitle();
                            String infoTemp = outDateFormat.format(startDate) + " - " + outDateFormat.format(endDate) + " / " + playable.getTitle();
                            videoName.setText(titleTemp);
                            videoInfo.setText(infoTemp);
                            channelId = epgChannelResponse.getChannelId();
                            if (epgAction != null) {
                                epgAction.setEpgId(((EpgChannelResponse) playable.getListEpg().get(i)).getId());
                            }
                            if (PreferenceUtil.INSTANCE.isPrivate()) {
                                if (!PreferenceUtil.INSTANCE.isWa()) {
                                    setLiveTimeline(startDate, endDate, false);
                                }
                            }
                            return;
                        }
                    }
                } else {
                    videoName.setText(playable.getTitle());
                    Date startDate = EpgUtils.INSTANCE.convertDurationToDate(playable.getStart());
                    Date endDate = EpgUtils.INSTANCE.convertDurationToDate(playable.getEnd());
                    String infoTemp = outDateFormat.format(startDate) + " - " + outDateFormat.format(endDate);
                    if (playable.getChannelNameForEpg() != null && !playable.getChannelNameForEpg().equals("null")) {
                        infoTemp += " / " + playable.getChannelNameForEpg();
                    }
                    videoInfo.setText(infoTemp);

                    if (PreferenceUtil.INSTANCE.isPrivate()) {
                        if (!PreferenceUtil.INSTANCE.isWa()) {
                            setLiveTimeline(startDate, endDate, false);
                        }
                    }
                }
            } else if (videoType.equals("CATCHUP")) {
                live = false;
                Date startDate = EpgUtils.INSTANCE.convertDurationToDate(playable.getStart());
                Date endDate = EpgUtils.INSTANCE.convertDurationToDate(playable.getEnd());
                videoName.setText(playable.getTitle());
                String infoTemp = outDateFormat.format(startDate) + " - " + outDateFormat.format(endDate);
                if (playable.getChannelNameForEpg() != null && !playable.getChannelNameForEpg().equals("null")) {
                    infoTemp += " / " + playable.getChannelNameForEpg();
                }
                videoInfo.setText(infoTemp);
                if (PreferenceUtil.INSTANCE.isPrivate()) {
                    if (!PreferenceUtil.INSTANCE.isWa()) {
                        setLiveTimeline(startDate, endDate, false);
                    }
                }
            }
        }
    }

    /**
     * Age check before showing a program. The setting maps to 12, 16 or 18, and any other value
     * except off maps to 0. A program passes if it has no rating, or if its minimum age is known
     * and not above the limit. With limit 16, a program rated 18 asks for the PIN, and a correct
     * PIN draws the timeline.
     */
    private void checkForChannelEpg(EpgChannelResponse epgChannelResponse, Date startDate, Date endDate) {
        boolean isAllowed;
        if (!PreferenceUtil.INSTANCE.getParentalControlAgeRestrictions().equals("age_restrictions_off")) {
            int age;
            if (PreferenceUtil.INSTANCE.getParentalControlAgeRestrictions().equals("age_restrictions_12")) {
                age = 12;
            } else if (PreferenceUtil.INSTANCE.getParentalControlAgeRestrictions().equals("age_restrictions_16")) {
                age = 16;
            } else if (PreferenceUtil.INSTANCE.getParentalControlAgeRestrictions().equals("age_restrictions_18")) {
                age = 18;
            } else {
                age = 0;
            }
            isAllowed = epgChannelResponse.getPgRating() == null || epgChannelResponse.getPgRating().getMinRecomendedAge() != null && epgChannelResponse.getPgRating().getMinRecomendedAge() <= age;
        } else {
            isAllowed = true;
        }
        if (isAllowed) {
            if (PreferenceUtil.INSTANCE.isPrivate()) {
                if (!PreferenceUtil.INSTANCE.isWa()) {
                    setLiveTimeline(startDate, endDate, false);
                }
            }
        } else {
            showPin(startDate, endDate);
        }
    }

    /**
     * Tracks whether the soft keyboard is open, so that hideKeyboard only toggles it while it is
     * showing.
     */
    private void setKeyboardVisibilityListener() {
        KeyboardVisibilityEvent.setEventListener(
                getActivity(),
                isOpen -> isKeyboardVisible = isOpen);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isKeyboardVisible) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows the PIN dialog as a back-stack fragment. On success with program dates, it draws that
     * program's timeline. Without dates, as when opened from the simultaneous-streams dialog, it
     * requests the web view token. Dismissal hides the keyboard, and the recovery link opens
     * password recovery.
     */
    private void showPin(Date startDate, Date endDate) {
        PinCodeEnterDialogFragment dialog = PinCodeEnterDialogFragment.Companion.newInstance(new PinCodeEnterDialogFragment.PinViewState.Content(18));
        dialog.setPinCodeEnterListener(new PinCodeEnterDialogFragment.PinCodeEnterListener() {
            @Override
            public void onPinCodeDialogDismissed() {
                hideKeyboard();
            }

            @Override
            public void onPinCodeEnterSuccess(String code) {
                if (PreferenceUtil.INSTANCE.isPrivate()) {
                    if (!PreferenceUtil.INSTANCE.isWa()) {
                        if (startDate != null && endDate != null) {
                            setLiveTimeline(startDate, endDate, false);
                        } else {
                            if (!BuildConfig.isLifecellTvPlus) {
                                mViewModel.getToken();
                            }
                        }
                    }
                }
            }

            @Override
            public void onOpenRecoveryPassword() {
                replaceRecoveryFragment();
            }
        });
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, dialog, "Dialog").addToBackStack(null).commit();
    }

    public ArrayList<ExoplayerSettingsScreenFragment.SettingsPair> getAudiotracksToSettings() {
        return audiotracksToSettings;
    }

    public ArrayList<String> getVideotracksToSettings() {
        return videotracksToSettings;
    }

    /**
     * Goes through the fullscreen button's handler, so its guards apply: it acts only once a video
     * has loaded or when the layout is already fullscreen, and not while buttons are disabled.
     */
    public void fullScreenDisable() {
        fullscreen.performClick();
    }

    /**
     * Clicks the lock button, which toggles, so this unlocks only when the screen is currently
     * locked.
     */
    public void unlockScreen() {
        lock.performClick();
    }

    public boolean getLocked() {
        return locked;
    }

    public boolean getPortrait() {
        return portrait;
    }

    /**
     * Marks that recovery was opened from the PIN dialog, then adds the recovery screen on its own
     * back-stack entry.
     */
    private void replaceRecoveryFragment() {
        PreferenceUtil.INSTANCE.setRecoveryModeOpen("open_from_pin");
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .add(R.id.fragmentContainer, RecoveryFragment.Companion.newInstance())
                .addToBackStack("recovery_backstack")
                .commit();
    }

    public String getVideoType() {
        return videoType;
    }

    /**
     * Moves the live timeline to the next program when the bar reaches its end. Times are parsed
     * as yyyy-MM-dd'T'HH:mm:ss in the default time zone, and a parse failure only prints the stack
     * trace. With 5 programs and position 4 there is no next program, so nothing changes.
     */
    private void nextLive() {
        if (playable != null) {
            int eventId = playable.getProgrammPosition() + 1;
            if (playable.getListEpg() != null) {
                if (playable.getListEpg().size() - 1 >= eventId) {
                    playable.setProgrammPosition(eventId);
                    EpgChannelResponse nextEpg = playable.getListEpg().get(eventId);
                    String startTime = nextEpg.getStartTime();
                    String endTime = nextEpg.getEndTime();
                    SimpleDateFormat initDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    try {
                        Date start = initDateFormat.parse(startTime);
                        Date end = initDateFormat.parse(endTime);
                        videoName.setText(nextEpg.getTitle());
                        videoInfo.setText(outDateFormat.format(start) + " - " + outDateFormat.format(end) + " / " + playable.getTitle());
                        setLiveTimeline(start, end, true);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Picks the program next to the current EPG event in the list and fetches it; the epgEvent
     * observer then hands it to the host. With ids [10, 11, 12] and current 11, next gives 12 and
     * previous gives 10. With current 12, next goes past the end and the method returns. If the
     * current id is not found, both directions fall back to index 0.
     */
    private void getCatchup(boolean isNext) {
        List<EpgChannelResponse> listEpg = playable.getListEpg();
        if (listEpg == null || listEpg.size() == 0) {
            return;
        }
        EpgChannelResponse response;
        int currentEventId = Integer.parseInt(playable.getEpgEventId());
        if (isNext) {
            int nextEventId = 0;
            for (int i = 0; i < listEpg.size(); i++) {
                if (currentEventId == listEpg.get(i).getId()) {
                    nextEventId = i + 1;
                    break;
                }
            }
            if (nextEventId <= listEpg.size() - 1) {
                response = listEpg.get(nextEventId);
            } else {
                return;
            }
        } else {
            int nextEventId = 0;
            for (int i = 0; i < listEpg.size(); i++) {
                if (currentEventId == listEpg.get(i).getId()) {
                    nextEventId = i - 1;
                    break;
                }
            }
            if (nextEventId >= 0) {
                response = listEpg.get(nextEventId);
            } else {
                return;
            }

        }
        if (response == null || response.getId() == null) return;
        mViewModel.getEpgEvent(response.getId());
    }

    /**
     * Maps the two-letter locale to the three-letter code passed to the track selector; other
     * locales are ignored.
     */
    private void prepareAudioTrack(String locale) {
        if (locale.equals("en")) {
            setAudioTrack("eng", false);
        } else if (locale.equals("ru")) {
            setAudioTrack("rus", false);
        } else if (locale.equals("uk")) {
            setAudioTrack("ukr", false);
        }
    }

    /**
     * Both modes show the controls for 3 s; they differ only in whether a touch hides them.
     */
    private void controllerHider(boolean isHideEnable) {
        if (isHideEnable) {
            playerView.setControllerShowTimeoutMs(3000);
            playerView.setControllerHideOnTouch(true);
        } else {
            playerView.setControllerShowTimeoutMs(3000);
            playerView.setControllerHideOnTouch(false);
        }
    }

    /**
     * Enters catchup-in-live mode with no pending step back, and takes the channel's program list
     * from the EPG host when the playable has none.
     */
    private void prepareToLiveWithCatchup() {
        liveInCatchupMode = true;
        secondsToLiveCatchup = 0;
        if (playable.getListEpg() == null && epgAction != null) {
            List<EpgChannelResponse> epg = epgAction.getCurrentChannelEPG();
            if (epg != null) {
                playable.setListEpg(epg);
            }
        }
    }

    // Maps the sensor angle to a position: 1 reverse landscape, 2 portrait,
    // 3 landscape, 4 reverse portrait; then rotates the player accordingly.
    private void isLandscape(int orientation) {
        // Angles in the gaps between the bands (30-60, 120-150, 210-240, 300-330) keep the
        // previous position, and an unchanged position returns early. For example, an angle of 275
        // gives position 3. Unless 3 is already the requested orientation, a private user then
        // gets autorotateToLandscape(false).
        int previousPos = currentPos;
        if (orientation > 330 || (orientation >= 0 && orientation < 30)) {
            currentPos = 2;
        } else if (orientation > 60 && orientation < 120) {
            currentPos = 1;
        } else if (orientation > 240 && orientation < 300) {
            currentPos = 3;
        } else if (orientation > 150 && orientation < 210) {
            currentPos = 4;
        }
        if (currentPos == previousPos) {
            return;
        }
        // After the device has lain flat in landscape, tilting back into 0-90 or 180-270 forces
        // position 1 or 3 and resets userOrientation to portrait, so the next rotation is not
        // skipped by the userOrientation check.
        if (orientationReverse && orientation < 90 && orientation > 0) {
            currentPos = 1;
            orientationPos = 3;
            userOrientation = 2;
            orientationReverse = false;
        }
        if (orientationReverse && orientation < 270 && orientation > 180) {
            currentPos = 3;
            orientationPos = 1;
            userOrientation = 2;
            orientationReverse = false;
        }
        // -1 is the value the listener reports when the device lies flat. In a landscape position
        // it arms orientationReverse.
        if (orientation == -1 && currentPos != 2 && currentPos != 4) {
            orientationReverse = true;
        }
        // Private users rotate through the autorotate methods, which also rebuild the layout; on
        // phones, reverse portrait is entered only while orientationReverse is set. Other users,
        // on tablets only, just get the orientation requested and the host told.
        if (PreferenceUtil.INSTANCE.isPrivate() && !PreferenceUtil.INSTANCE.isWa()) {
            if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
                if (currentPos != orientationPos) {
                    if (currentPos != userOrientation) {
                        if (currentPos == 1) {
                            autorotateToLandscape(true);
                        } else if (currentPos == 2) {
                            autorotateToPortrait(false);
                        } else if (currentPos == 3) {
                            autorotateToLandscape(false);
                        } else if (currentPos == 4) {
                            autorotateToPortrait(true);
                        }
                    }
                    orientationPos = currentPos;
                }
            } else {
                if (currentPos != orientationPos) {
                    if (currentPos != userOrientation) {
                        if (currentPos == 1) {
                            autorotateToLandscape(true);
                        } else if (currentPos == 2) {
                            autorotateToPortrait(false);
                        } else if (currentPos == 3) {
                            autorotateToLandscape(false);
                        } else if (currentPos == 4 && orientationReverse) {
                            autorotateToPortrait(true);
                        }
                    }
                    orientationPos = currentPos;
                }
            }
        } else if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
            if (currentPos == 1 && orientationPos != 1) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                if (epgAction != null) {
                    epgAction.playerToLandscape(false);
                }
                orientationPos = currentPos;
            } else if (currentPos == 2 && orientationPos != 2) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (epgAction != null) {
                    epgAction.playerToPortrait();
                }
                orientationPos = currentPos;
            } else if (currentPos == 3 && orientationPos != 3) {
                if (epgAction != null) {
                    epgAction.playerToLandscape(false);
                }
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                orientationPos = currentPos;
            } else if (currentPos == 4 && orientationPos != 4) {
                if (epgAction != null) {
                    epgAction.playerToPortrait();
                }
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                orientationPos = currentPos;
            }
        }
    }

    /**
     * Returns to the embedded layout after a rotation: closes settings, shows the menu and tells
     * the EPG host. Nothing happens before a video has loaded.
     */
    private void autorotateToPortrait(boolean reverse) {
        if (videoLoaded) {
            if (settingsShown) {
                ExoplayerSettingsFragment settingsFragment = (ExoplayerSettingsFragment) getActivity()
                        .getSupportFragmentManager().findFragmentByTag("EXOPLAYER_SETTINGS");
                if (settingsFragment != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(settingsFragment).commit();
                }
            }
            fullscreenInEpg = false;
            portrait = true;
            if (reverse) {
                switchToReversePortait();
            } else {
                switchToPortait();
            }
            recombineUI();
            ((TabsActivity) getActivity()).menuVisible(true);
            if (epgAction != null) {
                epgAction.playerToPortrait();
                epgAction.setFullscreen(false);
            }
            settingsShown = false;
            more.setImageResource(R.drawable.ic_more);
            fullscreen.setImageResource(portrait ? R.drawable.ic_fullscreen_off : R.drawable.ic_fullscreen);
        }
    }

    /**
     * Goes fullscreen after a rotation. On tablets, the host decides through getInScreen whether
     * the embedded layout stays, and in that case the window is not made fullscreen. Nothing
     * happens before a video has loaded.
     */
    private void autorotateToLandscape(boolean reverse) {
        if (videoLoaded) {
            if (settingsShown) {
                ExoplayerSettingsFragment settingsFragment = (ExoplayerSettingsFragment) getActivity()
                        .getSupportFragmentManager().findFragmentByTag("EXOPLAYER_SETTINGS");
                if (settingsFragment != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(settingsFragment).commit();
                }
            }
            if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
                portrait = epgAction.getInScreen();
            } else {
                portrait = false;
            }
            if (reverse) {
                switchToReverseLandscape();
            } else {
                switchToLandscape();
            }
            recombineUI();
            if (portrait) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            ((TabsActivity) getActivity()).menuVisible(false);
            if (epgAction != null) {
                epgAction.playerToLandscape(fullscreenInEpg);
                epgAction.setFullscreen(true);
            }
            settingsShown = false;
            more.setImageResource(R.drawable.ic_more);
            fullscreen.setImageResource(portrait ? R.drawable.ic_fullscreen_off : R.drawable.ic_fullscreen);
        }
    }

    public boolean getLiveInCathupMode() {
        return liveInCatchupMode;
    }

    /**
     * Builds the quality lists from the current mapped tracks: one name and one height-bitrate
     * pair per video format, with heights sorted ascending. When the stream reports no heights,
     * bitrates and heights are read again from the HLS manifest and sorted together with
     * videotracks. Each height gets a label by bitrate band, and auto is inserted at index 0 of
     * both lists.
     */
    private void recombineVideotracks() {
        videotracks = new ArrayList<>();
        videotracksToSettings = new ArrayList<>();

        ArrayList<Integer> heights = new ArrayList<>();
        ArrayList<Integer> bitrates = new ArrayList<>();
        ArrayList<HeightsBitrates> combine = new ArrayList<>();

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());

        int rendererCount = mappedTrackInfo.getRendererCount();

        for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {

            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);

            int groupIndex = 0;
            for (; groupIndex < trackGroups.length; groupIndex++) {
                TrackGroup trackGroup = trackGroups.get(groupIndex);
                int size = trackGroup.length;
                for (int k = 0; k < size; k++) {
                    if (trackGroup.getFormat(k).sampleMimeType.contains("video")) {
                        videotracks.add(trackNameProvider.getTrackName(trackGroup.getFormat(k)));
                        combine.add(new HeightsBitrates(trackGroup.getFormat(k).height, trackGroup.getFormat(k).bitrate));
                    }
                }
            }
        }
        if (combine.size() > 0) {
            Collections.sort(combine, (p1, p2) -> Integer.compare(p1.getHeight(), p2.getHeight()));
            for (int z = 0; z < combine.size(); z++) {
                int h = combine.get(z).getHeight();
                int bit = combine.get(z).getBitrate();
                heights.add(h);
                bitrates.add(bit);
            }
        }

        // Heights are unknown: read them from the HLS manifest by matching bitrates
        if (heights.size() > 0 && heights.get(0) == -1) {
            bitrates = new ArrayList<>();
            heights = new ArrayList<>();


            // Only formats the device can handle and that declare a bitrate are collected, in
            // renderer and group order.
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo1 = trackSelector.getCurrentMappedTrackInfo();
            for (int i = 0; i < mappedTrackInfo1.length; i++) {
                TrackGroupArray groups = mappedTrackInfo1.getTrackGroups(i);
                for (int j = 0; j < groups.length; j++) {
                    TrackGroup group = groups.get(j);
                    for (int k = 0; k < group.length; k++) {
                        if (mappedTrackInfo1.getTrackSupport(i, j, k) == C.FORMAT_HANDLED && group.getFormat(k).bitrate != -1) {
                            bitrates.add(group.getFormat(k).bitrate);
                        }
                    }
                }
            }
            String list = mViewModel.hlsManifest.getValue();
            String[] strings = list == null ? new String[0] : list.split("\n");
            for (int i = 0; i < bitrates.size(); i++) {
                int currentBit = bitrates.get(i);
                for (int j = 0; j < strings.length; j++) {
                    if (strings[j].matches(".*BANDWIDTH=" + currentBit + "(?!\\d).*") && strings[j].contains("NAME=")) {
                        int position = strings[j].indexOf("NAME=");
                        // Skips the 6 characters of NAME=" and stops at the last p". For example,
                        // NAME="720p" gives "720". A value that does not parse as a number, or a
                        // line without such a p", is dropped. Each bitrate adds at most one height.
                        try {
                            String height = strings[j].substring(position + 6, strings[j].lastIndexOf("p\""));
                            heights.add(Integer.parseInt(height));
                            break;
                        } catch (NumberFormatException | StringIndexOutOfBoundsException ignored) {
                        }
                    }
                }
            }

            // Exchanges entries until the heights ascend, moving the bitrates and videotracks at
            // the same indices with them; heights [720, 360] become [360, 720].
            for (int i = 0; i < heights.size(); i++) {
                for (int j = 0; j < heights.size(); j++) {
                    if (heights.get(i) < heights.get(j)) {
                        int iS = heights.get(i);
                        int jS = heights.get(j);
                        int iB = bitrates.get(i);
                        int jB = bitrates.get(j);
                        String iR = videotracks.get(i);
                        String jR = videotracks.get(j);
                        heights.remove(j);
                        heights.add(j, iS);
                        heights.remove(i);
                        heights.add(i, jS);
                        bitrates.remove(j);
                        bitrates.add(j, iB);
                        bitrates.remove(i);
                        bitrates.add(i, jB);
                        videotracks.remove(j);
                        videotracks.add(j, iR);
                        videotracks.remove(i);
                        videotracks.add(i, jR);
                    }
                }
            }

        }
        LanguageUtils.INSTANCE.applyLanguage(requireContext());
        for (int i = 0; i < heights.size(); i++) {
            int height = heights.get(i);
            int bit = bitrates.get(i);
            // Bitrate bands: up to 1.1 Mbit/s is min, up to 1.7 low, up to 2.5 middle, up to 3.6
            // high, and anything above is max. A 720 track at 2 000 000 becomes "720 " followed by
            // the middle label.
            if (bit <= 1100000) {
                videotracksToSettings.add(height + " " + getString(R.string.videosettings_min));
            } else if (bit <= 1700000) {
                videotracksToSettings.add(height + " " + getString(R.string.videosettings_low));
            } else if (bit <= 2500000) {
                videotracksToSettings.add(height + " " + getString(R.string.videosettings_middle));
            } else if (bit <= 3600000) {
                videotracksToSettings.add(height + " " + getString(R.string.videosettings_high));
            } else if (bit > 3600000) {
                videotracksToSettings.add(height + " " + getString(R.string.videosettings_max));
            }
        }

        // Index 0 of both lists is auto, which is why setVideoTrack treats position 0 as automatic
        // and other positions as direct indexes.
        videotracks.add(0, getString(R.string.videosettings_auto));
        videotracksToSettings.add(0, getString(R.string.videosettings_auto));
    }


    /**
     * This screen shows no recovery progress.
     */
    @Override
    public void showRecoverySessionProgress() {
    }
}
