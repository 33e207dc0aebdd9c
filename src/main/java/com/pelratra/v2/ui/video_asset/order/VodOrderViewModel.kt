/*
 * Drives the purchase screen for a video asset: it fetches a web view token, reports stream
 * START/STOP to a tracking endpoint and places TVOD orders, publishing every outcome through
 * LiveData fields. Callers must set viewState first, because checkStream and orderTvod read the
 * asset ids, names and types from it. orderTvod stores its arguments and sets actionMarker so
 * repeatAction can replay the last order. Coroutine work runs on Dispatchers.IO and so uses
 * postValue, while the Rx stream check observes on the main thread and adds its disposable to the
 * inherited cd.
 */
package com.pelratra.v2.ui.video_asset.order

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType
import com.pelratra.v2.repository.content.requests.profile.TokenRequest
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.content.requests.streamtracking.SbTakingError
import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingBody
import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingResponse
import com.pelratra.v2.repository.content.requests.videoasset.TvodOrderRequest
import com.pelratra.v2.repository.content.requests.videoasset.TvodOrderResponse
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.TrackingManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

class VodOrderViewModel : BaseViewModel() {
    private var check: Boolean = false
    /**
     * Saved by orderTvod with lastTryOrderItem so repeatAction can call it again with the same
     * arguments.
     */
    private var lastTryLanguage: String? = null
    private var lastTryOrderItem: VodOrderButtonsAdapter.VodOrderTypeItem? = null
    /**
     * The subclass of the posted WebViewParam tells the observer whether the token is for
     * replenishing or for a service package.
     */
    val tokenLd: MutableLiveData<WebViewParam> = MutableLiveData()
    val orderLd: MutableLiveData<String> = MutableLiveData()
    val fundsErrorLd: MutableLiveData<String> = MutableLiveData()
    val api6Error: MutableLiveData<String> = MutableLiveData()
    val otherErrorLd = MutableLiveData<String>()
    val streamError = MutableLiveData<String>()
    val streamAvailable = MutableLiveData<Boolean>()
    /**
     * Set from outside; while null, every asset field sent in requests is null and isVod is false.
     */
    var viewState: VodOrderFragment.VodOrderViewState? = null

    /**
     * The three repositories share the same movies DAO and differ only in the API service they
     * call.
     */
    private val cubicRepository = DataRepository(
        ApiFactory.createCubicService(),
        DatabaseHolder.database().moviesDao()
    )

    private val tvodRepository = DataRepository(
        ApiFactory.createTvodTestService(),
        DatabaseHolder.database().moviesDao()
    )

    private val weissRepository = DataRepository(
        ApiFactory.createLoginService(),
        DatabaseHolder.database().moviesDao()
    )

    /**
     * Shows loading, then requests a token for PreferenceUtil.customerRef on IO; if data or token
     * is null nothing reaches tokenLd, and any exception only clears loading.
     */
    fun getWebViewToken(isReplenish: Boolean) {
        loadingLd.postValue(true)

        val request = TokenRequest(PreferenceUtil.customerRef)

        viewModelScope.launch {

            withContext(Dispatchers.IO) {
                try {
                    val response = cubicRepository.getSuspendWebToken(request)
                    response.data?.token?.let {
                        val param = if (isReplenish) {
                            WebViewParam.Replenish(it)
                        } else {
                            WebViewParam.ServicePackage(it)
                        }
                        tokenLd.postValue(param)
                    }
                    loadingLd.postValue(false)
                } catch (e: Exception) {
                    loadingLd.postValue(false)
                }
            }
        }
    }

    /**
     * Builds a tracking body from viewState with position fixed at "0" and videoType "VOD", e.g.
     * check=false sends eventType "STOP".
     */
    fun checkStream(check: Boolean) {
        val isVod = viewState?.assetType == VideoType.VOD.operationValue
        val deviceId = PreferenceUtil.deviceUUID
        val assetId = if (isVod) viewState?.streamCheckAssetId else viewState?.streamCheckAssetId
        val start = if (check) "START" else "STOP"
        val type = viewState?.visibilityVodType

        val streamTrackingBody = StreamTrackingBody(
            deviceId = deviceId,
            videoId = assetId,
            position = "0",
            eventType = start,
            videoType = "VOD",
            vodType = type
        )
        // Stored globally so onNext can later inspect the eventType of whatever body is current at
        // response time.
        TrackingManager.streamTrackingBody = streamTrackingBody
        // Any value other than 113 makes repeatAction do nothing, so a stream check after a failed
        // order disables the retry.
        actionMarker = 114
        this.check = check

        // Network on the io scheduler, callbacks on the main thread; the disposable joins cd so it
        // is disposed with the view model.
        val cd = weissRepository.getStreamAvailable(streamTrackingBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<StreamTrackingResponse>() {
                override fun onComplete() { }

                override fun onNext(response: StreamTrackingResponse) {
                    // Only a START check reports availability; a STOP response emits nothing to
                    // the UI.
                    if (check) {
                        streamAvailable.postValue(true)
                    }
                    // Compares against the body held by TrackingManager, which a later checkStream
                    // call may already have replaced.
                    if ("STOP" == TrackingManager.streamTrackingBody?.eventType) {
                        TrackingManager.setBody(null, 0)
                    }
                }

                // A message equal to "HTTP 403 Forbidden" yields a server error code on
                // streamError for START checks only and is dropped for STOP; any other message
                // goes to otherErrorLd.
                override fun onError(e: Throwable) {
                    CrashlyticsRxErrorHandler.handleError(e)
                    if (e.message != null) {
                        if (e.message == "HTTP 403 Forbidden") {
                            if (check) streamError.postValue(getErrorCodeFrom403(e))
                        } else {
                            otherErrorLd.postValue(e.message)
                        }
                    } else {
                        otherErrorLd.postValue(e.message)
                    }
                }
            })

        this.cd.add(cd)
    }

