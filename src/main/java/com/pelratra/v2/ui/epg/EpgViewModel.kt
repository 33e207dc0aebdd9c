/*
 * Loads channel lists, programme schedules, single events, favorites, bookmarks and reminders, and
 * publishes each result through its own LiveData. Every request is an RxJava chain subscribed on
 * the io scheduler and observed on the main thread, and most of them show the loader before the
 * call and hide it afterwards. Before a request runs, the method usually writes an action id to
 * actionMarker and saves its arguments in fields, so updateData can replay that request later.
 * Channel lists travel as GetChannelsArgs instances posted to listChannels. A single channel's
 * schedule passes through listEpgInner, gets matched with stored reminders, and is then posted to
 * listEpg or currentChannelEpg.
 */
package com.pelratra.v2.ui.epg

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.v2.exeptions.LocationExceptions
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.api.MoviesService
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.channelcategories.ChannelCategoriesResponse
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgEventResponse
import com.pelratra.v2.repository.content.requests.channels.favorites.FavoriteChannelsResponse
import com.pelratra.v2.repository.content.requests.channels.notification.CommonEpgAsset
import com.pelratra.v2.repository.content.requests.channels.notification.EpgAssetContentItem
import com.pelratra.v2.repository.content.requests.channels.notification.EpgAssetsResponse
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.PlayerData
import com.pelratra.v2.repository.content.requests.profile.TokenRequest
import com.pelratra.v2.repository.content.requests.profile.WebViewTokenResponse
import com.pelratra.v2.repository.content.requests.streamtracking.SbTakingError
import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingBody
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.ui.common.ICookieErrorHandler
import com.pelratra.v2.ui.common.ITabsError
import com.pelratra.v2.ui.common.TabsErrorHandler
import com.pelratra.v2.ui.common.WaErrorHandler
import com.pelratra.v2.ui.entrance.SingleLiveEvent
import com.pelratra.v2.ui.epg.api.EpgApiInterActor
import com.pelratra.v2.ui.player.FavoritesBody
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import com.pelratra.v2.utils.EpgUtils
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.ReminderUtils
import com.pelratra.v2.utils.TrackingManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.Type
import java.text.MessageFormat
import java.util.Date
import java.util.HashMap
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Injected with no constructor arguments. It builds each repository it uses in its own fields from
 * ApiFactory and the shared moviesDao, and it passes itself to TabsErrorHandler and, in onStart,
 * to the interactor.
 */
class EpgViewModel @Inject constructor() : BaseViewModel(), ICookieErrorHandler, ITabsError {

    /**
     * Only a ReloadAll request clears this flag. It is set to true as soon as the bulk schedule
     * request starts, not when that request succeeds.
     */
    private var epgLoaded = false //used to load epg only once

    /**
     * Read-only view, so callers can check whether the bulk schedule was requested without being
     * able to reset it.
     */
    val isEpgLoaded get() = epgLoaded

    /**
     * Holds the channel and category lists. getListAllChannels and getLdChannelsCategories read
     * straight from it, and nothing here keeps a copy.
     */
    private val apiInterActor = EpgApiInterActor()
    /**
     * Written only by checkWa. It is true only when the check ends with LocationExceptions. It is
     * false on success or on other errors, and then only when updateIfFalse was passed.
     */
    val waLd = MutableLiveData<Boolean>()

    /**
     * Action ids. Each request writes one of these to actionMarker, and updateData switches on it
     * to replay that request. Only their distinctness matters. GET_FAVORITES_CHANNELS has no
     * branch in updateData, so a replay after it does nothing.
     */
    private val GET_EPG_CHANNELS_INFO = 632191396
    private val GET_EPG_EVENT_IFO = 875087358
    private val GET_EPG_BY_ID = -510875944
    private val GET_EPG_BY_ID_ORDER = -275744938
    private val GET_ALL_CHANNELS = 966203227
    private val GET_CHANNEL_INFO = -366451941
    private val GET_CHANNEL_INFO_BY_ID = 182136205
    private val GET_EPG_CHANNEL_INFO_BY_ID = -1745350403
    private val GET_FAVORITES_CHANNEL_LIST = 594171360
    private val GET_CURRENT_CHANNEL_EPG = 409742012
    private val CHECK_STREAM = 768621224
    private val REMOVE_MOVIE_FROM_FAVORITES = 1929554977
    private val GET_FAVORITES_CHANNELS = 596860162
    private val FETCH_NOTIFICATIONS_HISTORY = -1445352346
    private val FETCH_NOTIFICATIONS_FAVORITES = -924940887
    private val FETCH_NOTIFICATIONS_HISTORY_PAGINATION = -1375930208
    private val FETCH_NOTIFICATIONS_FAVORITES_PAGINATION = -1419683293
    private val ADD_MOVIE_TO_FAVORITES = -723256435

    private val GET_CHANNEL_CATEGORIES = 1536097993

    /**
     * Arguments of the last request of each kind, kept for updateData. A lateinit field throws
     * UninitializedPropertyAccessException if it is read before its method has run, so updateData
     * reads only the field that goes with the current actionMarker.
     */
    private lateinit var channelId: String
    private lateinit var startTime: String
    private lateinit var endTime: String
    private var vodAssetId: String? = null
    private lateinit var id: String
    private lateinit var epgEventId: String
    private lateinit var currentChannelId: String
    private lateinit var link: String
    private lateinit var removeMovieId: String
    private lateinit var addMovieId: String
    private var shouldFilter: Boolean = false
    private var isCurrentChannel = false
    /**
     * Passed to ReminderUtils.prepareNotificationEpg each time a reminder is saved, so changing it
     * affects only reminders saved afterwards.
     */
    var isReminder5MinutesBeforeEvent = true

    fun getListAllChannels(): List<ChannelResponse> = apiInterActor.allChannels
    fun getLdChannelsCategories(): LiveData<List<ChannelCategoriesResponse>> = apiInterActor.categoriesLd

    /**
     * Uses setValue, so it must run on the main thread. The Rx callbacks here meet that through
     * observeOn(AndroidSchedulers.mainThread()).
     */
    private fun showLoader() {
        isListUpdatingNow.value = true
    }

    private fun hideLoader() {
        isListUpdatingNow.value = false
    }

