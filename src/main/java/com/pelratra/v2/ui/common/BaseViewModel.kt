/*
 * Base ViewModel that exposes LiveData for field errors, API errors and loading state. It also
 * holds the RxJava subscriptions that are disposed when the ViewModel is cleared.
 */
package com.pelratra.v2.ui.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelratra.v2.repository.DataRepository
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

open class BaseViewModel @Inject constructor() : ViewModel() {
    /**
     * Field injection fills this after the constructor runs, so it must not be read during
     * construction.
     */
    @Inject
    lateinit var repository: DataRepository
    /**
     * Subclasses add their subscriptions here, and onCleared clears them all when the ViewModel is
     * cleared.
     */
    protected open val cd = CompositeDisposable()

    open val fieldsErrorLd = MutableLiveData<FieldError>()
    open val apiErrorLd = MutableLiveData<ApiError>()
    open val loadingLd = MutableLiveData<Boolean>()
    open var actionMarker = 0


    override fun onCleared() {
        super.onCleared()
        cd.clear()
    }

    /**
     * Only the loading flag is reset; the field and API error LiveData keep their last values.
     */
    fun clearLd() {
        loadingLd.value = false
    }
}
