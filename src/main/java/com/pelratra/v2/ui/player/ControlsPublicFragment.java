/*
 * Shows the player's overlay controls and switches between a portrait set and a landscape set of
 * buttons. initUI picks the set from the system auto-rotate setting, the tablet flag and
 * screenOrientation. onOrientationChange reruns initUI whenever the OrientationManager, which is
 * live between onResume and onPause, reports a new orientation. Taps on the root layout run the
 * optional runnable passed to newInstance and, once onActivityCreated has replaced the listener,
 * also notify the Callback. The host context must implement EpgFragment.EpgAction.
 */
package com.pelratra.v2.ui.player;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelratra.v2.ui.epg.EpgFragment;
import com.pelratra.v2.ui.tabs.TabsActivity;
import com.pelratra.v2.ui.video_asset.Playable;
import com.pelratra.v2.ui.video_asset.VideoAssetFragment;
import com.pelratra.v2.utils.ExtensionsKt;
import com.pelratra.v2.utils.OrientationManager;
import com.pelratra.v2.utils.PreferenceUtil;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;

import ua.lifecell.tv.R;

public class ControlsPublicFragment extends Fragment implements OrientationManager.OrientationListener {
    private final int videoPosition;
    private ImageView fullscreen, fullscreenPort, playerBack, prev, next, tv, programs, favorites,favoritesLand, more,moreLand, lock, chromecast, rwd, fwd, playPauseButton;
    private TextView videoName, videoInfo, exoPosition, exoDuration, exoPositionLive, exoDurationLive, advert_goto, playerAlertMessage, advert_wait, rwdLabel, fwdLabel;
    private PlayerView playerView;
    private Callback callback;
    private CheckBox muteLand;
    private String currentVideo;
    private ConstraintLayout constraintLayout;
    private VideoAssetFragment.VideoAssetAction videoAssetAction;
    private EpgFragment.EpgAction epgAction;
    private OrientationManager orientationManager;
    private SeekBar seekBar;
    private SeekBar seekBarLive;
    /**
     * Null until onActivityCreated reads it from a TabsActivity host or an orientation change
     * arrives; initUI treats null as not landscape.
     */
    private OrientationManager.ScreenOrientation screenOrientation;
    private ImageView advert_pict;
    private Playable playable;
    private String currentLanguage;
    private Runnable onPlayerTappedListener;
    private ArrayList<String> audiotracks, videotracks, audiotracksToSettings, videotracksToSettings;

    public static ControlsPublicFragment newInstance() {
        return new ControlsPublicFragment();
    }

    /**
     * The runnable is kept in a field, not in the arguments bundle. A fragment the system
     * recreates through the empty constructor therefore has none, and the tap handlers skip it.
     */
    public static ControlsPublicFragment newInstance(Runnable onPlayerTappedListener) {
        ControlsPublicFragment f = new ControlsPublicFragment();
        f.onPlayerTappedListener = onPlayerTappedListener;
        return f;
    }

