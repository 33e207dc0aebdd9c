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

public class ExoplayerFragment extends Fragment implements ITabsError, OneButtonDialog.Callback, VpnDialog.VpnDialogListener {

    private static final String NOT_REQUIRED = "NO_REQUIRED";
    private static final String REQUIRED = "REQUIRED";
    private static final String TAG = "ExoplayerFragment";

    private DataSource.Factory dataSourceFactory;
    private BandwidthMeter bandwidthMeter;
    private Playable playable;
    private ExoplayerViewModel mViewModel;
    private SimpleExoPlayer mPlayer;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackNameProvider trackNameProvider;

    private ImageView playPauseButton, rwd, fwd, fullscreen, programs, more, tv,
            lock, favorites, prev, next, errorBg, advert_pict, playerBack,
            alertTvClose, alertTvButtonClose, alertTvTwoButtonClose, alertPinClose;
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
    private String currentVideo, currentLanguage, userChoiceAudio, eventType,
            epgSeek = NOT_REQUIRED, videoType = "";
    private ConstraintLayout constraintLayout;
    private Group alertGroup, alertGroupButton, alertGroupTwoButton, alertPinGroup;
    private ArrayList<String> videotracks, audiotracks, videotracksToSettings;
    private ArrayList<ExoplayerSettingsScreenFragment.SettingsPair> audiotracksToSettings;
    private int actionMarker, startTouch, interval, currentTime, currentPos = 2,
            rwdCount, fwdCount, bookmarkSeconds, channelId, orientationPos = 2,
            favoritesChannelId, videoPosition, video_autoposition = -1;
    private final int ident = 0;
    private long position = 0, paused = 0;
    private long secondsToLiveCatchup = 0;
    private long requestLiveEpgPosition = 0;
    private boolean prevVisible = true, nextVisible = true, checkWa,
            locked, live, startSeek = true, requestLiveEpg;
    private boolean portrait = true, hls, fullscreenInEpg;
    private boolean isAdd, inEpg = true;
    private boolean videoLoaded;
    private boolean disableButtons, settingsShown;
    private boolean isKeyboardVisible;
    private boolean userChoice, afterPause, playerOnPause, liveInCatchupMode;
    private final boolean checkStreamError = false;
    private int errorDialogMarker;
    private OrientationEventListener listener;
    /**
     * SimpleDateFormat is not thread-safe, so this instance should only be used on the main
     * thread.
     */
    private final SimpleDateFormat outDateFormat = new SimpleDateFormat("HH:mm");
    /**
     * The value 2 matches the portrait code used by switchToPortait.
     */
    private int userOrientation = 2;
    private boolean orientationReverse;

    private final int OBD_ANY_ERROR = 2;
    private final int OBD_STREAM_ERROR = 3;
    private final int OBD_LOST_INTERNET = 4;

    private final int REMOVE_FROM_FAVORITES = 369860521;
    private final int ADD_TO_FAVORITES = -1786198341;
    private final int CREATE_FAVORITE_CHANNEL_LIST = -1710384535;
    private final int GET_FAVORITES_CHANNEL_LIST = 594171360;
    private final int CHECK_AVAILABLE = 1106046625;

    private Disposable disposable;
    private DisposableObserver streamDisposable,
            fwdDisposble, rwdDisposble, fwdLabelDisposble, rwdLabelDisposble;

    private final MutableLiveData<StreamTrackingResponse> streamResponse = new MutableLiveData<>();
    private final CompositeDisposable cd = new CompositeDisposable();

    private DataRepository repository = new DataRepository(ApiFactory.INSTANCE.createLoginService(),
            DatabaseHolder.INSTANCE.database().moviesDao());

    private final TabsErrorHandler errorHandler = new TabsErrorHandler(this);

    private final Handler handler = new Handler();
    private final Runnable clickBlockerCallback = () -> clickBlocker.setVisibility(View.GONE);
    private Runnable delayedInitialisation = null;

    public boolean isFullscreenInEpg() {
        return fullscreenInEpg;
    }

    public void setFullscreenInEpg(boolean fullscreenInEpg) {
        this.fullscreenInEpg = fullscreenInEpg;
    }

