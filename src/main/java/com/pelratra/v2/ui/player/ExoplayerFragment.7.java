package com.pelratra.v2.ui.player;

import android.content.Context;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.pelratra.v2.repository.content.common.EventManager;
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse;
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse;
import com.pelratra.v2.ui.common.ITabsError;
import com.pelratra.v2.ui.common.OneButtonDialog;
import com.pelratra.v2.ui.common.VpnDialog;
import com.pelratra.v2.ui.epg.EpgFragment;
import com.pelratra.v2.ui.pin.PinCodeEnterDialogFragment;
import com.pelratra.v2.ui.video_asset.Playable;
import com.pelratra.v2.ui.video_asset.VideoAssetFragment;
import com.pelratra.v2.utils.EpgUtils;
import com.pelratra.v2.utils.PreferenceUtil;
import com.pelratra.voliatv.BuildConfig;
import com.google.android.exoplayer2.SimpleExoPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import ua.lifecell.tv.R;

public class ExoplayerFragment extends Fragment implements ITabsError, OneButtonDialog.Callback, VpnDialog.VpnDialogListener {

    private ExoplayerViewModel mViewModel;
    private SimpleExoPlayer mPlayer;
    private VideoAssetFragment.VideoAssetAction videoAssetAction;
    private EpgFragment.EpgAction epgAction;
    private final Handler handler;
    private final Runnable clickBlockerCallback;
    private Playable playable;
    private String videoType;
    private OrientationEventListener listener;
    private int currentTime;
    private long position;
    private long paused;
    private boolean afterPause;
    private ImageView playerBack;
    private ImageView more;
    private ImageView next;
    private ImageView fwd;
    private TextView fwdLabel;
    private ImageView rwd;
    private TextView rwdLabel;
    private View clickBlocker;
    private SeekBar seekBarLive;
    private Disposable disposable;
    private DisposableObserver rwdLabelDisposble;
    private DisposableObserver rwdDisposble;
    private DisposableObserver fwdDisposble;
    private DisposableObserver fwdLabelDisposble;
    private TextView videoName;
    private TextView videoInfo;
    private boolean settingsShown;
    private boolean live;
    private boolean liveInCatchupMode;
    private int rwdCount;
    private int fwdCount;
    private long secondsToLiveCatchup;
    private int channelId;
    private boolean nextVisible;
    private boolean portrait;
    private final SimpleDateFormat outDateFormat;
    private int interval;
    private final CompositeDisposable cd;
    private boolean isKeyboardVisible;

