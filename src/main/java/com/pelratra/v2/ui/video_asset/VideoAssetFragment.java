/*
 * Shows the detail screen of one video-on-demand asset (a film, a series or an episode) and
 * launches its playback, trailer, favourites and purchase flows. The arguments saved by
 * newInstance are read in onCreate, and loadContent asks the view model for the asset and its
 * related carousel. The LiveData observers registered in initObserves copy each answer into the
 * shared state fields: the initial asset, the current episode, the season and episode numbers, the
 * visibility trio and orderSettings. Those observers then call prepare and setInfo, which lay out
 * and fill the views. For series, the season list feeds a TvSeasonsAdapter and the chosen season's
 * episodes feed a TvSeriesAdapter, and tapping an episode requests that episode's details. A tap
 * on the play area passes guest, VPN, network, age-PIN and ordering checks before the stream is
 * tracked and a PlayerFragment is started, while one Handler drives the timed click blocker and
 * the delayed opening of an initial episode.
 */
package com.pelratra.v2.ui.video_asset;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.managers.LanguageManager;
import com.pelratra.v2.repository.DbTabInfo;
import com.pelratra.v2.repository.api.ApiFactory;
import com.pelratra.v2.repository.content.common.EventManager;
import com.pelratra.v2.repository.content.common.EventManagerKt;
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent;
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem;
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab;
import com.pelratra.v2.repository.content.requests.dbelements.CarouselInfo;
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem;
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType;
import com.pelratra.v2.repository.content.requests.seostat.Event;
import com.pelratra.v2.repository.content.requests.seostat.SeoStatEvent;
import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingBody;
import com.pelratra.v2.repository.content.requests.videoasset.ContentUrls;
import com.pelratra.v2.repository.content.requests.videoasset.Metadata;
import com.pelratra.v2.repository.content.requests.videoasset.PreviewContentUrls;
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse;
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.Titles;
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse;
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.Content;
import com.pelratra.v2.subscription.SvodStreamErrorHandler;
import com.pelratra.v2.ui.carousellvertical.CarousellVerticalFragment;
import com.pelratra.v2.ui.common.ApiError;
import com.pelratra.v2.ui.common.OneButtonDialog;
import com.pelratra.v2.ui.common.VpnDialog;
import com.pelratra.v2.ui.entrance.StartActivity;
import com.pelratra.v2.ui.exoplayer.PlayerEvent;
import com.pelratra.v2.ui.exoplayer.PlayerEventsViewModel;
import com.pelratra.v2.ui.exoplayer.PlayerFragment;
import com.pelratra.v2.ui.main.MainAdapter;
import com.pelratra.v2.ui.pin.PinCodeEnterDialogFragment;
import com.pelratra.v2.ui.profile.ProfileWebViewFragment;
import com.pelratra.v2.ui.recovery.RecoveryFragment;
import com.pelratra.v2.ui.tabs.OnProgressListener;
import com.pelratra.v2.ui.tabs.TabsActivity;
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEvent;
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;
import com.pelratra.v2.ui.video_asset.order.VodOrderFragment;
import com.pelratra.v2.ui.video_tv_series.TvSeasonsAdapter;
import com.pelratra.v2.ui.video_tv_series.TvSeriesAdapter;
import com.pelratra.v2.ui.views.CarouselAdapter;
import com.pelratra.v2.ui.views.CenterLayoutManager;
import com.pelratra.v2.ui.views.ToLoginView;
import com.pelratra.v2.utils.AnalyticsUtil;
import com.pelratra.v2.utils.CarouselType;
import com.pelratra.v2.utils.CarouselUtils;
import com.pelratra.v2.utils.EpgUtils;
import com.pelratra.v2.utils.ExtensionsKt;
import com.pelratra.v2.utils.FragmentTransactions;
import com.pelratra.v2.utils.Order;
import com.pelratra.v2.utils.OrderUtils;
import com.pelratra.v2.utils.PreferenceUtil;
import com.pelratra.voliatv.BuildConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import ua.lifecell.tv.R;

/**
 * Screen fragment that is also the callback for the PIN dialog, the one-button dialogs, the VPN
 * dialog and the player's VOD callback (mute state and favourite changes), so those components
 * call back into the state held here.
 */
public class VideoAssetFragment extends Fragment implements PinCodeEnterDialogFragment.PinCodeEnterListener, OneButtonDialog.Callback, VpnDialog.VpnDialogListener, PlayerFragment.VodCallback {

    /**
     * Contract with three operations: report a favourite change, build a Playable for a season and
     * episode in either direction, and select a season and episode. This class does not declare
     * that it implements it, though favoritesChanged, getPlaylist and setSelectedFromPlayer have a
     * similar shape.
     */
    public interface VideoAssetAction {
        void favoritesChanged(boolean favorites);

        Playable getPlaylistFromVodAsset(String season, String episode, boolean next, boolean checkForNewSeries);

        void setSelectedSeriesFromPlayer(final int season, final int episode);
    }

    /**
     * Set only by newInstance and not stored in the arguments Bundle, so a fragment the system
     * recreates has it null; the isUpdateInProcess observer checks for that before use.
     */
    private OnProgressListener onProgressListener;

    /**
     * Derived in setInfo by OrderUtils from the visibility rights, visibility details, play
     * status, item type and video type; reset to Order.NONE by reloadContent. It is null until the
     * first setInfo runs, and the play area, the order button and the stream-error routing all
     * branch on it.
     */
    Order orderSettings;
    private static final String TAG = "VideoAssetFragment";


    /**
     * Markers stored in errorDialogMarker before a one-button dialog opens, so that
     * obdFirstButtonClick, which all those dialogs share, knows which dialog's button was pressed.
     */
    private final int OBD_VPN_ERROR = 1;
    private final int OBD_ANY_ERROR = 2;
    private final int OBD_STREAM_ERROR = 3;
    private final int OBD_LOST_INTERNET = 4;

    /**
     * Zero means that no marked dialog has been shown yet; in that case obdFirstButtonClick
     * matches no branch and does nothing.
     */
    private int errorDialogMarker = 0;

    private final boolean checkStreamError = false;

    private ConstraintLayout constraintLayout;
    private Group alertGroup;
    private ImageView alertTvClose;
    private Group alertButtonGroup;
    private ImageView alertClose;
    private TextView alertBackground;
    private TextView alertButton;
    private TextView alertMessage;
    private TextView alertTv;
    private Group alertTwoButtons;
    private TextView alertFirstButton;
    private TextView alertSecondButton;
    private ImageView alertCloseTwoButtons;
    private View clickBlocker;
    private ToLoginView toLoginView;
    private ImageView poster;
    private ImageView gotoplay;
    private CardView posterHolder;
    private TextView order;
    private TextView availabilityExpiration;
    private TextView nameVideo;
    private TextView nameTvSeries;
    private TextView infoVideo;
    private TextView more;
    private TextView descVideo;
    private TextView castLabel;
    private TextView castTV;
    private TextView directorLabel;
    private TextView directorTV;
    private ArrayList<View> more_group;
    private ImageView arrowMore;
    private ScrollView container;
    private TextView clickArea;
    private TextView btnTrailer;
    private TextView btnFavorite;
    private TextView carousellName;
    private TextView moreVideos;
    private ImageView carousellNameMoreArrow;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewMain;
    private RecyclerView recyclerViewSeasons;
    private RecyclerView recyclerViewSeries;

    /**
     * Context built in onStart whose configuration carries the app's chosen language, so labels
     * follow that language instead of the device locale. View-lifecycle observers become active
     * only after onStart returns, so it is set before setInfo or setSeasonAndEpisodeNumber read
     * it.
     */
    private Context newContext;

    /**
     * Gate for taps on the play area: set by prepareInfoFromVideoAsset once an asset's info is
     * shown, and cleared by prepareInfoFromContent while the details of a newly chosen episode are
     * loading.
     */
    private boolean readyToPlay = false;

    /**
     * Tab tag from the arguments; it is passed with the carousel id when the related carousel is
     * requested.
     */
    private String tag = "";
    /**
     * Asset id used for stream tracking. openSubscriptionManagePage sets it before sending START,
     * and the streamAvailable observer sends STOP for the same id.
     */
    private String id = "0";

    private VideoAssetViewModel mViewModel;

    private CarouselAdapter recyclerViewlAdapter;

    private TvSeasonsAdapter tvSeasonsAdapter;
    private TvSeriesAdapter tvSeriesAdapter;

    /**
     * Item that opened the screen. The videoAssetResponse observer may replace it with the
     * related-carousel item whose content URL matches the asset, and setInfo reads its type for
     * the order settings.
     */
    private CarouselItem carouselItem;
    private String serialId = "";
    /**
     * First answer that is not classified as an episode, meaning the film itself or the series
     * container; selectVideoAsset falls back to it when no episode is current.
     */
    private VideoAssetResponse initialVideoAssetResponse;
    /**
     * Asset of the episode or track now shown or played; when non-null it takes precedence over
     * the initial asset in selectVideoAsset.
     */
    private VideoAssetResponse currentEpisodeAssetResponse;
    private int videoId =  0;
    private String videoType = "";
    /**
     * Season and episode numbers stay -1 until metadata arrives; answers that have metadata but
     * lack a number store 0 instead.
     */
    private int seasonNumber = -1;
    private int epizodeNumber = -1;
    private String url = "";
    private String contentSize = "";
    private String tvSeriesId = "";
    private String tvSeasonId = "";
    private String tvSeriesTitle;
    private Playable vodInfo;

    /**
     * Line count of the short description, measured after layout in setInfo; fewer than 3 lines,
     * with no cast or director text, hides the "more" control.
     */
    private int lineCount = 0;

    /**
     * True while the description is expanded; onStart resets it to false together with the
     * collapsed layout.
     */
    private boolean expand = false;

    /**
     * Resume position in seconds that play copies onto vodInfo and the asset before tracking
     * starts; see the videoAssetResponse observer for how it is chosen.
     */
    private int bookmarksSeconds;

    /**
     * Long and short descriptions switched by the "more" toggle; they are filled by setInfo for
     * films and by the titles observer for season descriptions.
     */
    private String desc_long = "";
    private String desc_short = "";

    private boolean started = true;

    private int runtimeSeconds;

    private MainAdapter mainAdapter;

    /**
     * Visibility trio that OrderUtils turns into orderSettings. It starts from the arguments, is
     * filled from the first answer when all three are null, and is overwritten by
     * prepareInfoFromVideoAsset and by episode clicks.
     */
    private String visibilityRights;
    private String visibilityDetails;
    private String playStatus;
    private String svodStatus;

    /**
     * Related carousel from dashboardItemLd. The "more videos" link, the related-list paging and
     * reloadContent's carousel refresh all read it, and updateCarouselData skips a null value.
     */
    private DashboardItem dashboardItem;

    /**
     * Same as the five-argument overload, with isOpenFromSearch set to false.
     */
    public static VideoAssetFragment newInstance(CarouselItem item, String contentSize, String tag, OnProgressListener onProgressListener) {
        return newInstance(item, contentSize, tag, false, onProgressListener);
    }

    /**
     * Copies the item's ids, URL, bookmark, runtime and visibility fields into the Bundle that
     * onCreate reads back, so they survive recreation; the progress listener is kept on the
     * instance only.
     */
    public static VideoAssetFragment newInstance(CarouselItem item, String contentSize, String tag, final boolean isOpenFromSearch, OnProgressListener onProgressListener) {
        VideoAssetFragment fragment = new VideoAssetFragment();
        Bundle args = new Bundle();
        args.putParcelable(CAROUSEL_ITEM, item);
        args.putInt(VIDEO_ID, item.getTargetId());
        args.putString(URL, item.getDetailsUrl());
        args.putString(CONTENT_SIZE, contentSize);
        args.putInt(BOOKMARK_SECONDS, item.getBookmarkSeconds());
        args.putInt(RUNTIME_SECONDS, item.getRunTimeInSeconds());
        args.putString(VISIBILITY_RIGHTS, item.getVisibilityRights());
        args.putString(VISIBILITY_DETAILS, item.getVisibilityDetails());
        args.putString(PLAY_STATUS, item.getPlayStatus());
        args.putString(TAB_TAG, tag);
        args.putBoolean(IS_OPEN_FROM_SEARCH, isOpenFromSearch);
        fragment.onProgressListener = onProgressListener;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String CAROUSEL_ITEM = "carousel_item";
    private static final String VIDEO_ID = "video_id";
    private static final String URL = "url";
    private static final String CONTENT_SIZE = "content_size";
    private static final String BOOKMARK_SECONDS = "bookmarks_seconds";
    private static final String TAB_TAG = "tag";
    private static final String RUNTIME_SECONDS = "runtime_seconds";
    private static final String VISIBILITY_RIGHTS = "visibilityRights";
    private static final String VISIBILITY_DETAILS = "visibilityDetails";
    private static final String PLAY_STATUS = "playStatus";
    private static final String IS_OPEN_FROM_SEARCH = "is_open_from_search";

    /**
     * Filled by AndroidSupportInjection in onCreate and needed before the fragment-scoped view
     * model is created.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Screen-wide event stream; initObserves reacts to its cache-reset and status-update events
     * and posts the default event back after each one.
     */
    @Inject
    VideoAssetScreenEventsStream eventsStream;

    /**
     * Scoped to the activity, so the player fragment and this screen share one instance and
     * exchange start-track and favourite events through it.
     */
    private PlayerEventsViewModel eventsViewModel;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidSupportInjection.inject(this);

        mViewModel = new ViewModelProvider(this, viewModelFactory).get(VideoAssetViewModel.class);
        // requireActivity() as owner gives the activity-wide instance instead of one private to
        // this fragment.
        eventsViewModel = new ViewModelProvider(requireActivity()).get(PlayerEventsViewModel.class);

        // The arguments are assumed non-null, which holds for instances built by newInstance.
        carouselItem = getArguments().getParcelable(CAROUSEL_ITEM);
        videoId = getArguments().getInt(VIDEO_ID);
        url = getArguments().getString(URL);
        contentSize = getArguments().getString(CONTENT_SIZE);
        // A MEDIUM card size is treated as LARGE on this screen: a "MEDIUM" value becomes
        // LARGE.getType() and later drives the poster size and the related-item clicks.
        if (contentSize != null && contentSize.equals(CarouselType.MEDIUM.getType())){
            contentSize = CarouselType.LARGE.getType();
        }
        bookmarksSeconds = getArguments().getInt(BOOKMARK_SECONDS);
        tag = getArguments().getString(TAB_TAG);
        runtimeSeconds = getArguments().getInt(RUNTIME_SECONDS);
        isOpenFromSearch = getArguments().getBoolean(IS_OPEN_FROM_SEARCH);
        visibilityRights = getArguments().getString(VISIBILITY_RIGHTS);
        visibilityDetails = getArguments().getString(VISIBILITY_DETAILS);
        playStatus = getArguments().getString(PLAY_STATUS);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_asset, container, false);