    /**
     * These argument keys must match the ones read back in onCreate.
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

    private EpgFragment.EpgAction epgAction;
    private VideoAssetFragment.VideoAssetAction videoAssetAction;
    private boolean fromEpg = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement both callback interfaces, or attaching throws. onCreate then
        // drops the one that does not match from_epg.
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The blocker stays visible until a START event, a stop, or resume hides it.
        if (playable != null) {
            clickBlocker.setVisibility(View.VISIBLE);
        }
        initObserves();
        setKeyboardVisibilityListener();
        // This runs after the observers are registered, so any LiveData it triggers is delivered.
        if (delayedInitialisation != null) {
            delayedInitialisation.run();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playable = getArguments().getParcelable("playable");
        videoType = getArguments().getString("video_type");
        fromEpg = getArguments().getBoolean("from_epg");

        trackNameProvider = new DefaultTrackNameProvider(getResources());

        mViewModel = new ViewModelProvider(this).get(ExoplayerViewModel.class);

        listener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // In the private mode, with that preference off, only unlocked CHANNEL and CATCHUP
                // streams follow the sensor. Otherwise only tablets rotate.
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

        // Only one host callback stays non-null. Code that uses epgAction or videoAssetAction must
        // allow for null.
        if (!fromEpg) {
            epgAction = null;
        } else {
            videoAssetAction = null;
        }
    }

    @Override
    public void onDetach() {
        // The player is released before the window state is restored. Portrait is restored only
        // for the types that forced landscape, but fullscreen is always cleared.
        renullPlayer(false);
        if (videoType.equals("VOD") ||
                videoType.equals("TV_SERIES")) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exo, container, false);
        initUI(view);
        // Every type except CHANNEL and CATCHUP opens in fullscreen landscape. The portrait flag
        // decides which layout later passes restore.
        if (!videoType.equals("CHANNEL") && !videoType.equals("CATCHUP")) {
            portrait = false;
            switchToLandscape();
        } else {
            portrait = true;
        }
        return view;
    }

    /**
     * The userOrientation codes are 1 for landscape, 2 for portrait, 3 for reverse landscape and 4
     * for reverse portrait. The landscape variants set the fullscreen flag and the portrait
     * variants clear it.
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

    private void initObserves() {
        mViewModel.epgEventChanged.observe(getViewLifecycleOwner(), changed -> {
            if(epgAction != null) {
                epgAction.favoriteEpgChanged();
            }
        });
        mViewModel.currentEpisode.observe(this, new Observer<VideoAssetResponse>() {
            @Override
            public void onChanged(VideoAssetResponse videoAsset) {
                // The previous episode is reported as STOPPED at its current position before
                // playable is replaced. The new episode then starts at 0. getCurrentPosition() is
                // in milliseconds, so 125400 ms is reported as 125 s.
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
        mViewModel.streamResponse.observe(this, new Observer<ArrayList<String>>() {
            @Override
            public void onChanged(ArrayList<String> streamTrackingResponse) {
                // Index 0 holds the interval as a string and index 1 the event type. If index 0 is
                // null, the previous interval is kept. A non-numeric value makes parseInt throw.
                if (streamTrackingResponse.get(0) != null) {
                    interval = Integer.parseInt(streamTrackingResponse.get(0));
                }
                String eventType = streamTrackingResponse.get(1);
                // With an interval of 0 no event is handled, so playback is not started even for
                // START.
                if (interval != 0) {
                    // START hides the click blocker and starts the player before the report timer
                    // is scheduled.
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
        mViewModel.streamError.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer result) {
                // In portrait the stream error is passed to the EPG host. In landscape it is shown
                // over the player.
                if (result == 403) {
                    if (portrait) {
                        if (epgAction != null) {
                            epgAction.setStreamError();
                        }
                    } else {
                        setErrorStream(getString(R.string.simultaneous_streams));
                    }
                } else if (result == 404) {
                    // A 404 on a catchup stream falls back to preparing the live channel.
                    if (videoType != null && videoType.equals("CATCHUP")) {
                        epgAction.prepareChannel(playable.getChannelId());
                    }
                }
            }
        });
        mViewModel.webViewToken.observe(this, response -> {
            if (response.getData() != null && response.getData().getToken() != null) {
                openView(response.getData().getToken());
            }
        });
        mViewModel.epgEvent.observe(this, new Observer<EpgEventResponse>() {
            @Override
            public void onChanged(EpgEventResponse epgEvent) {
                // The current stream is reported as STOPPED before the EPG host switches
                // programmes. An id of 0 means there is no programme to prepare.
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
        mViewModel.epgError.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean epgError) {
                epgAction.prepareChannel(playable.getChannelId());
            }
        });
        mViewModel.playlistEpg.observe(this, new Observer<ArrayList<Object>>() {
            @Override
            public void onChanged(ArrayList<Object> objects) {
                // The list is positional: element 0 is the EPG list and element 1 the catchup
                // Boolean. Any other layout fails on the casts.
                List playlistEpgs = (List) objects.get(0);
                boolean catchup = (boolean) objects.get(1);
                playable.setListEpg(playlistEpgs);
                getCatchup(catchup);
            }
        });
        mViewModel.apiErrorLd.observe(this, error -> {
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
        mViewModel.waLd.observe(this, isWa -> {
            // When the check reports true, the player is hidden and the VPN dialog is shown. On
            // false, checkWa is cleared so the rerun below sends START.
            if (isWa) {
                playerView.setVisibility(View.GONE);
                ExtensionsKt.showVpnDialog(this, this);
            } else {
                checkWa = false;
                settingsForPlayerWhenOnResumeOrWa();
            }
        });
        mViewModel.vodAssetFavorites.observe(getViewLifecycleOwner(), favorite -> {
            if (videoAssetAction != null) videoAssetAction.favoritesChanged(favorite);
        });
    }

    private void showLocationDialog() {
        ExtensionsKt.showVpnDialog(this, this);
    }

    /**
     * Starts or stops the repeating playback report. With stop=true the pending timer is disposed
     * and cleared. Otherwise a new timer is created. It ticks every (interval * 60 - 10) seconds,
     * so an interval of 5 gives a report every 290 s and an interval of 1 gives one every 50 s.
     * The only caller passes a non-zero interval.
     */
    private void disposeStream(int interval, boolean stop) {
        if (stop) {
            clickBlocker.setVisibility(View.GONE);
            if (streamDisposable != null) {
                streamDisposable.dispose();
                streamDisposable = null;
            }
        } else {
            // reports playback a few seconds before each tracking interval runs out
            streamDisposable = Observable.interval((interval * 60) - 10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long tick) {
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

    @Override
    public void onResume() {
        super.onResume();
        EventManager.INSTANCE.startTimer("player", System.currentTimeMillis());
        settingsForPlayerWhenOnResumeOrWa();
    }

    private void settingsForPlayerWhenOnResumeOrWa() {
        clickBlocker.setVisibility(View.GONE);
        listener.enable();
        if (playable != null && videoType != null && (videoType.equals("VOD") || videoType.equals("TV_SERIES"))) {
            // VOD and TV_SERIES are held in sensor landscape and fullscreen, so the orientation
            // listener enabled above is switched off again for them.
            listener.disable();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((TabsActivity) getActivity()).menuVisible(false);
        }

        // START is reported only when no check is pending and the stored preference says the user
        // is not in that state. This keeps a blocked user from starting a tracked stream.
        if (playable != null && !checkWa && !PreferenceUtil.INSTANCE.isWa()) {
            setInfo();
            checkAvailable("START", 0);
        }

        if (!portrait) {
            ((TabsActivity) getActivity()).menuVisible(false);
        }

        // Phones in portrait mode are forced back to portrait. Tablets are left to the orientation
        // listener.
        if (portrait) {
            if (!getResources().getBoolean(R.bool.isTablet)) {
                switchToPortait();
            }
        } else {
            switchToLandscape();
        }

        if (checkWa) {
            mViewModel.checkWa();
        }

        // The first pass sees checkWa false and reports START at once. Every later pass sees it
        // true, skips START and calls mViewModel.checkWa() first. When waLd answers false, checkWa
        // is cleared and this method runs again, so START is sent only after the check passes.
        checkWa = true;
    }
}
