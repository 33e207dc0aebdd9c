package com.pelratra.v2.ui.player;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.pelratra.v2.repository.content.player.HeightsBitrates;
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse;
import com.pelratra.v2.ui.common.ITabsError;
import com.pelratra.v2.ui.common.OneButtonDialog;
import com.pelratra.v2.ui.common.VpnDialog;
import com.pelratra.v2.ui.epg.EpgFragment;
import com.pelratra.v2.ui.recovery.RecoveryFragment;
import com.pelratra.v2.ui.tabs.TabsActivity;
import com.pelratra.v2.ui.video_asset.Playable;
import com.pelratra.v2.utils.LanguageUtils;
import com.pelratra.v2.utils.PreferenceUtil;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Assertions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ua.lifecell.tv.R;

/**
 * Player screen fragment; reports tab errors and receives the one-button dialog and VPN dialog
 * callbacks.
 */
public class ExoplayerFragment extends Fragment implements ITabsError, OneButtonDialog.Callback, VpnDialog.VpnDialogListener {

    private ExoplayerViewModel mViewModel;
    private PlayerView playerView;
    private DefaultTrackNameProvider trackNameProvider;
    private DefaultTrackSelector trackSelector;
    private EpgFragment.EpgAction epgAction;

    private ImageView lock;
    private ImageView more;
    private ImageView fullscreen;

    private TextView videoName;
    private TextView videoInfo;

    private ArrayList<String> videotracks;
    private ArrayList<String> videotracksToSettings;
    private ArrayList<ExoplayerSettingsScreenFragment.SettingsPair> audiotracksToSettings;

    private Playable playable;
    private String videoType;

    private boolean liveInCatchupMode;
    private long secondsToLiveCatchup;

    private boolean portrait;
    private boolean locked;
    private boolean settingsShown;
    private boolean videoLoaded;

    private final SimpleDateFormat outDateFormat;
    private boolean disableButtons;

    private int currentPos;
    private int userOrientation;
    private int orientationPos;
    private boolean fullscreenInEpg;
    private boolean orientationReverse;

    public ArrayList<ExoplayerSettingsScreenFragment.SettingsPair> getAudiotracksToSettings() {
        return audiotracksToSettings;
    }

    public ArrayList<String> getVideotracksToSettings() {
        return videotracksToSettings;
    }

    /**
     * Goes through the fullscreen button's click handler, so the same state changes apply as for a
     * user tap.
     */
    public void fullScreenDisable() {
        fullscreen.performClick();
    }

