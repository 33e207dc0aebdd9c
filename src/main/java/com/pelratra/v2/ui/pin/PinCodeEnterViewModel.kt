/*
 * Runs a server-side pin check and reports the result to the UI through LiveData. checkPinCode
 * records the pin and an action marker, then shows loading. It subscribes to the repository call
 * on the io scheduler and handles the response on the main thread. There it logs an event with the
 * HTTP code and posts true or false to isPinCodeSuccess. Errors go to crash reporting, the generic
 * throwable handler and the cookie handler. After a session recovery, updateData replays the
 * marked action, and recreateRepository swaps in a fresh repository that the next check and
 * currentRepository use.
 */
package com.pelratra.v2.ui.pin

import androidx.lifecycle.MutableLiveData
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.ui.common.FieldError
import com.pelratra.v2.ui.common.ICookieErrorHandler
import com.pelratra.v2.ui.common.ILoginErrorHandler
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PinCodeEnterViewModel @Inject constructor()
    : BaseViewModel(), ILoginErrorHandler, ICookieErrorHandler {

    // Action marker used to repeat the pin check after a session recovery
    private val CHECK_PIN_CODE = -629703942
    /**
     * checkPinCode assigns this before setting the marker that updateData checks, so a replay only
     * works after checkPinCode has run at least once.
     */
    private lateinit var pinCode: String

    /**
     * Not final: recreateRepository replaces it, and the next pin check and currentRepository use
     * the new instance.
     */
    var loginRepository: DataRepository = DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())

    val isPinCodeSuccess: MutableLiveData<Boolean> = MutableLiveData()


    fun checkPinCode(pinCode: String) {
        this.pinCode = pinCode
        actionMarker = CHECK_PIN_CODE
        loadingLd.value = true
        cd.add(loginRepository.pinCheck(pinCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                var isSuccess = false
                response?.let {
                    // Logs the event with the HTTP status appended after a space, so a 403 reply
                    // adds " 403" to the event value.
                    Event.NOTIFICATION_PR_CONFIRM_M.save(
                        value = Event.NOTIFICATION_PR_CONFIRM_M.eventValue + " " + response.code())

                    // Only exactly 200 counts as success; any other status, including other 2xx
                    // codes, posts false.
                    if (response.code() == 200) {
                        isPinCodeSuccess.postValue(true)
                    } else {
                        isPinCodeSuccess.postValue(false)
                    }
                }

                loadingLd.value = isSuccess
            }, {
                loadingLd.value = false
                CrashlyticsRxErrorHandler.handleError(it)
                throwableHandle(it)
                handleCookieError(it)
            }))
    }

    override val fieldErrorValue: MutableLiveData<FieldError> get() {
        return fieldsErrorLd
    }

    override val apiErrorValue: MutableLiveData<ApiError> get() {
        return apiErrorLd
    }

    override fun updateData() {
        when (actionMarker) {
            CHECK_PIN_CODE -> checkPinCode(pinCode)
        }
    }
    override fun handleErrorMessage(apiError: ApiError) {
        apiErrorLd.value = apiError
    }

    override fun handleException(apiException: ApiError) {
        apiErrorLd.value = apiException
    }

    override fun recreateRepository() {
        loginRepository = DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())
    }

    override fun reloginAtStart() {
    }

    override val currentCd: CompositeDisposable get() {
        return cd
    }

    override val currentRepository: DataRepository get() {
        return loginRepository
    }

    override fun showRecoverySessionProgress() {
        loadingLd.value = true
    }
}
