package com.pelratra.v2.ui.player;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.repository.api.ApiFactory;
import com.pelratra.v2.repository.content.common.EventManager;
import com.pelratra.v2.repository.content.common.EventManagerKt;
import com.pelratra.v2.repository.content.requests.seostat.Event;
import com.pelratra.v2.repository.db.DatabaseHolder;
import com.pelratra.v2.ui.common.ApiError;
import com.pelratra.v2.ui.common.ITabsError;
import com.pelratra.v2.ui.common.MessageDialog;
import com.pelratra.v2.ui.common.MessagePopupContent;
import com.pelratra.v2.ui.common.OneButtonDialog;
import com.pelratra.v2.ui.common.TabsErrorHandler;
import com.pelratra.v2.ui.common.VpnDialog;
import com.pelratra.v2.ui.entrance.StartActivity;
import com.pelratra.v2.ui.epg.EpgFragment;
import com.pelratra.v2.ui.profile.ProfileWebViewFragment;
import com.pelratra.v2.ui.tabs.TabsActivity;
import com.pelratra.v2.ui.video_asset.Playable;
import com.pelratra.v2.utils.ExtensionsKt;
import com.pelratra.v2.utils.LanguageUtils;
import com.pelratra.v2.utils.PreferenceUtil;
import com.pelratra.voliatv.BuildConfig;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import ua.lifecell.tv.R;

/**
 * This fragment plays channels, catchup and VOD through ExoPlayer, keeps the live timeline in step
 * with the EPG, and handles favorites and API errors for the tabs screen.
 */
