/*
 * Drives a two-step account recovery flow and reports each outcome to the UI through LiveData
 * fields. sendLogin validates the entered login, stores it and the tab in PreferenceUtil, and
 * sends a recovery request; on success it signals RECOVERY_200 and logs a response-code event.
 * sendFullData sends a cleaned phone value along with the login that sendLogin stored. It sends a
 * recovery-specific error code to actionLd and any other failure to apiErrorLd. Both requests run
 * on the io scheduler, deliver results on the main thread, set loadingLd to true on subscribe and
 * back to false in both callbacks, and hand their subscriptions to cd.
 */
package com.pelratra.v2.ui.recovery

import android.text.Editable
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.repository.content.requests.login.LoginErrorBody
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.ui.common.FieldError
import com.pelratra.v2.ui.common.IFieldValidator
import com.pelratra.v2.ui.common.ILoginErrorHandler
import com.pelratra.v2.ui.common.IUserNameCleaner
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import com.pelratra.v2.utils.PreferenceUtil
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.ConnectException
import java.net.SocketTimeoutException

import javax.inject.Inject

import retrofit2.HttpException

class RecoveryViewModel @Inject constructor(): BaseViewModel(), ILoginErrorHandler, IUserNameCleaner, IFieldValidator {

    /**
     * These overrides route the interfaces' error properties to the inherited fieldsErrorLd and
     * apiErrorLd, so validation and error handling share them with this class.
     */
    override val fieldErrorValue: MutableLiveData<FieldError>
        get() = fieldsErrorLd
    override val apiErrorValue: MutableLiveData<ApiError>
        get() = apiErrorLd

    /**
     * Holds a message resource id, set only by sendFullData when the error body carries one of the
     * two recognised recovery error codes.
     */
    val actionLd= MutableLiveData<Int>()
    val recoveryActionLd = MutableLiveData<RecoveryAction>()
    val messageLd = MutableLiveData<String>()

    /**
     * Built on first access, so the recovery service and database dao are not touched until a
     * request or getLoginType needs them.
     */
    val recoveryRepository :DataRepository by lazy {
        DataRepository(ApiFactory.recoveryService, DatabaseHolder.database().moviesDao())
    }

