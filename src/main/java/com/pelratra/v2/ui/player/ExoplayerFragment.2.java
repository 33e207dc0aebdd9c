package com.pelratra.v2.ui.player;

import android.content.DialogInterface;
import androidx.fragment.app.Fragment;
import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingBody;
import com.pelratra.v2.ui.common.ITabsError;
import com.pelratra.v2.ui.common.OneButtonDialog;
import com.pelratra.v2.ui.common.VpnDialog;
import com.pelratra.v2.ui.video_asset.Playable;
import com.pelratra.v2.utils.PreferenceUtil;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import io.reactivex.disposables.Disposable;

public class ExoplayerFragment extends Fragment implements ITabsError, OneButtonDialog.Callback, VpnDialog.VpnDialogListener {

    private SimpleExoPlayer mPlayer;

    private Disposable disposable;
    private DefaultTrackSelector trackSelector;

    private Playable playable;
    private Runnable delayedInitialisation;

    public void setPlayable(final Playable playable) {
        if (isResumed()) {
            initPlayable(playable);
            delayedInitialisation = null;
        } else {
            // Only the latest call is kept; a later call before resume replaces this one.
            delayedInitialisation = () -> initPlayable(playable);
        }
    }

    private void initPlayable(final Playable playable) {
        // Must run before the player is released and before the field is replaced, because it
        // reads the old playable and the current position of the old player.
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

    public void updatePlayableVodAssetId(String vodAssetId){
        // The asset id is replaced only while the EPG id is the string "0"; with no playable the
        // call does nothing.
        if (playable != null && "0".equals(playable.getEpgVodAssetId())) {
            playable.setVodAssetId(vodAssetId);
        }
    }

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
            // With no player, the subscription survives unless the caller asks for it to be
            // disposed.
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

    public void stopPlayer(){
        if (mPlayer !=null){
            // Stops without releasing, so the player stays set and renullPlayer still has to
            // release it.
            mPlayer.stop();
        }
    }
}
