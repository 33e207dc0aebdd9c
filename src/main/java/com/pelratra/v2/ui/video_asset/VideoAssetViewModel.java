/*
 * Backs a video asset screen. It fetches asset details, related carousels, TV seasons with paged
 * episodes, favorites changes and stream tracking through DataRepository on the io scheduler, and
 * delivers the results on the main thread through LiveData fields. Related carousels are written
 * to the database under ids built from idForDashboard, and flowSavedDashboardItems or
 * getDashboardList read them back. Seasons flow from getTvSeasons into getTvSeries, which fills
 * seasonsList; getTvSeriesInfoPaging later extends that list in place once clearPaging has set the
 * paging bounds. Many request methods record actionMarker and their arguments so that updateData
 * can repeat the last one, and onCleared disposes every subscription added to cd.
 */
package com.pelratra.v2.ui.video_asset;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelratra.v2.exeptions.LocationExceptions;
import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.repository.DbTabInfo;
import com.pelratra.v2.repository.api.ApiFactory;
import com.pelratra.v2.repository.api.MoviesService;
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent;
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem;
import com.pelratra.v2.repository.content.requests.dbelements.CarouselInfo;
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem;
import com.pelratra.v2.repository.content.requests.dbelements.Names;
import com.pelratra.v2.repository.content.requests.profile.TokenRequest;
import com.pelratra.v2.repository.content.requests.profile.WebViewTokenResponse;
import com.pelratra.v2.repository.content.requests.streamtracking.SbTakingError;
import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingBody;
import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingResponse;
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse;
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.Titles;
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse;
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.Content;
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.TvSeriesResponse;
import com.pelratra.v2.repository.db.PelratraDatabase;
import com.pelratra.v2.repository.db.DatabaseHolder;
import com.pelratra.v2.ui.common.ApiError;
import com.pelratra.v2.ui.common.ITabsError;
import com.pelratra.v2.ui.common.TabsErrorHandler;
import com.pelratra.v2.ui.common.WaErrorHandler;
import com.pelratra.v2.ui.main.MainAdapter;
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEvent;
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;
import com.pelratra.v2.utils.CarouselType;
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler;
import com.pelratra.v2.utils.PreferenceUtil;
import com.pelratra.v2.utils.QueryUtil;
import com.pelratra.v2.utils.TrackingManager;
import com.pelratra.v2.utils.TvSeriesUtil;
import com.google.common.reflect.TypeToken;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Implements ITabsError so that its methods can be called back from the error handler. Those
 * methods expose cd and repository, let the repository be rebuilt, show progress, publish ApiError
 * values and repeat the last marked request.
 */
public class VideoAssetViewModel extends ViewModel implements ITabsError {

