/*
 * Backs the player screen: it reports playback progress to a stream-tracking service, checks
 * whether playback is allowed from the current network, adds or removes the current channel or
 * movie in the user's favorites, fetches a web-view token and times the hiding of the navigation
 * panel. Each request is an RxJava chain that runs on the io scheduler, is observed on the main
 * thread and is added to one CompositeDisposable that onCleared clears. Results reach the UI only
 * through the MutableLiveData fields. Before each favorites request, a method stores its marker in
 * actionMarker, along with the id or add flag it needs, so that updateData from ITabsError can
 * repeat that request. setContent must be called before any method that reads the lateinit
 * content.
 */
package com.pelratra.v2.ui.exoplayer

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelratra.v2.exeptions.LocationExceptions
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType
import com.pelratra.v2.repository.content.requests.profile.TokenRequest
import com.pelratra.v2.repository.content.requests.profile.WebViewTokenResponse
import com.pelratra.v2.repository.content.requests.streamtracking.SbTakingError
import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingBody
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.ITabsError
import com.pelratra.v2.ui.common.TabsErrorHandler
import com.pelratra.v2.ui.common.WaErrorHandler
import com.pelratra.v2.ui.player.FavoritesBody
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.TrackingManager
import com.pelratra.v2.utils.getTrackingStateDependentVideoId
import com.pelratra.v2.utils.getTrackingStateDependentVideoType
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.concurrent.TimeUnit

import retrofit2.HttpException

/**
 * Passes itself to TabsErrorHandler, whose ITabsError callbacks below post errors to apiErrorLd,
 * replace the repository or repeat the last favorites action.
 */
class EPlayerViewModel : ViewModel(), ITabsError {

    /**
     * Set only when a START, RESUME or PLAYING tracking report succeeds, with the interval the
     * service returns.
     */
    val intervalLd = MutableLiveData<Int>()
    val webViewToken = MutableLiveData<PlayerVMEvent>()

    /**
     * Used only by getToken, so recreateRepository never replaces it.
     */
    private val cubic = DataRepository(ApiFactory.createCubicService(), DatabaseHolder.database().moviesDao())
    var lifeRepository = DataRepository(ApiFactory.createLifeService(), DatabaseHolder.database().moviesDao())

    /**
     * Login-service repository used for tracking and for all favorites calls; recreateRepository
     * swaps it, and chains already subscribed keep the old one.
     */
    private var repository: DataRepository = createRepository()
    val cd = CompositeDisposable()

    /**
     * Markers for actionMarker; the shown code only compares them in updateData, so only their
     * distinctness matters.
     */
    private val ADD_TO_FAVORITES: Int = -1786198341
    private val CREATE_FAVORITE_CHANNEL_LIST: Int = -1710384535
    private val GET_FAVORITES_CHANNEL_LIST: Int = 594171360
    private val CHECK_AVAILABLE: Int = 1106046625
    private val GET_EPISODE_INFO: Int = -1835702253
    private val ADD_MOVIE_TO_FAVORITES: Int = -723256435
    private val GET_EPG_EVENT: Int = 1345423444

    /** Tabs error handler **/
    private val REMOVE_FROM_FAVORITES: Int = 369860521
    private val errorHandler: TabsErrorHandler = TabsErrorHandler(this)
    /** end of Tabs error handler **/
    val favoriteListChanged = MutableLiveData<PlayerVMEvent>()
    private val REMOVE_MOVIE_FROM_FAVORITES: Int = 1929554977
    val apiErrorLd = MutableLiveData<ApiError>()
    val trackingErrorLd = MutableLiveData<PlayerVMEvent>()
    val hideNavigationPanelLd = MutableLiveData<PlayerVMEvent>()

    /**
     * Reading this before setContent throws UninitializedPropertyAccessException, so every
     * favorites path and setMovieFavoriteAdded need setContent first.
     */
    private lateinit var content: IContent
    /**
     * Last movie id sent, kept so updateData can resend the same movie request.
     */
    private var id = ""

    /**
     * Stays null until the first favorites call, and while it is null updateData does nothing.
     */
    private var actionMarker: Int? = null
    private var isAdd: Boolean = false
    /**
     * Zero means no favorites list is known; any other value is the id of the first list returned.
     */
    private var favoritesChannelId: Int = 0

    /**
     * Disposes every pending request and timer so no callback writes LiveData after the ViewModel
     * is gone.
     */
    override fun onCleared() {
        super.onCleared()
        cd.clear()
    }

