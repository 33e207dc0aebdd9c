/*
 * Holds the parental-control profile state: an age-restriction value kept in both PreferenceUtil
 * and LiveData, and a PIN change sent through a DataRepository. changePinCode stores its arguments
 * and an action marker, runs the request on the io scheduler, and saves the HTTP status as a stat
 * event on success and on HttpException failures. Every failure goes to CrashlyticsRxErrorHandler
 * and throwableHandle. updateData can replay the PIN change with the stored pins, and
 * recreateRepository swaps in a new repository, which currentRepository then returns.
 */
package com.pelratra.v2.ui.profile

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
import com.pelratra.v2.utils.PreferenceUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.HttpException

class ProfileParentalControlViewModel @Inject constructor() : BaseViewModel(),
    ILoginErrorHandler, ICookieErrorHandler {

    companion object {
        /**
         * updateData compares actionMarker against this value to decide whether to repeat the PIN
         * change.
         */
        private const val CHANGE_PIN_CODE = -1548091566

        const val NONE_PIN_CODE_VALUE = "1234"
    }

    /**
     * Assigned in changePinCode before actionMarker becomes CHANGE_PIN_CODE, so updateData only
     * reads them once they are initialized.
     */
    private lateinit var oldPin: String
    private lateinit var newPin: String

    /**
     * Declared var so recreateRepository can replace it.
     */
    var loginRepository: DataRepository = DataRepository(
        ApiFactory.createLoginService(),
        DatabaseHolder.database().moviesDao()
    )

    val ageRestrictionExpand = MutableLiveData<Boolean>(false)
    /**
     * Read from PreferenceUtil once, at construction; afterwards setParentalAgeRestrictions keeps
     * both copies equal.
     */
    val parentalControlAgeRestrictions =
        MutableLiveData<String>(PreferenceUtil.parentalControlAgeRestrictions)

    fun setParentalAgeRestrictions(value: String) {
        // Writing the preference as well means a newly built view model starts from the value
        // observers last received.
        PreferenceUtil.parentalControlAgeRestrictions = value
        parentalControlAgeRestrictions.value = value
    }

    /**
     * Stores both pins so a later updateData call can resend the same request.
     */
    fun changePinCode(oldPin: String, newPin: String) {
        this.oldPin = oldPin
        this.newPin = newPin
        actionMarker = CHANGE_PIN_CODE

        cd.add(
            loginRepository.pinChange(oldPin, newPin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success the response code is saved and the loading flag cleared.
                    saveStatResponse(it.code())
                    loadingLd.value = false
                }, {
                    // Only an HttpException carries a status code, so other failures save no stat
                    // event.
                    if (it is HttpException) {
                        saveStatResponse(it.code())
                    }

                    CrashlyticsRxErrorHandler.handleError(it)
                    throwableHandle(it)
                })
        )
    }

    /**
     * Appends the status after a space, so a 403 reply saves the event's base value followed by "
     * 403".
     */
    private fun saveStatResponse(state: Int) {
        Event.NOTIFICATION_PR_CONFIRM_M.save(
            value = Event.NOTIFICATION_PR_CONFIRM_M.eventValue + " " + state
        )
    }

    override val fieldErrorValue: MutableLiveData<FieldError> get() {
        return fieldsErrorLd
    }

    override val apiErrorValue: MutableLiveData<ApiError> get() {
        return apiErrorLd
    }

    /**
     * Only CHANGE_PIN_CODE is handled; any other marker makes this a no-op.
     */
    override fun updateData() {
        when (actionMarker) {
            CHANGE_PIN_CODE -> changePinCode(oldPin, newPin)
        }
    }

    override fun reloginAtStart() {
        // do nothing
    }

    /**
     * Messages and exceptions both land in apiErrorLd, so the view watches one LiveData for both.
     */
    override fun handleErrorMessage(apiError: ApiError) {
        apiErrorLd.value = apiError
    }

    override fun handleException(apiException: ApiError) {
        apiErrorLd.value = apiException
    }

    /**
     * Built the same way as the field initializer.
     */
    override fun recreateRepository() {
        loginRepository = DataRepository(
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

    /**
     * The success branch of changePinCode sets loadingLd back to false.
     */
    override fun showRecoverySessionProgress() {
        loadingLd.value = true
    }
}
