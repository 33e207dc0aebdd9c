/*
 * Emits the current EPG event on finishLd once it should have ended. updateEvent cancels any
 * pending timer, works out a delay and schedules a single emission, and cancelHandler stops it.
 * Only the most recently given event is tracked.
 */
package com.pelratra.v2.ui.epg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.utils.EpgUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.TimeUnit

class EpgEventFinishHandler {

    private val _finishLd = MutableLiveData<EpgChannelResponse>()
    val finishLd: LiveData<EpgChannelResponse>
        get() = _finishLd

    private var disposable: Disposable? = null

    private lateinit var currentEpg: EpgChannelResponse

    fun updateEvent(newEvent: EpgChannelResponse) {
        this.currentEpg = newEvent
        disposable?.dispose()
        val delay = calculateDelay(currentEpg)
        // A negative delay means the times are unknown. No timer is started, and the previous one
        // has already been disposed.
        if (delay < 0) return
        // Fires once after the delay, converted to whole seconds by truncation, for example 62500
        // ms becomes 62 s.
        disposable = Observable.interval(delay / 1000, TimeUnit.SECONDS)
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                _finishLd.postValue(currentEpg)
            }
    }

    fun cancelHandler() {
        disposable?.dispose()
    }

    /**
     * Calculate delay until the given epg event finishes
     * @param epgResponse current epg
     * @return delay in milliseconds, -1 if the end or start time of the epg is unknown
     */
    private fun calculateDelay(epgResponse: EpgChannelResponse): Long {
        val endTime: Long? = epgResponse.endTime?.let {
            EpgUtils.getTimeInMillisFromEndTime(it)
        }
        endTime?.let {
            val currentTime = Date().time
            // For a live event this is the time left plus 2 s, so an event ending 30 s from now
            // gives 32000 ms. An event that has already ended is treated as catch-up and gets its
            // full length plus 2 s, so a 60-minute event gives 3602000 ms. An ended event without
            // a start time gives -1.
            if (currentTime <= it) {
                return getLiveDelay(currentTime, it)
            } else {
                val startTime = epgResponse.startTime?.let { startTime ->
                    EpgUtils.getTimeInMillisFromStartTime(startTime)
                }
                startTime?.let { start ->
                    return getCatchupDelay(start, it)
                }
            }
        }
        return -1
    }

    private fun getCatchupDelay(start: Long, end: Long): Long {
        return end - start + 2000
    }

    private fun getLiveDelay(currentTime: Long, end: Long): Long {
        return end - currentTime + 2000
    }
}