    /**
     * Builds a tracking body from the content and status and sends it unless it equals the last
     * body TrackingManager holds. For example, status "PAUSE" with bookmarkSeconds 120 is sent as
     * "RESUME", and "PLAYING" switches the id and type to their tracking-state-dependent forms.
     */
    fun sendTrackingEvent(content: IContent, playerStatus: String, position: Int, shouldResetVideoType: Boolean = false) {

        // Trailers are never reported.
        if (content is VideoAssetResponse && content.isTrailer) return

        var needSubstitution = false
        var resumePlayerStatus = playerStatus

        // PLAYING takes priority over the bookmark rule, so a PLAYING report is never rewritten to
        // RESUME.
        if (playerStatus == "PLAYING") {
            needSubstitution = true
        } else
            if (content.bookmarkSeconds != 0 &&
                    playerStatus != "RESUME" &&
                    playerStatus != "PLAYING") {
                resumePlayerStatus = "RESUME"
            }

        // The id and type share the same priority: substitution first, then reset to the channel,
        // then the content's own tracking values.
        val body = StreamTrackingBody(PreferenceUtil.deviceUUID, getTrackingId(content, needSubstitution, shouldResetVideoType),
                position.toString(), resumePlayerStatus, getTrackingVideoType(content, needSubstitution, shouldResetVideoType), content.getVodType())

        // Compared with equals, so a repeat of the last stored report sends no request.
        if (body != TrackingManager.streamTrackingBody) {
            cd.add(repository
                .getStreamAvailable(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res->
                    when (resumePlayerStatus) {
                        "RESUME",
                        "START",
                        "PLAYING" -> {
                            TrackingManager.setBody(body, res.interval)
                            intervalLd.value = res.interval }
                        else -> TrackingManager.setBody(null, 0)
                    }
                }, { e ->
                    Log.d("EPlayerViewModel", "sendTrackingEvent error: ${e.message}", e)
                    // Only HTTP failures reach trackingErrorLd. Network and other errors are only
                    // logged.
                    if (e is HttpException) {
                        trackingErrorLd.value = PlayerVMEvent.TrackingError(e.code(), getErrorCodeFrom403(e))
                    }

                }))
        }

    }

    /**
     * Returns errorCode from the JSON error body of a 403 response. Any other code, a missing
     * body, a null errorCode, or an IO or JSON parse failure gives an empty string.
     * errorBody.string() consumes the body, so it can be read only once.
     */
    private fun getErrorCodeFrom403(error: Throwable): String {
        if (error is HttpException) {
            if (error.code() == 403) {
                val response = error.response()!!
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    try {
                        val json = errorBody.string()

                        val gson = Gson()
                        // TypeToken gives Gson the full type for parsing.
                        val type = object : TypeToken<SbTakingError>() { }.type
                        val errorResponse: SbTakingError? = gson.fromJson(json, type)

                        if (errorResponse != null) {
                            errorResponse.errorCode?.let {
                                return it
                            }
                        }

                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                    }

                }
            }
        }
        return ""
    }

    /**
     * With both flags false, the content's own tracking video id is used. shouldResetVideoType
     * matters only when substitution is off.
     */
    private fun getTrackingId(content: IContent, isNeedSubstitution: Boolean, shouldResetVideoType: Boolean) : String {
        return if(isNeedSubstitution) content.getTrackingStateDependentVideoId()
        else if (shouldResetVideoType) content.channelId.toString()
        else content.getTrackingVideoId().toString()
    }

    /**
     * Mirrors getTrackingId, so id and type always come from the same branch.
     */
    private fun getTrackingVideoType(content: IContent, isNeedSubstitution: Boolean, shouldResetVideoType: Boolean) : String? {
        return  if(isNeedSubstitution) content.getTrackingStateDependentVideoType()
                else if(shouldResetVideoType) VideoType.CHANNEL.getTrackingValue()
                else content.getTrackingVideoType().getTrackingValue()
    }

    /**
     * Uses a separate repository on the WA service that recreateRepository never touches. Success
     * changes nothing but a log line.
     */
    fun checkWa() {
        val repository = DataRepository(ApiFactory.createWaService(), DatabaseHolder.database().moviesDao())
        // Captures the raw HTTP code before onErrorResumeNext replaces the error. The error
        // handler reads it.
        var waErrorCode = 0
        cd.add(repository.checkWa()
                .onErrorResumeNext { error ->
                    if (error is HttpException) waErrorCode = error.code()
                    // Any HTTP error except 500 while online becomes a LocationExceptions. A 500,
                    // an offline state or a non-HTTP error passes through unchanged.
                    if (error is HttpException && error.code() != 500 && WaErrorHandler.isOnline())
                        Single.error(LocationExceptions("You are not in Ukraine"))
                    else Single.error(error)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d("EPlayerViewModel", "checkWa onSuccess")
                }, { error ->
                    val isWa = waErrorCode == 403
                    PreferenceUtil.isWa = isWa
                    if (error is LocationExceptions) apiErrorLd.value = ApiError.API_LOCATION_EXCEPTION
                }))
    }

    /**
     * Fetches the channel favorite lists, then decides in the completion callback. With a known
     * list id it adds or removes the current channel. With no id it creates a list when adding and
     * does nothing when removing.
     */
    fun setFavoritesChannelListAdded(isAdd: Boolean) {
        this.isAdd = isAdd
        actionMarker = GET_FAVORITES_CHANNEL_LIST
        cd.add(repository
                .getAllChannelFavoriteList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isNotEmpty()) {
                        // Only the first list is used. favoritesChannelId is not reset beforehand,
                        // so an empty result keeps an id from an earlier call.
                        favoritesChannelId = it[0].id ?: 0
                    }
                }, {
                    errorHandler.handleTabError(it)
                }, {
                    if (favoritesChannelId != 0) {
                        if (isAdd) addToFavorites(content)
                        else removeFromFavorites()

                    } else if (isAdd) createFavoriteChannelList()

        }))
    }

    /**
     * Adds content.channelId to the list whose id favoritesChannelId holds.
     */
    private fun addToFavorites(content: IContent) {
        actionMarker = ADD_TO_FAVORITES
        val contentId = content.channelId

        cd.add(repository
                .addChannelToFavoriteList(favoritesChannelId, contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableCompletableObserver() {
                    // Any error other than HTTP 409 goes to the tabs handler and posts
                    // FavoriteError.
                    override fun onError(error: Throwable) {
                        // A 409 means the change is already done, so it posts the added event.
                        if (error !is HttpException || error.code() != 409) {
                            errorHandler.handleTabError(error)
                            favoriteListChanged.value = PlayerVMEvent.FavoriteError
                        } else {
                            favoriteListChanged.value = PlayerVMEvent.FavoriteChannelAdded
                        }
                    }

                    override fun onComplete() {
                        favoriteListChanged.value = PlayerVMEvent.FavoriteChannelAdded
                    }
                })
        )
    }

    /**
     * Stores the id and marker first, so a later updateData resends the same movie.
     */
    fun addMovieToFavorites(id: String) {
        this.id = id
        actionMarker = ADD_MOVIE_TO_FAVORITES
        cd.add(repository
                .addMovieToFavorites(FavoritesBody(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith( object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        favoriteListChanged.value = PlayerVMEvent.FavoriteMovieAdded
                    }

                    override fun onError(e: Throwable) {
                        // Every error is reported and logged before the 409 check, including a
                        // 409.
                        CrashlyticsRxErrorHandler.handleError(e)
                        Log.d("EPlayerViewModel", "addMovieToFavorites error:", e)
                        // A 409 posts the added event, the same as for channels.
                        if (e !is HttpException || e.code() != 409) {
                            errorHandler.handleTabError(e)
                            favoriteListChanged.value = PlayerVMEvent.FavoriteError
                        } else {
                            favoriteListChanged.value = PlayerVMEvent.FavoriteMovieAdded
                        }
                    }
                }))
    }

    /**
     * Same flow as addMovieToFavorites: a 409 still counts as removed, and other errors post
     * FavoriteError.
     */
    fun removeMovieFromFavorites(id: String) {
        this.id = id
        actionMarker = REMOVE_MOVIE_FROM_FAVORITES
        cd.add(repository
                .removeMovieFromFavorites(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        favoriteListChanged.value = PlayerVMEvent.FavoriteMovieRemoved
                    }

                    override fun onError(e: Throwable) {
                        CrashlyticsRxErrorHandler.handleError(e)
                        Log.d("ExoplayerViewModel", "removeMovieFromFavorites error:", e)
                        if (e !is HttpException || e.code() != 409) {
                            errorHandler.handleTabError(e)
                            favoriteListChanged.value = PlayerVMEvent.FavoriteError
                        } else {
                            favoriteListChanged.value = PlayerVMEvent.FavoriteMovieRemoved
                        }
                    }
                }))
    }

    /**
     * Removes content.channelId from the stored list.
     */
    private fun removeFromFavorites() {
        actionMarker = REMOVE_FROM_FAVORITES
        when (content.getVideoType()) {
            VideoType.CHANNEL,
            VideoType.CATCHUP ->
                content.channelId
            else -> { }
        }
        cd.add(repository
                .removeChannelFromFavoriteList(favoritesChannelId, content.channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        favoriteListChanged.value = PlayerVMEvent.FavoriteChannelRemoved
                    }

                    override fun onError(e: Throwable) {
                        // A 409 posts nothing here, unlike the add paths, so observers get no
                        // event in that case.
                        if (e !is HttpException || e.code() != 409) {
                            errorHandler.handleTabError(e)
                            favoriteListChanged.value = PlayerVMEvent.FavoriteError
                        }
                    }
                }))
    }

    /**
     * Creates a list seeded with the current channel's id, and completion posts
     * FavoriteChannelAdded. Unlike the other paths, a 409 is treated as an error.
     */
    private fun createFavoriteChannelList() {
        actionMarker = CREATE_FAVORITE_CHANNEL_LIST
        cd.add(repository
                .createChannelFavoriteList(content.channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        favoriteListChanged.value = PlayerVMEvent.FavoriteChannelAdded
                    }

                    override fun onError(e: Throwable) {
                        errorHandler.handleTabError(e)
                        favoriteListChanged.value = PlayerVMEvent.FavoriteError
                    }
                }))
    }

    /**
     * Repeats the last favorites request using the stored marker, id, isAdd and content. getToken
     * sets no marker, so it is never repeated here.
     */
    override fun updateData() {
        when (actionMarker) {
            REMOVE_FROM_FAVORITES -> removeFromFavorites()
            ADD_TO_FAVORITES -> addToFavorites(content)
            CREATE_FAVORITE_CHANNEL_LIST -> createFavoriteChannelList()
            GET_FAVORITES_CHANNEL_LIST -> setFavoritesChannelListAdded(isAdd)
            ADD_MOVIE_TO_FAVORITES -> addMovieToFavorites(id)
            REMOVE_MOVIE_FROM_FAVORITES -> removeMovieFromFavorites(id)
        }
    }

    /**
     * Requests a web-view token for the stored customer ref through the cubic repository.
     */
    fun getToken() {
        val request = TokenRequest(PreferenceUtil.customerRef)
        cd.add(cubic
                .getWebToken(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<WebViewTokenResponse>() {
                    override fun onNext(res: WebViewTokenResponse) {
                        webViewToken.value = PlayerVMEvent.WebViewToken(res)
                        // Disposes after the first token, so at most one WebViewToken event is
                        // posted per call.
                        this.dispose()
                    }
                    override fun onError(error: Throwable) {
                        CrashlyticsRxErrorHandler.handleError(error)
                        Log.d("ExoplayerViewModel", "getToken error:", error)
                        errorHandler.handleTabError(error)
                    }
                    override fun onComplete() {}
                })
        )
    }

    /**
     * Both error callbacks post to the same LiveData, so observers cannot tell them apart.
     */
    override fun handleErrorMessage(apiError: ApiError) {
        apiErrorLd.value = apiError
    }

    override fun handleException(apiError: ApiError) {
        apiErrorLd.value = apiError
    }

    /**
     * Only the login repository is rebuilt; cubic, lifeRepository and checkWa's local repository
     * are unaffected.
     */
    override fun recreateRepository() {
        repository = createRepository()
    }

    override fun showRecoverySessionProgress() {
    }

    private fun createRepository() : DataRepository {
        return DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())
    }

    /**
     * Lets TabsErrorHandler add its own subscriptions to this ViewModel's disposable set.
     */
    override val currentCd: CompositeDisposable get() {
        return cd
    }

    override val currentRepository: DataRepository get() {
        return repository
    }

    fun setContent(content: IContent) {
        this.content = content
    }

    /**
     * Uses the VOD asset id of the current content rather than an id passed in, so setContent must
     * come first.
     */
    fun setMovieFavoriteAdded(isAdded: Boolean) {
        if (isAdded) addMovieToFavorites(content.getVodAssetId().toString())
        else removeMovieFromFavorites(content.getVodAssetId().toString())
    }

    /**
     * Emits two ticks one second apart, then completes, so the HideNavigationPanel event fires
     * about two seconds after the call. Ticks are ignored. Each call starts a new timer without
     * cancelling earlier ones.
     */
    fun startHideSystemUITimer() {
        cd.add(Flowable
                .interval(1, TimeUnit.SECONDS)
                .take(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->

                }, { error -> Log.d("EPlayerViewModel", "startHideSystemUITimer error: ${error.message}", error)
                }, { hideNavigationPanelLd.value = PlayerVMEvent.HideNavigationPanel }))
    }

}