    private static final String TAG = "VideoAssetViewModel";
    /**
     * Receives the asset loaded by setVideoAssetResponse. The value is posted, so observers get it
     * on a later main-loop pass rather than inside onNext.
     */
    public MutableLiveData<VideoAssetResponse> videoAssetResponse = new MutableLiveData<>();
    /**
     * Receives the series assets loaded by setSeriesVideoAssetResponse. When a series has no
     * episodes, it receives the asset passed to getSerialInfo instead.
     */
    public MutableLiveData<VideoAssetResponse> tvSeriesVideoAssetResponse = new MutableLiveData<>();
    /**
     * Used as a one-shot signal: getVideoAssetResponse sets the asset and then sets null at once.
     * Active observers see the asset followed by null, and an observer added later sees only null.
     */
    public MutableLiveData<VideoAssetResponse> startTrackFromPlayer = new MutableLiveData<>();
    public MutableLiveData<CarouselInfo> carousellName = new MutableLiveData<>();
    public MutableLiveData<CarouselContent> carousellContent = new MutableLiveData<>();
    public MutableLiveData<WebViewTokenResponse> webViewToken = new MutableLiveData<>();
    public MutableLiveData<Titles> titles = new MutableLiveData<>();
    /**
     * Carries the error code read from a 403 response body, which may be empty when no code could
     * be read.
     */
    public MutableLiveData<String> streamError = new MutableLiveData<>();
    /**
     * Set to true only by checkStream, and only when showSnack is true.
     */
    public MutableLiveData<Boolean> streamAvailable = new MutableLiveData<>();
    /**
     * Set to true by sendTrackingEvent after a START, PLAYING or RESUME event succeeds.
     */
    public MutableLiveData<Boolean> playerStreamAvailable = new MutableLiveData<>();
    /**
     * Holds the season list after empty seasons are removed. Its value is the seasonsList object
     * itself, so episode pages appended later show up in it without a new post.
     */
    public MutableLiveData<List<TvSeasonResponse>> listSerial = new MutableLiveData<>();
    /**
     * Carries only the episodes of the newest page, not the whole season.
     */
    public MutableLiveData<List<Content>> contentPagingTvSeries = new MutableLiveData<>();
    /**
     * Used only by getDashboardList, which queries the DAO directly on the io thread.
     */
    PelratraDatabase db = DatabaseHolder.INSTANCE.database();
    /**
     * Holds most subscriptions. onCleared clears it, and getCurrentCd exposes it through
     * ITabsError.
     */
    private final CompositeDisposable cd = new CompositeDisposable();
    /**
     * Main repository for asset, season, favorite, carousel and tracking calls. recreateRepository
     * replaces only this field.
     */
    DataRepository repository = new DataRepository(ApiFactory.INSTANCE.createLoginService(),
            DatabaseHolder.INSTANCE.database().moviesDao());
    /**
     * Used only by getToken.
     */
    DataRepository cubic = new DataRepository(ApiFactory.INSTANCE.createCubicService(),
            DatabaseHolder.INSTANCE.database().moviesDao());
    DataRepository lifeRepository = new DataRepository(ApiFactory.INSTANCE.createLifeService(MoviesService.class),
            DatabaseHolder.INSTANCE.database().moviesDao());
    /**
     * Working copy of the seasons, shared by getTvSeries, checkIfPagingAllow and
     * getTvSeriesInfoPaging. Its indexes match seasonPosition only after getTvSeries has removed
     * the empty seasons.
     */
    List<TvSeasonResponse> seasonsList = new ArrayList<>();
    /**
     * Only ever set to false in this class, from the checkWa success path and from its
     * non-location error path.
     */
    MutableLiveData<Boolean> waLd = new MutableLiveData<>();
    private String url;
    private String assetId;
    private String tvSeriesId;
    private VideoAssetResponse videoAssetResponseVar;
    /**
     * Carousels whose first item reports this source carousel id are left out of the saved related
     * carousels. It stays 0 unless it is set from outside the class.
     */
    int parentCarouselId = 0;
    private boolean isSaveAssetId;
    /**
     * Index of the last episode page loaded for the selected season. clearPaging resets it to 0,
     * and getTvSeriesInfoPaging advances it or rolls it back.
     */
    private int page = 0;
    private final int size = 20;
    /**
     * Page count of the selected season, set by clearPaging. Paging stops once page reaches it.
     */
    private int totalPage = 0;
    /**
     * Numeric id of the current asset, set when a load runs with isSaveId true. Its decimal digits
     * form the prefix of the ids given to the saved related carousels.
     */
    private int idForDashboard = 0;
    /**
     * Records which request ran last so that updateData can repeat it. The initial 0 matches none
     * of the markers below, so updateData does nothing before the first marked request.
     */
    private int actionMarker;
    /**
     * The marker values are only compared for equality, so all that matters is that the ten values
     * differ.
     */
    private final int SET_VIDEO_ASSET_RESPONSE = 1099158168;
    private final int SET_SERIES_VIDEO_ASSET_RESPONSE = 1099158169;
    private final int GET_TV_SEASONS = -389679528;
    private final int GET_TV_SERIES = -2090283761;
    private final int GET_TV_SERIES_INFO_PAGING = 2112000073;
    private final int ADD_ASSET_FAVORITES = 915539016;
    private final int GET_SERIAL_INFO = -896699208;
    private final int REMOVE_ASSET_FAVORITES = -765429013;
    private final int CHECK_STREAM = 768621224;
    private final int RELATED_CAROUSELS = -1275605208;
    /**
     * Inserted into the season search url that getTvSeasons builds.
     */
    private final String prefixUrl = QueryUtil.INSTANCE.getPrefixUrl();
    /**
     * Index of the selected season in listSerial. checkIfPagingAllow, clearPaging and
     * getTvSeriesInfoPaging all unbox it, so it must be set before any of them runs.
     */
    MutableLiveData<Integer> seasonPosition = new MutableLiveData<>();
    /**
     * Starts as false so that checkIfPagingAllow can unbox it straight away. It is true while
     * getTvSeries or getTvSeriesInfoPaging is loading.
     */
    MutableLiveData<Boolean> isUpdateInProcess = new MutableLiveData<>(false);
    private StreamTrackingBody streamTrackingBody;
    /**
     * Sorted seasons last given to getTvSeries, kept so that updateData can repeat that call.
     */
    private List<TvSeasonResponse> list = new ArrayList<>();
    private Boolean check;
    private final TabsErrorHandler errorHandler;
    MutableLiveData<Boolean> loadingLd = new MutableLiveData<>();
    MutableLiveData<ApiError> apiErrorLd = new MutableLiveData<>();
    MutableLiveData<DashboardItem> dashboardItemLd = new MutableLiveData<>();
    /**
     * Unmodified copy of the last related carousel urls. Index i also links each saved carousel
     * back to its source url.
     */
    private ArrayList<String> relatedCarouselUrlsSource = new ArrayList<>();
    private final VideoAssetScreenEventsStream itemsEventsStream;

    MutableLiveData<List<MainAdapter.Item>> dbItemsLd = new MutableLiveData<>();
    /**
     * Rebuilt from the database by flowSavedDashboardItems, and cleared whenever a new asset
     * arrives.
     */
    ArrayList<MainAdapter.Item> mainItems = new ArrayList<>();

    @Inject
    public VideoAssetViewModel(VideoAssetScreenEventsStream itemsEventsStream) {
        // The handler is given this view model as its ITabsError, so its callbacks reach the
        // overrides further down.
        errorHandler = new TabsErrorHandler(this);
        this.itemsEventsStream = itemsEventsStream;
    }

