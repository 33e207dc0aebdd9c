/*
 * Runs phone-number registration: it checks the phone locally, checks with the server that the
 * number is unique, and then either creates a contract or reports that the number is already
 * registered. Results reach the UI through three LiveData streams: a field error, a loading flag
 * and Action events. createContract runs only from attemptRegister, after a successful uniqueness
 * check. sendSmsForLogin is a separate entry point that requests password recovery for a known
 * phone and contract. Each remote step records its outcome under Event.REGISTRATION_SUBMIT.
 */
package com.pelratra.v2.ui.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.registration.CreateSmartTVContractResponse
import com.pelratra.v2.repository.content.requests.registration.PasswordRecoveryResponse
import com.pelratra.v2.repository.content.requests.registration.PhoneUniquenessResponse
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.entrance.SingleLiveEvent
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.HttpException

class RegistrationViewModel @Inject constructor() : ViewModel() {

    companion object {
        const val TAG = "RegistrationViewModel"
    }

    /**
     * The repository is built lazily on first use, so creating the ViewModel does not touch the
     * API factory or the database.
     */
    private val repository: DataRepository by lazy {
        DataRepository(ApiFactory.createCubicService(), DatabaseHolder.database().moviesDao())
    }

    private val _phoneError = MutableLiveData<Error?>()
    val phoneError: LiveData<Error?>
        get() = _phoneError

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _events = SingleLiveEvent<Action>()
    val events: LiveData<Action>
        get() = _events

    /**
     * Local checks set phoneError on the calling thread and return with no network call: a blank
     * input gives EmptyPhone, and a 9-character input gives InvalidPhone. The length counts
     * characters, not digits, so a 10-character value such as "123-456-78" passes.
     */
    fun attemptRegister(phone: CharSequence?) {
        if (phone.isNullOrBlank()) {
            _phoneError.value = Error.Local.EmptyPhone
            EventManager.saveEvent(Event.REGISTRATION_SUBMIT, "user id cannot be empty")
            return
        }
        if (phone.length < 10) {
            _phoneError.value = Error.Local.InvalidPhone
            EventManager.saveEvent(Event.REGISTRATION_SUBMIT, "wrong format")
            return
        }
        // Clears any earlier error once the input passes the local checks, before the request
        // starts.
        _phoneError.value = null
        viewModelScope.launch {
            _isLoading.postValue(true)
            try {
                val phoneStr = phone.toString()
                val response: PhoneUniquenessResponse = repository.checkUniqueness(phoneStr)
                // Only an explicit isSuccess of true goes on to contract creation; null data or
                // false goes to the error branch.
                if (response.data?.isSuccess == true) {
                    createContract(phoneStr)
                } else {
                    val error = response.error
                    if (error?.isAlreadyRegistered == true) {
                        _events.postValue(
                            Action.ShowPopup.AlreadyRegistered(
                                error.message.orEmpty(),
                                phoneStr,
                                error.contractCode!!
                            )
                        )
                    } else {
                        // If the response carries no error object, the logged code is the text
                        // "null".
                        Event.REGISTRATION_SUBMIT.save(value = "method=checkUniqueness;response_code=${error?.code}")
                        _events.postValue(Action.ShowPopup.TryAgain(null))
                    }
                }
            } catch (e: HttpException) {
                Event.REGISTRATION_SUBMIT.save(value = "method=checkUniqueness;response_code=$e")
                // HTTP failures appear as a field error carrying the exception message, while IO
                // failures show a retry popup.
                _phoneError.postValue(Error.Remote(e.message()))
            } catch (e: IOException) {
                Event.REGISTRATION_SUBMIT.save(value = "method=checkUniqueness;response_code=server error")
                _events.postValue(Action.ShowPopup.TryAgain(null))
            } finally {
                // Runs after createContract returns as well, so the loading flag is set false
                // twice on that path.
                _isLoading.postValue(false)
            }
        }
    }

    fun sendSmsForLogin(phone: String, contract: String) {
        viewModelScope.launch {
            _isLoading.postValue(true)
            try {
                val response: PasswordRecoveryResponse = repository.passwordRecovery(phone, contract)
                val message = response.data?.message
                // The logged code is "success" whenever a message is present, otherwise the
                // server's error code, which may be null.
                val responseCode = if (message != null) "success" else response.error?.code
                Event.REGISTRATION_SUBMIT.save(value = "method=passwordRecovery;response_code=$responseCode")
                if (message != null) {
                    _events.postValue(Action.GoToLogin(phone, contract, message))
                } else {
                    _events.postValue(Action.ShowPopup.TryAgainLogin(phone, contract))
                }
            } catch (e: HttpException) {
                // Unlike the IO branch, HTTP failures here record no event before showing the
                // retry popup.
                _events.postValue(Action.ShowPopup.TryAgainLogin(phone, contract))
            } catch (e: IOException) {
                Event.REGISTRATION_SUBMIT.save(value = "method=passwordRecovery;response_code=server error")
                _events.postValue(Action.ShowPopup.TryAgainLogin(phone, contract))
            } finally {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Runs inside attemptRegister's coroutine and catches its own HTTP and IO failures, so the
     * outer catch blocks only see failures from the uniqueness check.
     */
    private suspend fun createContract(phone: String) {
        _isLoading.postValue(true)
        try {
            val response: CreateSmartTVContractResponse = repository.createSmartTVContract(phone)
            // The logged code follows payload.isSuccess, but navigation below depends only on
            // whether contractCode is present, so the two can disagree.
            val responseCode = when {
                response.data?.payload?.isSuccess == true -> "success"
                else -> response.error?.code
            }
            Event.REGISTRATION_SUBMIT.save(value = "method=createContract;response_code=$responseCode")
            val contract = response.data?.payload?.contractCode
            if (contract != null) {
                val promo =
                    response.data?.payload?.run { if (isPromo) response.data.message else null }
                _events.postValue(Action.ProceedToSms(promo, phone, contract))
            } else {
                // Only an error flagged isError1 passes its message to the popup; every other
                // failure shows TryAgain with no message.
                val message = response.error?.run { if (isError1) message else null }
                _events.postValue(Action.ShowPopup.TryAgain(message))
            }
        } catch (e: HttpException) {
            _events.postValue(Action.ShowPopup.TryAgain(null))
        } catch (e: IOException) {
            Event.REGISTRATION_SUBMIT.save(value = "method=createContract;response_code=server error")
            _events.postValue(Action.ShowPopup.TryAgain(null))
        } finally {
            _isLoading.postValue(false)
        }
    }


    /**
     * One-shot outcomes for the UI: ShowPopup subtypes ask for a dialog, while ProceedToSms and
     * GoToLogin carry the phone and contract needed by the next step.
     */
    sealed class Action {
        sealed class ShowPopup : Action() {
            class AlreadyRegistered(val message: String, val phone: String, val contract: String) :
                ShowPopup()

            class TryAgain(val message: String?) : ShowPopup()

            class TryAgainLogin(val phone: String, val contract: String) : ShowPopup()
        }

        class ProceedToSms(val promoMessage: String?, val phone: String, val contract: String) :
            Action()

        class GoToLogin(val phone: String, val contract: String, val message: String) :
            Action()
    }

    /**
     * Local errors come from input validation only, and Remote carries the HTTP exception message
     * from the uniqueness check.
     */
    sealed class Error {
        sealed class Local : Error() {
            object EmptyPhone : Local()
            object InvalidPhone : Local()
        }

        class Remote(val message: String?) : Error()
    }
}