    public ControlsPublicFragment() {
        super();
        videoPosition = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fails fast when the host does not implement EpgFragment.EpgAction, rethrowing the cast error
     * with a message that names the host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        super.onAttach(context);
        try {
            epgAction = (EpgFragment.EpgAction) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement EpgFragment.EpgAction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.custom_controls_exo, container, false);
        // Views must be looked up first, because initUI and initListeners both use the fields that
        // findElements fills.
        findElements(rootView);
        initUI();
        initListeners();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the tap listener set in initListeners and adds the Callback notification.
        // callback is used without a null check, so setCallback must run before the first tap.
        constraintLayout.setOnClickListener(view -> {
            if (onPlayerTappedListener != null) onPlayerTappedListener.run();
            callback.publicControlsClick();
        });
        final FragmentActivity activity = requireActivity();
        // Only a TabsActivity host supplies a starting orientation; with any other host
        // screenOrientation stays null until the first orientation change.
        if (activity instanceof TabsActivity) {
            screenOrientation = ((TabsActivity) activity).getScreenOrientation();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        setOrientationManager();
    }

    @Override
    public void onPause() {
        super.onPause();
        disableOrientationManager();
    }

    /**
     * First called from onCreateView, where screenOrientation is still null because
     * onActivityCreated has not yet run, so that first pass shows the portrait set.
     */
    private void initUI() {

        // Reads the system auto-rotate setting; if the setting is missing the default 0 is used,
        // which counts as off.
        int rotation = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        boolean autoRotateEnabled = rotation == 1;
        int visibilityDependOnOrientation;
        int visibilityDependOnOrientationLand;

        // Landscape controls are shown only on phones with auto-rotate on, held in landscape
        if (autoRotateEnabled && !PreferenceUtil.INSTANCE.isTablet() && (screenOrientation == OrientationManager.ScreenOrientation.LANDSCAPE || screenOrientation == OrientationManager.ScreenOrientation.REVERSED_LANDSCAPE)) {
            visibilityDependOnOrientationLand = View.VISIBLE;
            visibilityDependOnOrientation = View.GONE;
        } else {
            visibilityDependOnOrientationLand = View.GONE;
            visibilityDependOnOrientation = View.VISIBLE;
        }
        // Example: with auto-rotate on, on a phone in REVERSED_LANDSCAPE, fullscreen, back, prev,
        // next, seek bar, lock, mute, cast and the Land variants become visible, while
        // fullscreenPort, favorites and more are gone; every other case gives the reverse.
        fullscreen.setVisibility(visibilityDependOnOrientationLand);
        fullscreenPort.setVisibility(visibilityDependOnOrientation);
        playerBack.setVisibility(visibilityDependOnOrientationLand);
        prev.setVisibility(visibilityDependOnOrientationLand);
        next.setVisibility(visibilityDependOnOrientationLand);
        tv.setVisibility(visibilityDependOnOrientationLand);
        programs.setVisibility(visibilityDependOnOrientationLand);
        // Time labels, the live seek bar and the advert views are hidden in both layouts, and
        // nothing in this class makes them visible again.
        exoDuration.setVisibility(View.GONE);
        exoDurationLive.setVisibility(View.GONE);
        exoPosition.setVisibility(View.GONE);
        exoPositionLive.setVisibility(View.GONE);
        seekBar.setVisibility(visibilityDependOnOrientationLand);
        seekBarLive.setVisibility(View.GONE);
        advert_goto.setVisibility(View.GONE);
        advert_pict.setVisibility(View.GONE);
        advert_wait.setVisibility(View.GONE);
        lock.setVisibility(visibilityDependOnOrientationLand);
        muteLand.setVisibility(visibilityDependOnOrientationLand);
        favorites.setVisibility(visibilityDependOnOrientation);
        favoritesLand.setVisibility(visibilityDependOnOrientationLand);
        chromecast.setVisibility(visibilityDependOnOrientationLand);
        more.setVisibility(visibilityDependOnOrientation);
        moreLand.setVisibility(visibilityDependOnOrientationLand);
    }

    private void findElements(View view) {
        constraintLayout = view.findViewById(R.id.constraint_layout);
        fullscreen = view.findViewById(R.id.fullscreen);
        fullscreenPort = view.findViewById(R.id.fullscreenPort);
        videoName = view.findViewById(R.id.video_name);
        videoInfo = view.findViewById(R.id.video_info);
        playerBack = view.findViewById(R.id.player_back);
        favorites = view.findViewById(R.id.favorites);
        favoritesLand= view.findViewById(R.id.favoritesLand);
        more = view.findViewById(R.id.more);
        moreLand=view.findViewById(R.id.moreLand);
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
        tv = view.findViewById(R.id.tv);
        programs = view.findViewById(R.id.programs);
        lock = view.findViewById(R.id.lock);
        muteLand = view.findViewById(R.id.muteLandCb);
        chromecast = view.findViewById(R.id.chromecast);
        seekBarLive = view.findViewById(R.id.exo_progress_live);

        playerView = view.findViewById(R.id.player_view);
        exoPosition = view.findViewById(R.id.exo_position);
        exoPositionLive = view.findViewById(R.id.exo_position_live);
        exoDuration = view.findViewById(R.id.exo_duration);
        exoDurationLive = view.findViewById(R.id.exo_duration_live);
        playPauseButton = view.findViewById(R.id.btn_play_pause);
        seekBar = view.findViewById(R.id.exo_progress);
        // The seek bar is enabled explicitly here; initUI afterwards changes only its visibility.
        seekBar.setEnabled(true);
        seekBarLive = view.findViewById(R.id.exo_progress_live);
        advert_goto = view.findViewById(R.id.advert_goto);
        advert_pict = view.findViewById(R.id.advert_skip);
        advert_wait = view.findViewById(R.id.advert_skip_label);

    }


    private void initListeners() {
        favorites.setOnClickListener(view -> {
            // Non-private favorites are shown only outside private mode, but the tap runnable runs
            // in both cases.
            if (!PreferenceUtil.INSTANCE.isPrivate()) {
                ExtensionsKt.showNonPrivateFavorites(this);
            }
            if (onPlayerTappedListener != null) onPlayerTappedListener.run();
        });

        constraintLayout.setOnClickListener(view -> {
            if (onPlayerTappedListener != null) onPlayerTappedListener.run();
        });
    }

    /**
     * Works only after onCreateView, because the text views are unassigned before then.
     */
    public void setInfo(String name, String info) {
        videoName.setText(name);
        videoInfo.setText(info);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The null check keeps a second OrientationManager from being created and enabled while one is
     * already listening.
     */
    private void setOrientationManager() {
        if (orientationManager == null) {
            orientationManager = new OrientationManager(requireContext(), SensorManager.SENSOR_DELAY_NORMAL, this);
            orientationManager.enable();
        }
    }

    private void disableOrientationManager() {
        orientationManager.disable();
        // Dropping the reference lets the next onResume build and enable a fresh manager.
        orientationManager = null;
    }

    @Override
    public void onOrientationChange(OrientationManager.ScreenOrientation screenOrientation) {
        this.screenOrientation = screenOrientation;
        initUI();
    }

    /**
     * Notified on each tap of the control layout, after the optional tap runnable, once
     * onActivityCreated has installed its listener.
     */
    public interface Callback {
        void publicControlsClick();
    }
}