    fun sendLogin(loginValue: Editable?, currentTab: Int) {
        // An invalid login ends the call here, before any preference is written or request is
        // sent.
        val isPhoneValid= isUserNameValid(loginValue, currentTab)
        if (!isPhoneValid){
            return
        }
        // Clears any field error left over from an earlier invalid attempt before the request goes
        // out.
        fieldsErrorLd.postValue(FieldError.INVALID_HIDE)
        val userName= getUserName(loginValue!!.toString(), currentTab)
        // Stored so that the later sendFullData call can pass this login as its second recovery
        // argument.
        PreferenceUtil.loginWeiss = userName
        PreferenceUtil.loginTab = currentTab
        // The first step sends an empty second argument, while sendFullData sends the cleaned
        // phone first and the stored login second.
        cd.add(recoveryRepository.recovery(userName, "" , currentTab)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingLd.value= true }
                .subscribe({
                    Log.d("RecoveryViewModel", "recovery onNext: $it")
                    // The server message is both persisted and published on messageLd.
                    PreferenceUtil.recoverySuccessMessage = it.message
                    loadingLd.value= false
                    messageLd.value = it.message
                    recoveryActionLd.value= RecoveryAction.RECOVERY_200
                    saveEvent(recoveryRepository.getUserNameType(currentTab), 200)
                }, { error ->
                    Log.d("RecoveryViewModel", "recovery error: ${error.message}")
                    loadingLd.value= false
                    CrashlyticsRxErrorHandler.handleError(error)
                    throwableHandle(error)
                    // Only HTTP failures produce a response-code event, so connection errors and
                    // timeouts are handled without logging one.
                    if (error is HttpException){
                        saveEvent(recoveryRepository.getUserNameType(currentTab), error.code())
                    }
                })
        )
    }

    private fun saveEvent(loginType: String, code: Int) {
        // With loginType "X" and code 404, the saved text is "login type = X; " followed by the
        // event's eventValue, a space and "404".
        Event.RECOVERY_RESPONSE_CODE_M.save(null, "login type = $loginType; ${Event.RECOVERY_RESPONSE_CODE_M.eventValue} $code")
    }

    fun clearRecoveryLd(){
        recoveryActionLd.value= RecoveryAction.EMPTY
    }

    fun clearApiError(){
        apiErrorLd.value= ApiError.EMPTY
    }


    fun sendFullData(loginValue: Editable, currentTab: Int) {
        // Stays 0 unless the failure is HTTP 403 or 424.
        var code = 0
        cd.add(recoveryRepository.recovery(clearPhone(loginValue.toString()), PreferenceUtil.loginWeiss, currentTab)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingLd.value= true }
                .subscribe({
                    Log.d("RecoveryViewModel", it.toString())
                    PreferenceUtil.recoverySuccessMessage = it.message
                    loadingLd.value= false
                    recoveryActionLd.value= RecoveryAction.RECOVERY_200
                }, { error ->
                    Log.d("RecoveryViewModel", "recovery error: ${error.message}", error)
                    loadingLd.value= false
                    // Starts as the generic code and is replaced only when a 403 or 424 body is
                    // read, possibly with null.
                    var errorCode: String?= ApiError.API_ANY_ERROR.errorCode
                    var message: String?= null
                    when(error){
                        is ConnectException ->{
                            apiErrorLd.postValue(ApiError.API_CONNECTION_LOST)
                        }
                        is SocketTimeoutException ->{
                            apiErrorLd.postValue(ApiError.API_CONNECTION_LOST)
                        }
                        is HttpException ->{
                            // These codes carry the reason in a JSON error body
                            if (error.code()== 403 || error.code()== 424){
                                code= error.code()
                                // A missing body gives null, and Gson returns null for a null
                                // string, so loginError and then errorCode become null.
                                val errorJsonString = error.response()?.errorBody()?.string()
                                val gson = Gson()
                                val loginError: LoginErrorBody? = try {
                                    gson.fromJson(errorJsonString, object : TypeToken<LoginErrorBody>() {}.type)
                                } catch (e: JsonParseException) {
                                    null
                                }
                                errorCode= loginError?.errorCode
                                message= loginError?.message
                            }
                        }
                    }
                    var messageId: Int
                    // If the body's errorCode equals API_CON_RECOVERY_ERROR_5.errorCode, that
                    // entry's messageId goes to actionLd and apiErrorLd is left unchanged. Null or
                    // other codes fall through to the generic branch.
                    when(errorCode){
                        ApiError.API_CON_RECOVERY_ERROR_1.errorCode -> messageId= ApiError.API_CON_RECOVERY_ERROR_1.messageId
                        ApiError.API_CON_RECOVERY_ERROR_5.errorCode -> messageId= ApiError.API_CON_RECOVERY_ERROR_5.messageId
                        else -> messageId= ApiError.API_ANY_ERROR.messageId
                    }
                    if (messageId != ApiError.API_ANY_ERROR.messageId){
                        actionLd.value= messageId
                    }else{
                        val messageV= if (message==null) error.message else message
                        // Connection failures already posted API_CONNECTION_LOST above, so the
                        // generic error is set only for other failures.
                        if (error !is ConnectException && error !is SocketTimeoutException){
                            apiErrorLd.value= ApiError.API_ANY_ERROR
                        }
                        val list= java.util.ArrayList<String>()
                        list.add(code.toString())
                        list.add(messageV.toString())
                    }
                })
        )
    }

    /**
     * Returns the same login type string that the response-code events record for this tab.
     */
    fun getLoginType(currentTab: Int): String {
        return recoveryRepository.getUserNameType(currentTab)
    }

}
