/*
 * Runs the player screen's network requests on the io scheduler and posts each result on the main
 * thread to a public LiveData that the player observes. Each request method first stores a marker
 * and its arguments in fields, so updateData can call the same method again with the same values.
 * Most failures go to a TabsErrorHandler that is built with this object as its ITabsError. The
 * ITabsError overrides at the end give it apiErrorLd, the shared CompositeDisposable and the
 * current repository. Every subscription joins that one CompositeDisposable, which clear() and
 * onCleared empty.
 */
package com.pelratra.v2.ui.player;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelratra.v2.exeptions.LocationExceptions;
import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.repository.api.ApiFactory;
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse;
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse;
import com.pelratra.v2.repository.content.requests.channels.epg.EpgEventResponse;
import com.pelratra.v2.repository.content.requests.profile.TokenRequest;
import com.pelratra.v2.repository.content.requests.profile.WebViewTokenResponse;
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse;
import com.pelratra.v2.repository.db.DatabaseHolder;
import com.pelratra.v2.ui.common.ApiError;
import com.pelratra.v2.ui.common.ITabsError;
import com.pelratra.v2.ui.common.TabsErrorHandler;
import com.pelratra.v2.ui.common.WaErrorHandler;
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler;
import com.pelratra.v2.utils.EpgUtils;
import com.pelratra.v2.utils.PreferenceUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * The player's requests: the programme and episode to switch to, the EPG playlist of a channel,
 * the HLS manifest, favourites, the web-view token and the location (WA) check. Each request
 * records itself in actionMarker, so updateData repeats the last one after a session recovery.
 */
public class ExoplayerViewModel extends ViewModel implements ITabsError {

    private static final String TAG = "ExoplayerViewModel";

    public final MutableLiveData<EpgEventResponse> epgEvent = new MutableLiveData<>();
    /**
     * True after a TV programme is added to favourites, false after it is removed; a 409 answer
     * posts the same value as success.
     */
    public final MutableLiveData<Boolean> epgEventChanged = new MutableLiveData<>();
    /**
     * Only ever set to true, by a failed getEpgEvent.
     */
    public final MutableLiveData<Boolean> epgError = new MutableLiveData<>();
    public final MutableLiveData<VideoAssetResponse> currentEpisode = new MutableLiveData<>();
    public final MutableLiveData<String> hlsManifest = new MutableLiveData<>();
    // Element 0 is the EPG list, element 1 whether the next (true) or previous (false) programme
    // is wanted.
    public final MutableLiveData<ArrayList<Object>> playlistEpg = new MutableLiveData<>();
    // Element 0 is the report interval, element 1 the event type.
    public final MutableLiveData<ArrayList<String>> streamResponse = new MutableLiveData<>();
    public final MutableLiveData<Integer> streamError = new MutableLiveData<>();
    public final MutableLiveData<Boolean> vodAssetFavorites = new MutableLiveData<>();
    /**
     * Only ever set to false, by checkWa; a location restriction goes to apiErrorLd instead.
     */
    public final MutableLiveData<Boolean> waLd = new MutableLiveData<>();
    public final MutableLiveData<WebViewTokenResponse> webViewToken = new MutableLiveData<>();
    /**
     * Receives the location error from checkWa and every ApiError passed to handleErrorMessage or
     * handleException.
     */
    public final MutableLiveData<ApiError> apiErrorLd = new MutableLiveData<>();

    /**
     * Holds every request's subscription; clear() empties it but leaves it usable for later
     * requests.
     */
    private final CompositeDisposable cd = new CompositeDisposable();
    /**
     * Not final: recreateRepository swaps it, and later requests, including replays from
     * updateData, use the new one.
     */
    private DataRepository repository = createRepository();
    /**
     * Used only by getToken and built on a different service; recreateRepository leaves it
     * unchanged.
     */
    private final DataRepository cubic = new DataRepository(ApiFactory.INSTANCE.createCubicService(),
            DatabaseHolder.INSTANCE.database().moviesDao());
    /**
     * Receives this object as its ITabsError, so the callbacks it can reach are the overrides at
     * the end of this class.
     */
    private final TabsErrorHandler errorHandler = new TabsErrorHandler(this);

    /**
     * Values for actionMarker, one for each request that updateData can repeat; checkWa has no
     * value of its own.
     */
    private static final int GET_EPG_EVENT = 1;
    private static final int GET_EPISODE_INFO = 2;
    private static final int GET_HLS_INFO = 3;
    private static final int GET_NEW_PLAYLIST_EPG = 4;
    private static final int GET_TOKEN = 5;
    private static final int ADD_TV_PROGRAM_TO_FAVORITES = 6;
    private static final int REMOVE_TV_PROGRAM_FROM_FAVORITES = 7;
    private static final int ADD_VOD_TO_FAVORITES = 8;
    private static final int REMOVE_VOD_FROM_FAVORITES = 9;