    /**
     * Goes through the lock button's click handler, as a user tap would.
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

    private void replaceRecoveryFragment() {
        // The recovery mode flag is set before the fragment is added. Adding rather than replacing
        // keeps the player underneath, and the back stack entry lets Back remove the recovery
        // screen.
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

    private void nextLive() {
        if (playable != null) {
            // Moves to the next programme in the EPG list. Nothing happens at the last entry: with
            // 3 entries and position 2, eventId 3 is past index 2.
            int eventId = playable.getProgrammPosition() + 1;
            if (playable.getListEpg() != null) {
                if (playable.getListEpg().size() - 1 >= eventId) {
                    playable.setProgrammPosition(eventId);
                    EpgChannelResponse nextEpg = playable.getListEpg().get(eventId);
                    String startTime = nextEpg.getStartTime();
                    String endTime = nextEpg.getEndTime();
                    // The position is already advanced at this point. If either time fails to
                    // parse, the texts and timeline keep showing the previous programme.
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
     * Loads the EPG entry after or before the current catch-up event. If the current id is not in
     * the list, the index stays 0, and both directions then load the first entry.
     */
    private void getCatchup(boolean isNext) {
        List<EpgChannelResponse> listEpg = playable.getListEpg();
        if (listEpg == null || listEpg.size() == 0) {
            return;
        }
        EpgChannelResponse response;
        // getEpgEventId must hold an integer, or this throws NumberFormatException.
        int currentEventId = Integer.parseInt(playable.getEpgEventId());
        if (isNext) {
            int nextEventId = 0;
            for (int i = 0; i < listEpg.size(); i++) {
                if (currentEventId == listEpg.get(i).getId()) {
                    nextEventId = i + 1;
                    break;
                }
            }
            // Past the end of the list, no event is requested. For example, a list of 5 with the
            // current event at index 4 gives 5, which is greater than 4.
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
     * Maps the UI locale to a three-letter ISO 639-2 audio language. Any other locale leaves the
     * audio track as it is.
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
     * Both branches use the same 3 s timeout; only hide-on-touch differs.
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
     * Enters live-with-catch-up mode at zero offset. The EPG is taken from epgAction only when the
     * playable has none.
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
        // Angles in the gaps 30–60, 120–150, 210–240 and 300–330 match no band, as does -1. They
        // leave currentPos unchanged and return below, so rotation has hysteresis.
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
        // After a reverse flag, an angle in (0, 90) is forced to position 1. Position 3 is
        // recorded as applied and portrait as the user's orientation.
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
        if (orientation == -1 && currentPos != 2 && currentPos != 4) {
            orientationReverse = true;
        }
        // In this mode the player rotates itself. A position equal to userOrientation is skipped,
        // but it is still recorded as applied.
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
     * Ignored until the video has loaded. Any open settings overlay is closed first, and
     * settingsShown is reset.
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
     * Ignored until the video has loaded. On tablets epgAction must be non-null, because it is
     * read without a check.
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
                // On tablets the layout stays portrait while the EPG reports the player as
                // in-screen.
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
            // When the tablet layout stays portrait, the fullscreen window flag is cleared.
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
     * Builds two lists: track names, and labels of height plus a quality word, both with "auto"
     * first.
     */
    private void recombineVideotracks() {
        videotracks = new ArrayList<>();
        videotracksToSettings = new ArrayList<>();

        ArrayList<Integer> heights = new ArrayList<>();
        ArrayList<Integer> bitrates = new ArrayList<>();
        ArrayList<HeightsBitrates> combine = new ArrayList<>();

        // Throws if the selector has no mapped track info yet, so call this only after tracks are
        // known.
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
            // Heights are sorted ascending, so any unknown height (-1) ends up first. That is what
            // the check below relies on.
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


            MappingTrackSelector.MappedTrackInfo mappedTrackInfo1 = trackSelector.getCurrentMappedTrackInfo();
            for (int i = 0; i < mappedTrackInfo1.length; i++) {
                TrackGroupArray groups = mappedTrackInfo1.getTrackGroups(i);
                for (int j = 0; j < groups.length; j++) {
                    TrackGroup group = groups.get(j);
                    for (int k = 0; k < group.length; k++) {
                        // Only formats the renderer can play that have a known bitrate are kept.
                        if (mappedTrackInfo1.getTrackSupport(i, j, k) == C.FORMAT_HANDLED && group.getFormat(k).bitrate != -1) {
                            bitrates.add(group.getFormat(k).bitrate);
                        }
                    }
                }
            }
            String list = mViewModel.hlsManifest.getValue();
            String[] strings = list.split("\n");
            for (int i = 0; i < bitrates.size(); i++) {
                int currentBit = bitrates.get(i);
                for (int j = 0; j < strings.length; j++) {
                    if (strings[j].contains("BANDWIDTH=" + currentBit) && strings[j].contains("NAME=")) {
                        int position = strings[j].indexOf("NAME=");
                        // Skips the 6 characters of NAME=" and stops at the last p". For example,
                        // NAME="720p" gives "720". A value that does not parse as a number is
                        // dropped.
                        String height = strings[j].substring(position + 6, strings[j].lastIndexOf("p\""));
                        try {
                            heights.add(Integer.parseInt(height));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }

            // Whenever heights[i] < heights[j], the entries at i and j are swapped in all three
            // lists. Over all pairs this leaves heights ascending, with each bitrate and name at
            // the same index. videotracks and bitrates must have at least as many entries as
            // heights.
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
        // Applied before the getString calls below, so the labels follow the app language setting.
        LanguageUtils.INSTANCE.applyLanguage(requireContext());
        for (int i = 0; i < heights.size(); i++) {
            int height = heights.get(i);
            int bit = bitrates.get(i);
            // Bitrate tiers are: up to 1.1 Mbit/s min, up to 1.7 low, up to 2.5 middle, up to 3.6
            // high, and above that max. For example, 2,000,000 with height 720 gives "720 " plus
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

        // "auto" goes first in both lists, so a height at index n appears at index n + 1 here.
        videotracks.add(0, getString(R.string.videosettings_auto));
        videotracksToSettings.add(0, getString(R.string.videosettings_auto));
    }


    @Override
    public void showRecoverySessionProgress() {
    }

    private class DRMException extends Exception {

    }

    /**
     * Contract between the player and its settings screens for track lists, current selections and
     * UI state.
     */
    public interface ExoplayerAction {
        ArrayList<String> getVideotracks();

        ArrayList<ExoplayerSettingsScreenFragment.SettingsPair> getAudiotracks();

        int getCurrentVideoPosition();

        int getCurrentLanguagePosition();

        void disableButtons(boolean disable);

        void setVideotrack(int videotrack);

        void setAudiotrack(String key, boolean isUaAudioTrackEnabled);

        void showElements(boolean block);

        void settingsShow(boolean show);

        boolean getUserChoice();
    }
}
