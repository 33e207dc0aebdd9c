/*
 * Uploads stored statistics events as a WorkManager job. It reads the events, converts each into a
 * request and sends them in one seoStat call; clearStats is called only after that call succeeds.
 * Any error along the chain is logged and reported as Result.failure rather than a retry. An empty
 * event list is still sent as an empty batch.
 */
package com.pelratra.v2.broadcast

import android.content.Context
import android.util.Log

import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.seostat.SeoStatEventRequest
import com.pelratra.v2.repository.db.DatabaseHolder

import io.reactivex.Single

class StatWorker(appContext: Context, workerParams: WorkerParameters) : RxWorker(appContext, workerParams) {

    private val statRepository = DataRepository(ApiFactory.createSeoStatService(), DatabaseHolder.database().moviesDao())

    override fun createWork(): Single<Result> {

        return statRepository.getStatEvents()
            .flatMap { statEvents ->
                statRepository.seoStat(statEvents.map {
                    SeoStatEventRequest.createFromSeoStatEvent(it)
                })
            }
            .flatMap {
                // Runs only after seoStat emits, then passes the response on for the success log.
                statRepository.clearStats()
                return@flatMap Single.just(it)
            }
            .doOnSuccess {
                Log.d("StatWorker", "seoStat Success: $it")
            }
            .map {
                Result.success()
            }
            .onErrorReturn {
                Log.d("StatWorker", "seoStat error: ${it.message}", it)
                return@onErrorReturn Result.failure()
            }

    }
}