    /**
     * Zero until the first request, and updateData has no case for zero, so it does nothing before
     * then. checkWa leaves the marker unchanged, so a replay after checkWa repeats the request
     * made before it.
     */
    private int actionMarker;
    private long epgEventId;
    /**
     * Shared by getEpisodeInfo and getHlsInfo; it holds the argument of whichever of the two ran
     * last.
     */
    private String url;
    /**
     * Shared by the four favourites methods and holds the id of the last one called.
     */
    private String id;
    private ChannelResponse channel;
    private boolean next;

    /**
     * Builds a repository on the login service; the same call sets the initial field and rebuilds
     * it in recreateRepository.
     */
    private static DataRepository createRepository() {
        return new DataRepository(ApiFactory.INSTANCE.createLoginService(),
                DatabaseHolder.INSTANCE.database().moviesDao());
    }

    /**
     * A failure posts epgError, so the player falls back to the channel's live stream.
     */
    public void getEpgEvent(long id) {
        // The marker and id are stored before the request starts, so a replay can find them even
        // when this call fails.
        actionMarker = GET_EPG_EVENT;
        epgEventId = id;
        final String epgId = String.valueOf(id);
        // The private flag chooses between two endpoints for the same event id.
        final Single<EpgEventResponse> request = PreferenceUtil.INSTANCE.isPrivate()
                ? repository.getEpgById(epgId)
                : repository.getEpgByIdPublic(epgId);
        cd.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(epgEvent::setValue, e -> {
                    // Unlike most requests here, the error is not passed to errorHandler; only
                    // epgError is posted.
                    CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                    Log.d(TAG, "getEpgEvent error:", e);
                    epgError.setValue(true);
                }));
    }

    public void getEpisodeInfo(String detailsUrl) {
        actionMarker = GET_EPISODE_INFO;
        url = detailsUrl;
        cd.add(repository.getVideoAssetInfoSingle(detailsUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(currentEpisode::setValue, e -> {
                    CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                    Log.d(TAG, "getEpisodeInfo error:", e);
                    errorHandler.handleTabError(e);
                }));
    }

    /**
     * Posts the HLS master playlist as text; the player reads the quality names from it.
     */
    public void getHlsInfo(String contentUrl) {
        actionMarker = GET_HLS_INFO;
        url = contentUrl;
        cd.add(repository.getHlsInfo(contentUrl)
                .map(body -> body.string())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hlsManifest::setValue, e -> {
                    // A failure is only reported and logged; hlsManifest keeps its last value and
                    // errorHandler is not called.
                    CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                    Log.d(TAG, "getHlsInfo error:", e);
                }));
    }

    /**
     * Loads the channel's EPG over the same window the programme guide uses: back to the start of
     * its catchup period when the channel has catchup, otherwise from the default start.
     */
    public void getNewPlaylistEpg(ChannelResponse channel, boolean next) {
        actionMarker = GET_NEW_PLAYLIST_EPG;
        this.channel = channel;
        this.next = next;
        final String endTime = EpgUtils.INSTANCE.getEndTime();
        String startTime = EpgUtils.INSTANCE.getStartTimeAllChannels();
        // Boolean.TRUE.equals treats a null catchup flag as false, and all three checks must pass.
        // For example, a channel with tvServices but no catchupTvExpire loads from
        // getStartTimeAllChannels.
        if (channel.getTvServices() != null && Boolean.TRUE.equals(channel.getTvServices().getCatchupTv())
                && channel.getTvServices().getCatchupTvExpire() != null) {
            startTime = EpgUtils.INSTANCE.getStartTimeCatchup(channel.getTvServices().getCatchupTvExpire());
        }
        // The request takes a list of channel ids; this list holds only this channel's id.
        final List<String> ids = new ArrayList<>();
        ids.add(String.valueOf(channel.getId()));
        cd.add(repository.getEpgChannelsInfo(ids, endTime, startTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<EpgChannelResponse> list) -> {
                    // Built in the order playlistEpg's readers expect: the list at index 0 and the
                    // direction flag at index 1.
                    final ArrayList<Object> result = new ArrayList<>();
                    result.add(list);
                    result.add(next);
                    playlistEpg.setValue(result);
                }, e -> {
                    CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                    Log.d(TAG, "getNewPlaylistEpg error:", e);
                    errorHandler.handleTabError(e);
                }));
    }

    public void getToken() {
        actionMarker = GET_TOKEN;
        // take(1) keeps only the first token the source emits and then ends the subscription.
        cd.add(cubic.getWebToken(new TokenRequest(PreferenceUtil.INSTANCE.getCustomerRef()))
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(webViewToken::setValue, e -> {
                    CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                    Log.d(TAG, "getToken error:", e);
                    errorHandler.handleTabError(e);
                }));
    }

    /**
     * A 409 (already added, or already removed) still counts as done.
     */
    public void addTvProgramToFavorites(String id) {
        actionMarker = ADD_TV_PROGRAM_TO_FAVORITES;
        this.id = id;
        // Adding sends the id inside a FavoritesBody, while removing passes the bare id.
        cd.add(repository.addMovieToFavorites(new FavoritesBody(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> epgEventChanged.setValue(true), e -> handleFavoritesError(e, epgEventChanged, true)));
    }

    public void removeTvProgramFromFavorites(String id) {
        actionMarker = REMOVE_TV_PROGRAM_FROM_FAVORITES;
        this.id = id;
        cd.add(repository.removeMovieFromFavorites(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> epgEventChanged.setValue(false), e -> handleFavoritesError(e, epgEventChanged, false)));
    }

    public void addVodToFavorites(String id) {
        actionMarker = ADD_VOD_TO_FAVORITES;
        this.id = id;
        cd.add(repository.addAssetFavorites(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> vodAssetFavorites.setValue(true), e -> handleFavoritesError(e, vodAssetFavorites, true)));
    }

    public void removeVodFromFavorites(String id) {
        actionMarker = REMOVE_VOD_FROM_FAVORITES;
        this.id = id;
        cd.add(repository.removeAssetFavorites(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> vodAssetFavorites.setValue(false), e -> handleFavoritesError(e, vodAssetFavorites, false)));
    }

    /**
     * Example: removing a programme that is already gone returns 409, so epgEventChanged still
     * gets false, as if the call had succeeded. Any other error leaves target unchanged.
     */
    private void handleFavoritesError(Throwable e, MutableLiveData<Boolean> target, boolean value) {
        handleFavoritesError(e);
        if (e instanceof HttpException && ((HttpException) e).code() == 409) {
            target.setValue(value);
        }
    }

    private void handleFavoritesError(Throwable e) {
        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
        Log.d(TAG, "favorites error:", e);
        // A 409 is only reported and logged; every other error, HTTP or not, goes to errorHandler.
        if (!(e instanceof HttpException) || ((HttpException) e).code() != 409) {
            errorHandler.handleTabError(e);
        }
    }

    /**
     * As in VideoAssetViewModel: a non-500 HTTP error while the device is online means a location
     * restriction; every other outcome clears the flag and posts false to waLd.
     */
    public void checkWa() {
        // Creates a new repository on the WA service for each check; recreateRepository does not
        // affect it.
        DataRepository waRepository = new DataRepository(ApiFactory.INSTANCE.createWaService(),
                DatabaseHolder.INSTANCE.database().moviesDao());
        cd.add(waRepository.checkWa()
                .onErrorResumeNext(q -> {
                    // Example: a 403 while online becomes a LocationExceptions. A 403 while
                    // offline, any 500 and any non-HTTP error pass through unchanged and end with
                    // waLd set to false.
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
                    PreferenceUtil.INSTANCE.setWa(false);
                    waLd.setValue(false);
                }, e -> {
                    // The location case sets the WA flag and reports the error but posts nothing
                    // to waLd.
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
     * Cancels every request still in flight.
     */
    public void clear() {
        // CompositeDisposable.clear disposes the current subscriptions but, unlike dispose, still
        // accepts new ones, so the player can start more requests afterwards.
        cd.clear();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        cd.clear();
    }

    @Override
    public void updateData() {
        // Each case calls the original method with the stored arguments, and that method records
        // the marker again. No case matches zero.
        switch (actionMarker) {
            case GET_EPG_EVENT:
                getEpgEvent(epgEventId);
                break;
            case GET_EPISODE_INFO:
                getEpisodeInfo(url);
                break;
            case GET_HLS_INFO:
                getHlsInfo(url);
                break;
            case GET_NEW_PLAYLIST_EPG:
                getNewPlaylistEpg(channel, next);
                break;
            case GET_TOKEN:
                getToken();
                break;
            case ADD_TV_PROGRAM_TO_FAVORITES:
                addTvProgramToFavorites(id);
                break;
            case REMOVE_TV_PROGRAM_FROM_FAVORITES:
                removeTvProgramFromFavorites(id);
                break;
            case ADD_VOD_TO_FAVORITES:
                addVodToFavorites(id);
                break;
            case REMOVE_VOD_FROM_FAVORITES:
                removeVodFromFavorites(id);
                break;
        }
    }

    @Override
    public void handleErrorMessage(@NonNull ApiError apiError) {
        // Both error callbacks handle the ApiError the same way, by posting it to apiErrorLd.
        apiErrorLd.setValue(apiError);
    }

    @Override
    public void handleException(@NonNull ApiError apiError) {
        apiErrorLd.setValue(apiError);
    }

    @Override
    public void recreateRepository() {
        // Only repository is rebuilt; cubic keeps its service, and requests already subscribed
        // keep the old repository.
        repository = createRepository();
    }

    /**
     * Left empty, so the player shows no progress while a session is being recovered.
     */
    @Override
    public void showRecoverySessionProgress() {
    }

    @NonNull
    @Override
    public CompositeDisposable getCurrentCd() {
        // Returns the same CompositeDisposable that every request here uses, so anything added
        // through it is cleared along with the rest.
        return cd;
    }

    @NonNull
    @Override
    public DataRepository getCurrentRepository() {
        // Returns the current value, which changes after recreateRepository.
        return repository;
    }
}