    /**
     * A var because recreateRepository swaps in a new instance. Chains built before the swap keep
     * running against the old one.
     */
    var weissRepository: DataRepository = DataRepository(
        ApiFactory.createLoginService(),
        DatabaseHolder.database().moviesDao()
    )
    var lifeRepository: DataRepository = DataRepository(
        ApiFactory.createLifeService(MoviesService::class.java),
        DatabaseHolder.database().moviesDao()
    )
    /**
     * Built on first access, which in this class is getToken. recreateRepository does not replace
     * it.
     */
    val cubicRepository: DataRepository by lazy {
        createCubicRepository()
    }

    private fun createCubicRepository() =
        DataRepository(ApiFactory.createCubicService(), DatabaseHolder.database().moviesDao())
    /**
     * Receives this view model. It handles failures of the favorite add and remove calls, except a
     * 409 when adding.
     */
    private val errorHandler = TabsErrorHandler(this)
    /**
     * Zero-based page indexes and page totals for the bookmark (history) and favorite notification
     * lists. The first-page methods reset the index to 0 and store totalPages; the pagination
     * methods only advance the index.
     */
    var pageHistory: Int = 0
    var pageFavorites: Int = 0
    var totalPagesHistory = 0
    var totalPagesFavorites = 0
    /**
     * In this class it is only emptied, by clear().
     */
    val authorizedChannels = HashMap<String, String>()
    val checkCatchupForChannelEvent = SingleLiveEvent<PlayerData>()
    /**
     * Private writable holder, seen from outside as listChannels. Observers can tell by the
     * GetChannelsArgs type which list arrived: all, reload, favorites, category, or the Special
     * refresh after schedules load.
     */
    private val _listChannels = MediatorLiveData<GetChannelsArgs>()
    val listChannels: LiveData<GetChannelsArgs>
        get() = _listChannels
    /**
     * Written by both getCurrentChannelInfo and getCurrentChannelInfoById, so an observer cannot
     * tell which call produced a value.
     */
    val channelInfo = MutableLiveData<ChannelResponse>()
    val currentChannelEpg = MutableLiveData<List<EpgChannelResponse>>()
    val epgEventInfo = MutableLiveData<EpgEventResponse>()
    val epgEventInfoOrder = MutableLiveData<EpgEventResponse>()
    val epgEventInfoPublic = MutableLiveData<EpgEventResponse>()
    var webViewToken = MutableLiveData<WebViewTokenResponse>()
    /**
     * The first element is the vodAssetId given to getEpgEventInfo; the second is always true in
     * this class.
     */
    var epgCatchupError = MutableLiveData<Pair<String?, Boolean>>()
    val listEpg = MutableLiveData<List<EpgChannelResponse>>()
    val notificationEpgWorker = MutableLiveData<NotificationEpg>()
    val listFavoriteNotificationsEpg = MutableLiveData<List<CommonEpgAsset>>()
    val listFavoriteNotificationsEpgPaging = MutableLiveData<List<CommonEpgAsset>>()
    val listBookmarkNotificationsEpg = MutableLiveData<EpgAssetsResponse>()
    val listBookmarkNotificationsEpgPaging = MutableLiveData<EpgAssetsResponse>()
    /**
     * streamError and streamAvailable are filled by sendTrackingBody. streamError holds the code
     * parsed from a 403, which may be an empty string.
     */
    val streamError = MutableLiveData<String>()
    val streamAvailable = MutableLiveData<Boolean>()
    val epgEventNotFound = MutableLiveData<Boolean>()
    val channelNotFound = MutableLiveData<Boolean>()
    /**
     * Carries the EpgChannelResponse passed to addMovieToFavorites when the server answers 409. It
     * may be null, because that argument defaults to null.
     */
    val favorites409errorLd = MutableLiveData<EpgChannelResponse>()
    /**
     * Loader flag that starts as false. It changes only through showLoader and hideLoader.
     */
    private val isListUpdatingNow = MutableLiveData(false)
    fun isListUpdatingNow() = isListUpdatingNow
    /**
     * Channel ids from the first entry of the favorites response. They are used to set
     * isChannelFavorites on channels and events.
     */
    val listFavoritesIds = mutableListOf<Int>()
    /**
     * Shared buffer for one channel's schedule, filled by getEpgChannelInfoById or
     * getCurrentChannelEPG and then tagged with reminders. The same list object is posted, not a
     * copy, so a later clear and addAll changes the list an observer already holds.
     */
    val listEpgInner = mutableListOf<EpgChannelResponse>()
    /**
     * Receives false after a movie is removed from favorites; otherwise it receives the flag
     * passed to removeNotificationEpg.
     */
    val notificationRemovedFromReminderTab = MutableLiveData<Boolean>()
    private val sortedItemsChannelIds = mutableListOf<Int>()

    /**
     * The interactor gets its error delegate before the first category request. The marker lets
     * updateData repeat loadCategories.
     */
    fun onStart() {
        apiInterActor.handleErrorDelegate = this
        actionMarker = GET_CHANNEL_CATEGORIES
        apiInterActor.loadCategories()
    }

    /**
     * Last arguments passed to getAllChannels. The GET_ALL_CHANNELS replay reuses them, so a
     * replay after ReloadAll reloads again.
     */
    private var getChannelsArgs: GetChannelsArgs = GetChannelsArgs.All