        // initUI has to run first, because the observers and adapters registered afterwards write
        // to the views it looks up.
        initUI(view);
        initObserves();

        setKeyboardVisibilityListener();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView has registered every observer, so no answer
        // arrives before something is listening.
        loadContent();
    }

    private void loadContent() {
        // Posts the neutral event first, so the events observer does not act again on an earlier
        // cache-reset or status-update event.
        eventsStream.getEvents().postValue(VideoAssetScreenEvent.DefaultStateEvent.INSTANCE);
        setProgressVisibility(true, "VideoAssetFragment loadContent()");
        if (url != null) {
            String contentUrl = url;

            // Private (logged-in) mode requests the non-public path. For example,
            // "sb/public/asset/7" becomes "sb/asset/7".
            if(PreferenceUtil.INSTANCE.isPrivate()) {
                if (contentUrl.contains("public/")) {
                    contentUrl = contentUrl.replace("public/", "");
                }
                mViewModel.setVideoAssetResponse(contentUrl, true);
            }else {
                // Public mode rewrites a non-public path by dropping its first four characters and
                // prefixing "sb/public/". For example, "/sb/asset/7?x=1" becomes
                // "sb/public/asset/7?x=1".
                if(!contentUrl.contains("public/") && contentUrl.contains("sb/")) {
                    contentUrl = contentUrl.substring(4);
                    contentUrl = "sb/public/" + contentUrl;
                }
                // Only the public request gets this query parameter, and the code assumes the URL
                // already has a query part that the "&" continues.
                contentUrl = contentUrl+ "&detailed=1";

                mViewModel.setVideoAssetResponse(contentUrl, true);
            }
        }
        // The related carousel comes from the card's source carousel and tab tag, unless the
        // screen was opened from a banner or from search; those cases use POPULAR_CAROUSEL_ID with
        // an empty tag. parentCarouselId is set before each request.
        if (!contentSize.equals("BANNER") && !isOpenFromSearch) {
            mViewModel.parentCarouselId = carouselItem.getSourceCarouselId();
            mViewModel.getDashboardList(carouselItem.getSourceCarouselId(), tag);
        } else {
            mViewModel.parentCarouselId = POPULAR_CAROUSEL_ID;
            mViewModel.getDashboardList(POPULAR_CAROUSEL_ID, "");
        }
        mViewModel.flowSavedDashboardItems(DbTabInfo.UNDEFINED.getTag());
    }

    @Override
    public void onStart() {
        super.onStart();

        Resources res = getResources();
        // Copies the configuration and changes only the locale, so the shared Resources are not
        // changed here.
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.setLocale(new Locale(LanguageManager.getInstance(this.getContext()).getLocale()));
        newContext = getContext().createConfigurationContext(configuration);

        // Each start resets the description block to collapsed: cast and director are hidden, and
        // the toggle shows the "more" label and the down arrow.
        expand = false;

        castLabel.setVisibility(View.GONE);
        castTV.setVisibility(View.GONE);
        directorLabel.setVisibility(View.GONE);
        directorTV.setVisibility(View.GONE);

        more.setText(newContext.getString(R.string.label_more));
        btnTrailer.setText(newContext.getString(R.string.f_video_asset_trailer));
        arrowMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_small));
        btnFavorite.setText(newContext.getString(R.string.navigation_favorite));
        more.setText(newContext.getString(R.string.label_more));
        moreVideos.setText(newContext.getString(R.string.vod_more));
    }

    private void initObserves() {
        // Marked started when observers are registered; nothing in this class reads it back.
        started = true;

        // The cast assumes the host is a TabsActivity; any other host throws ClassCastException
        // here.
        final TabsActivity activity = (TabsActivity) this.requireActivity();
        // When the activity reports an orientation change, the season and episode strips jump back
        // to the positions last selected, which the click handlers and track changes store.
        activity.getOrientationSetLd().observe(getViewLifecycleOwner(), (value) -> {
            recyclerViewSeries.scrollToPosition(lastSeriesPosition);
            recyclerViewSeasons.scrollToPosition(lastSeasonPosition);
        });

        // After a stream check allows playback, the selected asset starts in the player. The value
        // is then reset to false so that a repeated delivery, such as one after the view is
        // recreated, does not start the player again.
        mViewModel.playerStreamAvailable.observe(getViewLifecycleOwner(), (value) -> {
            if (value) {
                startPlayer(selectVideoAsset());

                mViewModel.playerStreamAvailable.postValue(false);
            }
        });

        // A track that the player switched to. It becomes the current asset, receives the season
        // list, and moves both strips to its season and episode before the info is refreshed and a
        // START tracking event is sent.
        mViewModel.startTrackFromPlayer.observe(getViewLifecycleOwner(), (asset) -> {
            if (asset == null) {
                return;
            }

            initOrUpdateVideoResponse(asset);
            setAdditionalData(asset);

            if (asset.getMetadata() != null) {
                // Both numbers must be present and numeric or parseInt throws. The episode
                // position assumes episodes sit in order from 1, so episode 3 maps to position 2.
                this.epizodeNumber = Integer.parseInt(asset.getMetadata().getEpisodeNumber());
                this.lastSeriesPosition = this.epizodeNumber - 1;
                this.seasonNumber = Integer.parseInt(asset.getMetadata().getSeasonNumber());
                this.lastSeasonPosition = getSeasonPosition(asset);

                int tvSeasonPosition = getSeasonPosition(asset);
                // Clicking the season's view holder runs the season callback, which swaps the
                // episode list. If that position has no laid-out holder, the holder is null and
                // nothing switches.
                RecyclerView.ViewHolder holder = recyclerViewSeasons.findViewHolderForLayoutPosition(tvSeasonPosition);
                if (holder != null) {
                    holder.itemView.performClick();
                }

                getEpisodePosition(asset);
                setSeasonAndEpisodeNumber(seasonNumber, epizodeNumber, asset);
            }
            prepareInfoFromVideoAsset(asset);
            checkStreamAndPlayIfAvailable(asset);
        });

        eventsViewModel.getPlayerEvent().observe(getViewLifecycleOwner(), (event -> {
            if (event instanceof PlayerEvent.StartTrackEvent) {
                final PlayerEvent.StartTrackEvent startTrackEvent = (PlayerEvent.StartTrackEvent) event;

                // Only acts when the player's current asset is the same object this fragment last
                // passed to startPlayer, so start-track events from a player opened elsewhere are
                // ignored.
                if (startTrackEvent.getCurrent().equals(lastOpenAsset)) {
                    prepareDataForStartTrack(startTrackEvent.getContent());
                }

                // Resetting to the default event stops the shared LiveData from replaying this
                // event to the next observer.
                eventsViewModel.setDefault();
            } else if (event instanceof PlayerEvent.FavoriteEvent) {
                final boolean isAdded = ((PlayerEvent.FavoriteEvent) event).isAdded();
                // The player's favourite change is mirrored into the selected asset's string flag
                // and the button style, which keeps both screens in agreement.
                selectVideoAsset().setFavorite(String.valueOf(isAdded));
                if (isAdded) {
                    setFavoriteEnabled();
                } else {
                    setFavoriteDisabled();
                }

                eventsViewModel.setDefault();
            }
        }));

        // Each series or episode answer is stored in videoAssetResponseList for
        // findVideoAssetResponse. Its ids and type are copied, a missing season or episode number
        // becomes 0, and the season description is requested once per load.
        mViewModel.tvSeriesVideoAssetResponse.observe(getViewLifecycleOwner(), (asset) -> {
            videoAssetResponseList.add(asset);
            if (asset.getMetadata() != null) {
                this.serialId = asset.getId();
                this.tvSeriesId = asset.getMetadata().getTvSeriesId();
                this.tvSeasonId = asset.getMetadata().getTvSeasonId();
                this.videoType =  asset.getMetadata().getContentType();

                if (asset.getMetadata().getSeasonNumber() != null) {
                    this.seasonNumber = Integer.parseInt(asset.getMetadata().getSeasonNumber());
                } else {
                    this.seasonNumber = 0;
                }

                if(asset.getMetadata().getTvSeasonUrl() != null && !updateDesc){
                    mViewModel.getTvSeasonsInfoDesc(asset.getMetadata().getTvSeasonUrl());
                    updateDesc = true;
                }

                if (asset.getMetadata().getEpisodeNumber() != null) {
                    this.epizodeNumber = Integer.parseInt(asset.getMetadata().getEpisodeNumber());
                } else {
                    this.epizodeNumber = 0;
                }

                // An answer reached through an "sb/asset" URL whose type is EPISODE marks the
                // opened item as an episode, which sends setCarousells down its branch that keeps
                // the current season.
                if (url.contains("sb/asset") && asset.getMetadata().getContentType() != null && asset.getMetadata().getContentType().equalsIgnoreCase("EPISODE")) {
                    isCurrentItemEpisode = true;
                }

                prepare();
            }

            // Runs after prepare, so that a pending initial episode is opened only once the series
            // layout has started loading.
            openInitialEpisodeIfNeeded();
        });

        mViewModel.videoAssetResponse.observe(this.getViewLifecycleOwner(), new Observer<VideoAssetResponse>() {
            @Override
            public void onChanged(final VideoAssetResponse value) {
                // Classifies the answer as initial or current before anything reads
                // selectVideoAsset, and then asks for the parent series when the answer is an
                // episode.
                initOrUpdateVideoResponse(value);
                loadSeriesDataIfNeeded(value);
                // The asset's own answer holds the server's latest bookmark; the item this screen
                // was opened with holds the one its list loaded, maybe long before.
                bookmarksSeconds = value.getBookmarkSeconds();
                // Runs only after an earlier answer has produced vodInfo. Each related item
                // visited before a match sets the bookmark to 0, and the matching item sets its
                // own bookmark and stops the loop. With items A, B and C where B's content URL
                // equals the asset's HLS URL, A sets 0 and B sets its value. With no match the
                // result is 0; with an empty list the asset's value remains.
                if(vodInfo != null){
                    if(value != null) {
                        if (dashboardItem != null && dashboardItem.getCarouselContent() != null) {
                            for (CarouselItem item : dashboardItem.getCarouselContent().getContent()) {
                                if (value.getContentUrls() != null  && item.getContentUrl() != null) {
                                    if(item.getContentUrl().equals(value.getContentUrls().getHlsVMX())){
                                        carouselItem = item;
                                        bookmarksSeconds = item.getBookmarkSeconds();
                                        break;
                                    }
                                }
                                bookmarksSeconds = 0;
                            }
                        }
                    }
                }


                // The trio is taken from the answer only when all three are still null, as on a
                // load without them in the arguments or after reloadContent.
                if (visibilityRights == null && visibilityDetails == null && playStatus == null) {
                    visibilityRights = value.getVisibilityRights();
                    visibilityDetails = value.getVisibilityDetails();
                    playStatus  = value.getPlayStatus();
                }

                // Banner entries get their numeric id from the answer; a non-numeric id would make
                // parseInt throw.
                if (contentSize.equals("BANNER") && value.getId() != null) {
                    videoId = Integer.parseInt(value.getId());
                }

                if (value.getTvSeriesTitle() != null) {
                    tvSeriesTitle = value.getTvSeriesTitle();
                }

                if (value.getMetadata() != null) {
                    // A film that does not belong to a series keeps only its content type. Every
                    // other answer with metadata copies the series, season and episode fields like
                    // the tvSeriesVideoAssetResponse observer, and the content type must be
                    // non-null.
                    if (!isEpisodeOfSeries(value) && value.getMetadata().getContentType().contains("MOVIE")) {
                        videoType = value.getMetadata().getContentType();
                    } else {
                        serialId = value.getId();
                        tvSeriesId = value.getMetadata().getTvSeriesId();
                        tvSeasonId = value.getMetadata().getTvSeasonId();
                        videoType =  value.getMetadata().getContentType();

                        if (value.getMetadata().getSeasonNumber() != null) {
                            seasonNumber = Integer.parseInt(value.getMetadata().getSeasonNumber());
                        } else {
                            seasonNumber = 0;
                        }

                        // updateDesc makes sure the season description is requested only once per
                        // load, however many answers arrive.
                        if(value.getMetadata().getTvSeasonUrl() != null && !updateDesc){
                            mViewModel.getTvSeasonsInfoDesc(value.getMetadata().getTvSeasonUrl());
                            updateDesc = true;
                        }

                        if (value.getMetadata().getEpisodeNumber() != null) {
                            epizodeNumber = Integer.parseInt(value.getMetadata().getEpisodeNumber());
                        } else {
                            epizodeNumber = 0;
                        }

                        if (url.contains("sb/asset") && value.getMetadata().getContentType() != null && value.getMetadata().getContentType().equalsIgnoreCase("EPISODE")) {
                            isCurrentItemEpisode = true;
                        }
                    }

                    prepare();

                } else {
                    isShowFirstSeasonFirstSerie = value.getTvSeasonUrls() != null ? true : false;
                    if (value.getTvSeriesTitle() != null) {
                        tvSeriesTitle = value.getTvSeriesTitle();
                    }
                    mViewModel.getSerialInfo(initialVideoAssetResponse);
                }

                // The trailer button is refreshed on every answer, using this answer's preview or
                // else the initial asset's.
                enableTrailer(value);
            }
        });

        // The carousel title is picked by app language: en, uk or ru. Any other language, or a
        // missing title, leaves the label empty.
        mViewModel.carousellName.observe(this.getViewLifecycleOwner(), new Observer<CarouselInfo>() {
            @Override
            public void onChanged(final CarouselInfo carouselInfo) {
                String name = "";
                String lc = LanguageManager.getInstance(getContext()).getLocale();

                switch (lc) {
                    case "en":
                        name = carouselInfo.getTitles().getEN();
                        break;
                    case "uk":
                        name = carouselInfo.getTitles().getUA();
                        break;
                    case "ru":
                        name = carouselInfo.getTitles().getRU();
                        break;
                }

                if (TextUtils.isEmpty(name)) {
                    name = "";
                }

                carousellName.setText(name);
            }
        });

        mViewModel.streamAvailable.observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean value) {
                // The progress indicator is hidden on both outcomes, and a false value ends here.
                setProgressVisibility(false, "streamAvailable.observe");
                if (!value) {
                    return;
                }
                // Sends STOP with position "0" for the id that openSubscriptionManagePage sent
                // START for, so the check does not stay open as a stream.
                StreamTrackingBody streamTrackingBody = new StreamTrackingBody(PreferenceUtil.INSTANCE.getDeviceUUID(), id, String.valueOf(0), "STOP", "VOD", selectVideoAsset().getVodType());
                mViewModel.checkStream(streamTrackingBody, false);

                // When the parental setting protects purchases, the token request runs only after
                // a correct PIN; otherwise it runs straight away.
                if (PreferenceUtil.INSTANCE.isParentalControlPinDuringPurchase()) {
                    showPinManageSubscription();
                } else {
                    mViewModel.getToken();
                }

                // Reset so that a repeated delivery does not send STOP or open the portal a second
                // time.
                mViewModel.streamAvailable.postValue(false);
            }
        });

        mViewModel.streamError.observe(this.getViewLifecycleOwner(), (code) -> {
            // TV Plus builds use their own routing based on the error code.
            if (BuildConfig.isLifecellTvPlus) {
                tvPlusStreamErrorFlow(code);
                return;
            }

            // Content that is already available shows the TVOD dialog for EST and TVOD. For SVOD
            // it runs the subscription-management flow, and any other type does nothing. Content
            // not yet available, or available with a null type, goes to orderClick with the code.
            final String visibilityVodType = selectVideoAsset().getVisibilityVodType();
            if (orderSettings == Order.AVAILABLE && visibilityVodType != null) {
                switch (visibilityVodType) {
                    case "EST":
                    case "TVOD":
                        showTvodStreamError();
                        break;
                    case "SVOD":
                        prepareSubscriptionManagementFlow(code);
                        break;
                }
            } else {
                orderClick(code);
            }
        });

        mViewModel.titles.observe(this.getViewLifecycleOwner(), new Observer<Titles>() {
            @Override
            public void onChanged(final Titles titles) {
                // The season description is picked by the first locale of the Resources
                // configuration, which onStop sets to the app language.
                if (titles != null) {
                    String lang = ConfigurationCompat.getLocales(getResources().getConfiguration())
                            .get(0).getLanguage();
                    desc_long = ParserInfoVOD.getDescLong(lang, titles);
                    desc_short = ParserInfoVOD.getDescShort(lang, titles);

                    descVideo.setText(desc_short);
                }
            }
        });

        mViewModel.listSerial.observe(this.getViewLifecycleOwner(), (value) -> {
            // The season list is kept so setAdditionalData can attach it to the assets passed to
            // the player, and then the season and episode strips are built.
            seasonsList = value;
            setCarousells(value);
        });

        mViewModel.contentPagingTvSeries.observe(this.getViewLifecycleOwner(), (items) -> {
            // Each paging result replaces or extends the episode adapter's data through
            // updateData.
            tvSeriesAdapter.updateData(items);
        });

        mViewModel.seasonPosition.observe(this.getViewLifecycleOwner(), (position) -> {
            // A change of selected season resets the view model's episode paging.
            mViewModel.clearPaging();
        });

        mViewModel.isUpdateInProcess.observe(this.getViewLifecycleOwner(), (value) -> {
            // Only shows progress; hiding is left to other callers of setProgressVisibility.
            if (value) {
                if (onProgressListener != null) {
                    onProgressListener.showProgress("VideoAssetFragment isUpdateInProcess.observe");
                }
            }
        });

        mViewModel.webViewToken.observe(this.getViewLifecycleOwner(), (response) -> {
            // Opens the web page with the token, logs the landing event and resets the value to
            // null so that a repeated delivery does not open a second page. vodInfo must be
            // non-null here.
            if (response != null && response.getData() != null && response.getData().getToken() != null) {
                openView(response.getData().getToken());

                Event.PLAYER_VOD_DESCRIPTION_LANDING.save(String.valueOf(vodInfo.getChannelId()), null, EventManagerKt.getContentTypeForVod(vodInfo.videoType), null);
                mViewModel.webViewToken.postValue(null);
            }
        });

        mViewModel.apiErrorLd.observe(this.getViewLifecycleOwner(), (error) -> {
            // Maps API failures to screens. A location error opens the VPN dialog. A 403 flags an
            // auto-login error, restarts at StartActivity and finishes the tab activity.
            // Connection errors open the lost-connection dialog, timeouts and generic errors open
            // the generic dialog, and other errors are ignored.
            if (error == ApiError.API_LOCATION_EXCEPTION) {
                showLocationDialog();
            } else if (error == ApiError.API_403) {
                PreferenceUtil.INSTANCE.setAutoLoginError(true);
                StartActivity.Companion.start(activity);
                activity.finish();
            } else if (error == ApiError.API_CONNECT_EXCEPTION || error == ApiError.API_UNKNOWN_HOST_EXCEPTION){
                showLostConnectionPopup(this);
            } else if (error == ApiError.API_SOCKET_TIMEOUT_EXCEPTION || error == ApiError.API_ANY_ERROR){
                showAnyErrorDialog();
            }
        });

        mViewModel.dashboardItemLd.observe(this.getViewLifecycleOwner(), (value) -> {
            this.dashboardItem = value;
            // The "more videos" link and its arrow are shown only when the related carousel has
            // items.
            if (value != null && value.getCarouselContent() != null) {
                final ArrayList<CarouselItem> content = value.getCarouselContent().getContent();
                this.recyclerViewlAdapter.setData(content, value.getContentSize());
                if (recyclerViewlAdapter.getItemCount() > 0){
                    moreVideos.setVisibility(View.VISIBLE);
                    carousellNameMoreArrow.setVisibility(View.VISIBLE);
                } else {
                    moreVideos.setVisibility(View.GONE);
                    carousellNameMoreArrow.setVisibility(View.GONE);
                }
            }
        });

        mViewModel.waLd.observe(this.getViewLifecycleOwner(), (value) -> {
            // A false result replays a tap on the play area, which sends the flow through its
            // checks again.
            if (!value) {
                clickArea.performClick();
            }
        });

        mViewModel.dbItemsLd.observe(this.getViewLifecycleOwner(), (value) -> {
            mainAdapter.setData(value);
        });

        // A cache reset forces a full reload. A status update reloads only for the asset ordered
        // from this screen. Both are followed by the neutral event so that neither is handled
        // twice.
        this.eventsStream.getEvents().observe(this.getViewLifecycleOwner(), (event) -> {
            if (event.equals(VideoAssetScreenEvent.CacheResetEvent.INSTANCE)) {
                initialVideoAssetResponse = null;
                reloadContent();
                eventsStream.getEvents().postValue(VideoAssetScreenEvent.DefaultStateEvent.INSTANCE);
            } else if (event instanceof VideoAssetScreenEvent.StatusUpdateEvent) {
                final String assetId = ((VideoAssetScreenEvent.StatusUpdateEvent) event).getAssetId();
                if (orderedId != null && orderedId.equals(assetId)) {
                    reloadContent();
                }
                eventsStream.getEvents().postValue(VideoAssetScreenEvent.DefaultStateEvent.INSTANCE);
            }
        });
    }

    /**
     * Id of the asset sent to VodOrderFragment by checkStreamAndOrder; a StatusUpdateEvent with
     * the same id makes this screen reload.
     */
    private String orderedId;

    /**
     * Stream-error routing for TV Plus builds. Content not yet available goes straight to the
     * token request. Available content goes to the token request for NO_STREAMS_PURCHASED, shows
     * the TVOD dialog when the stream limit is exceeded, and ignores other codes. A null code
     * would make the switch throw.
     */
    private void tvPlusStreamErrorFlow(final String code) {
        if (orderSettings != Order.AVAILABLE) {
            mViewModel.getToken();
            return;
        }

        switch (code) {
            case "NO_STREAMS_PURCHASED":
                mViewModel.getToken();
                break;
            case "PURCHASED_STREAMS_EXCEEDED":
            case "PURCHASABLE_STREAMS_EXCEEDED":
                showTvodStreamError();
                break;
        }
    }

    private void updateCarouselData(DashboardItem dashboardItem){
        // The carousel is refreshed only when its details URL is non-empty, and that URL must be
        // non-null.
        if(dashboardItem != null && !dashboardItem.getDetailsUrl().isEmpty()){
            mViewModel.loadCarouselItems(dashboardItem);
        }
    }

    /**
     * Clears every field derived from earlier answers, so the next answer is classified again as
     * the first load. The trio is refilled on the next asset answer, and the seasons are fetched
     * again because prepare sees a null tvSeasonsAdapter. The episode adapter is kept and receives
     * new data.
     */
    private void reloadContent() {
        setProgressVisibility(true, "VideoAssetFragment reloadContent()");
        visibilityRights = null;
        visibilityDetails = null;
        playStatus = null;
        this.orderSettings = Order.NONE;
        this.initialVideoAssetResponse = null;
        this.currentEpisodeAssetResponse = null;
        this.tvSeasonsAdapter = null;
        this.videoAssetResponseList.clear();
        this.seasonsList.clear();

        loadContent();
        updateCarouselData(this.dashboardItem);
    }

    /**
     * Hides the page while an initial episode waits to be opened. A pending opening is replaced,
     * so only one is scheduled. After 2000 ms the episode is selected through
     * setSelectedFromPlayer, which does nothing if either adapter is still missing, and 500 ms
     * later the page is shown again now that initialMovieEpisode is null.
     */
    private void openInitialEpisodeIfNeeded() {
        if (this.initialMovieEpisode == null) {
            return;
        } else {
            container.setVisibility(View.INVISIBLE);

            if (openEpisode != null) {
                handler.removeCallbacks(openEpisode);
            }

            openEpisode = () -> {
                openEpisodeFromResponse(initialMovieEpisode);
                initialMovieEpisode = null;
                handler.postDelayed(this::showContainerIfReady, 500);
            };
            handler.postDelayed(openEpisode, 2000);
        }
    }

    /**
     * Both metadata numbers must be numeric or parseInt throws.
     */
    private void openEpisodeFromResponse(final VideoAssetResponse asset) {
        if (asset.getMetadata() != null) {
            setSelectedFromPlayer(Integer.parseInt(asset.getMetadata().getSeasonNumber()), Integer.parseInt(asset.getMetadata().getEpisodeNumber()));
        }
    }

    private void loadSeriesDataIfNeeded(final VideoAssetResponse value) {
        // Only the first episode-like answer, while there is still no initial asset, triggers a
        // request for its parent series. The series path is rewritten the same way as in
        // loadContent but without "&detailed=1", and its answer comes back through the
        // videoAssetResponse observer.
        if (this.initialVideoAssetResponse == null && value.getMetadata() != null && value.getMetadata().getTvSeriesUrl() != null) {
            String url = value.getMetadata().getTvSeriesUrl();

            if (PreferenceUtil.INSTANCE.isPrivate()) {
                if (url.contains("public/")) {
                    url = url.replace("public/", "");
                }

            } else {
                if(!url.contains("public/") && url.contains("sb/")) {
                    url = url.substring(4);
                    url = "sb/public/" + url;
                }
            }
            mViewModel.setVideoAssetResponse(url, true);
        }
    }

    /**
     * Filled by the tvSeriesVideoAssetResponse observer, searched by asset id in
     * findVideoAssetResponse, and emptied by reloadContent.
     */
    private final List<VideoAssetResponse> videoAssetResponseList = new ArrayList<>();

    /**
     * While no initial asset exists, an answer that is a film within a series, or a series item
     * with a season id, becomes the pending initial episode and the current asset. Any other
     * answer becomes the initial asset and sets the title. Once an initial asset exists, every
     * answer only replaces the current one.
     */
    private void initOrUpdateVideoResponse(final VideoAssetResponse asset) {
        if (this.initialVideoAssetResponse == null) {
            if (isMovieAndEpisodeOfSeries(asset) || isEpisodeOfSeason(asset)) {
                initialMovieEpisode = asset;
                currentEpisodeAssetResponse = asset;
            } else {
                initialVideoAssetResponse = asset;
                setInitialInfo(initialVideoAssetResponse);
            }
        } else {
            currentEpisodeAssetResponse = asset;
        }
    }

    /**
     * Smooth-scrolls so that the target item lines up with the start edge on either axis; a list
     * without a layout manager is left as it is.
     */
    private void scrollTo(int position, RecyclerView recyclerView) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(requireContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(position);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Returns the episode adapter index whose episode number string equals the asset's. The
     * comparison is textual, so "03" does not match "3". Without an adapter or a match the result
     * is 0.
     */
    private int getEpisodePosition(final VideoAssetResponse res) {
        final Metadata metadata = res.getMetadata();
        final String episodeNumber = metadata != null && metadata.getEpisodeNumber() != null ? metadata.getEpisodeNumber() : "";

        if (tvSeriesAdapter != null) {
            final ArrayList<Content> items = tvSeriesAdapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                final Content item = items.get(i);
                final Metadata itemMetadata = item.getMetadata();

                if (itemMetadata != null) {
                    if (episodeNumber.equals(itemMetadata.getEpisodeNumber())) {
                        return i;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Returns the season adapter index with the asset's season number, compared as an int. A
     * missing number counts as season 0, and without an adapter or a match the result is 0.
     */
    private int getSeasonPosition(final VideoAssetResponse res) {
        final Metadata metadata = res.getMetadata();
        final int seasonNumber = metadata != null && metadata.getSeasonNumber() != null ? Integer.parseInt(metadata.getSeasonNumber()) : 0;

        if (tvSeasonsAdapter != null) {
            final List<TvSeasonResponse> items = tvSeasonsAdapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                final TvSeasonResponse item = items.get(i);

                if (item.getSeasonNumber() == seasonNumber) {
                    return i;
                }
            }
        }

        return 0;
    }

    private void showLocationDialog() {
        ExtensionsKt.showVpnDialog(this, this);
    }

    private void showAnyErrorDialog(){
        // The marker makes the dialog's button call updateData through obdFirstButtonClick.
        errorDialogMarker = OBD_ANY_ERROR;
        ExtensionsKt.showOneButtonDialog(this, this, R.string.obd_any_error_message, R.string.obd_lost_internet_repeat,
                R.drawable.bg_obd_button_orange, null, null, true, true, false);
    }

    /**
     * The marker is set whichever listener is passed, but only when the listener is this fragment
     * does obdFirstButtonClick read it; prepareTrailer passes a lambda that retries the trailer.
     */
    private void showLostConnectionPopup(OneButtonDialog.Callback listener){
        errorDialogMarker = OBD_LOST_INTERNET;

        ExtensionsKt.showOneButtonDialog(this, listener, R.string.obd_lost_internet_message, R.string.obd_lost_internet_repeat,
                R.drawable.bg_obd_button_orange, null, null, true, false, false);
    }

    /**
     * Opens the profile web page with the session token. Content not yet ordered also passes the
     * selected asset's id under the key "vodAssetId". A click blocker covers the screen for 1000
     * ms while the transaction runs.
     */
    private void openView(String token) {
        final String vodAssetId = selectVideoAsset().getId();
        clickBlocker.setVisibility(View.VISIBLE);
        clickBlockerGoneTimer(1000);

        final ProfileWebViewFragment fragment = orderSettings.isNotOrdered() ? ProfileWebViewFragment.newInstance(token, false, vodAssetId, "vodAssetId") : ProfileWebViewFragment.newInstance(token, false, null, null);

        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                )
                .add(R.id.fragmentContainer, fragment, "PROFILE_WEB")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Writes the app language into the shared Resources configuration in place, so later
        // getResources() string lookups, such as setInitialInfo's, follow that language.
        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        Configuration configuration = res.getConfiguration();
        configuration.locale = new Locale(LanguageManager.getInstance(this.getContext()).getLocale());
        res.updateConfiguration(configuration, metrics);
    }

    /**
     * Returns the current episode when one is set and otherwise the initial asset; the result can
     * be null before any answer has arrived.
     */
    private VideoAssetResponse selectVideoAsset() {
        if (this.currentEpisodeAssetResponse == null) {
            return this.initialVideoAssetResponse;
        } else {
            return this.currentEpisodeAssetResponse;
        }
    }

    private void prepare() {
        // Lays out one of three cases. A film outside a series hides the strips. A series or
        // episode shows the strips and loads seasons once. Any other case, or a null type, only
        // fills the info.
        VideoAssetResponse responseSerial = selectVideoAsset();

        if (this.videoType != null && !isEpisodeOfSeries(responseSerial) &&  this.videoType.equals("MOVIE")) {
            ConstraintSet set = new ConstraintSet();
            set.clone(this.constraintLayout);
            // Margins are in dp scaled by display density; at density 2.0, 20 dp and 21 dp become
            // 40 and 42 pixels.
            set.connect(R.id.carousell_name_tv, ConstraintSet.TOP, R.id.recyclerViewMain, ConstraintSet.BOTTOM, (int) (20 * getContext().getResources().getDisplayMetrics().density));
            set.connect(R.id.carousell_name_tv, ConstraintSet.START, 0, ConstraintSet.START, (int) (21 * getContext().getResources().getDisplayMetrics().density));
            set.applyTo(this.constraintLayout);
            carousellName.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerViewMain.setVisibility(View.VISIBLE);
            recyclerViewSeasons.setVisibility(View.GONE);
            recyclerViewSeries.setVisibility(View.GONE);

            prepareInfoFromVideoAsset(responseSerial);
        } else if (this.videoType != null && this.videoType.equals("EPISODE") || isEpisodeOfSeries(responseSerial)) {
            carousellName.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerViewMain.setVisibility(View.VISIBLE);
            recyclerViewSeasons.setVisibility(View.VISIBLE);
            recyclerViewSeries.setVisibility(View.VISIBLE);

            ConstraintSet set = new ConstraintSet();
            set.clone(this.constraintLayout);
            set.connect(R.id.recyclerViewMain, ConstraintSet.TOP, R.id.recyclerViewSeries, ConstraintSet.BOTTOM, (int) (20 * getContext().getResources().getDisplayMetrics().density));
            set.connect(R.id.carousell_name_tv, ConstraintSet.TOP, R.id.recyclerViewMain, ConstraintSet.BOTTOM, (int) (20 * getContext().getResources().getDisplayMetrics().density));
            set.connect(R.id.carousell_name_tv, ConstraintSet.START, R.id.recyclerViewSeries, ConstraintSet.START, 0);
            set.applyTo(this.constraintLayout);

            // Seasons are requested only while no season adapter exists. Once it exists the info
            // is filled directly, and the episode details arrive through the strips.
            if (tvSeasonsAdapter == null) {
                mViewModel.getTvSeasons(this.tvSeriesId);
            } else {
                prepareInfoFromVideoAsset(responseSerial);
            }

            recyclerView.setVisibility(View.VISIBLE);
        } else {
            prepareInfoFromVideoAsset(responseSerial);
        }
    }

    /**
     * Chooses which preview the trailer button plays. A null answer hides the button and removes
     * its listener. Otherwise the answer's own preview is used, then the initial asset's, and the
     * button is hidden when neither has a URL.
     */
    private void enableTrailer(final VideoAssetResponse newValue) {
        final String newTrailerUrl;
        final String initialTrailerUrl;

        Log.d(TAG, "enableTrailer() new value = " + newValue);
        Log.d(TAG, "enableTrailer() default value: " + initialVideoAssetResponse);

        if (newValue == null) {
            btnTrailer.setVisibility(View.GONE);
            btnTrailer.setOnClickListener(null);
            return;
        }

        final PreviewContentUrls newUrl = newValue.getPreviewContentUrls();
        newTrailerUrl = newUrl != null ? newUrl.getUrl() : null;

        final PreviewContentUrls initUrl = initialVideoAssetResponse != null ? initialVideoAssetResponse.getPreviewContentUrls() : null;
        initialTrailerUrl = initUrl != null ? initUrl.getUrl() : null;

        if (newTrailerUrl == null) {
            if (initialTrailerUrl == null) {
                btnTrailer.setVisibility(View.GONE);
            } else {
                btnTrailer.setVisibility(View.VISIBLE);
                btnTrailer.setOnClickListener(v -> {
                    prepareTrailer(initialVideoAssetResponse);
                });
            }
        } else {
            btnTrailer.setVisibility(View.VISIBLE);
            btnTrailer.setOnClickListener(v -> {
                prepareTrailer(newValue);
            });
        }
    }

    private void prepareTrailer(final VideoAssetResponse response) {
        // When offline, the lost-connection dialog is shown, and its button retries the trailer
        // with the same asset.
        if (!checkInternetConnection()) {
            showLostConnectionPopup(() -> {
                prepareTrailer(response);
            });
            return;
        }

        final VideoAssetResponse trailerAsset = createTrailerAsset(response);
        setPlayerMuted(false);
        // The trailer always starts from 0 seconds and with sound, whatever the asset's bookmark.
        trailerAsset.setBookmarkSeconds(0);
        final boolean mobileConnection = isMobileNetworkAllowed();
        final PgChecker pgChecker = new PgChecker();
        // The rating check uses the "ua" rating of the trailer copy, which must be non-null.
        final String pg = trailerAsset.getPgRating().getUa();
        Log.d(TAG, "pgRating: " + pg);
        final boolean hasAllowedRank = pgChecker.checkPg(pg);

        // Playback starts straight away only when the network setting allows it and the rating
        // needs no PIN. Wi-Fi-only mode without Wi-Fi shows the warning banner first, and its
        // button leads to play or PIN. Otherwise the age PIN comes before playing.
        if (mobileConnection && hasAllowedRank) {
            startPlayer(trailerAsset);
            return;
        }

        if (!mobileConnection) {
            onNoWifiConnectionWarn(() -> {
                if (hasAllowedRank) {
                    startPlayer(trailerAsset);
                } else {
                    showPinAge(pgChecker.getPgAge(pg), () -> {
                        startPlayer(trailerAsset);
                    });
                }
            });
        } else {
            showPinAge(pgChecker.getPgAge(pg), () -> startPlayer(trailerAsset));
        }
    }

    /**
     * Returns false when the connectivity service or an active network is missing, and otherwise
     * the active network's connected state.
     */
    private boolean checkInternetConnection() {
        final ConnectivityManager manager = ContextCompat.getSystemService(requireContext(), ConnectivityManager.class);
        if (manager == null) {
            return false;
        }

        final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }

        return networkInfo.isConnected();
    }

    /**
     * Builds the trailer's analytics record as semicolon-separated key=value pairs. The id is the
     * series id when there is one, else the asset id. For a film with id 42 and no series the text
     * is "vod_asset_id=42;channel_id=null;content_type=MOVIE;type=VOD_ASSET;epgEventState=null".
     */
    private void logTrailerEvent(final VideoAssetResponse response) {
        final StringBuilder info = new StringBuilder();
        final boolean isVod = response.getVideoTypeForVideoAssetFragment().equals(VideoType.VOD);
        final boolean isTvSeries = response.getVideoType().equals(VideoType.TV_SERIES);

        final String assetId = response.getId();
        final String id = response.getMetadata() != null && response.getMetadata().getTvSeriesId() != null ? response.getMetadata().getTvSeriesId() : assetId;
        info
                .append("vod_asset_id=").append(id).append(";")
                .append("channel_id=null;")
                .append("content_type=").append(isVod ? "MOVIE" : "EPISODE").append(";")
                .append("type=").append((isTvSeries || !isVod) ? "TV_SERIES" : "VOD_ASSET").append(";")
                .append("epgEventState=null");
        Log.d(TAG, "addInfo: " + info.toString());
        EventManager.INSTANCE.saveEvent(Event.PLAYER_VOD_TRAILER, "", info.toString());
    }

    /**
     * Builds a playable trailer from a copy of the asset. Its content URLs hold only the preview
     * as DASH, it is marked FVOD and as a trailer, and its season list is empty. The preview URLs
     * must be non-null, which enableTrailer makes sure of by wiring only assets that have a
     * preview URL.
     */
    private VideoAssetResponse createTrailerAsset(final VideoAssetResponse response) {
        final VideoAssetResponse responseCopy = new VideoAssetResponse(response);
        final PreviewContentUrls previewUrls = response.getPreviewContentUrls();

        final ContentUrls contentUrls = new ContentUrls();
        contentUrls.setDash(previewUrls.getUrl());
        responseCopy.setContentUrls(contentUrls);
        responseCopy.setVisibilityVodType("FVOD");
        responseCopy.setTrailer(true);

        logTrailerEvent(responseCopy);

        responseCopy.setSeasons(new ArrayList<>());

        return responseCopy;
    }

    /**
     * Active favourite look: filled icon above the text and accent text colour;
     * setFavoriteDisabled restores the plain icon and white text.
     */
    private void setFavoriteEnabled() {
        Drawable d = getResources().getDrawable(R.drawable.ic_vod_favorite_active);
        btnFavorite.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        btnFavorite.setTextColor(ContextCompat.getColor(getActivity(), R.color.label_accent));
    }

    private void setFavoriteDisabled() {
        Drawable d = getResources().getDrawable(R.drawable.ic_vod_favorite);
        btnFavorite.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        btnFavorite.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_white_100));
    }

    /**
     * Parses the asset into vodInfo, lets its visibility trio replace the current one, fills the
     * views, and only then accepts taps on the play area.
     */
    private void prepareInfoFromVideoAsset(final VideoAssetResponse response) {
        vodInfo = ParserInfoVOD.getInfo(getResources(), response);
        visibilityRights = vodInfo.visibilityRights;
        visibilityDetails = vodInfo.visibilityDetails;
        playStatus = vodInfo.playStatus;

        setInfo(response);
        readyToPlay = true;
    }

    private void prepareDataForStartTrack(final Content content) {
        // Requests details for the track the player switched to.
        mViewModel.getVideoAssetResponse(content.getDetailsUrl());
    }

    private void prepareInfoFromContent(Content content) {
        // Taps on the play area are blocked until the requested episode's details are parsed.
        readyToPlay = false;
        mViewModel.setVideoAssetResponse(content.getDetailsUrl(), false);
    }

    /**
     * A MOVIE shows its title in the app language, falling back to the default title when that
     * language is missing. Anything else shows the season/episode string, which receives the
     * episode number first and the season second.
     */
    private void setSeasonAndEpisodeNumber(int season, int epizode, VideoAssetResponse response) {
        nameTvSeries.setVisibility(View.VISIBLE);

        if (response != null && response.getMetadata() != null && response.getMetadata().getContentType().equals("MOVIE")) {
            final String locale = LanguageManager.getInstance(getContext()).getLocale();
            String name = "";
            switch (locale) {
                case "uk":{
                    name = response.getTitles().getUA() == null ? response.getTitle().getTitle() : response.getTitles().getUA().getTitle();
                    break;
                }
                case "ru":{
                    name = response.getTitles().getRU() == null ? response.getTitle().getTitle() : response.getTitles().getRU().getTitle();
                    break;
                }
                default:{
                    name = response.getTitles().getEN() == null ? response.getTitle().getTitle() : response.getTitles().getEN().getTitle();
                    break;
                }
            }

            nameTvSeries.setText(name);
        } else {
            nameTvSeries.setText(newContext.getString(R.string.season_episode_number_title, epizode, season));
        }
    }

    /**
     * True for a series-type asset, or for any asset whose metadata names a parent series.
     */
    private boolean isEpisodeOfSeries(VideoAssetResponse response) {
        return response.getVideoTypeForVideoAssetFragment() == VideoType.TV_SERIES || (response.getMetadata() != null && response.getMetadata().getTvSeriesId() != null);
    }

    /**
     * True only for a series-type asset whose metadata names a season.
     */
    private boolean isEpisodeOfSeason(final VideoAssetResponse response) {
        return response.getVideoTypeForVideoAssetFragment() == VideoType.TV_SERIES && response.getMetadata() != null && response.getMetadata().getTvSeasonId() != null;
    }

    /**
     * True only for a VOD-type asset whose metadata names a parent series, that is a film
     * published as part of a series.
     */
    private boolean isMovieAndEpisodeOfSeries(final VideoAssetResponse response) {
        return response.getVideoTypeForVideoAssetFragment() == VideoType.VOD && response.getMetadata() != null && response.getMetadata().getTvSeriesId() != null;
    }

    private void setInitialInfo(final VideoAssetResponse responseSerial) {
        // Uses the first locale of the Resources configuration, which onStop keeps set to the app
        // language.
        String lang = ConfigurationCompat.getLocales(getResources()
                .getConfiguration())
                .get(0)
                .getLanguage();
        nameVideo.setText(ParserInfoVOD.getTitle(lang, responseSerial.getTitles()));
    }

    private void setInfo(final VideoAssetResponse response) {
        PreferenceUtil.INSTANCE.setItemIdAnalytics(vodInfo.title);

        if (response.getTvSeriesTitle() != null) {
            tvSeriesTitle = response.getTvSeriesTitle();
        }

        if (vodInfo.favorites) {
            setFavoriteEnabled();
        } else {
            setFavoriteDisabled();
        }
        infoVideo.setText(vodInfo.info);

        castTV.setText(vodInfo.actors);
        directorTV.setText(vodInfo.directors);

        // Films take their descriptions from vodInfo. For series, the titles observer supplies the
        // season description, and videoType must be non-null here.
        if (videoType.equals("MOVIE")) {
            desc_short = vodInfo.desc_short;
            desc_long = vodInfo.desc_long;
            descVideo.setText(vodInfo.desc_short);
        }
        // Line counts are known only after layout, so the check is posted to run after the text
        // has been measured.
        descVideo.post(new Runnable() {
            @Override
            public void run() {
                lineCount = descVideo.getLineCount();

                if (castTV.getText().equals("") && directorTV.getText().equals("") && lineCount < 3) {
                    more.setVisibility(View.GONE);
                    arrowMore.setVisibility(View.GONE);
                } else {
                    more.setVisibility(View.VISIBLE);
                    arrowMore.setVisibility(View.VISIBLE);
                }
            }
        });

        // The order label hides for NONE and otherwise shows its title and colour. The expiry date
        // appears only when the content is available, isWa is false, the asset is TVOD and it has
        // an end date.
        orderSettings = OrderUtils.INSTANCE.getOrderSettings(visibilityRights, visibilityDetails, playStatus,  carouselItem.getType(), false, videoType);

        if (orderSettings == Order.NONE) {
            order.setVisibility(View.GONE);
        } else {
            if (orderSettings == Order.AVAILABLE) {
                if (!PreferenceUtil.INSTANCE.isWa()) {
                    if (isTvod(response)) {
                        if (response.getEndDate() != null) {
                            availabilityExpiration.setVisibility(View.VISIBLE);
                            availabilityExpiration.setText(getContext().getString(R.string.available_until_date, EpgUtils.INSTANCE.getOrderExpirationDate(response.getEndDate())));
                        }
                    }
                }
            }
            order.setVisibility(View.VISIBLE);
            order.setText(newContext.getString(orderSettings.getTitleId()));
            order.setTextColor(ContextCompat.getColor(requireContext(), orderSettings.getColorId()));
        }

        String posterUrl = vodInfo.posterUrl;

        // Both success and failure reveal the page, so a missing poster does not leave it hidden.
        // Returning false lets Glide still set the image or its error state.
        Glide.with(poster.getContext())
                .load(ApiFactory.INSTANCE.createGlideUrl(posterUrl))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        showContainerIfReady();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        showContainerIfReady();
                        return false;
                    }
                })
                .into(poster)
                .waitForLayout();

        // For series content the blocker and progress are shown, the earlier hide callback is
        // removed so the 1000 ms starts again, and the timer then hides both.
        if (isEpisode()) {
            clickBlocker.setVisibility(View.VISIBLE);
            setProgressVisibility(true, "VideoAssetFragment setInfo(VideoAssetResponse value)");
            handler.removeCallbacks(clickBlockerCallback);
            clickBlockerGoneTimer(1000);
        } else {
            setProgressVisibility(false, "VideoAssetFragment setInfo(VideoAssetResponse value)");
        }
    }

    /**
     * True when the parsed metadata's content type equals the TV_SERIES stat value; without
     * metadata the result is false.
     */
    private boolean isEpisode() {
        final Metadata metadata = vodInfo.getMetadata();

        if (metadata == null) {
            return false;
        }

        return VideoType.TV_SERIES.getStatValue().equals(metadata.getContentType());
    }

    /**
     * The preloader is driven only in a TabsActivity host. requireActivity throws when the
     * fragment is detached.
     */
    private void setProgressVisibility(boolean visible, final String caller) {
        FragmentActivity activity = requireActivity();
        if (activity != null && activity instanceof TabsActivity) {
            ((TabsActivity) activity).showPreloader(visible, caller);
        }
    }

    /**
     * True when TVOD appears in the metadata types or in the top-level types; each side is checked
     * for null before contains.
     */
    private boolean isTvod(final VideoAssetResponse response) {

        return response.getMetadata() != null && response.getMetadata().getTypes() != null && response.getMetadata().getTypes().contains("TVOD") ||
                response.getTypes() != null && response.getTypes().contains("TVOD");
    }

    /**
     * Keeps the page hidden while an initial episode is still waiting to be opened.
     */
    private void showContainerIfReady() {
        if (this.initialMovieEpisode == null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    private void initUI(View view) {
        constraintLayout = view.findViewById(R.id.constraint_layout);
        clickBlocker = view.findViewById(R.id.clickBlocker);
        toLoginView = view.findViewById(R.id.vafToLogin);

        posterHolder = view.findViewById(R.id.poster_holder);
        poster = view.findViewById(R.id.poster);
        gotoplay = view.findViewById(R.id.play_button);
        order = view.findViewById(R.id.order);
        // Tablets use a separate view for the expiry date.
        availabilityExpiration = view.findViewById(PreferenceUtil.INSTANCE.isTablet() ? R.id.tablet_availability_expiration : R.id.availability_expiration);
        nameVideo = view.findViewById(R.id.name_video_tv);
        nameTvSeries = view.findViewById(R.id.info_tv_series);
        infoVideo = view.findViewById(R.id.info_video_tv);
        more = view.findViewById(R.id.desc_button_more);
        descVideo = view.findViewById(R.id.desc_video_tv);
        castLabel = view.findViewById(R.id.cast_label);
        castTV = view.findViewById(R.id.cast_tv);
        directorLabel = view.findViewById(R.id.director_label);
        directorTV = view.findViewById(R.id.director_tv);
        arrowMore = view.findViewById(R.id.arrow_more);
        container = view.findViewById(R.id.container);
        clickArea = view.findViewById(R.id.click_area);
        btnTrailer = view.findViewById(R.id.btn_trailer);
        btnFavorite = view.findViewById(R.id.btn_favorite);
        carousellName = view.findViewById(R.id.carousell_name_tv);
        moreVideos = view.findViewById(R.id.carousell_name_more);
        carousellNameMoreArrow = view.findViewById(R.id.carousell_name_more_arrow);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerViewMain = view.findViewById(R.id.recyclerViewMain);
        recyclerViewSeasons = view.findViewById(R.id.recyclerViewSeasons);
        recyclerViewSeries = view.findViewById(R.id.recyclerViewSeries);
        alertGroup = view.findViewById(R.id.alertGroup);
        alertTv = view.findViewById(R.id.alertTv);
        alertTvClose = view.findViewById(R.id.alertTvClose);
        alertButtonGroup = view.findViewById(R.id.alertButtonGroup_va);
        alertClose = view.findViewById(R.id.alertCloseButton);
        alertBackground = view.findViewById(R.id.alert_background);
        alertButton = view.findViewById(R.id.alert_button);
        alertMessage = view.findViewById(R.id.alert_message);
        alertTwoButtons = view.findViewById(R.id.alertTwoButtonsGroup);
        alertFirstButton = view.findViewById(R.id.alert_first_button);
        alertSecondButton = view.findViewById(R.id.alert_second_button);
        alertCloseTwoButtons = view.findViewById(R.id.alertCloseButton_tb);
        // Sizes the poster for the card size that onCreate normalised.
        ExtensionsKt.setImageParams(poster, contentSize, false);

        alertTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertGroup.setVisibility(View.GONE);
            }
        });

        alertClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertButtonGroup.setVisibility(View.GONE);
            }
        });

        alertCloseTwoButtons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertTwoButtons.setVisibility(View.GONE);
            }
        });

        more_group = new ArrayList<>();
        more_group.add(more);
        more_group.add(arrowMore);
        for (int i = 0; i < more_group.size(); i++) {
            // Switches between the collapsed description (short text, 3 lines ending in an
            // ellipsis, no cast or director, button under the description) and the expanded one
            // (long text, unlimited lines, cast and director when they have text, button under the
            // director).
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (expand) {
                        descVideo.setText(desc_short);
                        descVideo.setEllipsize(TextUtils.TruncateAt.END);
                        descVideo.setMaxLines(3);

                        castLabel.setVisibility(View.GONE);
                        castTV.setVisibility(View.GONE);
                        directorLabel.setVisibility(View.GONE);
                        directorTV.setVisibility(View.GONE);

                        ConstraintSet set = new ConstraintSet();
                        set.clone(constraintLayout);
                        set.connect(R.id.btn_more, ConstraintSet.TOP, R.id.desc_video_tv, ConstraintSet.BOTTOM, 0);
                        set.applyTo(constraintLayout);

                        more.setText(newContext.getString(R.string.label_more));
                        arrowMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_small));

                        expand = false;
                    } else {
                        descVideo.setText(desc_long);
                        descVideo.setEllipsize(null);
                        descVideo.setMaxLines(Integer.MAX_VALUE);

                        if (!castTV.getText().equals("")) {
                            castLabel.setVisibility(View.VISIBLE);
                            castTV.setVisibility(View.VISIBLE);
                        }
                        if (!directorTV.getText().equals("")) {
                            directorLabel.setVisibility(View.VISIBLE);
                            directorTV.setVisibility(View.VISIBLE);
                        }

                        ConstraintSet set = new ConstraintSet();
                        set.clone(constraintLayout);
                        set.connect(R.id.btn_more, ConstraintSet.TOP, R.id.director_tv, ConstraintSet.BOTTOM, 0);
                        set.applyTo(constraintLayout);

                        more.setText(newContext.getString(R.string.label_less));
                        arrowMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up_small));

                        expand = true;
                    }
                }
            });

            // Opens the vertical list of the related carousel; dashboardItem must already be
            // loaded.
            moreVideos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBlocker.setVisibility(View.VISIBLE);
                    clickBlockerGoneTimer(1000);

                    if (contentSize.equals("BANNER")) {
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(
                                        R.anim.enter_from_right,
                                        R.anim.exit_to_left,
                                        R.anim.enter_from_left,
                                        R.anim.exit_to_right
                                )
                                .add(R.id.fragmentContainer, CarousellVerticalFragment.newInstance(dashboardItem.getId(), null), "CAROUSELL_VERTICAL")
                                .addToBackStack(null)
                                .commit();
                    } else {
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(
                                        R.anim.enter_from_right,
                                        R.anim.exit_to_left,
                                        R.anim.enter_from_left,
                                        R.anim.exit_to_right
                                )
                                .add(R.id.fragmentContainer, CarousellVerticalFragment.newInstance(dashboardItem.getId(), null), "CAROUSELL_VERTICAL")
                                .addToBackStack(null)
                                .commit();
                    }
                }
            });
        }

        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The condition reduces to not private and not AVAILABLE: a guest on content that
                // is not available is sent to log in, through StartActivity on TV Plus or the
                // login banner elsewhere.
                if (!PreferenceUtil.INSTANCE.isPrivate() && (PreferenceUtil.INSTANCE.isPrivate() || orderSettings != Order.AVAILABLE)) {

                    if (vodInfo != null) {
                        Event.NOTIFICATION_UC_SHOW_NOTIFICATION.save(String.valueOf(vodInfo.getChannelId()), null, EventManagerKt.getContentTypeForVod(vodInfo.videoType), null);
                    }
                    if (BuildConfig.isLifecellTvPlus) {
                        StartActivity.Companion.start(VideoAssetFragment.this.requireActivity());
                    } else {
                        toLoginView.setVisibility(View.VISIBLE);
                        toLoginView.setMessage(R.string.tlv_login_to);
                    }
                    return;
                }

                // When isWa is true the VPN dialog is shown instead of any playback.
                if (!PreferenceUtil.INSTANCE.isWa()) {
                    PlayerFragment.VideoCropFactorController.INSTANCE.invalidate();

                    if (readyToPlay) {
                        // At this point a non-private user always has AVAILABLE content.
                        // Non-private users, and private users whose status is not ORDER, go to
                        // the network and age checks before playing. ORDER content goes to the
                        // purchase flows.
                        if (!PreferenceUtil.INSTANCE.isPrivate() || orderSettings != Order.ORDER) {
                            checkLocalPermissionsAndPlay();
                        } else if (PreferenceUtil.INSTANCE.isParentalControlPinDuringPurchase()) {
                            // Assets sold by subscription together with purchase go straight to
                            // ordering with the PIN asked inside the order screen.
                            // Subscription-only assets open the subscription page. All other
                            // assets ask for the purchase PIN first.
                            if (shouldSkipPurchasePinForTvod()) {
                                checkStreamAndOrder(true);
                                return;
                            }

                            if (shouldOpenSubscriptionPage()) {
                                openSubscriptionManagePage(selectVideoAsset());
                                return;
                            }

                            showPinForTvod();
                        } else {
                            checkStreamAndOrder(false);
                        }
                    }
                } else {
                    ExtensionsKt.showVpnDialog(VideoAssetFragment.this, VideoAssetFragment.this);
                }

            }
        });

        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Order" on content not ordered yet is the play area's order: the offers, or the
                // subscription portal for a film sold by subscription only (checkStreamAndOrder).
                if (orderSettings == Order.ORDER) {
                    clickArea.performClick();
                    return;
                }
                // Other order states show progress and request the token for the web page, through
                // orderClick with no error code.
                VideoAssetFragment.this.setProgressVisibility(true, "VideoAssetFragment order.onClick");
                orderClick(null);
            }
        });

        // The first alert button opens StartActivity; the second covers the screen for 1000 ms and
        // opens it with the extra flag set.
        this.alertFirstButton.setOnClickListener(v -> StartActivity.Companion.start(VideoAssetFragment.this.requireContext()));
        this.alertSecondButton.setOnClickListener(v -> {
            clickBlocker.setVisibility(View.VISIBLE);
            clickBlockerGoneTimer(1000);

            StartActivity.Companion.start(VideoAssetFragment.this.requireContext(), true);
        });

        // Only private users can change favourites. The button and flags change at once and then
        // the request is sent. Guests have the attempt logged and are sent to log in.
        btnFavorite.setOnClickListener(v -> {
            if (PreferenceUtil.INSTANCE.isPrivate()) {
                final VideoAssetResponse asset = selectVideoAsset();
                if(asset == null || vodInfo == null) {
                    return;
                }
                final String assetId = asset.getAssetId();

                if (vodInfo.favorites) {
                    asset.setFavorite(String.valueOf(false));
                    vodInfo.setFavorites(false);
                    EventManager.INSTANCE.saveEvent(Event.PLAYER_VOD_DESCR_FAVORITES_REMOVE);
                    setFavoriteDisabled();

                    if (assetId != null) {
                        if (assetId.contains("[a-zA-Z]+")) {
                            mViewModel.removeAssetFavorites(assetId);
                        } else {
                            mViewModel.removeAssetFavorites(asset.getId());
                        }
                    }
                } else {
                    asset.setFavorite(String.valueOf(true));
                    vodInfo.setFavorites(true);
                    if (getActivity() != null) {
                        AnalyticsUtil.INSTANCE.eventAddToFavorites(getActivity());
                    }
                    Event.PLAYER_VOD_DESCR_FAVORITES_ADD.save(String.valueOf(vodInfo.getChannelId()), null, EventManagerKt.getContentTypeForVod(vodInfo.videoType), null);
                    setFavoriteEnabled();

                    if (assetId != null) {
                        if (assetId.contains("[a-zA-Z]+")) {
                            mViewModel.addAssetFavorites(assetId);
                        } else {
                            mViewModel.addAssetFavorites(asset.getId());
                        }
                    }
                }
            } else {
                saveAddToFavsEvent();

                if (BuildConfig.isLifecellTvPlus) {
                    StartActivity.Companion.start(requireActivity());
                } else {
                    toLoginView.setVisibility(View.VISIBLE);
                    toLoginView.setMessage(R.string.message_no_favorites_login);
                }
            }
        });
        initRecyclerView();
    }

    /**
     * Uses the asset's visibility VOD type, or SVOD when the type lists contain it. When isWa is
     * false: a null code requests the token. With SVOD, the stream-limit codes request the token
     * and NO_STREAMS_PURCHASED starts subscription management. Other combinations do nothing.
     */
    private void orderClick(final String code) {
        final VideoAssetResponse responseSerial = selectVideoAsset();
        String isOrderAndSvod = responseSerial.getVisibilityVodType();
        if (isOrderAndSvod == null) {
            isOrderAndSvod = checkIsOrderAndSvod(responseSerial);
        }

        if (!PreferenceUtil.INSTANCE.isWa()) {
            if (code == null) {
                mViewModel.getToken();
                return;
            }

            if ("SVOD".equals(isOrderAndSvod) && ("PURCHASED_STREAMS_EXCEEDED".equals(code) || "PURCHASABLE_STREAMS_EXCEEDED".equals(code))) {
                mViewModel.getToken();
            } else if ("SVOD".equals(isOrderAndSvod) && "NO_STREAMS_PURCHASED".equals(code)) {
                prepareSubscriptionManagementFlow(code);
            }
        }
    }

    private void prepareSubscriptionManagementFlow(String code) {
        // The handler maps the error code to a message and an optional button text, which
        // showStreamError displays; its second callback does nothing.
        SvodStreamErrorHandler.Companion.getInstance(
                (messageRes, buttonTextRes) -> {
                    showStreamError(messageRes, buttonTextRes);
                    return null;
                },
                () -> null
        ).handle(code);
    }

    /**
     * Returns "SVOD" when the asset's type list contains it and null otherwise, including when the
     * list is null.
     */
    private String checkIsOrderAndSvod(final VideoAssetResponse responseSerial) {
        final String svod = "SVOD";
        final List<String> types = retrieveTvodTypes(responseSerial);
        return types != null && types.contains(svod) ? svod : null;
    }

    /**
     * In Wi-Fi-only mode without Wi-Fi, the banner is shown and its button turns the setting off
     * and taps play again. Otherwise the content plays directly or after the age PIN. Without
     * vodInfo or a content URL the content is treated as not allowed with age 18, so the PIN for
     * 18 appears.
     */
    private void checkLocalPermissionsAndPlay() {
        boolean isNetworkAllowed = true;

        if (PreferenceUtil.INSTANCE.isUseOnlyWithWifi()) {
            final boolean isWifi = ((ConnectivityManager) getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
            isNetworkAllowed = isWifi;
        }

        boolean isContentAllowed = false;
        int requiredAge = 18;
        if (vodInfo != null && vodInfo.getContentUrl() != null) {
            PgChecker pgChecker = new PgChecker();
            final String pg = vodInfo.getPg();
            isContentAllowed = pgChecker.checkPg(pg);
            requiredAge = pgChecker.getPgAge(pg);
        }

        if (isNetworkAllowed) {
            if (isContentAllowed) {
                startPlay();
            } else {
                showPinAge(requiredAge, this::startPlay);
            }
        } else {
            onNoWifiConnectionWarn(clickArea::performClick);
        }
    }

    /**
     * Mobile data counts as allowed unless the Wi-Fi-only setting is on and Wi-Fi is not
     * connected.
     */
    private boolean isMobileNetworkAllowed() {
        return !PreferenceUtil.INSTANCE.isUseOnlyWithWifi() || isWifiConnected(getContext());
    }

    private boolean isWifiConnected(Context context) {
        final ConnectivityManager manager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    /**
     * Logs the "sign in to use favourites" notification with the selected asset's extra info.
     */
    private void saveAddToFavsEvent() {
        saveNotificationEvent(Event.NOTIFICATION_SITUF_SHOW, selectVideoAsset().getAddInfo());
    }

    private void initRecyclerView() {
        recyclerViewlAdapter = new CarouselAdapter(new CarouselAdapter.CarouselAction() {
            @Override
            public void orderClick(final CarouselItem item) {
            }

            @Override
            public void needNextPage(final CarouselItem item, final int position) {
                if (dashboardItem != null) {
                    final CarouselContent content = dashboardItem.getCarouselContent();

                    if (content != null) {
                        final int currentPage = position / content.getSize();
                        if (!CarouselUtils.INSTANCE.isNextPageExist(currentPage, content)) {
                            return;
                        }

                        if (scrollingDown) {
                            mViewModel.needNextPage(dashboardItem, content.getNumber() + 1);
                        }
                    }
                }
            }

            @Override
            public void itemClick(final CarouselItem item, final int position) {
                // Logs the related-item click with the source carousel and the clicked item's type
                // and id before opening it through the activity.
                if (carouselItem != null) {
                    EventManager.INSTANCE.saveSeoStatEvent(new SeoStatEvent(new Date(),
                            Event.PLAYER_VOD_RELATED.getEventGroup(),
                            Event.PLAYER_VOD_RELATED.getEventName() + "parental; ; " + carouselItem.getSourceCarouselId(),
                            Event.PLAYER_VOD_RELATED.getEventValue() + item.getContentType() + "; " + item.getTargetId(),
                            String.valueOf(item.getTargetId()),
                            null,
                           carouselItem.getContentType()
                    ));
                }

                clickBlocker.setVisibility(View.VISIBLE);
                clickBlockerGoneTimer(1000);
                ((TabsActivity) getActivity()).carousellClick(item, contentSize, "");
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerViewlAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the horizontal direction of the last scroll: positive dx means
                // rightwards.
                scrollingDown = dx > 0;
            }
        });

        // The vertical list below shows the saved dashboard carousels from dbItemsLd, and
        // mainAdapterAction handles its clicks.
        mainAdapter = new MainAdapter(mainAdapterAction, null, "VOD_ASSET");

        LinearLayoutManager layoutManagerMain = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewMain.setLayoutManager(layoutManagerMain);
        recyclerViewMain.setAdapter(mainAdapter);
        recyclerViewMain.setNestedScrollingEnabled(false);
    }

    /**
     * Finds the episode with the current season and episode numbers in the season adapter and
     * requests its details. setCarousells calls it when the shown asset has no content URL of its
     * own.
     */
    private void getEpisodeByNumber() {
        if (tvSeasonsAdapter != null) {
            final List<TvSeasonResponse> items = tvSeasonsAdapter.getItems();

            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getSeasonNumber() == seasonNumber) {
                    if (items.get(i).getListTvSeries() != null) {
                        List<Content> episodes = items.get(i).getListTvSeries().getContent();
                        for (int j = 0; j < episodes.size(); j++) {
                            String episodeNumber = episodes.get(j).getMetadata().getEpisodeNumber();
                            if (episodeNumber != null && Integer.parseInt(episodeNumber) == epizodeNumber) {
                                mViewModel.setVideoAssetResponse(episodes.get(j).getDetailsUrl(),  false);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the bookmark and runtime onto both vodInfo and the selected asset, because the
     * tracking request reads the asset's bookmark. With a content URL it blocks taps for 1000 ms,
     * attaches the seasons, unmutes and sends START.
     */
    private void play(String videoType) {
        if (this.vodInfo != null) {
            vodInfo.setVideoType(videoType);
            vodInfo.setBookmarkSeconds(bookmarksSeconds);
            vodInfo.setRuntimeSeconds(runtimeSeconds);

            final VideoAssetResponse response = selectVideoAsset();
            response.setBookmarkSeconds(bookmarksSeconds);
            response.setRuntimeSeconds(runtimeSeconds);

            if (vodInfo.getContentUrl() != null) {
                getActivity().getRequestedOrientation();
                clickBlocker.setVisibility(View.VISIBLE);
                clickBlockerGoneTimer(1000);
                setAdditionalData(response);

                setPlayerMuted(false);
                checkStreamAndPlayIfAvailable(response);
            }
        }
    }

    private void setAdditionalData(final VideoAssetResponse response) {
        response.setSeasons(seasonsList);
    }

    /**
     * Pushes the fragment under the tag "VOD_ORDER" through the shared transaction helper.
     */
    private void openFragment(final Fragment fragment) {
        FragmentTransactions.INSTANCE.pushFragment(requireActivity(), fragment, "VOD_ORDER", true);
    }

    /**
     * True when the current episode is sold only by subscription while the series is sold by
     * purchase. For example, episode types ["SVOD"] with series types ["TVOD"], ["EST"] or null
     * give true, and an empty series list gives false. The episode metadata must be non-null.
     */
    private boolean isEpisodeSvodAndSeriesTvod() {
        if (currentEpisodeAssetResponse != null && currentEpisodeAssetResponse.getMetadata().getContentType().equals("EPISODE") && initialVideoAssetResponse != null) {
            List<String> episodeTypes = currentEpisodeAssetResponse.getMetadata().getTypes();
            List<String> seriesTypes = initialVideoAssetResponse.getMetadata() != null ? initialVideoAssetResponse.getMetadata().getTypes() : null;

            if (episodeTypes.size() == 1 && episodeTypes.get(0).equals("SVOD") && (seriesTypes == null || (!seriesTypes.isEmpty() && (seriesTypes.get(0).equals("TVOD") || seriesTypes.get(0).equals("EST"))))) {
                return true;
            }
        }

        return false;
    }

    private boolean isOnlySvodAvailable(final List<String> types) {
        return types != null && types.size() == 1 && types.get(0).equals("SVOD");
    }

    /**
     * Counts as purchasable when there is more than one type, or when the only type is TVOD or
     * EST. ["SVOD","TVOD"] and ["EST"] give true, while ["SVOD"], an empty list and null give
     * false.
     */
    private boolean isAssetTvod(final List<String> types) {
        if (types == null || types.size() <= 0) {
            return false;
        }

        return types.size() > 1 || types.get(0).equalsIgnoreCase("TVOD") || types.get(0).equalsIgnoreCase("EST");
    }

    /**
     * True for the initial asset's mixes SVOD+TVOD, SVOD+EST and SVOD+TVOD+EST, matched by exact
     * size and contents. The list must be non-null.
     */
    private boolean shouldSkipPurchasePinForTvod() {
        final List<String> initialTypes = retrieveTvodTypes(initialVideoAssetResponse);
        final boolean isSvodTvod = isSvodTvod(initialTypes);
        final boolean isSvodEst = isSvodEst(initialTypes);
        final boolean isSvodTvodEst = isSvodTvodEst(initialTypes);

        if (isSvodEst || isSvodTvod || isSvodTvodEst) {
            return true;
        }

        return false;
    }

    /**
     * True only when the initial asset's list is exactly ["SVOD"]; a null list throws.
     */
    private boolean shouldOpenSubscriptionPage() {
        final List<String> tvodTypes = retrieveTvodTypes(initialVideoAssetResponse);
        return tvodTypes.size() == 1 && tvodTypes.get(0).equals("SVOD");
    }

    private boolean isSvodTvod(final List<String> types) {
        return types.size() == 2 && types.contains("SVOD") && types.contains("TVOD");
    }

    private boolean isSvodEst(final List<String> types) {
        return types.size() == 2 && types.contains("SVOD") && types.contains("EST");
    }

    private boolean isSvodTvodEst(final List<String> types) {
        return types.size() == 3 && types.contains("SVOD") && types.contains("TVOD") && types.contains("EST");
    }

    /**
     * Despite their names, both flags test for SVOD. TV Plus opens the subscription page when
     * either list has SVOD and shows the blocked dialog otherwise. Other builds open the
     * subscription page for subscription-only content, open the order screen for purchasable or
     * mixed content and remember its id, and do nothing for the rest.
     */
    private void checkStreamAndOrder(boolean shouldAskForPinCode) {
        final VideoAssetResponse response = selectVideoAsset();

        final List<String> typesEpisode = retrieveTvodTypes(response);
        final List<String> typesInitial = retrieveTvodTypes(initialVideoAssetResponse);
        final boolean isTvodSeries = typesInitial != null && typesInitial.contains("SVOD");
        final boolean isTvodAsset = typesEpisode != null && typesEpisode.contains("SVOD");

        if (BuildConfig.isLifecellTvPlus) {

            if ((!isTvodSeries && !isTvodAsset)) {
                showBlockedChannelDialog();
            } else {
                openSubscriptionManagePage(selectVideoAsset());
            }
            return;
        }

        if (isOnlySvodAvailable(typesInitial) || isOnlySvodAvailable(typesEpisode)) {
            openSubscriptionManagePage(selectVideoAsset());
        } else if (isAssetTvod(typesInitial) || isEpisodeSvodAndSeriesTvod()) {
            orderedId = response.getId();
            openFragment(VodOrderFragment.Companion.newInstance(response, initialVideoAssetResponse, contentSize, shouldAskForPinCode));
        }
    }

    private void showBlockedChannelDialog() {
        ExtensionsKt.showOneButtonDialog(this, null, R.string.obd_block_channel_messge, null, null, null, null, true, false, true);
    }

    /**
     * Prefers the metadata's type list and otherwise returns the top-level one, which may be null.
     */
    private List<String> retrieveTvodTypes(final VideoAssetResponse asset) {
        final Metadata metadata = asset.getMetadata();
        return metadata != null && metadata.getTypes() != null ? metadata.getTypes() : asset.getTypes();
    }

    /**
     * Stores the asset id, here and in preferences, and sends START with the check flag set. The
     * streamAvailable or streamError observer then handles the answer.
     */
    private void openSubscriptionManagePage(final VideoAssetResponse asset) {
        id = asset.getId();
        PreferenceUtil.INSTANCE.setAssetId(id);
        StreamTrackingBody streamTrackingBody = new StreamTrackingBody(PreferenceUtil.INSTANCE.getDeviceUUID(), id, String.valueOf(0), "START", "VOD", asset.getVodType());
        mViewModel.checkStream(streamTrackingBody, true);
    }

    private void startPlay() {
        // Closes any fragment tagged "Dialog" before playback starts.
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).getTag() != null && fragments.get(i).getTag().equals("Dialog")) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .remove(fragments.get(i))
                        .commit();
            }
        }

        // Episodes play with the TV_SERIES operation value and any other type with VOD; a null
        // type plays nothing.
        if (videoType != null) {
            if (videoType.equals("EPISODE")) {
                play(VideoType.TV_SERIES.getOperationValue());
            } else {
                play(VideoType.VOD.getOperationValue());
            }
        }
    }

    /**
     * Kept current by the keyboard listener so that hideKeyboard toggles only when the keyboard is
     * shown, since toggling a hidden keyboard would open it.
     */
    private boolean isKeyboardVisible = false;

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
     * Asks for the purchase PIN and then starts ordering without a second PIN request.
     */
    private void showPinOrder() {
        showPinDialog(PinCodeEnterDialogFragment.PinViewState.Subscribe.INSTANCE, () -> {
            checkStreamAndOrder(false);
        });
    }

    /**
     * Logs the age-restriction notice and asks for the PIN for the given age before running the
     * callback.
     */
    private void showPinAge(final int age, final Runnable callback) {
        EventManager.INSTANCE.saveEvent(Event.NOTIFICATION_PR_AGE_RESTRICTIONS);
        showPinDialog(new PinCodeEnterDialogFragment.PinViewState.Content(age), callback);
    }

    private void showPinManageSubscription() {
        EventManager.INSTANCE.saveEvent(Event.NOTIFICATION_PR_PURCHASE_PROTECTION);
        showPinDialog(PinCodeEnterDialogFragment.PinViewState.Subscribe.INSTANCE, () -> {
            mViewModel.getToken();
        });
    }

    private void showPinForTvod() {
        EventManager.INSTANCE.saveEvent(Event.NOTIFICATION_PR_PURCHASE_PROTECTION);
        showPinDialog(PinCodeEnterDialogFragment.PinViewState.Subscribe.INSTANCE, () -> {
            checkStreamAndOrder(false);
        });
    }

    /**
     * Shows the PIN dialog through the child fragment manager with its own listener. Success runs
     * the callback, dismissal hides the keyboard, and "forgot" opens recovery. The fragment's own
     * PIN listener methods are not used for these dialogs.
     */
    private void showPinDialog(final PinCodeEnterDialogFragment.PinViewState pinState, final Runnable callback) {
        final PinCodeEnterDialogFragment pinCodeEnterFragment = PinCodeEnterDialogFragment.Companion.newInstance(pinState);
        pinCodeEnterFragment.setPinCodeEnterListener(new PinCodeEnterDialogFragment.PinCodeEnterListener() {
            @Override
            public void onPinCodeDialogDismissed() {
                hideKeyboard();
            }

            @Override
            public void onPinCodeEnterSuccess(final String code) {
                callback.run();
            }

            @Override
            public void onOpenRecoveryPassword() {
                replaceRecoveryFragment();
            }
        });
        pinCodeEnterFragment.show(getChildFragmentManager().beginTransaction(), "dialog");
    }

    private void setCarousells(List<TvSeasonResponse> value) {
        // The season adapter and its listeners are built only once per load, until reloadContent
        // clears it.
        if (tvSeasonsAdapter == null) {
            tvSeasonsAdapter = new TvSeasonsAdapter(value, new TvSeasonsAdapter.Callback() {
                @Override
                public void onItemClicked(TvSeasonResponse data, int position) {
                    // A season tap stores the position for orientation restores, resets paging,
                    // marks the selection by season number rather than position, and swaps in that
                    // season's episodes without selecting one.
                    lastSeasonPosition = position;

                    mViewModel.seasonPosition.postValue(position);

                    if (data != null) {
                        tvSeasonsAdapter.setSelectedItemIndex(data.getSeasonNumber());
                    }

                    tvSeasonsAdapter.notifyDataSetChanged();
                    recyclerViewSeasons.scrollToPosition(position);

                    List<Content> listTvSeries = findListTvSeriesBySeasonNumber(data.getSeasonNumber(), value);
                    if (!listTvSeries.isEmpty()) {
                        setSeriesAdapter(false, listTvSeries);
                    }
                }
            });
            CenterLayoutManager centerLayoutManagerSeasons = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerViewSeasons.setLayoutManager(centerLayoutManagerSeasons);
            recyclerViewSeasons.setAdapter(tvSeasonsAdapter);

            // The previous scroll listener is removed first, so repeated builds do not stack
            // paging listeners.
            if (seriesScrollListener != null) {
                recyclerViewSeries.removeOnScrollListener(seriesScrollListener);
            }
            recyclerViewSeries.addOnScrollListener(seriesScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    boolean isScrolledRight = dx > 0;
                    if (isScrolledRight && tvSeriesAdapter.getItemCount() > 0) {
                        // Paging is requested when the last fully visible episode is the adapter's
                        // last item while scrolling right.
                        int lastVisibleItemPosition = centerLayoutManagerSeries.findLastCompletelyVisibleItemPosition();

                        if (lastVisibleItemPosition == tvSeriesAdapter.getItemCount() - 1) {
                            mViewModel.checkIfPagingAllow();
                        }
                    }
                }
            });
        }

        int lastPosition;

        // A series opened without an episode selects either its current season or, when the
        // container listed season URLs, the first season, and selects that season's first episode.
        // An opened episode keeps its own season and episode and fills the info directly.
        if (value != null && value.size() > 0 && !isCurrentItemEpisode) {
            if (!isShowFirstSeasonFirstSerie)  {
                tvSeasonsAdapter.setSelectedItemIndex(seasonNumber);
                lastPosition = findPositionTvSeasonBySeasonNumber(seasonNumber, value);
                recyclerViewSeasons.scrollToPosition(lastPosition);
                mViewModel.seasonPosition.postValue(lastPosition);

                List<Content> listTvSeries = findListTvSeriesBySeasonNumber(seasonNumber, value);
                if (!listTvSeries.isEmpty()) {
                    setSeriesAdapter(true, listTvSeries);
                }
            } else {
                final int firstSeasonNumber = value.get(0).getSeasonNumber();
                tvSeasonsAdapter.setSelectedItemIndex(firstSeasonNumber);
                lastPosition = findPositionTvSeasonBySeasonNumber(firstSeasonNumber, value);
                recyclerViewSeasons.scrollToPosition(lastPosition);
                mViewModel.seasonPosition.postValue(lastPosition);

                List<Content> listTvSeries = findListTvSeriesBySeasonNumber(firstSeasonNumber, value);
                if (!listTvSeries.isEmpty()) {
                    setSeriesAdapter(true, listTvSeries);
                }
            }
        } else {
            List<Content> listTvSeries = findListTvSeriesBySeasonNumber(seasonNumber, value);
            if (!listTvSeries.isEmpty()) {
                setSeriesAdapter(false, listTvSeries);
            }
            tvSeasonsAdapter.setSelectedItemIndex(seasonNumber);
            lastPosition = findPositionTvSeasonBySeasonNumber(seasonNumber, value);
            recyclerViewSeasons.scrollToPosition(lastPosition);
            mViewModel.seasonPosition.postValue(lastPosition);
            prepareInfoFromVideoAsset(selectVideoAsset());
        }

        // When the shown asset has no playable URL, the chosen episode's details are fetched so
        // that playback can start.
        if(vodInfo !=  null && vodInfo.getContentUrl() == null) {
            getEpisodeByNumber();
        }
    }

    public void checkPaging() {
        mViewModel.checkIfPagingAllow();
    }

    /**
     * Returns the episode list of the first season with that number. The adapter receives that
     * same list object, not a copy. When nothing matches, or an exception is thrown, the result is
     * an empty list.
     */
    private List<Content> findListTvSeriesBySeasonNumber(int innerSeasonNumber, List<TvSeasonResponse> newList) {
        List<Content> list = new ArrayList<>();
        try {
            for (int i = 0; i < newList.size(); i++) {
                TvSeasonResponse item = newList.get(i);
                if(item !=null && innerSeasonNumber == item.getSeasonNumber() && item.getListTvSeries() != null) {
                    return  item.getListTvSeries().getContent();
                }
            }
        } catch (Exception e){
            return list;
        }
        return list;
    }

    /**
     * Returns the index of the first season with that number and an episode list. Both no match
     * and an exception give 0, the same as the first position.
     */
    private Integer findPositionTvSeasonBySeasonNumber(int innerSeasonNumber, List<TvSeasonResponse> newList){
        try {
            for (int i = 0; i < newList.size(); i++) {
                if(newList.get(i) != null && newList.get(i) != null && innerSeasonNumber == newList.get(i).getSeasonNumber() && newList.get(i).getListTvSeries() != null) {
                    return i;
                }
            }
        } catch (Exception e){
            return 0;
        }

        return 0;
    }

    private void setSeriesAdapter(final boolean notSameSeries, List<Content> listTvSeries) {
        if(tvSeriesAdapter == null) {
                // Episode tap: stores the position and the episode's visibility trio, sets the
                // numbers (missing ones become 0), marks and scrolls to the episode, updates the
                // label, requests its details, blocks taps for 1000 ms, notifies the activity and
                // scrolls the page to the top.
                tvSeriesAdapter = new TvSeriesAdapter((content, position) -> {
                    lastSeriesPosition = position;

                    visibilityDetails = content.getVisibilityDetails();
                    visibilityRights = content.getVisibilityRights();
                    playStatus = content.getPlayStatus();

                    final Metadata metadata = content.getMetadata();
                    if (metadata != null) {
                        final String epizodeNumberString = metadata.getEpisodeNumber();
                        final String seasonNumberString = metadata.getSeasonNumber();

                        epizodeNumber = epizodeNumberString == null ? 0 : Integer.parseInt(epizodeNumberString);
                        seasonNumber = seasonNumberString == null ? 0 : Integer.parseInt(seasonNumberString);

                        tvSeriesAdapter.setSelectedItemIndex(epizodeNumber);
                        tvSeriesAdapter.setSeasonNumberIndex(seasonNumber);
                        tvSeriesAdapter.notifyDataSetChanged();

                        recyclerViewSeries.smoothScrollToPosition(lastSeriesPosition);
                        setSeasonAndEpisodeNumber(seasonNumber, epizodeNumber, findVideoAssetResponse(content));
                    }

                    prepareInfoFromContent(content);
                    clickBlocker.setVisibility(View.VISIBLE);
                    clickBlockerGoneTimer(1000);
                    ((TabsActivity) requireActivity()).tvSeriesClick(content, contentSize);
                    container.smoothScrollTo(0, 0);
                });
        }

        tvSeriesAdapter.setData(listTvSeries);
        // A new layout manager is made on each call and kept in the field, so the paging listener,
        // which reads the field when it fires, uses the current one.
        centerLayoutManagerSeries = new CenterLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSeries.setLayoutManager(centerLayoutManagerSeries);
        recyclerViewSeries.setAdapter(tvSeriesAdapter);

        // true selects the list's first episode and requests its details; both metadata numbers
        // must be numeric. false keeps the current numbers and scrolls to the matching episode.
        if (notSameSeries) {
            final Content series = listTvSeries.get(0);
            epizodeNumber = Integer.parseInt(series.getMetadata().getEpisodeNumber());
            seasonNumber = Integer.parseInt(series.getMetadata().getSeasonNumber());
            tvSeriesAdapter.setSelectedItemIndex(epizodeNumber);
            tvSeriesAdapter.setSeasonNumberIndex(seasonNumber);
            setSeasonAndEpisodeNumber(seasonNumber, epizodeNumber, findVideoAssetResponse(series));
            prepareInfoFromContent(series);
        } else {
            tvSeriesAdapter.setSelectedItemIndex(epizodeNumber);
            tvSeriesAdapter.setSeasonNumberIndex(seasonNumber);

            final int lastPosition = findPositionTvSeriesBySeasonNumber(epizodeNumber, seasonNumber, listTvSeries);
            recyclerViewSeries.scrollToPosition(lastPosition);

            setSeasonAndEpisodeNumber(seasonNumber, epizodeNumber, selectVideoAsset());
        }
    }

    /**
     * Returns the stored answer whose asset id matches the episode, or the selected asset when
     * none does.
     */
    private VideoAssetResponse findVideoAssetResponse(final Content item) {
        VideoAssetResponse result = selectVideoAsset();

        for (VideoAssetResponse response : videoAssetResponseList) {
            if (item.getAssetId().equals(response.getAssetId())) {
                result = response;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the index matching both the episode and the season number. With episodes 1 to 10 of
     * season 2, (5, 2) gives index 4. No match or a parse failure gives 0.
     */
    private Integer findPositionTvSeriesBySeasonNumber(int innerEpizodeNumber, int innerSeasonNumber, List<Content> newList) {
        try {
            for (int i = 0; i < newList.size(); i++) {
                if (newList.get(i) != null && newList.get(i) != null && newList.get(i).getMetadata() != null && newList.get(i).getMetadata().getEpisodeNumber() != null) {
                    int tempEpisodeNumber = Integer.parseInt(newList.get(i).getMetadata().getEpisodeNumber());
                    int tempSeasonNumber = Integer.parseInt(newList.get(i).getMetadata().getSeasonNumber());

                    if (innerEpizodeNumber == tempEpisodeNumber && tempSeasonNumber == innerSeasonNumber) {
                            return i;
                    }

                }
            }
        } catch (Exception e){
            return 0;
        }

        return 0;
    }

    /**
     * Finds the neighbour of the given episode for the player. Forward goes to the next episode,
     * or to the next season's first episode. Backward goes to the previous episode, or to the
     * previous season's last one. Seasons 1 to 3 with season 1 at 10 episodes: next after "10" is
     * season 2's first. An empty episode or no season adapter gives null, as does having no
     * neighbour.
     */
    public Playable getPlaylist(final String season, final String episode, final boolean isNext) {
        if (tvSeasonsAdapter == null || episode.equals("")) {
            return null;
        }

        final List<TvSeasonResponse> seasonResponse = tvSeasonsAdapter.getItems();

        for (int i = 0; i < seasonResponse.size(); i++) {
            final int seasonNumber = seasonResponse.get(i).getSeasonNumber();

            if (seasonNumber == Integer.parseInt(season)) {
                final List<Content> episodes = seasonResponse.get(i).getListTvSeries().getContent();
                for (int j = 0; j < episodes.size(); j++) {
                    String episodeNumberPlaying = episodes.get(j).getMetadata().getEpisodeNumber();

                    if (Integer.parseInt(episodeNumberPlaying) == Integer.parseInt(episode)) {
                        if (isNext) {
                            final int index = j + 1;

                            if (index <= episodes.size() - 1) {
                                final Playable playable = ParserInfoVOD.getInfoContent(this.getResources(), episodes.get(index));
                                // The "last" flag is true only when this is the last season in the
                                // view model's list and the chosen index is its final episode; it
                                // is passed to the player as a string.
                                playable.setLast(Boolean.valueOf(i == mViewModel.seasonsList.size() - 1 && index == episodes.size() - 1).toString());
                                return playable;
                            }

                            final int nextIndex = i + 1;
                            if (nextIndex + 1 <= seasonResponse.size()) {
                                final List<Content> nextSeasonEpisodes = seasonResponse.get(nextIndex).getListTvSeries().getContent();
                                if (nextSeasonEpisodes.size() > 0) {
                                    final Playable playable = ParserInfoVOD.getInfoContent(this.getResources(), nextSeasonEpisodes.get(0));
                                    playable.setLast(Boolean.valueOf(i == mViewModel.seasonsList.size() - 1 && index == episodes.size() - 1).toString());
                                    return playable;
                                }
                            }
                        } else {
                            final int previousIndex = j - 1;

                            if (previousIndex >= 0 ) {
                                final Playable playable = ParserInfoVOD.getInfoContent(this.getResources(), episodes.get(previousIndex));
                                playable.setLast(Boolean.valueOf(i == mViewModel.seasonsList.size() - 1 && previousIndex == episodes.size() - 1).toString());
                                return playable;
                            }

                            int previousSeasonIndex = i - 1;
                            if (previousSeasonIndex >= 0) {
                                final List<Content> previousSeasonEpisodes = seasonResponse.get(previousSeasonIndex).getListTvSeries().getContent();
                                if (previousSeasonEpisodes.size() > 0) {
                                    final Playable playable = ParserInfoVOD.getInfoContent(this.getResources(), previousSeasonEpisodes.get(previousSeasonEpisodes.size() - 1));
                                    playable.setLast(Boolean.valueOf(i == mViewModel.seasonsList.size() - 1 && previousIndex == episodes.size() - 1).toString());
                                    return playable;
                                }
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any blocker left over from onPause, which drops its hide callback, and restarts
        // the "vod" timer. An empty update map makes the screen reload all its content.
        clickBlocker.setVisibility(View.GONE);
        EventManager.INSTANCE.startTimer("vod", System.currentTimeMillis());
        if(PreferenceUtil.INSTANCE.getUpdateMap().isEmpty()){
            reloadContent();
        }
    }

    @Override
    public void onPause() {
        // Removes every pending Handler callback, including the blocker hide and a pending
        // initial-episode opening, so none of them runs while the fragment is paused.
        setProgressVisibility(false, "VideoAssetFragment onPause()");
        super.onPause();
        handler.removeCallbacks(clickBlockerCallback);
        handler.removeCallbacksAndMessages(null);
        EventManager.INSTANCE.endTimer("vod", System.currentTimeMillis());
    }

    /**
     * Shows the text alert with the given message; its close icon hides it again.
     */
    private void setError(String tvText) {
        alertTv.setText(tvText);
        alertGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the Wi-Fi banner. Its button turns the Wi-Fi-only setting off, hides the banner and
     * runs the given action. Each call replaces the previous button action.
     */
    private void onNoWifiConnectionWarn(Runnable onShowClick) {
        this.alertMessage.setText(getString(R.string.turn_wifi));
        this.alertButton.setText(getString(R.string.turn_wifi_bt));
        this.alertButton.setOnClickListener(view -> {
            PreferenceUtil.INSTANCE.setUseOnlyWithWifi(false);
            this.alertButtonGroup.setVisibility(View.GONE);
            onShowClick.run();
        });
        this.alertButtonGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Asset last handed to the player; start-track events are matched against it by equals.
     */
    private VideoAssetResponse lastOpenAsset;

    /**
     * Episode-like first answer waiting to be opened once the strips exist; while it is non-null
     * showContainerIfReady keeps the page hidden.
     */
    private VideoAssetResponse initialMovieEpisode = null;

    /**
     * Shared by the click-blocker timer and the delayed episode opening; it is bound to the looper
     * of the thread that constructs the fragment.
     */
    private final Handler handler = new Handler();
    private Runnable openEpisode = null;
    private boolean updateDesc = false;
    private boolean isCurrentItemEpisode = false;
    private boolean isShowFirstSeasonFirstSerie = false;
    private boolean scrollingDown;
    private boolean isOpenFromSearch = false;

    private final List<CarouselItem> mList = new ArrayList<>();

    /**
     * Hides the progress indicator and the click blocker; clickBlockerGoneTimer posts it after the
     * given delay.
     */
    private final Runnable clickBlockerCallback = new Runnable() {
        @Override
        public void run() {
            setProgressVisibility(false, "VideoAssetFragment clickBlockerCallback()");
            clickBlocker.setVisibility(View.GONE);
        }
    };

    /**
     * Both favourite callbacks update vodInfo and the button the same way; vodInfo must be
     * non-null.
     */
    public void favoritesChanged(final boolean favorites) {
        vodInfo.favorites = favorites;
        if (vodInfo.favorites) {
            setFavoriteEnabled();
        } else {
            setFavoriteDisabled();
        }
    }

    @Override
    public void onFavoritesChanged(final boolean favorites) {
        vodInfo.favorites = favorites;
        if (vodInfo.favorites) {
            setFavoriteEnabled();
        } else {
            setFavoriteDisabled();
        }
    }

    /**
     * Read by the player through the VodCallback. Trailers and play set it to false before
     * starting, so the player begins with sound.
     */
    private boolean isPlayerMuted = false;

    @Override
    public boolean isPlayerMuted() {
        return isPlayerMuted;
    }

    @Override
    public void setPlayerMuted(final boolean isMuted) {
        isPlayerMuted = isMuted;
    }

    @Override
    public void onOpenRecoveryPassword() {
        replaceRecoveryFragment();
    }

    /**
     * Marks recovery as opened from the PIN dialog and adds the recovery screen with its own
     * back-stack name, so going back returns here.
     */
    private void replaceRecoveryFragment() {
        PreferenceUtil.INSTANCE.setRecoveryModeOpen("open_from_pin");
        clickBlocker.setVisibility(View.VISIBLE);
        clickBlockerGoneTimer(1000);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                )
                .add(R.id.fragmentContainer, RecoveryFragment.Companion.newInstance())
                .addToBackStack("recovery_backstack")
                .commit();
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults
    ) {
        // Only request code 0 is handled, and recovery opens when the first result is 0, which is
        // PackageManager.PERMISSION_GRANTED.
        if (requestCode != 0) {
            return;
        }

        if (grantResults.length > 0 && grantResults[0] == 0) {
            replaceRecoveryFragment();
        }
    }

    /**
     * Each call adds another delayed post of the same callback without removing earlier ones;
     * setInfo removes them first when it needs a fresh delay.
     */
    private void clickBlockerGoneTimer(final int delay) {
        handler.postDelayed(clickBlockerCallback, delay);
    }

    /**
     * Carousel id requested for banners and search entries instead of a source carousel.
     */
    private final int POPULAR_CAROUSEL_ID = 10016;

    /**
     * Season list from listSerial; setAdditionalData attaches it to played assets, and
     * reloadContent empties it.
     */
    private List<TvSeasonResponse> seasonsList = new ArrayList<>();

    private CenterLayoutManager centerLayoutManagerSeries;
    private RecyclerView.OnScrollListener seriesScrollListener;
    /**
     * Positions last selected in the strips, restored when the activity signals an orientation
     * change.
     */
    private int lastSeriesPosition = 0;
    private int lastSeasonPosition = 0;

    /**
     * Selects a season and episode as if tapped, which needs both adapters. The season position is
     * the last match and the episode position the first, each falling back to 0. For season 2,
     * episode 5 it clicks season 2, whose episodes then fill the adapter, and then clicks the item
     * numbered 5.
     */
    public void setSelectedFromPlayer(int seasonNumberIndex, int epizodeNumberIndex) {
        if (tvSeasonsAdapter != null && tvSeriesAdapter != null) {
            tvSeasonsAdapter.setSelectedItemIndex(seasonNumberIndex);
            tvSeasonsAdapter.notifyDataSetChanged();
            int seasonPos = 0;

            for (int i = 0; i < tvSeasonsAdapter.getItems().size(); i++) {
                if (tvSeasonsAdapter.getItems().get(i).getSeasonNumber() == seasonNumberIndex) {
                    seasonPos = i;
                }
            }
            tvSeasonsAdapter.getCallback().onItemClicked(tvSeasonsAdapter.getItems().get(seasonPos), seasonPos);
            tvSeriesAdapter.setSelectedItemIndex(epizodeNumberIndex);
            tvSeriesAdapter.notifyDataSetChanged();
            int episodePos = 0;

            for (int i = 0; i< tvSeriesAdapter.getItems().size(); i++) {

                int substrEpizodeNumber = Integer.parseInt(tvSeriesAdapter.getItems().get(i).getMetadata().getEpisodeNumber());

                if (substrEpizodeNumber == epizodeNumberIndex) {
                    episodePos = i;
                    break;
                }
            }
            tvSeriesAdapter.getCallback().onItemClicked(tvSeriesAdapter.getItems().get(episodePos), episodePos);
        }
    }

    /**
     * Handles the single button of the marked dialogs. Lost-connection and generic errors reload
     * data. The stream error logs the notice and then, outside TV Plus, requests the token, behind
     * the purchase PIN when that protection is on.
     */
    @Override
    public void obdFirstButtonClick() {
        if(errorDialogMarker == OBD_LOST_INTERNET) {
            mViewModel.updateData();
        } else if (errorDialogMarker == OBD_ANY_ERROR) {
            mViewModel.updateData();
        } else if (errorDialogMarker == OBD_STREAM_ERROR) {
            final VideoAssetResponse response = selectVideoAsset();
            saveNotificationEvent(Event.NOTIFICATION_DLR_MANAGE_SUBSCRIPTION, response.getAddInfo());

            if (!BuildConfig.isLifecellTvPlus) {
                if (PreferenceUtil.INSTANCE.isParentalControlPinDuringPurchase()) {
                    showPinManageSubscription();
                    return;
                }

                mViewModel.getToken();
            }
        }
    }

    private void showStreamError(
            @StringRes final int titleRes,
            final Integer buttonTextId
    ) {
        // A zero message id falls back to the simultaneous-streams text. The button gets its
        // orange background only when it has a text.
        final int errorMessageId = titleRes != 0 ? titleRes : R.string.simultaneous_streams;

        final VideoAssetResponse response = selectVideoAsset();
        saveNotificationEvent(Event.NOTIFICATION_DLR_SHOW, response.getAddInfo());

        errorDialogMarker = OBD_STREAM_ERROR;
        ExtensionsKt.showOneButtonDialog(
                this,
                this,
                errorMessageId,
                buttonTextId,
                buttonTextId != null ? Integer.valueOf(R.drawable.bg_obd_button_orange) : null,
                null,
                null,
                true,
                false,
                true
        );
    }

    /**
     * Saves the event with its own value and the asset's extra info.
     */
    private void saveNotificationEvent(final Event event, final String addInfo) {
        EventManager.INSTANCE.saveEvent(event, event.getEventValue(), addInfo);
    }

    /**
     * Shows the TVOD stream-limit dialog without a button text and without changing
     * errorDialogMarker.
     */
    private void showTvodStreamError() {
        ExtensionsKt.showOneButtonDialog(this,
                this, R.string.simultaneous_streams_tvod, null, null, null, null, true, false, true);
    }

    /**
     * The VPN dialog's retry runs the VPN check again, and a false result replays the play tap
     * through waLd.
     */
    @Override
    public void onRepeat() {
        mViewModel.checkWa(true);
    }

    @Override
    public void onPinCodeDialogDismissed() {
    }

    @Override
    public void onPinCodeEnterSuccess(final String code) {
    }

    /**
     * Offers to turn off Wi-Fi-only mode, and its button then sends the tracking check for the
     * given asset.
     */
    private void showErrorWithButton(final VideoAssetResponse asset) {
        ExtensionsKt.showOneButtonDialog(this, () -> {
            PreferenceUtil.INSTANCE.setUseOnlyWithWifi(false);
            checkStreamAndPlayIfAvailable(asset);
        }, R.string.turn_wifi, R.string.turn_wifi_bt, R.drawable.bg_obd_button_orange, null, null, true, false, true);
    }

    /**
     * Makes the asset current, so selectVideoAsset returns it, then sends START with the asset's
     * bookmark.
     */
    private void checkStreamAndPlayIfAvailable(final VideoAssetResponse asset) {
        currentEpisodeAssetResponse = asset;

        mViewModel.sendTrackingEvent(asset, "START", asset.getBookmarkSeconds());
    }

    /**
     * Remembers the asset for start-track matching, removes any open players, then starts a new
     * player and registers this fragment as its VOD callback.
     */
    private void startPlayer(final VideoAssetResponse current) {
        lastOpenAsset = current;

        clearPlayerInstances();

        PlayerFragment.Companion.startAsset(current, requireActivity(), R.id.fragmentContainer)
                .setVodCallback(this);
    }

    /**
     * Each PlayerFragment found is removed in its own transaction, and one back-stack entry is
     * popped for each.
     */
    private void clearPlayerInstances() {
        final FragmentManager fm = requireActivity().getSupportFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof PlayerFragment) {
                fm.beginTransaction().remove(fragment).commit();
                fm.popBackStack();
            }
        }
    }

    /**
     * Click handling for the saved carousels list, with a 1000 ms blocker on each click. EPG items
     * open the EPG screen, and other items open through carousellClick with the parent's tab tag
     * or "".
     */
    private final MainAdapter.Action mainAdapterAction = new MainAdapter.Action() {
        @Override
        public void onCarouselItemClick(DashboardItem parentItem, CarouselItem clickItem, int position) {
            clickBlocker.setVisibility(View.VISIBLE);
            clickBlockerGoneTimer(1000);

            PreferenceUtil.INSTANCE.setItemCategoryNameAnalytics(parentItem.getCarousel().getTitle());
            if (clickItem.getEpgEventId() != null) {
                ((TabsActivity) getActivity()).openEpgScreen(clickItem, parentItem.getContentSize());
            } else {
                if (parentItem.getTabTag() != null) {
                    ((TabsActivity) getActivity()).carousellClick(clickItem, parentItem.getContentSize(), parentItem.getTabTag());
                } else {
                    ((TabsActivity) getActivity()).carousellClick(clickItem, parentItem.getContentSize(), "");
                }
            }
        }

        @Override
        public void onCarouselAllClick(DashboardItem parentItem) {
            clickBlocker.setVisibility(View.VISIBLE);
            clickBlockerGoneTimer(1000);

            ((TabsActivity) getActivity()).carousellAllClickAdd(parentItem);
        }

        @Override
        public void carouselTabItemClick(DashboardTab dashboardTab) {
        }

        @Override
        public void carouselOrderClick(DashboardItem parentItem, CarouselItem clickItem) {
            clickBlocker.setVisibility(View.VISIBLE);
            clickBlockerGoneTimer(1000);
        }

        @Override
        public void needNextPage(@NonNull DashboardItem parentItem, int nextPage) {
            mViewModel.needNextPageRelatedContentUrls(parentItem, nextPage);
        }

        @Override
        public void bannerOrderClick(DashboardItem parentItem, CarouselItem clickItem) {
        }
    };
}