    private void moveSeekBarLive() {
        currentTime = seekBarLive.getProgress();
        if (disposable != null) {
            disposable.dispose();
        }
        // Only one ticker runs at a time. Each call disposes the previous one and restarts from
        // the current seek bar progress.
        disposable = Observable.interval(250, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                // Progress is counted in milliseconds. For CHANNEL it advances by wall time (250
                // per 250 ms tick) rather than by player position.
                currentTime += 250;
                if (portrait) {
                    if (videoType.equals("CHANNEL")) {
                        if (epgAction != null) {
                            epgAction.setProgressEpg(currentTime);
                        }
                        seekBarLive.setProgress((int) currentTime);
                    } else if (videoType.equals("CATCHUP")) {
                        if (mPlayer != null) {
                            // The progress update is skipped while the reported position is
                            // greater than the reported duration.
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
     * Example: 125 becomes 02:05 and 3725 becomes 01:02:05. Hours appear only when non-zero, and
     * they grow past two digits, so 360000 becomes 100:00:00.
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

    private void getPrevious() {
        if (videoType.equals("TV_SERIES")) {
            if (videoAssetAction != null) {
                Playable playableTemp = videoAssetAction.getPlaylistFromVodAsset(playable.getMetadata().getSeasonNumber(), playable.getMetadata().getEpisodeNumber(), false, false);
                if (playableTemp != null) {
                    clickBlocker.setVisibility(View.VISIBLE);
                    mViewModel.getEpisodeInfo(playableTemp.getDetailsUrl());
                } else {
                    // With no neighbouring episode, this behaves like a tap on the back control.
                    playerBack.performClick();
                }
            }
        } else if (videoType.equals("CATCHUP")) {
            // The catchup offset is reset before switching programme, so the next programme does
            // not start shifted. The EPG list is used if present; otherwise a new playlist is
            // requested.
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
     * Returns a pair. Index 0 repeats the getPrevious lookup. Index 1 passes true as the third
     * argument, as getNext does, but false as the fourth.
     */
    private boolean[] checkNextPrevSeries() {
        if (videoAssetAction != null) {
            return new boolean[]{videoAssetAction.getPlaylistFromVodAsset(playable.getMetadata().getSeasonNumber(), playable.getMetadata().getEpisodeNumber(), false, false) != null, videoAssetAction.getPlaylistFromVodAsset(playable.getMetadata().getSeasonNumber(), playable.getMetadata().getEpisodeNumber(), true, false) != null};
        }
        return new boolean[]{false, false};
    }

    /**
     * There is no CHANNEL or VOD branch, so for those types this method does nothing.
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
     * Finds the first channel whose id matches the playable's channel. If none matches or
     * epgAction is null, nothing is requested.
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

    public void setSettingsShown(boolean settingsShown) {
        this.settingsShown = settingsShown;
        more.setImageResource(R.drawable.ic_more);
        controllerHider(true);
    }

    /**
     * Each tap adds 10 seconds to the jump, shown as -10, -20 and so on. The position is re-read
     * from the player on every tap.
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
        // Interval plus dispose in onNext acts as a one-shot delay: the label hides 750 ms after
        // the last tap.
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
        // Each tap disposes the pending timer and starts a new one, so the seek fires only once,
        // 1000 ms after the last tap. For example, three quick taps show -30 and seek 30000 ms
        // back from the position read at the last tap.
        Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(rwdDisposble = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                rwdCount = 0;
                rwd.setImageResource(R.drawable.ic_rwd);
                // seconds is captured per tap, so the count from the most recent tap wins.
                // Rewinding below the start is clamped to 0.
                position -= seconds * 1000;
                if (position < 0) {
                    position = 0;
                }
                if (videoType.equals("CATCHUP")) {
                    if (mPlayer != null) {
                        mPlayer.seekTo(position);
                        currentTime = (int) position;
                    }
                } else if (videoType.equals("CHANNEL") && playable.isCatchup()) {
                    // In this branch the computed position is not used. The offset is stored in
                    // seconds, not milliseconds, and the EPG event is requested by id. parseLong
                    // throws if the id is not numeric.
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
        // One-shot timer, as in rewind: the seek is applied 1000 ms after the last tap. Moving
        // forward is clamped to the player duration.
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
                    // Reaching the end of a catchup opened from live hands control back to the
                    // live channel instead of seeking.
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

    @Override
    public void onPause() {
        super.onPause();
        EventManager.INSTANCE.endTimer("player", System.currentTimeMillis());

        // The pending click-blocker callback is removed, so it cannot fire after the fragment is
        // paused.
        handler.removeCallbacks(clickBlockerCallback);
        listener.disable();
        cd.clear();
        mViewModel.clear();
        if (mPlayer != null) {
            // stop() runs before the position is read, and paused keeps that position. afterPause
            // is set to true on both branches below whenever a player exists.
            if (videoType.equals("VOD") || videoType.equals("TV_SERIES") || videoType.equals("CATCHUP")) {
                mPlayer.stop();
                paused = mPlayer.getCurrentPosition();
            }
            if (mPlayer.isPlaying()) {
                // For VOD, TV_SERIES and CATCHUP the player was already stopped above, so
                // isPlaying() is false here and only other types (such as CHANNEL) reach the STOP
                // report. The position is sent in whole seconds.
                mPlayer.stop();
                afterPause = true;
                long currentPosition = mPlayer.getCurrentPosition() / 1000;
                checkAvailable("STOP", currentPosition);
            } else {
                afterPause = true;
            }
        }
    }

    private void clickBlockerGoneTimer() {
        // Posts the callback once, after 1 second. onPause cancels it.
        handler.postDelayed(clickBlockerCallback, 1_000);
    }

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
                        // Both bounds are exclusive. If no EPG entry contains the current time,
                        // nothing is updated and the loop simply ends.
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
                            // The live timeline is drawn only when isPrivate() is true and isWa()
                            // is false. The same gate is used throughout this class.
                            if (PreferenceUtil.INSTANCE.isPrivate()) {
                                if (!PreferenceUtil.INSTANCE.isWa()) {
                                    setLiveTimeline(startDate, endDate, false);
                                }
                            }
                            return;
                        }
                    }
                } else {
                    // With no EPG list, the title and times come from the playable itself.
                    videoName.setText(playable.getTitle());
                    Date startDate = EpgUtils.INSTANCE.convertDurationToDate(playable.getStart());
                    Date endDate = EpgUtils.INSTANCE.convertDurationToDate(playable.getEnd());
                    String infoTemp = outDateFormat.format(startDate) + " - " + outDateFormat.format(endDate);
                    // The channel name can arrive as the literal text "null", so it is filtered
                    // out along with a real null.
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
            // && binds tighter than ||. A missing rating is always allowed. A rating with no
            // minimum age is blocked while restrictions are on. An unknown setting maps to age 0,
            // so only ratings of 0 or lower pass.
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

    private void setKeyboardVisibilityListener() {
        // Keeps isKeyboardVisible current, because hideKeyboard relies on that flag.
        KeyboardVisibilityEvent.setEventListener(
                getActivity(),
                isOpen -> isKeyboardVisible = isOpen);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput would open a hidden keyboard, so it is called only while the tracked
        // state says the keyboard is shown.
        if (isKeyboardVisible) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showPin(Date startDate, Date endDate) {
        // The dialog is always created with 18, whatever age setting led to it.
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
                        // When no dates are supplied, a token is requested instead of drawing a
                        // timeline. That request is skipped when BuildConfig.isLifecellTvPlus is
                        // set.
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
        // The dialog is added to the back stack, so Back pops it like any other transaction.
        // getActivity() must be non-null here.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, dialog, "Dialog").addToBackStack(null).commit();
    }
}
