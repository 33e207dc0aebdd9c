/*
 * Fetches channel categories and the full channel list from a DataRepository and publishes them
 * through LiveData. Both requests run on the io scheduler and deliver on the main thread, and
 * their subscriptions are collected in one CompositeDisposable. The channel list is cached in
 * memory: loadAllChannels reaches the repository only while the cache is empty, and
 * reloadAllChannels empties it first. Load failures go to the crash handler and, if set, to
 * handleErrorDelegate.
 */
package com.pelratra.v2.ui.epg.api

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.channelcategories.ChannelCategoriesResponse
import com.pelratra.v2.repository.content.requests.channelcategories.UNAUTHORIZED_FAVORITE_CHANNEL_CATEGORY
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ICookieErrorHandler
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import com.pelratra.v2.utils.PreferenceUtil
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class EpgApiInterActor {

    private val repository: DataRepository = DataRepository(
        ApiFactory.createLoginService(),
        DatabaseHolder.database().moviesDao()
    )


    /**
     * Filled only by a successful loadAllChannels fetch and emptied by reloadAllChannels. It is
     * exposed read-only as allChannels.
     */
    private val _allChannels: MutableList<ChannelResponse> = mutableListOf()
    val allChannels: List<ChannelResponse>
        get() = _allChannels

    val channelsLd : MutableLiveData<List<ChannelResponse>> = MutableLiveData()
    val categoriesLd : MutableLiveData<List<ChannelCategoriesResponse>> = MutableLiveData()

    /**
     * Set when loadAllChannels starts and cleared on success, error, or a cache hit.
     */
    private var _isChannelsListLoading = false
    val isChannelsListLoading
        get() = _isChannelsListLoading

    private val cd = CompositeDisposable()

    /**
     * Only loadObservable is overridden, so calling load on this throws NotImplementedError.
     */
    class LoadAllChannelsUseCase(private val repository: DataRepository) : LoadDataUseCase<List<ChannelResponse>> {
        override fun loadObservable(): Observable<List<ChannelResponse>> {
            Log.d("ApiInterActor","loadObservable() called")
            return repository.getAllChannels().subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
        }
    }

    class LoadChannelCategoriesUseCase(private val repository: DataRepository) : LoadDataUseCase<List<ChannelCategoriesResponse>> {
        override fun load(): Single<List<ChannelCategoriesResponse>> {
            Log.d("ApiInterActor","load() called")
            return repository.getChannelCategoriesList().subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
        }
    }

    fun loadCategories(){
        Log.d("ApiInterActor","initialLoad() called")
        cd.add(LoadChannelCategoriesUseCase(repository).load().subscribe({
            Log.d("ApiInterActor","initialLoad() called [it]")
            // Outside private mode, the extra favourite category is added to a mutable copy, not
            // to the repository's list.
            categoriesLd.value = if(!PreferenceUtil.isPrivate) {
                (it.toMutableList()).also { tempList ->
                    tempList.add(
                        UNAUTHORIZED_FAVORITE_CHANNEL_CATEGORY
                    )
                }
            }else it
        },{
            Log.e("ApiInterActor","ApiInterActor: ",it)
            CrashlyticsRxErrorHandler.handleError(it)
            handleErrorDelegate?.handleCookieError(it)
        }))
    }


    fun loadAllChannels() : Single<Boolean>{
        return Single.create { emitter ->
            _isChannelsListLoading =true
            // Each subscriber reruns this body, so the emptiness check happens at subscription
            // time, not when the Single is built.
            if(_allChannels.isNullOrEmpty()) {
                cd.add(LoadAllChannelsUseCase(repository).loadObservable().subscribe({
                    Log.d("ApiInterActor","initialLoad() LoadAllChannelsUseCase called [$it]")
                    // Clearing first makes any later emission replace the cache instead of
                    // appending to it.
                    _allChannels.clear()
                    _allChannels.addAll(it)
                    channelsLd.value=_allChannels
                    emitter.onSuccess(true)
                    _isChannelsListLoading =false
                },{
                    Log.e("ApiInterActor","ApiInterActor: ",it)
                    CrashlyticsRxErrorHandler.handleError(it)
                    handleErrorDelegate?.handleCookieError(it)
                    emitter.onError(it)
                    _isChannelsListLoading =false
                }))
            } else {
                emitter.onSuccess(true)
                _isChannelsListLoading =false
            }
        }

    }

    fun reloadAllChannels() : Single<Boolean>{
        // Clears immediately at call time, so allChannels reads empty until the new fetch
        // succeeds.
        _allChannels.clear()
        return loadAllChannels()
    }

    /**
     * Receives every load error from both requests, after it has gone to the crash handler.
     */
    var handleErrorDelegate : ICookieErrorHandler? =null
}
