/*
 * Loads a TV series screen's data in three chained steps: the series response (cached copy first,
 * then network), its seasons, and then the episode list behind each season's URL. Each step starts
 * the next from its success callback, so `itemVideoResponse` must be set before `getTvSeasons`
 * runs. The merged result is cached in the database and republished through
 * `videoAssetTvSeriesResponse`. `actionMarker` records the last step begun so `updateData` can
 * repeat it, and every failure is routed to `handleCookieError`.
 */
package com.pelratra.v2.ui.video_tv_series

import androidx.lifecycle.MutableLiveData

import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.VideoAssetTvSeriesResponse
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.TvSeriesResponse
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.ui.common.FieldError
import com.pelratra.v2.ui.common.ICookieErrorHandler
import com.pelratra.v2.ui.common.ILoginErrorHandler

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class VideoAssetTvSeriesViewModel @Inject constructor() : BaseViewModel(), ILoginErrorHandler,
        ICookieErrorHandler {

    // Markers of the last started request, used by updateData() to repeat it
    private val GET_TV_SEASONS: Int = -389679528
    /**
     * Its value only needs to differ from `GET_TV_SEASONS`, since `updateData` compares markers
     * only against each other.
     */
    private val GET_TV_SERIES: Int = -2090283761

    /**
     * Assigned on each emission in `getAssetTvSeries`; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var itemVideoResponse: VideoAssetTvSeriesResponse
    /**
     * Assigned in `getTvSeries` before `actionMarker` becomes `GET_TV_SERIES`, so `updateData`
     * never reads it uninitialized.
     */
    private lateinit var listTvSeasons: List<TvSeasonResponse>

    /**
     * Mutable so `recreateRepository` can swap it; chains already running keep the instance they
     * captured.
     */
    var loginRepository: DataRepository = DataRepository(
            ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao()
    )

    val videoAssetTvSeriesResponse = MutableLiveData<VideoAssetTvSeriesResponse>()
    /**
     * Both start as false, and nothing in this class changes them.
     */
    val isInfoExpand: MutableLiveData<Boolean> = MutableLiveData(false)
    var isFavorite: MutableLiveData<Boolean> = MutableLiveData(false)

    fun getAssetTvSeries(id: Int, url: String) {
        cd.add(
                loginRepository.getVideoAssetTvSeriesInfo(url)
                        // Emit the cached response until the network response arrives
                        .publish { networkRequest ->
                            Observable.merge(networkRequest, loginRepository.getCachedVideoAssetTvSeriesResponse(id).takeUntil(networkRequest))
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(

                                object : DisposableObserver<VideoAssetTvSeriesResponse>() {
                                    override fun onComplete() {}

                                    override fun onNext(itemResponse: VideoAssetTvSeriesResponse) {
                                        itemVideoResponse = itemResponse
                                        videoAssetTvSeriesResponse.postValue(itemVideoResponse)
                                        // Runs on every emission, so a cache hit followed by a
                                        // network reply loads seasons twice, each using the latest
                                        // id.
                                        getTvSeasons()
                                    }

                                    override fun onError(e: Throwable) {
                                        handleCookieError(e)
                                    }
                                })
        )
    }

    fun getTvSeasons() {

        actionMarker = GET_TV_SEASONS

        // Requests up to 20 seasons whose parent is the current series, sorted by name.
        cd.add(
                loginRepository.getTvSeasonInfo("sb/videoContent/search?type=TV_SEASON&size=20&f_parent.id=${itemVideoResponse.id}&sort=name,asc")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                object : DisposableObserver<List<TvSeasonResponse>>() {
                                    override fun onComplete() {}

                                    override fun onNext(listTvSeasons: List<TvSeasonResponse>) {
                                         // The parameter shadows the property; `getTvSeries`
                                         // assigns it.
                                         this@VideoAssetTvSeriesViewModel.getTvSeries(listTvSeasons)
                                    }

                                    override fun onError(e: Throwable) {
                                        handleCookieError(e)
                                    }
                                })
        )
    }

    fun getTvSeries(listTvSeasons: List<TvSeasonResponse>){

        this.listTvSeasons = listTvSeasons

        actionMarker = GET_TV_SERIES

        val urlList = mutableListOf<String>()

        // Seasons without a URL are skipped. For example, seasons A(url a), B(null), C(url c) give
        // `urlList` [a, c].
        listTvSeasons.forEach {
            it.vodAssetsUrl?.let { url ->
                urlList.add(url)
            }
        }

        cd.add(
                Observable.fromIterable(urlList)
                        .subscribeOn(Schedulers.io())
                        .concatMap {
                            // `concatMap` runs requests one at a time and keeps their order, so
                            // result index i belongs to the i-th URL.
                            loginRepository.getTvSeriesInfo(it)
                        }
                        .toList()
                        .flatMap {
                            itemVideoResponse.listTvSeasons = listTvSeasons
                            // Clearing before saving leaves exactly one stored series response.
                            // This runs before the hop to the main thread.
                            DatabaseHolder.database().moviesDao().clearVideoAssetTvSeriesResponse()
                            DatabaseHolder.database().moviesDao().saveVideoAssetTvSeriesResponse(itemVideoResponse)
                            Single.just(it)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                object : DisposableSingleObserver<List<TvSeriesResponse>>() {
                                    // An empty `urlList` yields an empty list here, and the filter
                                    // below then matches no season.
                                    override fun onSuccess(t: List<TvSeriesResponse>) {
                                        loadingLd.value = false
                                        // The same non-null filter rebuilds the `urlList` order: A
                                        // gets t[0] and C gets t[1], while B is left unchanged.
                                        listTvSeasons.filter { it.vodAssetsUrl != null }.forEachIndexed { index, tvSeasonResponse ->
                                            tvSeasonResponse.setListTvSeries(t[index])
                                        }
                                        itemVideoResponse.listTvSeasons = listTvSeasons
                                        videoAssetTvSeriesResponse.postValue(itemVideoResponse)
                                    }

                                    override fun onError(e: Throwable) {
                                        handleCookieError(e)
                                    }
                                })
        )

    }

    /**
     * Exposes the base class LiveData to the error-handler interfaces.
     */
    override val fieldErrorValue: MutableLiveData<FieldError> get() {
        return this.fieldsErrorLd
    }

    override val apiErrorValue: MutableLiveData<ApiError> get() {
        return this.apiErrorLd
    }

    /**
     * Repeats whichever step last started. With no marker set, nothing happens.
     */
    override fun updateData() {
        when (actionMarker) {
            GET_TV_SERIES -> getTvSeries(listTvSeasons)
            // Reuses the current `itemVideoResponse`; the series itself is not fetched again.
            GET_TV_SEASONS -> getTvSeasons()
        }
    }

    override fun handleErrorMessage(apiError: ApiError) {
        apiErrorLd.value = apiError
    }

    override fun handleException(apiException: ApiError) {
        apiErrorLd.value = apiException
    }

    /**
     * Builds the repository the same way as the initializer. Later calls and `currentRepository`
     * use the new one.
     */
    override fun recreateRepository() {
        this.loginRepository = DataRepository(
                ApiFactory.createLoginService(),
                DatabaseHolder.database().moviesDao()
        )
    }

    override val currentCd: CompositeDisposable get() {
        return cd
    }

    override val currentRepository: DataRepository get() {
        return loginRepository
    }

    override fun reloginAtStart() {}

    /**
     * Cleared only by a successful `getTvSeries`.
     */
    override fun showRecoverySessionProgress() {
        loadingLd.value = true
    }
}