    /**
     * Branches on the kind of list requested. All and ReloadAll set GET_ALL_CHANNELS; Favorite and
     * Category leave actionMarker unchanged. The loader is shown first and hidden when each branch
     * finishes.
     */
    fun getAllChannels(getChannelsArgs: GetChannelsArgs) {
        this@EpgViewModel.getChannelsArgs = getChannelsArgs

        showLoader()
        // Favorites need the full channel list first, because getFavoritesChannelList maps
        // favorite ids onto apiInterActor.allChannels. The loader is hidden whatever the outcome.
        if (getChannelsArgs == GetChannelsArgs.Favorite) {
            apiInterActor.loadAllChannels().subscribe { isOk, _ ->
                if (isOk == true) {
                    getFavoritesChannelList()
                }
                hideLoader()
            }
        } else if (getChannelsArgs == GetChannelsArgs.All) {
            actionMarker = GET_ALL_CHANNELS

            // If the interactor is already loading, no second request starts and this call posts
            // nothing.
            if (!apiInterActor.isChannelsListLoading) {
                apiInterActor.loadAllChannels().subscribe { isOk, _ ->
                    if (isOk == true) {
                        onAllChannelsLoaded(getChannelsArgs)
                    } else {
                        hideLoader()
                    }
                }
            }
        } else if (getChannelsArgs is GetChannelsArgs.Category) {

            // Three cases. With the filter on and ids given, the result keeps the channels whose
            // id is in sortedItems, in that order. With the filter on and no ids, it is an empty
            // list. With the filter off, it is every channel. Example: sortedItems [5, 2] with
            // channel ids [1, 2, 5] gives channels 5 then 2; an id missing from allChannels yields
            // nothing.
            val filteredChannels =
                if (getChannelsArgs.sortedItems.isNotEmpty() && getChannelsArgs.shouldFilter) {
                    getChannelsArgs.sortedItems.flatMap { last ->
                        apiInterActor.allChannels.filter {
                            it.id == last
                        }
                    }
                } else {
                    if (!getChannelsArgs.shouldFilter)
                        apiInterActor.allChannels
                    else emptyList()
                }

            // Category is a class, so this result belongs to this call's own instance, unlike the
            // object variants.
            getChannelsArgs.result = filteredChannels

            _listChannels.postValue(getChannelsArgs)
            hideLoader()
        } else if (getChannelsArgs == GetChannelsArgs.ReloadAll) {
            actionMarker = GET_ALL_CHANNELS

            // Cleared so that onAllChannelsLoaded requests the schedule again for the fresh
            // channel list.
            epgLoaded = false

            apiInterActor.reloadAllChannels().subscribe { isOk, _ ->
                if (isOk == true) {
                    onAllChannelsLoaded(getChannelsArgs)
                } else {
                    hideLoader()
                }
            }
        }
    }

    /**
     * Posts the full list first. Then, at most once until the next ReloadAll, it starts the bulk
     * schedule request, which later posts GetChannelsArgs.Special with the same channels holding
     * schedule data.
     */
    private fun onAllChannelsLoaded(args: GetChannelsArgs) {
        args.result = apiInterActor.allChannels

        _listChannels.postValue(args)
        hideLoader()
        if (epgLoaded.not()) {
            getEpgChannelsInfo()
            // Set right after the request starts, so a failed schedule load is not retried by
            // later All loads. Only updateData with GET_EPG_CHANNELS_INFO repeats it.
            epgLoaded = true
        }
    }

    /**
     * Serves as both request and result. Callers pass the kind of list they want, and observers
     * receive the same instance back with result filled. Special, All, ReloadAll and Favorite are
     * objects, so their result is shared state overwritten on each use.
     */
    sealed class GetChannelsArgs(
        val sortedItems: List<Int> = emptyList(),
        val shouldFilter: Boolean = false,
    ) {

        private var _result: List<ChannelResponse> = emptyList()

        /**
         * Every read returns a new list sorted with EpgChannelComparator. The stored list keeps the
         * order it was set in, so an order built by the caller, such as favorites or category
         * order, is not what readers get.
         */
        var result: List<ChannelResponse>
            get() = _result.sortedWith(EpgChannelComparator())
            set(value) {
                _result = value
            }

        object Special : GetChannelsArgs()

        /**
         * Open so that All and ReloadAll share one base; getAllChannels compares against those
         * objects with ==.
         */
        open class AllCommon : GetChannelsArgs()
        object All : AllCommon()
        object ReloadAll : AllCommon()
        object Favorite : GetChannelsArgs()
        /**
         * The only variant that gets a fresh instance per request. It carries the id order and the
         * filter switch used in getAllChannels.
         */
        class Category(
            sortedItems: List<Int> = emptyList(),
            shouldFilter: Boolean = false
        ) : GetChannelsArgs(sortedItems, shouldFilter)
    }