    /**
     * Places a TVOD order on IO; item.price must be non-null because it is dereferenced with !!
     * before the try block.
     */
    fun orderTvod(item: VodOrderButtonsAdapter.VodOrderTypeItem, language: String) {
        loadingLd.postValue(true)
        // marker 113 lets repeatAction() retry the last order
        actionMarker = 113
        lastTryOrderItem = item
        lastTryLanguage = language
        val vodType = item.vodType.name

        viewModelScope.launch {

            withContext(Dispatchers.IO) {
                // Chooses name/contentType for VOD assets and seriesName/assetType otherwise when
                // building the request.
                val isVod = viewState?.assetType == VideoType.VOD.operationValue

                val request = TvodOrderRequest(
                    PreferenceUtil.contractNumber,
                    language,
                    item.price!!.ref,
                    vodType,
                    false,
                    viewState?.orderAssetId,
                    if (isVod) viewState?.name.toString() else viewState?.seriesName.toString(),
                    if (isVod) viewState?.contentType.toString() else viewState?.assetType.toString(),
                    "Android",
                    PreferenceUtil.deviceUUID
                )

                try {
                    val response = tvodRepository.orderTvod(request)
                    loadingLd.postValue(false)
                    // data present means success; otherwise error is routed through handleError;
                    // if both are null only loading is cleared. Events record "ref;success" or
                    // "ref;code", e.g. price ref R with error code C gives "R;C".
                    response.data?.let {
                        orderLd.postValue(it.message)
                        EventManager.saveTvodEvent(
                            Event.TVOD_PURCHASE,
                            vodType,
                            "${item.price?.ref};success",
                            request.assetId.toString(),
                            null,
                            if (isVod) "VOD_ASSET" else viewState?.assetType,
                            viewState?.contentType,
                            null
                        )
                    } ?: response.error?.let {
                        val error = RuntimeException(it.message)
                        Log.e("VodOrderViewModel", "VodOrderViewModel: ", error)
                        handleError(it)
                        EventManager.saveTvodEvent(
                            Event.TVOD_PURCHASE,
                            vodType,
                            "${item.price?.ref};${it.code}",
                            request.assetId.toString(),
                            null,
                            if (isVod) "VOD_ASSET" else viewState?.assetType,
                            viewState?.contentType,
                            null
                        )
                    }

                } catch (e: Exception) {
                    loadingLd.postValue(false)
                    Log.e("VodOrderViewModel", "VodOrderViewModel: ", e)

                    // Only HTTP and timeout failures reach the UI; other exceptions are only
                    // logged and recorded as "ref;server error".
                    if (e is HttpException || e is SocketTimeoutException) {
                        otherErrorLd.postValue(e.message)

                    }
                    // Uses viewState.orderAssetId directly, the same value placed in the request's
                    // assetId.
                    EventManager.saveTvodEvent(
                        Event.TVOD_PURCHASE,
                        vodType,
                        "${item.price?.ref};server error",
                        viewState?.orderAssetId,
                        null,
                        if (isVod) "VOD_ASSET" else viewState?.assetType,
                        viewState?.contentType,
                        null
                    )
                }
            }
        }
    }

    /**
     * Routes an order error by code: insufficient funds to fundsErrorLd, the API_TVOD_6_ERROR code
     * to api6Error, everything else to otherErrorLd.
     */
    internal fun handleError(error: TvodOrderResponse.Error) {
        when (error.code) {
            ApiError.API_NOT_ENOUGH_FUNDS_ERROR.errorCode -> fundsErrorLd.postValue(error.message)
            ApiError.API_TVOD_6_ERROR.errorCode -> api6Error.postValue(error.message)
            else -> otherErrorLd.postValue(error.message)
        }
    }

    /**
     * Parses the 403 error body as SbTakingError JSON and returns its errorCode; returns "" for a
     * non-HTTP or non-403 error, a missing body, read or parse failures, or a null errorCode.
     */
    internal fun getErrorCodeFrom403(e: Throwable): String {
        if (e is HttpException) {
            if (e.code() == 403) {
                // Requires a response on the HttpException; the error body string can be read only
                // once.
                e.response()!!
                    .errorBody()?.let {
                        try {
                            val json = it.string()
                            val error: SbTakingError? =
                                Gson().fromJson(
                                    json,
                                    object : TypeToken<SbTakingError>() {}.type
                                )
                            if (error != null && error.errorCode != null) {
                                return error.errorCode!!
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
     * Replays the last order only when the last action was orderTvod (marker 113) and both saved
     * arguments exist.
     */
    fun repeatAction() {
        if (actionMarker == 113 && lastTryOrderItem != null && lastTryLanguage != null) {
            orderTvod(lastTryOrderItem!!, lastTryLanguage!!)
        }
    }

    /**
     * Carries the token; the subclass only selects which web view flow the observer opens.
     */
    sealed class WebViewParam(val token: String) {
        class ServicePackage(token: String) : WebViewParam(token)
        class Replenish(token: String) : WebViewParam(token)
    }
}
