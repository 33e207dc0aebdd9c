/*
 * Builds the subscriptions screen state from repository data and publishes it through screenLd.
 * updateRemoteData reads the contract number from the first login record, stores it in the screen
 * model and runs the general-info, current-tm and current-sub-tm requests together, only logging
 * how they end. createScreenData subscribes to three repository flows. The general payload sets
 * balance and bonuses, while tm and sub-tm payloads are cached in mainCanals and subCanals and
 * merged by createFinalList. Every subscriber runs on the main thread and reposts the same
 * ScreenModel instance after each change.
 */
package com.pelratra.v2.ui.subscribes

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.pelratra.v2.repository.content.requests.currentsubtminfo.CurrentSubTmInfoRes
import com.pelratra.v2.repository.content.requests.currentsubtminfo.SubTmPayload
import com.pelratra.v2.repository.content.requests.currenttminfo.CurrentTmInfoRes
import com.pelratra.v2.repository.content.requests.currenttminfo.TmPayload
import com.pelratra.v2.repository.content.requests.generalinfo.GeneralInfoRes
import com.pelratra.v2.repository.content.requests.generalinfo.GeneralPayload
import com.pelratra.v2.ui.common.BaseViewModel

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

private const val TAG = "SubscribesViewModel"

class SubscribesViewModel @Inject constructor() : BaseViewModel() {
    /**
     * Latest mapped tm rows, kept between emissions so that a sub-tm update can rebuild the whole
     * list without the tm flow emitting again.
     */
    private val mainCanals: MutableList<SubscribesAdapter.Item> = mutableListOf()
    private val subCanals: MutableList<SubscribesAdapter.Item> = mutableListOf()

    /**
     * Single instance changed by every callback, so screenLd always holds this same reference.
     */
    private val screenModel = ScreenModel()

    val screenLd = MutableLiveData<ScreenModel>()

    fun updateRemoteData() {
        // The requests run on the io scheduler and the callbacks run on the main thread.
        cd.add(
            repository
                .flowLoginInfo()
                .toObservable()
                .flatMap {
                    // An empty login list makes it[0] throw, which ends the chain in the error
                    // callback below.
                    val contract = it[0].contractNumber
                    screenModel.contract = contract
                    // Zip waits until each of the three requests has emitted and then emits true,
                    // so the responses themselves are discarded here.
                    Observable.zip<GeneralInfoRes, CurrentTmInfoRes, CurrentSubTmInfoRes, Boolean>(
                        repository.generalInfo(contract),
                        repository.getCurrentTmInfo(contract),
                        repository.getCurrentSubTmInfo(contract),
                        Function3 { _, _, _ -> true })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { Log.d(TAG, "updateRemoteData: onComplite") },
                    { err -> Log.d(TAG, "updateRemoteData error: ${err.message}", err) }
                )
        )
    }

    fun createScreenData() {
        // Cleared first so that rows from an earlier call do not stay on screen until the flows
        // emit.
        screenModel.items.clear()

        cd.add(
            repository
                .flowGeneralPayloads()
                .flatMap { infoPayloadList ->
                    val payload = infoPayloadList[0]
                    // Keeps the first payload and passes the rest to removeGeneralPayloads. For
                    // example, [A, B, C] emits A and removes [B, C], and an empty list makes [0]
                    // throw into the error callback.
                    val mutableList = infoPayloadList as MutableList<GeneralPayload>
                    mutableList.remove(payload)
                    repository.removeGeneralPayloads(mutableList)
                    Flowable.just(payload)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Log.d(TAG, "flowGeneralPayloads $it")
                        // Joins balance and currency with a colon, for example 100 and UAH give
                        // "100:UAH". Setting screenLd.value here works because observeOn puts this
                        // callback on the main thread.
                        screenModel.balance = "${it?.currentBalance}:${it?.currency}"
                        screenModel.bonuses = "${it?.bonusAmount}"
                        screenLd.value = screenModel
                    },
                    { err -> Log.d(TAG, "flowGeneralPayloads errror: ${err.message}", err) }
                )
        )

