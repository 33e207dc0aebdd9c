/*
 * Reports whether a stream can be played, based on the result of a stream-tracking request. Any
 * response sets the model's streamAvailable to true, but only when check is set. An error is sent
 * to crash reporting and logged, and most errors are then passed to the model's cookie-error
 * handling.
 */
package com.pelratra.v2.ui.epg

import android.util.Log
import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingResponse
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import io.reactivex.observers.DisposableObserver

class CheckStreamObserver(

    private val check: Boolean,
    private val model: EpgViewModel

    ) : DisposableObserver<StreamTrackingResponse>(){

    override fun onComplete() {

    }

    override fun onNext(streamTrackingResponse: StreamTrackingResponse) {

        // postValue hands the value to the main thread, so this works when the Rx callback runs on
        // a background thread.
        if (check) model.streamAvailable.postValue(true)

    }

    override fun onError(e: Throwable) {

        CrashlyticsRxErrorHandler.handleError(e)
        Log.d("VideoAssetViewModel", "checkStream error:", e)

        // An error whose message is exactly "HTTP 403 Forbidden" or "HTTP 404 Not Found" is only
        // reported and logged. Any other message, or no message at all, goes to handleCookieError.
        if (e.message != null) {
            if (e.message != "HTTP 403 Forbidden" && e.message != "HTTP 404 Not Found") model.handleCookieError(e)
        } else model.handleCookieError(e)

    }
}