    /**
     * Fetches the asset at url and passes it on through startTrackFromPlayer as a one-shot value.
     * It records no actionMarker, so updateData never repeats it.
     */
    public void getVideoAssetResponse(@NonNull String url) {
        cd.add(repository.getVideoAssetInfo(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VideoAssetResponse>() {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        Log.d(TAG, "getVideoAssetResponse error:", e);
                        errorHandler.handleTabError(e);
                    }

                    @Override
                    public void onComplete() {
                        loadingLd.setValue(false);
                    }

                    @Override
                    public void onNext(@NonNull VideoAssetResponse value) {
                        // Because null is set right afterwards on the main thread, the asset
                        // reaches only the observers that are active at that moment.
                        startTrackFromPlayer.setValue(value);
                        startTrackFromPlayer.setValue(null);
                    }
                }));
    }

    /**
     * Loads the detailed first content of one carousel and publishes the filled item through
     * dashboardItemLd.
     */
    public void loadCarouselItems(final DashboardItem dashboardItem) {
        String url = dashboardItem.getDetailsUrl();
        // The tenant and device query is added only when it is missing. For example, "carousels/5"
        // becomes "carousels/5?tenantId=1&deviceType=MOBILE", and the request then appends
        // "&detailed=true".
        if (!(url.contains("?tenantId=1&deviceType=MOBILE"))) {
            url += "?tenantId=1&deviceType=MOBILE";
        }
        // An empty item is published first, so observers drop the previous carousel while this one
        // loads.
        dashboardItemLd.setValue(DashboardItem.Companion.getEmptyDashboardItem());
        cd.add(repository.carouselElements(
                url + "&detailed=true")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<CarouselContent>() {
                    @Override
                    public void onSuccess(CarouselContent carouselContent) {
                        // The content is set on the caller's own DashboardItem object, which is
                        // then published again.
                        dashboardItem.setCarouselContent(carouselContent);
                        dashboardItemLd.setValue(dashboardItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "loadCarouselItems onError: ", e);
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        errorHandler.handleTabError(e);
                    }
                }));
    }

    /**
     * Loads an asset, publishes it and starts loading its related carousels. url and isSaveId are
     * kept so that updateData can repeat the call.
     */
    public void setVideoAssetResponse(@NonNull String url, boolean isSaveId) {
        actionMarker = SET_VIDEO_ASSET_RESPONSE;
        this.url = url;
        isSaveAssetId = isSaveId;
        cd.add(repository.getVideoAssetInfo(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VideoAssetResponse>() {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        Log.d(TAG, "setVideoAssetResponse error:", e);
                        errorHandler.handleTabError(e);
                    }

                    @Override
                    public void onComplete() {
                        loadingLd.setValue(false);
                    }

                    @Override
                    public void onNext(@NonNull final VideoAssetResponse value) {
                        // With isSaveId false, the previous idForDashboard is kept, so this
                        // asset's related carousels are saved under whatever prefix it already
                        // holds.
                        if (isSaveId) {
                            idForDashboard = Integer.parseInt(value.getId());
                        }
                        videoAssetResponse.postValue(value);
                        loadingLd.setValue(false);
                        // Emptied before the new related carousels are requested;
                        // flowSavedDashboardItems refills it from the database.
                        mainItems.clear();
                        // Related carousels are requested only when the asset lists at least one
                        // url.
                        if (value.getRelatedContentUrls() != null && value.getRelatedContentUrls().size() > 0) {
                            getCarouselElements(value.getRelatedContentUrls());
                        }
                    }
                }));
    }

    /**
     * Follows the same flow as setVideoAssetResponse but publishes to tvSeriesVideoAssetResponse
     * with setValue. getSerialInfo calls it once per episode, so after that loop the recorded url
     * is the last episode's.
     */
    public void setSeriesVideoAssetResponse(@NonNull String url, boolean isSaveId) {
        actionMarker = SET_SERIES_VIDEO_ASSET_RESPONSE;
        this.url = url;
        isSaveAssetId = isSaveId;
        cd.add(repository.getVideoAssetInfo(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VideoAssetResponse>() {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        Log.d(TAG, "setVideoAssetResponse error:", e);
                        errorHandler.handleTabError(e);
                    }

                    @Override
                    public void onComplete() {
                        loadingLd.setValue(false);
                    }

                    @Override
                    public void onNext(@NonNull final VideoAssetResponse value) {
                        if (isSaveId) {
                            idForDashboard = Integer.parseInt(value.getId());
                        }
                        // Each response overwrites the value, so when several episodes load,
                        // observers end up with whichever response arrived last.
                        tvSeriesVideoAssetResponse.setValue(value);
                        loadingLd.setValue(false);
                        mainItems.clear();
                        if (value.getRelatedContentUrls() != null && value.getRelatedContentUrls().size() > 0) {
                            getCarouselElements(value.getRelatedContentUrls());
                        }
                    }
                }));
    }

    /**
     * Rebuilds mainItems from the dashboard items saved for tab and publishes them through
     * dbItemsLd.
     */
    public void flowSavedDashboardItems(@NonNull String tab) {
        cd.add(repository.flowSavedDashboardItems(tab)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // An empty result leaves dbItemsLd unchanged.
                    if (!list.isEmpty()) {
                        mainItems = new ArrayList<>();
                        for (DashboardItem item : list) {
                            // Matches by decimal prefix. With idForDashboard 12, ids 120 to 129
                            // match, and so does any other id starting with "12", such as 1207.
                            if (String.valueOf(item.getId()).startsWith(String.valueOf(idForDashboard))) {
                                // Each match is wrapped in a MainAdapter.Item built with 1.
                                MainAdapter.Item mainItem = new MainAdapter.Item(1);
                                mainItem.setDashboardItem(item);
                                mainItems.add(mainItem);
                            }
                        }
                        dbItemsLd.setValue(mainItems);
                    }
                }, it -> {
                    Log.d(TAG, "flowSavedDashboardItems error: ${it.message}: " + it.getMessage());
                }));
    }

    /**
     * Fetches every related carousel in order, drops empty ones and those from parentCarouselId,
     * and writes the rest to the database. Nothing is published to LiveData on success.
     */
    public void getCarouselElements(ArrayList<String> relatedCarouselUrls) {
        actionMarker = RELATED_CAROUSELS;
        //save source urls to perform repeatable start request if error occurred
        relatedCarouselUrlsSource = new ArrayList<>(relatedCarouselUrls);

        // The query suffixes are written back into the caller's list, so that list is altered. The
        // copy above was taken first, so a replay from updateData still starts from the unaltered
        // urls.
        for (int i = 0; i < relatedCarouselUrls.size(); i++) {
            String currentUrl = relatedCarouselUrls.get(i);
            if (!currentUrl.contains("getCarouselTitle")) {
                currentUrl += "&getCarouselTitle=true";
            }
            // The page suffix is added only when neither "size" nor "page" occurs anywhere in the
            // url. For example, "c?id=3" becomes "c?id=3&getCarouselTitle=true&size=20&page=0".
            if (!currentUrl.contains("size") && !currentUrl.contains("page")) {
                currentUrl += "&size=20&page=0";
            }
            relatedCarouselUrls.set(i, currentUrl);
        }


        // concatMap runs the requests one after another, so toList yields the contents in url
        // order, and index i below matches relatedCarouselUrlsSource.get(i).
        cd.add(Observable.fromIterable(relatedCarouselUrls)
                .subscribeOn(Schedulers.io())
                .concatMap(carouselUrl -> {
                    // Before each carousel request, the ten ids built from idForDashboard followed
                    // by a digit from 0 to 9 are cleared; idForDashboard 123 clears ids 1230
                    // through 1239. This runs once per url, so the same ten ids are cleared again
                    // each time.
                    for (int i = 0; i < 10; i++) {
                        String id = idForDashboard + String.valueOf(i);
                        repository.clearDashboardItemById(Integer.parseInt(id));
                    }
                    return repository.carouselElementsObservable(carouselUrl);
                })
                .toList()
                .flatMap(carouselContentList -> {
                    List<DashboardItem> dashboardItems = new ArrayList<>();
                    for (int i = 0; i < carouselContentList.size(); i++) {
                        // The id is idForDashboard with the list index appended as digits, so
                        // index 2 of asset 45 gives 452. Only indexes 0 to 9 fall among the ids
                        // cleared above.
                        String id = idForDashboard + String.valueOf(i);
                        CarouselContent carouselContent = carouselContentList.get(i);
                        // A carousel is kept only if it has content and its first item does not
                        // come from parentCarouselId. Skipped indexes leave gaps in the id
                        // sequence.
                        if (carouselContent.getContent().size() > 0
                                && parentCarouselId != carouselContent.getContent().get(0).getSourceCarouselId()
                        ) {
                            CarouselInfo info = new CarouselInfo(carouselContent.getContent().get(0).getSourceCarouselId(),
                                    carouselContent.getTitle(), carouselContent.getTitles(),
                                    carouselContent.getTotalElements(), "", new Names(carouselContent.getTitles().getRU(),
                                    carouselContent.getTitles().getEN(), carouselContent.getTitles().getUA()));

                            // Saved as a LARGE carousel with the UNDEFINED tab tag, and it stores
                            // the unmodified source url.
                            dashboardItems.add(new DashboardItem(Integer.parseInt(id),
                                    CarouselType.LARGE.getType(), info,
                                    relatedCarouselUrlsSource.get(i), 0, null,
                                    carouselContent, DbTabInfo.UNDEFINED.getTag(), null));
                        }
                    }
                    // Runs on the io thread, because flatMap sits before observeOn.
                    if (dashboardItems.size() > 0) {
                        saveDashboardItems(dashboardItems);
                    }
                    // The value true only signals completion; onSuccess just logs it.
                    return Single.just(true);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Records the error directly in Crashlytics, whereas the other paths go
                        // through CrashlyticsRxErrorHandler.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d(TAG, "getCarouselElements error:", e);
                        errorHandler.handleTabError(e);
                    }

                    @Override
                    public void onSuccess(@NonNull Boolean carouselContent) {
                        Log.d(TAG, "getCarouselElements");
                    }
                }));
    }


    private void saveDashboardItems(List<DashboardItem> listItems) {
        repository.saveDashboardItems(listItems, 0);
    }

    /**
     * Searches for the first 20 seasons whose parent is assetId, sorted by name. It then hands
     * them to getTvSeries, reordered by season number.
     */
    public void getTvSeasons(String assetId) {
        actionMarker = GET_TV_SEASONS;
        tvSeriesId = assetId;
        // With assetId "55", the url is "sb/" + prefixUrl +
        // "videoContent/search?type=TV_SEASON&size=20&f_parent.id=55&sort=name,asc&f_tenants.id=1".
        // No page parameter is sent.
        String url = "sb/" + prefixUrl + "videoContent/search?type=TV_SEASON&size=20&" + "f_parent.id=" + assetId + "&" +
                "sort=name,asc&f_tenants.id=1";
        cd.add(repository.getTvSeasonInfo(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<TvSeasonResponse>>() {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        Log.d(TAG, "getTvSeasons error:", e);
                        errorHandler.handleTabError(e);
                    }

                    @Override
                    public void onComplete() {
                        loadingLd.setValue(false);
                    }

                    @Override
                    public void onNext(@NonNull List<TvSeasonResponse> value) {
                        // getTvSeries overwrites actionMarker, so a later replay repeats the
                        // episode load rather than this season search.
                        getTvSeries(TvSeriesUtil.INSTANCE.sortTvSeasonBySeasonNumber(value));
                        loadingLd.setValue(false);
                    }
                }));
    }

    /**
     * Loads one season by url only to publish its titles. It records no actionMarker, and errors
     * go only to Crashlytics and the log, not to errorHandler.
     */
    public void getTvSeasonsInfoDesc(String url) {
        cd.add(repository.getTvSeasonInfoDesc(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<TvSeasonResponse>() {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        Log.d(TAG, "getTvSeasons error:", e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(@NonNull TvSeasonResponse value) {
                        titles.postValue(value.getTitles());
                    }
                }));
    }

    /**
     * Loads the first episode page of every season and attaches each page to its season. Seasons
     * left without episodes are removed before the list is published.
     */
    private void getTvSeries(List<TvSeasonResponse> list) {
        actionMarker = GET_TV_SERIES;
        this.list = list;
        // Being posted, the flag turns true only when the main thread handles the post. Both the
        // success path and the error path reset it.
        isUpdateInProcess.postValue(true);
        List<String> listUrl = new ArrayList<>();
        // Cleared and refilled in place. When listSerial already holds this same list object, its
        // current value changes at once, before the new post.
        seasonsList.clear();
        seasonsList.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            // Each season's episode url gets the first page of 20 added. For example, "v?parent=7"
            // becomes "v?parent=7&size=20&page=0", and "&detailed=true" is added at request time.
            listUrl.add(list.get(i).getVodAssetsUrl() + "&size=20&page=0");
        }
        cd.add(Observable.fromIterable(listUrl)
                .subscribeOn(Schedulers.io())
                .concatMap(s -> repository.getTvSeriesInfo(s + "&detailed=true"))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<TvSeriesResponse>>() {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.d(TAG, "getTvSeries error:", e);
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        isUpdateInProcess.postValue(false);
                        errorHandler.handleTabError(e);
                    }

                    @Override
                    public void onSuccess(List<TvSeriesResponse> value) {
                        // Episodes are sorted by TvSeriesUtil before the pairing. The pairing is
                        // by index, and seasons beyond the end of the result get no episodes.
                        List<TvSeriesResponse> tvSeries = TvSeriesUtil.INSTANCE.sortTvSeriesByEpisodeNumber(value);
                        isUpdateInProcess.postValue(false);
                        for (int i = 0; i < seasonsList.size(); i++) {
                            if (i < tvSeries.size()) {
                                seasonsList.get(i).setListTvSeries(tvSeries.get(i));
                            }
                        }
                        // Removing through the iterator avoids ConcurrentModificationException.
                        // Afterwards, indexes in seasonsList and listSerial refer only to
                        // non-empty seasons.
                        Iterator<TvSeasonResponse> iterator = seasonsList.iterator();
                        while (iterator.hasNext()) {
                            TvSeasonResponse currentSeason = iterator.next();
                            if (currentSeason.getListTvSeries() == null
                                    || currentSeason.getListTvSeries().getContent() == null
                                    || currentSeason.getListTvSeries().getContent().size() == 0) {
                                iterator.remove();
                            }
                        }
                        listSerial.postValue(seasonsList);
                        loadingLd.setValue(false);
                    }
                }));
    }

    /**
     * Starts loading the next episode page only when no load is running, page is below totalPage
     * and fewer episodes are loaded than the season's totalElements. With 40 of 45 episodes
     * loaded, page 1 and totalPage 3, it fetches page 2. clearPaging must have set totalPage
     * first; otherwise 0 < 0 fails and nothing loads.
     */
    void checkIfPagingAllow() {
        TvSeriesResponse tvSeries = seasonsList.get(seasonPosition.getValue()).getListTvSeries();
        if (!isUpdateInProcess.getValue() && page < totalPage) {
            if ((tvSeries.getContent()).size() < tvSeries.getTotalElements()) {
                getTvSeriesInfoPaging();
            }
        }
    }

    /**
     * Resets paging for the selected season: page goes to 0 and totalPage to the page count of the
     * season's first loaded page. listSerial must hold a value, and seasonPosition must index into
     * it.
     */
    void clearPaging() {
        List<TvSeasonResponse> value = listSerial.getValue();
        Integer position = seasonPosition.getValue();
        TvSeasonResponse season = null;
        if (position < value.size()) {
            season = value.get(position);
        }
        page = 0;
        // A season without loaded episodes keeps the previous totalPage.
        if (season.getListTvSeries() != null)
            totalPage = season.getListTvSeries().getTotalPages();
    }

    /**
     * Appends the next page of episodes to the selected season and publishes that page on its own.
     */
    private void getTvSeriesInfoPaging() {
        actionMarker = GET_TV_SERIES_INFO_PAGING;
        // The position is read once, so the response is appended to the season that was selected
        // when the request started, even if the selection changes meanwhile.
        int position = seasonPosition.getValue();
        TvSeasonResponse season = listSerial.getValue().get(position);
        // page is advanced before the request and rolled back in onError, so a retry through
        // updateData asks for the same page again.
        page++;
        // setValue needs the main thread. Unlike a post, it makes the flag true before this method
        // returns, so a second checkIfPagingAllow call cannot start a duplicate load.
        isUpdateInProcess.setValue(true);
        // After page 0 has loaded, for example, the url ends in "&size=20&page=1&detailed=true".
        String url = season.getVodAssetsUrl() + "&size=20&page=" + page + "&detailed=true";
        cd.add(repository.getTvSeriesInfo(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<TvSeriesResponse>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        Log.d(TAG, "getTvSeriesInfoPaging error:", e);
                        page--;
                        isUpdateInProcess.postValue(false);
                        errorHandler.handleTabError(e);
                    }

                    @Override
                    public void onComplete() {
                        isUpdateInProcess.postValue(false);
                        loadingLd.setValue(false);
                    }

                    @Override
                    public void onNext(@NonNull TvSeriesResponse tvSeriesResponse) {
                        // An empty page adds nothing, but page stays advanced.
                        if (tvSeriesResponse != null && tvSeriesResponse.getContent() != null && tvSeriesResponse.getContent().size() > 0) {
                            // This appends to the same season object that listSerial exposes,
                            // because listSerial's value is seasonsList.
                            seasonsList.get(position).getListTvSeries().getContent().addAll(tvSeriesResponse.getContent());
                            seasonsList.get(position).getListTvSeries().setPage(page);
                            contentPagingTvSeries.setValue(tvSeriesResponse.getContent());
                        }
                        loadingLd.setValue(false);
                    }
                }));
    }

    /**
     * Requests a web view token for the stored customer reference through the cubic repository and
     * posts it to webViewToken. It records no actionMarker.
     */
    public void getToken() {
        TokenRequest request = new TokenRequest(PreferenceUtil.INSTANCE.getCustomerRef());
        cd.add(cubic.getWebToken(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<WebViewTokenResponse>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        Log.d(TAG, "getToken error:", e);
                        errorHandler.handleTabError(e);
                    }

                    @Override
                    public void onComplete() {
                        loadingLd.setValue(false);
                    }

                    @Override
                    public void onNext(@NonNull WebViewTokenResponse tokenResponse) {
                        webViewToken.postValue(tokenResponse);
                        // Disposing after the first token ends the subscription, so onComplete
                        // does not run; that is why loading is cleared here.
                        dispose();
                        loadingLd.setValue(false);
                    }
                }));
    }

    /**
     * Reads dashboard items from the database and publishes the ones whose carousel id equals
     * carouselId.
     */
    public void getDashboardList(int carouselId, String tab) {
        Observable observable = Observable.create(new ObservableOnSubscribe<List<DashboardItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DashboardItem>> e) throws Exception {
                List<DashboardItem> list;
                // An empty tab, "SEARCH" or the text "null" selects the items of every tab; any
                // other value filters by tab.
                if (tab.equals("") || tab.equals("SEARCH") || tab.equals("null")) {
                    list = db.moviesDao().getAllDashboardItems();
                } else {
                    list = db.moviesDao().getDashboardItems(tab);
                }
                // The emitter never calls onComplete, so the onComplete below never runs, and the
                // subscription stays in cd until onCleared.
                e.onNext(list);
            }
        });
        // The cast is needed because observable is a raw Observable, so subscribeWith returns the
        // erased Observer type.
        cd.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<DashboardItem>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        Log.d(TAG, "getDashboardList error:", e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(@NonNull List<DashboardItem> list) {
                        for (int i = 0; i < list.size(); i++) {
                            DashboardItem dashboardItem = list.get(i);
                            CarouselInfo carouselInfo = dashboardItem.getCarousel();
                            // Every match is published in turn, so when several items share
                            // carouselId, the last one wins. dashboardItemLd is set directly,
                            // while the other two are posted.
                            if (carouselInfo.getId() == carouselId) {
                                dashboardItemLd.setValue(dashboardItem);
                                carousellName.postValue(carouselInfo);
                                carousellContent.postValue(dashboardItem.getCarouselContent());
                            }
                        }
                    }
                }));
    }

    /**
     * Adds the asset to favorites. Only errors have an effect here; success publishes nothing.
     */
    public void addAssetFavorites(String assetId) {
        actionMarker = ADD_ASSET_FAVORITES;
        this.assetId = assetId;
        repository.addAssetFavorites(assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        Log.e(TAG, "addAssetFavorites error:", e);
                        errorHandler.handleTabError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Removes the asset from favorites and, once a response arrives, emits ItemsUpdatedEvent on
     * the event stream injected through the constructor.
     */
    public void removeAssetFavorites(String assetId) {
        actionMarker = REMOVE_ASSET_FAVORITES;
        this.assetId = assetId;
        cd.add(repository.removeAssetFavorites(assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        Log.d(TAG, "removeAssetFavorites error:", e);
                        errorHandler.handleTabError(e);
                    }

                    @Override
                    public void onComplete() {
                        loadingLd.setValue(false);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // setValue is allowed here because observeOn delivers onNext on the main
                        // thread.
                        itemsEventsStream
                                .getEvents()
                                .setValue(VideoAssetScreenEvent.ItemsUpdatedEvent.INSTANCE);
                        loadingLd.setValue(false);
                    }
                }));
    }

    /**
     * Loads the episode list of a series asset. With no episodes, the asset itself becomes the
     * series value; otherwise every episode with a details url is loaded through
     * setSeriesVideoAssetResponse.
     */
    public void getSerialInfo(VideoAssetResponse videoAssetResponse) {
        actionMarker = GET_SERIAL_INFO;
        this.videoAssetResponseVar = videoAssetResponse;
        System.out.println(videoAssetResponse.getEpisodeVodAssetsUrl());
        cd.add(repository.getTvSerialInfo(videoAssetResponse.getVodAssetsUrl() + "&detailed=true")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<TvSeriesResponse>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        Log.d(TAG, "getSerialInfo error:", e);
                        errorHandler.handleTabError(e);
                    }

                    @Override
                    public void onComplete() {
                        loadingLd.setValue(false);
                    }

                    @Override
                    public void onNext(@NonNull TvSeriesResponse tvSeriesResponse) {
                        if (tvSeriesResponse.getContent().isEmpty()) {
                            tvSeriesVideoAssetResponse.postValue(videoAssetResponse);
                        } else {
                            for (int i = 0; i < tvSeriesResponse.getContent().size(); i++) {
                                if (tvSeriesResponse.getContent().get(i).getDetailsUrl() != null) {
                                    // Each call starts its own request and resets actionMarker,
                                    // url and isSaveAssetId, so after the loop a replay fetches
                                    // only the last episode. Passing false keeps idForDashboard
                                    // unchanged.
                                    setSeriesVideoAssetResponse(tvSeriesResponse.getContent().get(i).getDetailsUrl(), false);
                                }
                            }
                        }
                        loadingLd.setValue(false);
                    }
                }));
    }

    /**
     * Repeats the last marked request with the arguments it saved. Methods that record no marker
     * leave the previous one in place, so the replay can concern an earlier request.
     */
    @Override
    public void updateData() {
        if (actionMarker == SET_VIDEO_ASSET_RESPONSE) {
            setVideoAssetResponse(url, isSaveAssetId);
        } else if (actionMarker == SET_SERIES_VIDEO_ASSET_RESPONSE) {
            setSeriesVideoAssetResponse(url, isSaveAssetId);
        } else if (actionMarker == GET_TV_SEASONS) {
            getTvSeasons(tvSeriesId);
        } else if (actionMarker == GET_TV_SERIES) {
            // Replays with the sorted seasons saved by the last getTvSeries call.
            getTvSeries(list);
        } else if (actionMarker == GET_TV_SERIES_INFO_PAGING) {
            // Asks for the page after the current one, which after an error is the page that
            // failed.
            getTvSeriesInfoPaging();
        } else if (actionMarker == ADD_ASSET_FAVORITES) {
            addAssetFavorites(assetId);
        } else if (actionMarker == GET_SERIAL_INFO) {
            getSerialInfo(videoAssetResponseVar);
        } else if (actionMarker == REMOVE_ASSET_FAVORITES) {
            removeAssetFavorites(assetId);
        } else if (actionMarker == CHECK_STREAM) {
            // the stream check is not repeated on session token update
        } else if (actionMarker == RELATED_CAROUSELS) {
            getCarouselElements(relatedCarouselUrlsSource);
        }
    }

    /**
     * Both error callbacks publish the ApiError the same way, through apiErrorLd.
     */
    @Override
    public void handleErrorMessage(ApiError error) {
        apiErrorLd.setValue(error);
    }

    @Override
    public void handleException(ApiError error) {
        apiErrorLd.setValue(error);
    }

    /**
     * Only the main repository is rebuilt. cubic, lifeRepository and the repository that checkWa
     * creates per call are unaffected, and requests already running keep the old instance.
     */
    @Override
    public void recreateRepository() {
        repository = new DataRepository(ApiFactory.INSTANCE.createLoginService(),
                DatabaseHolder.INSTANCE.database().moviesDao());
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
     * Shows progress. The success and completion paths of many requests set loadingLd back to
     * false.
     */
    @Override
    public void showRecoverySessionProgress() {
        loadingLd.setValue(true);
    }

    /**
     * Replaces the LiveData object itself. Observers attached to the old instance stay there and
     * get no later values, so the screen has to observe loadingLd again.
     */
    void clearLd() {
        loadingLd = new MutableLiveData<>();
    }

    /**
     * Loads page nextPage of a carousel, saves it and merges it into the item. With "carousels/5"
     * and nextPage 2, the url becomes
     * "carousels/5?tenantId=1&deviceType=MOBILE&detailed=true&size=20&page=2".
     */
    public void needNextPage(DashboardItem dashboardItem, int nextPage) {
        String url = dashboardItem.getDetailsUrl();
        if (!(url.contains("?tenantId=1&deviceType=MOBILE")))
            url += "?tenantId=1&deviceType=MOBILE";
        url += "&detailed=true&size=20&page=" + nextPage;
        cd.add(repository.carouselElements(url)
                .flatMap(carouselContent -> {
                    // Runs on the io thread, which is why saveNextPageToDb posts instead of
                    // setting.
                    saveNextPageToDb(dashboardItem, carouselContent);
                    return Single.just(carouselContent);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(carouselContent -> loadingLd.setValue(false)
                        , e -> errorHandler.handleTabError(e)));
    }

    /**
     * Same as needNextPage, but for related carousel urls that already carry a query string, so
     * the tenant part is joined with "&" instead of "?". With "c?id=3" and page 1, the url becomes
     * "c?id=3&tenantId=1&deviceType=MOBILE&detailed=true&size=20&page=1".
     */
    public void needNextPageRelatedContentUrls(DashboardItem dashboardItem, int nextPage) {
        String url = dashboardItem.getDetailsUrl();
        if (!(url.contains("&tenantId=1&deviceType=MOBILE")))
            url += "&tenantId=1&deviceType=MOBILE";
        url += "&detailed=true&size=20&page=" + nextPage;
        cd.add(repository.carouselElements(url)
                .flatMap(carouselContent -> {
                    saveNextPageToDb(dashboardItem, carouselContent);
                    return Single.just(carouselContent);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(carouselContent -> loadingLd.setValue(false)
                        , e -> errorHandler.handleTabError(e)));
    }

    /**
     * Persists the new page, then builds content that holds the old items followed by the new
     * ones. The paging fields come from the new page, while size is the sum, so 20 + 20 gives 40.
     * A null page does nothing.
     */
    private void saveNextPageToDb(DashboardItem dashboardItem, CarouselContent carouselContent) {
        if (carouselContent != null) {
            repository.saveNextPageToDb(dashboardItem, carouselContent);
            ArrayList<CarouselItem> tempList = new ArrayList<>();
            // The item must already hold carousel content.
            tempList.addAll(dashboardItem.getCarouselContent().getContent());
            tempList.addAll(carouselContent.getContent());
            CarouselContent content = carouselContent.copy(tempList, carouselContent.getFirst(),
                    carouselContent.getLast(), carouselContent.getTotalElements(),
                    carouselContent.getTotalPages(), (dashboardItem.getCarouselContent().getSize() + carouselContent.getSize()),
                    carouselContent.getNumber(), carouselContent.getNumberOfElements());
            // The caller's DashboardItem is changed in place before it is posted.
            dashboardItem.setCarouselContent(content);
            dashboardItemLd.postValue(dashboardItem);
        }
    }

    /**
     * Queries the service created by createWaService and stores the outcome with
     * PreferenceUtil.setWa: true only when the check fails with a LocationExceptions, false in
     * every other case.
     */
    void checkWa(boolean updateIfFalse) {
        // A new repository is built on each call instead of using the fields.
        DataRepository repository = new DataRepository(ApiFactory.INSTANCE.createWaService(),
                DatabaseHolder.INSTANCE.database().moviesDao());
        cd.add(repository.checkWa()
                .onErrorResumeNext(q -> {
                    // An HTTP error other than 500 becomes a LocationExceptions only when
                    // WaErrorHandler reports being online. A 500, a non-HTTP error or being
                    // offline keeps the original error.
                    if (q instanceof HttpException && ((HttpException) q).code() != 500) {
                        if (WaErrorHandler.INSTANCE.isOnline())
                            return Single.error(new LocationExceptions("You are not in Ukraine"));
                    }
                    return Single.error(q);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    Log.d(TAG, "checkWa onSuccess");
                    waLd.setValue(false);
                    PreferenceUtil.INSTANCE.setWa(false);
                }, e -> {
                    // Only the location case reaches apiErrorLd; every other failure is handled
                    // like success.
                    if (e instanceof LocationExceptions) {
                        PreferenceUtil.INSTANCE.setWa(true);
                        apiErrorLd.setValue(ApiError.API_LOCATION_EXCEPTION);
                    } else {
                        PreferenceUtil.INSTANCE.setWa(false);
                        waLd.setValue(false);
                    }
                }));
    }

    /**
     * Checks whether the stream described by body is available. The marker is recorded, but
     * updateData does not repeat this call.
     */
    public void checkStream(StreamTrackingBody body, boolean showSnack) {
        actionMarker = CHECK_STREAM;
        streamTrackingBody = body;
        check = showSnack;
        cd.add(repository.getStreamAvailable(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<StreamTrackingResponse>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        Log.d(TAG, "checkStream error:", e);
                        // A 403 is recognised here by the message text "HTTP 403 Forbidden", not
                        // by the status code. Its error code is shown only when showSnack is true
                        // and is otherwise dropped. All other errors, including those without a
                        // message, go to errorHandler.
                        if (e.getMessage() != null) {
                            if (e.getMessage().equals("HTTP 403 Forbidden")) {
                                if (showSnack)
                                    streamError.postValue(getErrorCodeFrom403(e));
                            } else {
                                errorHandler.handleTabError(e);
                            }
                        } else {
                            errorHandler.handleTabError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(@NonNull StreamTrackingResponse response) {
                        if (showSnack) {
                            streamAvailable.postValue(true);
                        }
                        // A successful STOP clears the body held by TrackingManager.
                        if ("STOP".equals(body.getEventType())) {
                            TrackingManager.INSTANCE.setBody(null, 0);
                        }
                    }
                }));
    }

    /**
     * Sends a playback tracking event for response at bookmarkSeconds and updates TrackingManager
     * with the result. Errors go straight to LiveData rather than to errorHandler, so they are
     * never replayed.
     */
    public void sendTrackingEvent(@NonNull VideoAssetResponse response, @NonNull String eventType, int bookmarkSeconds) {
        // A START for an asset with a saved bookmark is sent as RESUME; for example,
        // getBookmarkSeconds 120 with START sends RESUME.
        if (response.getBookmarkSeconds() != 0 && "START".equals(eventType)) {
            eventType = "RESUME";
        }
        StreamTrackingBody body = new StreamTrackingBody(
                PreferenceUtil.INSTANCE.getDeviceUUID(),
                response.getVideoIdForTracking(),
                String.valueOf(bookmarkSeconds),
                eventType,
                response.getVideoType().getTrackingValue(),
                response.getVodType());
        if (body != TrackingManager.INSTANCE.getStreamTrackingBody()) {

            // A final copy is needed because eventType is reassigned above, and lambdas can only
            // capture effectively final variables.
            String finalEventType = eventType;
            cd.add(repository.getStreamAvailable(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                        if ("START".equals(finalEventType) || "PLAYING".equals(finalEventType) || "RESUME".equals(finalEventType)) {
                            // START, PLAYING and RESUME store the body with the interval from the
                            // response and signal the player; any other event type clears the
                            // stored body.
                            TrackingManager.INSTANCE.setBody(body, r.interval);
                            playerStreamAvailable.setValue(true);
                        } else {
                            TrackingManager.INSTANCE.setBody(null, 0);
                        }
                    }, e -> {
                        // Unlike checkStream, this detects a 403 by its status code, and it always
                        // shows the error code.
                        if (e instanceof HttpException && ((HttpException) e).code() == 403) {
                            streamError.setValue(getErrorCodeFrom403(e));
                        } else if (e instanceof UnknownHostException) {
                            apiErrorLd.setValue(ApiError.API_CONNECTION_LOST);
                        } else {
                            apiErrorLd.setValue(ApiError.API_ANY_ERROR);
                        }
                    }));
        }
    }

    /**
     * Returns the errorCode from the JSON body of a 403 response. For any other error, a missing
     * body, a missing code or an IOException, it returns an empty string. The error body stream is
     * consumed here, so it can be read only once. Only IOException and JSON parse errors are caught.
     */
    private String getErrorCodeFrom403(Throwable e) {
        String errorCodeFrom403 = "";
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            if (httpException.code() == 403) {
                ResponseBody errorBody = httpException.response().errorBody();
                if (errorBody != null) {
                    String errorBodyString = null;
                    try {
                        errorBodyString = errorBody.string();
                        SbTakingError errorResponse = new Gson().fromJson(errorBodyString, new TypeToken<SbTakingError>() {
                        }.getType());
                        if (errorResponse != null && errorResponse.getErrorCode() != null) {
                            errorCodeFrom403 = errorResponse.getErrorCode();
                        }
                    } catch (IOException | JsonParseException ex) {
                        ex.printStackTrace();
                    }

                }
            }
        }
        return errorCodeFrom403;
    }

    @Override
    protected void onCleared() {
        // Disposes every subscription in cd, so no callback writes to LiveData after the view
        // model is gone.
        cd.clear();
        super.onCleared();
    }
}