        cd.add(
            repository
                .flowTmPayloads()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Log.d(TAG, "flowTmPayloads $it")
                        // Each emission replaces the cached tm rows instead of adding to them.
                        mainCanals.clear()
                        it.forEach {
                            val item = SubscribesAdapter.Item(1).apply {
                                name = it.name
                                status = it.status
                                balance = it.cost + it.units
                                id = it.tmCode
                            }
                            mainCanals.add(item)
                        }
                        // Rebuilds from both caches, so the full list appears whichever of the tm
                        // and sub-tm flows emits last.
                        createFinalList()
                    },
                    { err -> Log.d(TAG, "flowTmPayloads errror: ${err.message}", err) }
                )
        )


        cd.add(
            repository
                .flowSubTmPayloads()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Log.d(TAG, "flowSubTmPayloads $it")
                        // Cleared even when the emission is empty, so an empty list removes the
                        // sub-tm section.
                        subCanals.clear()
                        if (it.isNotEmpty()) {
                            screenModel.items.add(
                                SubscribesAdapter.Item(2)
                            )
                            it.forEach {
                                val item =
                                    SubscribesAdapter.Item(1).apply {
                                        name = it.name
                                        status = it.status
                                        balance = it.cost + it.units
                                        id = it.subTmCode
                                    }
                                subCanals.add(item)
                            }
                        }

                        createFinalList()
                    },
                    { err -> Log.d(TAG, "flowSubTmPayloads errror: ${err.message}", err) }
                )
        )
    }

    /**
     * The layout is the tm rows, then, only if sub-tm rows exist, one bare Item(2) followed by
     * them. Three tm rows and two sub-tm rows give six items, and three tm rows with none give
     * three.
     */
    private fun createFinalList() {
        val items = mutableListOf<SubscribesAdapter.Item>()
        items.addAll(mainCanals)
        if (subCanals.isNotEmpty()) {
            items.add(SubscribesAdapter.Item(2))
            items.addAll(subCanals)
        }
        // Refilled in place and reassigned to screenLd so that observers are notified even though
        // the object reference has not changed.
        screenModel.items.clear()
        screenModel.items.addAll(items)
        screenLd.value = screenModel
    }


    /**
     * Builds the same layout as createFinalList from all three lists in one call. A null or empty
     * infoPayload leaves balance and bonuses unchanged. Otherwise the first payload is used and
     * the rest go to removeGeneralPayloads.
     */
    private fun convert(
        infoPayload: List<GeneralPayload>?,
        mailCanals: List<TmPayload>,
        subCanals: List<SubTmPayload>
    ): ScreenModel {
        if (!infoPayload.isNullOrEmpty()) {
            val payload = infoPayload[0]
            val mutableList = infoPayload as MutableList<GeneralPayload>
            mutableList.remove(payload)
            repository.removeGeneralPayloads(mutableList)
            screenModel.balance = "${payload.currentBalance}:${payload.currency}"
            screenModel.bonuses = "${payload.bonusAmount}"
        }

        val items = mutableListOf<SubscribesAdapter.Item>()
        mailCanals.forEach {
            val item = SubscribesAdapter.Item(1).apply {
                name = it.name
                status = it.status
                balance = it.cost + it.units
                id = it.tmCode
            }
            items.add(item)
        }

        val sItems = mutableListOf<SubscribesAdapter.Item>()
        subCanals.forEach {
            val item = SubscribesAdapter.Item(1).apply {
                name = it.name
                status = it.status
                balance = it.cost + it.units
                id = it.subTmCode
            }
            sItems.add(item)
        }
        if (sItems.isNotEmpty()) {
            items.add(SubscribesAdapter.Item(2))
            items.addAll(sItems)
        }
        screenModel.items.clear()
        screenModel.items.addAll(items)

        return screenModel
    }
}