    /**
     * Loads stored reminders and attaches each one to the matching entry in listEpgInner. The list
     * then goes to currentChannelEpg when isCurrentChannel is true, otherwise to listEpg. Its
     * marker has no branch in updateData.
     */
    fun fetchNotificationEpgAndFitWithEpg(isCurrentChannel: Boolean) {
        actionMarker = GET_FAVORITES_CHANNELS

        this.isCurrentChannel = isCurrentChannel

        // Current time in milliseconds since the epoch, passed to the reminder query.
        val epoch = Date().time

        this.cd.add(repository
            .getNotificationsEpg(epoch)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<NotificationEpg>>() {
                override fun onSuccess(res: List<NotificationEpg>) {

                    // map is used only for its side effect; its result is dropped. Each entry gets
                    // the reminder whose epgChannelResponse id equals the entry id, or null when
                    // none matches. Example: entries 11 and 12 with a single reminder for 12 leave
                    // 11 null and set 12.
                    listEpgInner.map {
                        it.notificationEpg = res.find { b -> b.epgChannelResponse?.id == it.id }
                    }

                    if (isCurrentChannel) {
                        listEpgInner.let {
                            currentChannelEpg.postValue(it)
                        }
                    } else {
                        listEpgInner.let {
                            listEpg.postValue(it)
                        }
                    }
                }

                // On failure nothing is posted, so observers keep the previous schedule.
                override fun onError(e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.d("EpgViewModel", "fetchNotificationEpgAndFitWithEpg error:", e)
                }

            })
        )

    }

    /**
     * Same reminder lookup, paired with favorite asset items instead of listEpgInner.
     * FetchNotificationEpgObserver gets the items and this view model and does the pairing and
     * posting.
     */
    fun fetchNotificationEpgAndFitWithFavoriteEpg(listItems: List<EpgAssetContentItem>) {
        val epoch = Date().time

        this.cd.add(repository
            .getNotificationsEpg(epoch)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(FetchNotificationEpgObserver(listItems, this))
        )

    }

    /**
     * Returns a new LiveData on each call, filled by FindReminderObserver for carouselItem.
     * Callers must observe the returned instance; no field holds it.
     */
    fun findReminder(carouselItem: CarouselItem): LiveData<NotificationEpg?> {
        val ld = MutableLiveData<NotificationEpg?>()
        val epoch = Date().time

        this.cd.add(repository
            .getNotificationsEpg(epoch)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(FindReminderObserver(carouselItem, ld))
        )

        return ld
    }

    /**
     * On success the favorites list is fetched again from page 0. Errors go to errorHandler, not
     * to handleCookieError.
     */
    fun removeMovieFromFavorites(id: String) {
        actionMarker = REMOVE_MOVIE_FROM_FAVORITES
        removeMovieId = id
        this.cd.add(
            weissRepository.removeMovieFromFavorites(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        notificationRemovedFromReminderTab.postValue(false)
                        fetchNotificationsFavorites()
                    }


                    override fun onError(e: Throwable) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        Log.d("ExoplayerViewModel", "removeMovieFromFavorites error:", e)
                        errorHandler.handleTabError(e)
                    }

                })
        )
    }

    /**
     * Loads the first page of bookmarked EPG assets, 20 per page. The index is reset to 0, so the
     * next pagination call asks for page 1.
     */
    fun fetchNotificationsHistory() {
        actionMarker = FETCH_NOTIFICATIONS_HISTORY
        pageHistory = 0

        showLoader()

        // {0} is replaced with the page index. For page 0 the query ends with page=0&size=20.
        val url: String = MessageFormat.format(
            "/sb/videoContent/search?type=VOD_ASSET&f_userData=bookmarks&detailed=true&searchMetadata=true&f_metadata.contentType=EPG_EVENT&f_epgEventState=FUTURE,LIVE,LIVE_CATCHUP,CATCHUP&page={0}&size=20",
            pageHistory
        )

        this.cd.add(weissRepository
            .geBookmarkEpgAssets(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<EpgAssetsResponse>() {
                override fun onSuccess(res: EpgAssetsResponse) {
                    Log.d("EpgViewModel", "onSuccess: $res")
                    // Stored on each first-page load; the pagination calls neither read nor update
                    // it.
                    totalPagesHistory = res.totalPages

                    // setValue is valid here because the callback runs on the main thread after
                    // observeOn.
                    listBookmarkNotificationsEpg.value = res

                    hideLoader()
                }

                override fun onError(e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    handleCookieError(e)
                    Log.e("EpgViewModel", "fetchNotificationsHistory error:", e)
                    hideLoader()
                }

            })
        )
    }

    /**
     * Loads the first page of favorite EPG assets and hands the items to
     * fetchNotificationEpgAndFitWithFavoriteEpg, so reminders are matched before anything is
     * shown. Nothing is posted directly here.
     */
    fun fetchNotificationsFavorites() {
        actionMarker = FETCH_NOTIFICATIONS_FAVORITES
        pageFavorites = 0

        showLoader()

        val url: String = MessageFormat.format(
            "/sb/videoContent/search?type=VOD_ASSET&f_userData=favorites&detailed=true&searchMetadata=true&f_metadata.contentType=EPG_EVENT&f_epgEventState=FUTURE,LIVE,LIVE_CATCHUP,CATCHUP&page={0}&size=20",
            pageFavorites
        )

        this.cd.add(weissRepository
            .getFavoriteEpgAssets(url)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                showLoader()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<EpgAssetsResponse>() {
                override fun onSuccess(res: EpgAssetsResponse) {
                    totalPagesFavorites = res.totalPages
                    // hideLoader runs right after the reminder lookup starts, not after it
                    // completes.
                    fetchNotificationEpgAndFitWithFavoriteEpg(res.content)
                    hideLoader()
                }

                override fun onError(e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.e("EpgViewModel", "fetchNotificationsFavorites error:", e)
                    handleCookieError(e)
                    hideLoader()
                }

            })
        )
    }

    /**
     * Advances pageHistory before the request, so after a first-page load consecutive calls ask
     * for pages 1, 2, 3. The index is left as it is when the request fails.
     */
    fun fetchNotificationsHistoryPagination() {
        actionMarker = FETCH_NOTIFICATIONS_HISTORY_PAGINATION
        pageHistory++

        showLoader()

        val url: String = MessageFormat.format(
            "/sb/videoContent/search?type=VOD_ASSET&f_userData=bookmarks&detailed=true&searchMetadata=true&f_metadata.contentType=EPG_EVENT&f_epgEventState=FUTURE,LIVE,LIVE_CATCHUP,CATCHUP&page={0}&size=20",
            pageHistory
        )

        this.cd.add(weissRepository
            .geBookmarkEpgAssets(url)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                showLoader()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<EpgAssetsResponse>() {
                override fun onSuccess(res: EpgAssetsResponse) {
                    hideLoader()
                    // Kept apart from listBookmarkNotificationsEpg, so observers of the first page
                    // do not receive it.
                    listBookmarkNotificationsEpgPaging.value = res
                }

                override fun onError(e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.e("EpgViewModel", "fetchNotificationsFavorites error:", e)
                    handleCookieError(e)
                    hideLoader()
                }

            })
        )
    }

    /**
     * Same as the history pagination, but for favorites. Unlike fetchNotificationsFavorites, the
     * items are posted as they arrive, without reminder matching.
     */
    fun fetchNotificationsFavoritesPagination() {
        actionMarker = FETCH_NOTIFICATIONS_FAVORITES_PAGINATION
        pageFavorites++

        showLoader()

        val url: String = MessageFormat.format(
            "/sb/videoContent/search?type=VOD_ASSET&f_userData=favorites&detailed=true&searchMetadata=true&f_metadata.contentType=EPG_EVENT&f_epgEventState=FUTURE,LIVE,LIVE_CATCHUP,CATCHUP&page={0}&size=20",
            pageFavorites
        )

        this.cd.add(weissRepository
            .getFavoriteEpgAssets(url)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                showLoader()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<EpgAssetsResponse>() {
                override fun onSuccess(res: EpgAssetsResponse) {
                    hideLoader()
                    hideLoader()

                    listFavoriteNotificationsEpgPaging.value = res.content
                }

                override fun onError(e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.e("EpgViewModel", "fetchNotificationsFavorites error:", e)
                    handleCookieError(e)
                    hideLoader()
                    hideLoader()
                }

            })
        )
    }

    /**
     * Loads one channel by link. The repository returns an Observable, so onNext may fire more
     * than once; the loader is hidden on each item and again on completion.
     */
    fun getCurrentChannelInfo(link: String) {
        actionMarker = GET_CHANNEL_INFO
        this.link = link
        this.cd.add(
            weissRepository.getChannelInfo(link)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<ChannelResponse>() {
                    override fun onNext(res: ChannelResponse) {

                        hideLoader()
                        channelInfo.postValue(res)
                    }

                    override fun onError(e: Throwable) {
                        CrashlyticsRxErrorHandler.handleError(e)
                        Log.d("EpgViewModel", "getCurrentChannelInfo error:", e)
                        handleCookieError(e)
                    }

                    override fun onComplete() {
                        hideLoader()
                    }
                })
        )
    }

    /**
     * Like getCurrentChannelInfo, but by id. A 404 becomes channelNotFound instead of going
     * through handleCookieError.
     */
    fun getCurrentChannelInfoById(id: String) {
        actionMarker = GET_CHANNEL_INFO_BY_ID
        this.currentChannelId = id
        this.cd.add(
            weissRepository.getChannelInfoById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoader()
                }
                .subscribeWith(object : DisposableObserver<ChannelResponse>() {
                    override fun onNext(res: ChannelResponse) {

                        channelInfo.postValue(res)
                        hideLoader()
                    }

                    override fun onError(e: Throwable) {
                        CrashlyticsRxErrorHandler.handleError(e)
                        Log.e("EpgViewModel", "getCurrentChannelInfoById error:", e)
                        hideLoader()
                        if (e is HttpException && e.code() == 404) {
                            channelNotFound.value = true
                        } else {
                            handleCookieError(e)
                        }
                    }

                    override fun onComplete() {

                    }
                })
        )
    }

    /**
     * Loads one channel's schedule into listEpgInner and, via the reminder lookup, posts it to
     * listEpg. The channel is stored first so updateData can replay with it.
     */
    fun getEpgChannelInfoById(channelResponse: ChannelResponse) {
        this.channelResponse = channelResponse
        actionMarker = GET_EPG_CHANNEL_INFO_BY_ID
        showLoader()

        val endTime = EpgUtils.getEndTime()
        var startTime = EpgUtils.getStartTimeAllChannels()
        // Non-null only when catchup is switched on and an expiry is given; catchupTv null or
        // false keeps the default start. Example: catchupTv true with catchupTvExpire 7 makes the
        // start EpgUtils.getStartTimeCatchup(7).
        val catchupTvDays = channelResponse.tvServices?.let {
            if (it.catchupTv == true) it.catchupTvExpire else null
        }

        if (catchupTvDays != null) {
            startTime = EpgUtils.getStartTimeCatchup(catchupTvDays)
        }

        this.cd.add(
            weissRepository.getEpgChannelsInfo(
                listOf(channelResponse.id.toString()),
                endTime,
                startTime
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<EpgChannelResponse>>() {
                    override fun onSuccess(res: List<EpgChannelResponse>) {
                        // The buffer is replaced before the reminder lookup reads it; the lookup
                        // then posts this same list.
                        listEpgInner.clear()
                        listEpgInner.addAll(res)
                        fetchNotificationEpgAndFitWithEpg(false)
                        hideLoader()
                    }

                    override fun onError(e: Throwable) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        Log.d("EpgViewModel", "getEpgChannelInfoById ${channelResponse.id} error:", e)
                        hideLoader()
                    }
                })
        )
    }

    /**
     * Requests schedules for every loaded channel in one call, then lets each channel pick its own
     * entries from the combined response. With no channels loaded it only hides the loader. The
     * default list is created anew on each call, so a replay through updateData starts empty.
     */
    private fun getEpgChannelsInfo(listChannelIds: MutableList<String> = mutableListOf()) {
        actionMarker = GET_EPG_CHANNELS_INFO
        showLoader()

        if (apiInterActor.allChannels.isNotEmpty()) {
            for (i in apiInterActor.allChannels)
                // Channels with a null id are skipped, so the request can list fewer ids than
                // there are channels.
                i.id?.let { listChannelIds.add(it.toString()) }

            val endTime = EpgUtils.getEndTimeAllChannels()
            val startTime = EpgUtils.getStartTimeAllChannels3HoursBefore()

            this.cd.add(
                weissRepository.getEpgChannelsInfo(listChannelIds, endTime, startTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object :
                        DisposableSingleObserver<List<EpgChannelResponse>>() {
                        override fun onSuccess(res: List<EpgChannelResponse>) {
                            // Every channel gets the whole response; updateListEpgChannelInfo does
                            // the per-channel selection.
                            for (i in apiInterActor.allChannels.indices) {
                                apiInterActor.allChannels[i].updateListEpgChannelInfo(res)
                            }
                            // Special marks this refresh for observers. As an object, its result
                            // is overwritten on every bulk load.
                            _listChannels.postValue(GetChannelsArgs.Special.apply {
                                result =
                                    apiInterActor.allChannels
                            })
                            hideLoader()
                        }

                        override fun onError(e: Throwable) {
                            CrashlyticsRxErrorHandler.handleError(e)
                            Log.d("EpgViewModel", "getEpgChannelsInfo error:", e)
                            hideLoader()
                            handleCookieError(e)
                        }
                    })
            )
        } else {
            hideLoader()
        }
    }


    private var favoritesPressed = false
    /**
     * Loads the favorite channel ids and posts GetChannelsArgs.Favorite with the matching channels
     * from apiInterActor.allChannels, so the channel list must be loaded beforehand.
     * getAllChannels does this for Favorite.
     */
    fun getFavoritesChannelList() {
        actionMarker = GET_FAVORITES_CHANNEL_LIST
        this.cd.add(
            weissRepository.getAllChannelFavoriteList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoader()
                }
                .subscribeWith(object : DisposableObserver<List<FavoriteChannelsResponse>>() {
                    override fun onNext(res: List<FavoriteChannelsResponse>) {

                        // An empty response changes nothing: the old ids and the last posted list
                        // stay. Only the first response element is read.
                        if (res.isNotEmpty()) {
                            listFavoritesIds.clear()
                            res[0].channelIds?.let {
                                listFavoritesIds.addAll(it)
                            }
                            // Uses setValue rather than postValue, so active observers receive it
                            // at once in this main-thread callback.
                            _listChannels.value = GetChannelsArgs.Favorite.apply {
                                // Keeps the favorite order and drops ids that are not in
                                // allChannels. Example: ids [9, 3] with channels 3 and 9 loaded
                                // yields 9 then 3, before the result getter sorts it.
                                result = listFavoritesIds.flatMap { last ->
                                    apiInterActor.allChannels.filter {
                                        it.id == last
                                    }
                                }
                            }
                        }
                        hideLoader()
                    }

                    override fun onError(e: Throwable) {
                        CrashlyticsRxErrorHandler.handleError(e)
                        Log.d("EpgViewModel", "getFavoritesChannelList error:", e)
                        handleCookieError(e)
                        hideLoader()
                    }

                    override fun onComplete() {

                    }
                })
        )
    }

    /**
     * Shared by getEpgChannelInfoById and getCurrentChannelEPG, so updateData replays with
     * whichever channel was set last.
     */
    private lateinit var channelResponse: ChannelResponse

    /**
     * Same time-window rules as getEpgChannelInfoById, but the result, with reminders attached,
     * goes to currentChannelEpg.
     */
    fun getCurrentChannelEPG(item: ChannelResponse) {
        actionMarker = GET_CURRENT_CHANNEL_EPG
        channelResponse = item
        val listChannels = listOf(channelResponse.id.toString())
        val endTime = EpgUtils.getEndTime()
        var startTime = EpgUtils.getStartTimeAllChannels()
        val catchupTvDays = item.tvServices?.let {
            if (it.catchupTv == true) it.catchupTvExpire else null
        }

        if (catchupTvDays != null) {
            startTime = EpgUtils.getStartTimeCatchup(catchupTvDays)
        }

        this.cd.add(
            weissRepository.getEpgChannelsInfo(listChannels, endTime, startTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoader()
                }
                .subscribeWith(object : DisposableSingleObserver<List<EpgChannelResponse>>() {
                    override fun onSuccess(res: List<EpgChannelResponse>) {
                        listEpgInner.clear()
                        listEpgInner.addAll(res)
                        fetchNotificationEpgAndFitWithEpg(true)
                        hideLoader()

                    }

                    override fun onError(e: Throwable) {
                        CrashlyticsRxErrorHandler.handleError(e)
                        Log.d("EpgViewModel", "getCurrentChannelEPG error:", e)
                        hideLoader()
                        handleCookieError(e)
                    }

                })
        )
    }

    /**
     * Decides what to play for a channel. It asks for the event in the channel's current EPG
     * window; when that event has a dash URL, it emits PlayerData for the event, otherwise or on
     * error PlayerData for the channel. No marker is set, so updateData does not replay it.
     */
    fun getEpgEventInfoForChannel(channelResponse: ChannelResponse) {
        val link =
            ApiFactory.weiss + "sb/epg/channel/${channelResponse.getCurrentEpg()?.channelId}?endTime=${channelResponse.getCurrentEpg()?.endTime}&startTime=${channelResponse.getCurrentEpg()?.startTime}"
        // The favorite flag comes from listFavoritesIds as last loaded by getFavoritesChannelList.
        channelResponse.isChannelFavorites = listFavoritesIds.contains(channelResponse.id)
        this.cd.add(
            weissRepository.getEpgEventIfo(link)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoader()
                }
                .subscribeWith(object : DisposableSingleObserver<List<EpgEventResponse>>() {
                    override fun onSuccess(res: List<EpgEventResponse>) {
                        when {
                            // Only the first returned event is considered. An empty list or a
                            // missing dash URL falls through to the channel.
                            res.firstOrNull()?.contentUrls?.dash != null -> {
                                res[0].isChannelFavorites =
                                    listFavoritesIds.contains(res[0].channelId)
                                checkCatchupForChannelEvent.value = PlayerData(res[0])
                            }
                            else -> {
                                checkCatchupForChannelEvent.value = PlayerData(channelResponse)
                            }
                        }
                        hideLoader()
                    }

                    override fun onError(e: Throwable) {
                        CrashlyticsRxErrorHandler.handleError(e)

                        checkCatchupForChannelEvent.value = PlayerData(channelResponse)
                        Log.d("EpgViewModel", "getEpgEventInfoForChannel error:", e)
                        handleCookieError(e)
                        hideLoader()
                    }

                })
        )
    }

    /**
     * Fetches the event in a channel's time window and saves the arguments for replay. With no
     * dash URL in the reply, or on failure, epgCatchupError gets (vodAssetId, true) instead of an
     * event.
     */
    fun getEpgEventInfo(
        channelId: String,
        startTime: String,
        endTime: String,
        vodAssetId: String?
    ) {
        actionMarker = GET_EPG_EVENT_IFO
        this.channelId = channelId
        this.startTime = startTime
        this.endTime = endTime
        this.vodAssetId = vodAssetId
        val link =
            ApiFactory.weiss + "sb/epg/channel/${channelId}?endTime=${endTime}&startTime=${startTime}"
        this.cd.add(
            weissRepository.getEpgEventIfo(link)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoader()
                }
                .subscribeWith(object : DisposableSingleObserver<List<EpgEventResponse>>() {
                    override fun onSuccess(res: List<EpgEventResponse>) {
                        when {
                            res.firstOrNull()?.contentUrls?.dash != null -> {
                                epgEventInfo.postValue(res[0])
                            }
                            else -> {
                                epgCatchupError.postValue(Pair<String?, Boolean>(vodAssetId, true))
                            }
                        }
                        hideLoader()
                    }
                    override fun onError(e: Throwable) {
                        CrashlyticsRxErrorHandler.handleError(e)
                        epgCatchupError.postValue(Pair<String?, Boolean>(vodAssetId, true))
                        Log.d("EpgViewModel", "getEpgEventInfo error:", e)
                        handleCookieError(e)
                        hideLoader()
                    }

                })
        )
    }

    /**
     * Requests a web view token for the stored customer reference through the lazily built cubic
     * repository. A response with null data and any failure are only logged.
     */
    fun getToken() {
        val request = TokenRequest(PreferenceUtil.customerRef)
        cd.add(
            cubicRepository.getWebToken(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.data != null) {
                        webViewToken.postValue(response)
                    } else {
                        Log.d("EpgViewModel", "getToken error: data null")
                    }
                }) { throwable ->
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    Log.d("EpgViewModel", "getToken error:", throwable)
                }
        )
    }

    /**
     * Runs two requests in sequence: first the given body, then checkStream with a STOP body for
     * the same video, whatever the first outcome. The returned LiveData holds SUCCESS, the code
     * parsed from a 403, or nothing for other failures.
     */
    fun checkStreamBeforeOrder(streamTrackingBody: StreamTrackingBody): LiveData<String> {
        // Every field is fixed except videoId: position 0, event STOP, type SVOD, no vodType.
        val body = StreamTrackingBody(
            deviceId = PreferenceUtil.deviceUUID,
            videoId = streamTrackingBody.videoId,
            position = "0",
            eventType = "STOP",
            videoType = "SVOD",
            vodType = null
        )
        val ld = MutableLiveData<String>()
        this.cd.add(repository
            .getStreamAvailable(streamTrackingBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ld.value = "SUCCESS"
                checkStream(body, false)
            }) { throwable ->
                if (throwable is HttpException && throwable.code() == 403) {
                    // May be an empty string when the 403 body holds no readable code.
                    ld.value = getErrorCodeFrom403(throwable)
                }
                checkStream(body, false)
            })
        return ld
    }

    private var check = false
    private lateinit var streamTrackingBody: StreamTrackingBody

    /**
     * Stores the body and the flag for replay. CheckStreamObserver, which gets the flag and this
     * view model, handles the result.
     */
    fun checkStream(streamTrackingBody: StreamTrackingBody, check: Boolean) {
        actionMarker = CHECK_STREAM
        this.streamTrackingBody = streamTrackingBody
        this.check = check

        this.cd.add(repository
            .getStreamAvailable(streamTrackingBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(CheckStreamObserver(check, this))
        )
    }

    /**
     * Builds a tracking body from the content and the player state. The position is sent as text;
     * for example, 125 becomes "125".
     */
    fun sendTrackingEvent(
        content: IContent, playerStatus: String, position: Int
    ) {
        val positionValue =
            position.toString()
        val videoId = content.videoIdForTracking
        val videoType = content.videoType.trackingValue
        val vodType = content.vodType

        val body = StreamTrackingBody(
            deviceId = PreferenceUtil.deviceUUID,
            videoId = videoId,
            position = positionValue,
            eventType = playerStatus,
            videoType = videoType,
            vodType = vodType
        )

        sendTrackingBody(body, playerStatus)
    }

    private fun sendTrackingBody(
        body: StreamTrackingBody,
        playerStatus: String
    ) {
        // A body equal to the one TrackingManager already holds is not sent again. Equality is
        // whatever StreamTrackingBody.equals defines.
        if (body != TrackingManager.streamTrackingBody) {
            this.cd.add(repository
                .getStreamAvailable(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (
                        when (playerStatus) {
                            "START" -> false
                            "PLAYING" -> false
                            "RESUME" -> false
                            else -> true
                        }
                    ) {
                        // Reached for every status except START, PLAYING and RESUME, for example
                        // STOP. Clearing the stored body means the next body always differs from
                        // it.
                        TrackingManager.setBody(null, 0)
                    } else {
                        // Playing states keep this body and the response's interval in
                        // TrackingManager.
                        TrackingManager.setBody(body, response.interval)
                        streamAvailable.postValue(true)
                    }
                }) { throwable ->
                    Log.d("EpgViewModel", "sendTrackingEvent error: ${throwable.message}", throwable)
                    // Only a 403 is surfaced, as its parsed code; other failures are only logged.
                    if (throwable is HttpException && throwable.code() == 403) {
                        streamError.value = getErrorCodeFrom403(throwable)
                    }
                }
            )
        }
    }

    /**
     * Returns the errorCode field of a 403 JSON error body. Every other case gives an empty
     * string: not an HttpException, another status, no body, a null code, or a read or parse
     * failure. errorBody.string() consumes the body, so it can be read only once per response.
     */
    private fun getErrorCodeFrom403(e: Throwable?): String {
        if (e is HttpException) {
            if (e.code() == 403) {
                val resp = e.response()!!
                val errorBody = resp.errorBody()
                if (errorBody != null) {
                    try {
                        val type: Type = object : TypeToken<SbTakingError>() {}.type
                        val errorCode: SbTakingError? = Gson().fromJson(
                            errorBody.string(),
                            type
                        )
                        if (errorCode != null && errorCode.errorCode != null) {
                            return errorCode.errorCode as String
                        }
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    } catch (ex: JsonParseException) {
                        ex.printStackTrace()
                    }
                }
            }
        }
        return ""
    }

    /**
     * Fetches one event by id into epgEventInfo. A 404 sets epgEventNotFound, and other errors go
     * through handleCookieError. The loader is not shown here, only hidden on success.
     */
    fun getEpgById(epgEventId: String) {
        actionMarker = GET_EPG_BY_ID
        this.id = epgEventId
        this.cd.add(
            weissRepository.getEpgById(epgEventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<EpgEventResponse>() {
                    override fun onSuccess(epgEventResponse: EpgEventResponse) {
                        epgEventInfo.postValue(epgEventResponse)
                        hideLoader()
                    }

                    override fun onError(e: Throwable) {
                        CrashlyticsRxErrorHandler.handleError(e)
                        Log.d("EpgViewModel", "getEpgById error:", e)
                        if (e is HttpException && e.code() == 404) {
                            epgEventNotFound.value = true
                        } else {
                            handleCookieError(e)
                        }
                    }

                })
        )
    }

    /**
     * Same request as getEpgById, but with its own marker, stored id and LiveData, so the order
     * flow and the plain event view never receive each other's results.
     */
    fun getEpgByIdOrder(epgEventId: String) {
        actionMarker = GET_EPG_BY_ID_ORDER
        this.epgEventId = epgEventId
        this.cd.add(
            weissRepository.getEpgById(epgEventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoader()
                }
                .subscribeWith(object : DisposableSingleObserver<EpgEventResponse>() {
                    override fun onSuccess(epgEventResponse: EpgEventResponse) {

                        epgEventInfoOrder.postValue(epgEventResponse)
                        hideLoader()
                    }

                    override fun onError(e: Throwable) {
                        CrashlyticsRxErrorHandler.handleError(e)
                        Log.d("EpgViewModel", "getEpgByIdOrder error:", e)
                        handleCookieError(e)
                        hideLoader()
                    }

                })
        )
    }

    /**
     * CompositeDisposable.clear disposes the subscriptions added so far but keeps the container
     * usable, so later requests still work; replies still in flight are dropped.
     */
    fun clear() {
        cd.clear()
        authorizedChannels.clear()
    }

    /**
     * Fetches an event through the public call. No marker, loader or error handler is involved,
     * and failures are only logged.
     */
    fun getEpgByIdPublic(epgEventId: String) {
        this.cd.add(
            weissRepository.getEpgByIdPublic(epgEventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<EpgEventResponse>() {
                    override fun onSuccess(epgEventResponse: EpgEventResponse) {
                        epgEventInfoPublic.postValue(epgEventResponse)
                    }

                    override fun onError(e: Throwable) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        Log.d("EpgViewModel", "getEpgByIdPublic error:", e)
                    }

                })
        )
    }

    /**
     * Success has no visible effect here. A 409 posts the optional epgEventResponse to
     * favorites409errorLd. A replay from updateData passes only the id, so that value is then
     * null.
     */
    fun addMovieToFavorites(id: String, epgEventResponse: EpgChannelResponse? = null) {
        actionMarker = ADD_MOVIE_TO_FAVORITES

        addMovieId = id

        this.cd.add(
            weissRepository.addMovieToFavorites(FavoritesBody(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        Log.d("EpgViewModel", "addMovieToFavorites error:", e)
                        if (e is HttpException && e.code() == 409) {
                            favorites409errorLd.postValue(epgEventResponse)
                        } else {
                            errorHandler.handleTabError(e)
                        }
                    }
                })
        )
    }

    /**
     * Builds the reminder from the event, its channel and isReminder5MinutesBeforeEvent, then
     * saves it. SaveNotificationEpgObserver gets the built object and this view model to handle
     * the outcome.
     */
    fun saveNotificationEpg(
        item: EpgChannelResponse,
        channelResponse: ChannelResponse
    ) {
        val notificationEpg =
            ReminderUtils.prepareNotificationEpg(item, channelResponse, isReminder5MinutesBeforeEvent)

        this.cd.add(weissRepository
            .saveNotificationEpg(notificationEpg)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(SaveNotificationEpgObserver(notificationEpg, this))
        )
    }

    /**
     * On success, notificationRemovedFromReminderTab receives removeFromReminderTab as given;
     * failures are only logged.
     */
    fun removeNotificationEpg(
        notificationEpg: NotificationEpg,
        removeFromReminderTab: Boolean
    ) {
        this.cd.add(weissRepository
            .removeNotificationEpg(notificationEpg)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    notificationRemovedFromReminderTab.postValue(
                        removeFromReminderTab
                    )
                }

                override fun onError(e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.d("EpgViewModel", "saveNotificationEpg error:", e)
                }
            })
        )
    }

    /**
     * Replays the last recorded request with the arguments saved in fields. GET_ALL_CHANNELS
     * reuses getChannelsArgs, GET_CURRENT_CHANNEL_EPG and GET_EPG_CHANNEL_INFO_BY_ID share
     * channelResponse, and ADD_MOVIE_TO_FAVORITES loses the optional event.
     */
    override fun updateData() {
        when (actionMarker) {
            GET_EPG_CHANNELS_INFO -> {
                getEpgChannelsInfo()
            }
            GET_EPG_EVENT_IFO -> {
                getEpgEventInfo(channelId, startTime, endTime, vodAssetId)
            }
            GET_EPG_BY_ID -> {
                getEpgById(id)
            }
            GET_EPG_BY_ID_ORDER -> {
                getEpgByIdOrder(epgEventId)
            }
            GET_ALL_CHANNELS -> {
                getAllChannels(getChannelsArgs)
            }
            GET_CHANNEL_INFO -> {
                getCurrentChannelInfo(link)
            }
            GET_CHANNEL_INFO_BY_ID -> {
                getCurrentChannelInfoById(currentChannelId)
            }
            GET_FAVORITES_CHANNEL_LIST -> {
                getFavoritesChannelList()
            }
            GET_CURRENT_CHANNEL_EPG -> {
                getCurrentChannelEPG(channelResponse)
            }
            GET_EPG_CHANNEL_INFO_BY_ID -> {
                getEpgChannelInfoById(channelResponse)
            }
            CHECK_STREAM -> {
                checkStream(streamTrackingBody, check)
            }
            REMOVE_MOVIE_FROM_FAVORITES -> {
                removeMovieFromFavorites(removeMovieId)
            }
            FETCH_NOTIFICATIONS_HISTORY -> {
                fetchNotificationsHistory()
            }
            FETCH_NOTIFICATIONS_FAVORITES -> {
                fetchNotificationsFavorites()
            }
            FETCH_NOTIFICATIONS_HISTORY_PAGINATION -> {
                fetchNotificationsHistoryPagination()
            }
            FETCH_NOTIFICATIONS_FAVORITES_PAGINATION -> {
                fetchNotificationsFavoritesPagination()
            }
            ADD_MOVIE_TO_FAVORITES -> {
                addMovieToFavorites(addMovieId)
            }
            GET_CHANNEL_CATEGORIES -> {
                apiInterActor.loadCategories()
            }
        }
    }

    /**
     * Both error callbacks publish with setValue, so they must be called on the main thread.
     */
    override fun handleErrorMessage(apiError: ApiError) {
        apiErrorLd.value = apiError
    }

    override fun handleException(apiException: ApiError) {
        apiErrorLd.value = apiException
    }

    override fun reloginAtStart() {
        //Do nothing
    }

    /**
     * Replaces only weissRepository; lifeRepository and cubicRepository keep their instances.
     * currentRepository reads the field, so it returns the new instance at once.
     */
    override fun recreateRepository() {
        weissRepository = DataRepository(
            ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao()
        )
    }

    override val currentCd: CompositeDisposable get() = cd

    override val currentRepository: DataRepository get() = weissRepository

    /**
     * Reuses the list loader flag rather than a separate indicator.
     */
    override fun showRecoverySessionProgress() =
        showLoader()

    /**
     * Runs the check against a repository built for this call only. An HttpException other than
     * 500, while WaErrorHandler.isOnline holds, becomes LocationExceptions. That sets waLd and
     * isWa to true and calls EventManager.saveGeoRestrictionEvent; any other error counts as not
     * restricted. Example: a 403 while online gives waLd true, and a 500 gives isWa false.
     */
    fun checkWa(updateIfFalse: Boolean) {
        val repository = DataRepository(
            ApiFactory.createWaService(),
            DatabaseHolder.database().moviesDao()
        )
        cd.add(
            repository
                .checkWa()
                .onErrorResumeNext { throwable: Throwable ->
                    if (throwable is HttpException && throwable.code() != 500 && WaErrorHandler.isOnline()) {
                        Single.error(LocationExceptions("You are not in Ukraine"))
                    } else {
                        Single.error(throwable)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoader()
                }
                .subscribe(
                    {

                        Log.d("EpgViewModel", "checkWa onSuccess " + PreferenceUtil.cookie)
                        hideLoader()
                        PreferenceUtil.isWa = false
                        // isWa is always reset on success, but waLd gets false only when
                        // updateIfFalse is set.
                        if (updateIfFalse) waLd.setValue(false)
                    }, { throwable: Throwable ->
                        if (throwable is LocationExceptions) {
                            waLd.value = true
                            PreferenceUtil.isWa = true
                            EventManager.saveGeoRestrictionEvent()
                        } else {
                            PreferenceUtil.isWa = false
                            if (updateIfFalse) waLd.value = false
                        }
                        hideLoader()
                        Log.d(
                            "EpgViewModel",
                            "checkWa onError " + PreferenceUtil.isWa
                        )
                    }
                )
        )
    }
}