public class ExoplayerFragment extends Fragment implements ITabsError,
        OneButtonDialog.Callback, VpnDialog.VpnDialogListener {

    private int actionMarker;
    private Group alertGroupButton;
    private Group alertPinGroup;
    private TextView alertTvButton;
    private TextView alertTvButtonActinBt;
    private DataSource.Factory dataSourceFactory;
    private Disposable disposable;
    private EpgFragment.EpgAction epgAction;
    private ImageView errorBg;
    private String eventType;
    private TextView exoDurationLive;
    private TextView exoPositionLive;
    private boolean isAdd;
    private SimpleExoPlayer mPlayer;
    private ExoplayerViewModel mViewModel;
    private Playable playable;
    private TextView playerAlertMessage;
    private DefaultTimeBar seekBar;
    private SeekBar seekBarLive;
    private int errorDialogMarker;
    private String videoType;
    private boolean playerOnPause;
    private boolean liveInCatchupMode;
    private int startTouch;
    private int currentTime;
    private boolean portrait;
    private long position;
    private long secondsToLiveCatchup;
    private boolean disableButtons;
    private int favoritesChannelId;
    private int userOrientation;
    private final CompositeDisposable cd;
    private DataRepository repository;
    private final TabsErrorHandler errorHandler;
    private final int REMOVE_FROM_FAVORITES;
    private final int ADD_TO_FAVORITES;
    private final int CREATE_FAVORITE_CHANNEL_LIST;
    private final int GET_FAVORITES_CHANNEL_LIST;
    private final int CHECK_AVAILABLE;
    private final Handler handler;
    /**
     * These values identify which one-button dialog is open, so its button can act accordingly.
     */
    private static final int ERROR_DIALOG_ANY_ERROR = 2;
    private static final int ERROR_DIALOG_SIMULTANEOUS_STREAM = 3;
    private static final int ERROR_DIALOG_CONNECTION = 4;

    /**
     * This exception carries no message and is used only to tag crash reports.
     */
    private class DRMException extends Exception {
    }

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

    private void addToFavorites() {
        actionMarker = ADD_TO_FAVORITES;
        int itemId = 0;
        // Both CHANNEL and CATCHUP use the channel id. Any other type, or a null type, sends item
        // id 0.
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

    /**
     * VOD favorites are keyed by the channel id as a string.
     */
    private void setVodFavoriteAdded(boolean isAdd) {
        if (isAdd) {
            mViewModel.addVodToFavorites(String.valueOf(playable.getChannelId()));
        } else {
            mViewModel.removeVodFromFavorites(String.valueOf(playable.getChannelId()));
        }
    }

    private MediaSource createLeafMediaSource(
            Uri uri, String extension,
            String drmInfo, String drmLicenseUrl,
            String[] drmKeyRequestProperties, UUID drmScheme, boolean multiSession) {
        DrmSessionManager<ExoMediaCrypto> drmSessionManager;
        // A null drmInfo means the stream is played without DRM through the dummy session manager.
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
        // A null manager shows the back-button alert and yields no source, so callers must handle
        // a null result.
        if (drmSessionManager == null) {
            setError("DRM NULL");
            return null;
        }
        return createLeafMediaSource(uri, extension, drmSessionManager);
    }

    private MediaSource createLeafMediaSource(
            Uri uri, String extension,
            DrmSessionManager<ExoMediaCrypto> drmSessionManager) {
        // The extension is used to pick the stream type when given, otherwise the URI. Only DASH,
        // SmoothStreaming, HLS and progressive are built; anything else throws.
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

    private HttpMediaDrmCallback createMediaDrmCallback(String licenseUrl) {
        DefaultHttpDataSourceFactory keyDataSourceFactory = new DefaultHttpDataSourceFactory(
                Util.getUserAgent(getContext(), "ExoPlayer"));
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, keyDataSourceFactory);
        // Every license request carries the device id in this header.
        drmCallback.setKeyRequestProperty("token-header", PreferenceUtil.INSTANCE.getDeviceId());
        return drmCallback;
    }

    private void setError(String error) {
        // The same message-less DRMException is recorded every time; the error text is shown in
        // the alert only.
        FirebaseCrashlytics.getInstance().recordException(new DRMException());
        alertGroupButton.setVisibility(View.VISIBLE);
        alertTvButtonActinBt.setText(getString(R.string.label_back));
        alertTvButton.setText(error);
        alertTvButtonActinBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only pops the back stack in landscape. In portrait the click
                // does nothing.
                if (!portrait) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
    }

    private void setErrorStream(String error) {
        Event.NOTIFICATION_DLR_SHOW.save(
                playable.getVodAssetId(),
                String.valueOf(playable.getChannelId()),
                EventManagerKt.getContentTypeForVod(videoType),
                null
        );
        // The marker must be set before the dialog opens, because obdFirstButtonClick reads it to
        // tell which dialog's button was pressed.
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

    private void openView(String id) {
        ((TabsActivity) getActivity()).showPreloader(true, null);
        // Portrait is forced before the profile page replaces the player, and the transaction is
        // added to the back stack so back returns here.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.fragmentContainer, ProfileWebViewFragment.newInstance(id, false, null, ""), "PROFILE_WEB")
                .addToBackStack(null)
                .commit();
    }

    /**
     * In portrait the EPG is always told to show its seek bar, whatever isShow is.
     */
    public void showElementsInEpg(boolean isShow) {
        if (portrait) {
            if (epgAction != null) {
                epgAction.showSeekBarInEPG(true);
            }
        }
    }

    @Override
    public void updateData() {
        // Each favorites action records itself in actionMarker before its request starts. A retry
        // after an error therefore re-runs whichever action was requested last.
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

    @Override
    public void handleErrorMessage(ApiError apiError) {
        // A 403 marks auto-login as failed, restarts at the start screen and finishes this
        // activity.
        if (apiError == ApiError.API_403) {
            PreferenceUtil.INSTANCE.setAutoLoginError(true);
            FragmentActivity activity = requireActivity();
            StartActivity.Companion.start(activity);
            activity.finish();
        }
    }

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

    @Override
    public void recreateRepository() {
        // Later requests use the new repository. Subscriptions already running keep the one they
        // were built from.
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

    public void setInfoFromPortraitSeek(int seekTo, boolean fromEpg) {
        if (playable == null) return;
        // videoType must be non-null whenever playable is set, because equals is called on it
        // directly.
        if (videoType.equals("CATCHUP")) {
            if (liveInCatchupMode) {
                if (mPlayer != null) {
                    // A target inside the loaded catchup stream seeks in place. A target at or
                    // past its duration goes back to the live channel, and liveInCatchupMode is
                    // cleared only when epgAction is present to make that switch.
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
                    // The bookmark is kept in whole seconds, so 90500 ms is stored as 90.
                    playable.setBookmarkSeconds(seekTo / 1000);
                }
            }
        }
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
                // A drag from startTouch 600000 down to progress 480000 gives (600000 - 480000) /
                // 1000 = 120.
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

    @Override
    public void obdFirstButtonClick() {
        // For connection and generic errors the player retries its current source and the view
        // model reloads. For simultaneous streams the event is logged, then either a PIN is asked
        // for or a token is requested.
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

    @Override
    public void onRepeat() {
        mViewModel.checkWa();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPlayer != null) {
            // The stop position is reported in seconds and must be read before renullPlayer runs.
            // The disposable is only disposed when a player exists.
            checkAvailable("STOP", mPlayer.getCurrentPosition() / 1000);
            renullPlayer(false);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    private static final int TIMEOUT = 3000;

    private void showFavoriteEpgFailedMessage() {
        LanguageUtils.INSTANCE.applyLanguage(requireContext());
        showMessageDialog(getString(R.string.no_catchup));
    }

    private void showMessageDialog(String message) {
        MessagePopupContent content = new MessagePopupContent(
                message, null, null,
                null, null, false, false,
                true
        );
        MessageDialog dialog = MessageDialog.Companion.newInstance(content);
        dialog.show(getChildFragmentManager(), null);
        // The message dialog closes itself after TIMEOUT, 3000 ms.
        handler.postDelayed(dialog::dismiss, TIMEOUT);
    }

    private void showMessage(String message) {
        playerAlertMessage.setText(message);
        playerAlertMessage.setVisibility(View.VISIBLE);
        // The inline alert hides itself after 5000 ms on the main thread.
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
        seekBarLive.setProgress(0);
        // This is the programme length in milliseconds, held in an int, which stays exact for
        // spans up to about 24.8 days. For example, 19:00 to 20:30 gives 5400000 ms and 5400 s of
        // duration text.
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
        // The max is set again here, so the bar ends up with the same range in both orientations.
        // Before this line, portrait only updates the EPG.
        seekBarLive.setMax((int) (timeEnd.getTime() - timeStart.getTime()));
        String exoDurationLiveValue = seconds2Text(((int) (timeEnd.getTime() - timeStart.getTime()) / 1000));
        exoDurationLive.setText(exoDurationLiveValue);
        if (videoType.equals("CHANNEL")) {
            if (nextEventFlag) {
                exoPositionLive.setText(seconds2Text(0));
                seekBarLive.setProgress(0);
            } else {
                // The position is how far now is past the programme start. When nextEventFlag is
                // set, the next programme has not begun, so it starts at zero.
                exoPositionLive.setText(seconds2Text(((int) (curDate.getTime() - timeStart.getTime())) / 1000));
                seekBarLive.setProgress((int) (curDate.getTime() - timeStart.getTime()));
            }
        } else if (videoType.equals("CATCHUP")) {
        }
        seekBarLive.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!playerOnPause) {
                    if (portrait) {
                        exoPositionLive.setText(seconds2Text(seekBarLive.getProgress() / 1000) + "  -  " + exoDurationLiveValue);
                    } else {
                        exoPositionLive.setText(seconds2Text(seekBarLive.getProgress() / 1000));
                    }
                    // Reaching the end only counts while not paused. Live channels move on to the
                    // next programme, and anything else stops the running subscription.
                    if (seekBarLive.getMax() == seekBarLive.getProgress()) {
                        if (videoType.equals("CHANNEL")) {
                            nextLive();
                        } else {
                            disposable.dispose();
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The progress at touch start is kept, because a live channel with catchup seeks
                // relative to this point when the drag ends.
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
}
