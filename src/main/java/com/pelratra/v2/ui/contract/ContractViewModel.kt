/*
 * Validates a contract number, stores the login inputs in PreferenceUtil and sends a recovery
 * request through a lazily built DataRepository, then turns the outcome into LiveData signals for
 * the screen. The request runs on the IO scheduler and its result is handled on the main thread.
 * loadingLd is raised on subscribe and lowered on either outcome. A success emits TO_SMS on
 * actionLd. A failure is sorted by exception type and HTTP status, mapped to a message id, and
 * then either emitted on actionLd or sent as a code-and-text pair on messageLd.
 */
package com.pelratra.v2.ui.contract

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.login.LoginErrorBody
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.ui.common.FieldError
import com.pelratra.v2.ui.common.ILoginErrorHandler
import com.pelratra.v2.ui.common.IUserNameCleaner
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
import ua.lifecell.tv.R

private const val TAG = "ContractViewModel"

class ContractViewModel @Inject constructor() : BaseViewModel(),
        IUserNameCleaner,
        ILoginErrorHandler {

    /**
     * Carries navigation or message-resource ids to the screen: TO_SMS on success, or a
     * recovery-specific messageId on a recognised error.
     */
    val actionLd = MutableLiveData<Int>()
    /**
     * Two-element list posted on an unrecognised failure: the HTTP status as text (0 when none was
     * captured) and the server or exception message.
     */
    val messageLd = MutableLiveData<ArrayList<String>>()

    /**
     * Built on first access and then reused for every request from this view model.
     */
    val recoveryRepository: DataRepository by lazy {
        DataRepository(ApiFactory.recoveryService, DatabaseHolder.database().moviesDao())
    }

    /**
     * An empty contract only sets a field error and sends no request. Otherwise the contract and
     * the login tab are written to preferences before the network call, so they are stored even if
     * recovery fails.
     */
    fun sendLoginAndContract(loginValue: String, contract: String, currentRecoveryTab: Int) {
        // HTTP status of a 403/424 recovery error, reported with the message
        var code = 0
        if (contract.isEmpty()) {
            fieldsErrorLd.value = FieldError.CONTRACT_FIELD_EMPTY
        } else {
            fieldsErrorLd.value = FieldError.INVALID_HIDE

            PreferenceUtil.loginWeiss = contract

            PreferenceUtil.loginTab = R.id.loginContractNumTv

            // The value sent as the login is produced by getUserName from the raw input and the
            // selected tab, not the raw input itself.
            val phoneToCache = getUserName(loginValue, currentRecoveryTab)

            // The disposable goes into cd, so disposing that container cancels a request still in
            // flight.
            cd.add(recoveryRepository.recovery(phoneToCache, contract, currentRecoveryTab)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        loadingLd.value = true
                    }
                    .subscribe({
                        Log.d(TAG, it.toString())
                        // Stores the server's success text for the next screen before navigation
                        // is triggered.
                        PreferenceUtil.recoverySuccessMessage = it.message
                        loadingLd.value = false

                        actionLd.value = TO_SMS

                    }, {
                        Log.d(TAG, "recovery error: ${it.message}", it)

                        loadingLd.value = false

                        //1. определяем тип ошибки
                        var errorCode: String? = null
                        var errorMessage: String? = null

                        // Connection and timeout failures only post API_CONNECTION_LOST and leave
                        // errorCode null. The messageId step below then falls to API_ANY_ERROR, so
                        // these failures also post a message list with code 0.
                        when (it) {
                            is ConnectException -> {
                                apiErrorValue.postValue(ApiError.API_CONNECTION_LOST)
                            }
                            is SocketTimeoutException -> {
                                apiErrorValue.postValue(ApiError.API_CONNECTION_LOST)
                            }
                            is HttpException -> {
                                // Only 403 and 424 responses are read for a structured error body.
                                // Any other status, for example 500, leaves code at 0 and uses
                                // API_ANY_ERROR.
                                if (it.code() == 403 || it.code() == 424) {

                                    code = it.code()

                                    // The error body is read once into a string. A missing
                                    // response or body gives null, which Gson turns into a null
                                    // result.
                                    val error = it.response()?.errorBody()?.string()

                                    val type = object : TypeToken<LoginErrorBody>() {}.type
                                    // Malformed JSON yields null instead of throwing, so errorCode
                                    // and errorMessage stay null and the generic message path is
                                    // taken.
                                    val errorResponse: LoginErrorBody? = try {
                                        Gson().fromJson(error, type)
                                    } catch (e: JsonParseException) {
                                        null
                                    }

                                    errorCode = errorResponse?.errorCode
                                    errorMessage = errorResponse?.message
                                } else {
                                    //непредвиденная ошибка на уровне сервера
                                    errorCode = ApiError.API_ANY_ERROR.errorCode
                                }
                            }
                            else -> {
                                //непредвиденная ошибка
                                errorCode = ApiError.API_ANY_ERROR.errorCode
                            }
                        }

                        //Ошибка авторизации - надо сказать пользователю
                        val messageId = when (errorCode) {
                            // Only two server error codes have dedicated messages. For example, a
                            // 403 whose body carries API_CON_RECOVERY_ERROR_5's code sends that
                            // entry's messageId to actionLd, and every other code ends in the
                            // generic branch.
                            ApiError.API_CON_RECOVERY_ERROR_1.errorCode -> {
                                ApiError.API_CON_RECOVERY_ERROR_1.messageId
                            }
                            ApiError.API_CON_RECOVERY_ERROR_5.errorCode -> {
                                ApiError.API_CON_RECOVERY_ERROR_5.messageId
                            }
                            else -> {
                                ApiError.API_ANY_ERROR.messageId
                            }
                        }

                        when(messageId) {
                            ApiError.API_ANY_ERROR.messageId -> {
                                // The server text is preferred. Without it the throwable's own
                                // message is used, so a 500 response posts "0" with the
                                // HttpException message.
                                val responseMsg = if (errorMessage == null) it.message else errorMessage
                                val msg = arrayListOf<String>()
                                msg.add("$code")
                                msg.add("$responseMsg")
                                messageLd.postValue(msg)
                            }
                            else -> {
                                actionLd.value = messageId
                            }
                        }
                    }))
        }
    }

    /**
     * Exposes the base class's fieldsErrorLd to ILoginErrorHandler, so both write to the same
     * LiveData.
     */
    override val fieldErrorValue: MutableLiveData<FieldError> get() {
        return fieldsErrorLd
    }

    /**
     * Likewise points the handler's API error output at the base class's apiErrorLd.
     */
    override val apiErrorValue: MutableLiveData<ApiError> get() {
        return apiErrorLd
    }
}
