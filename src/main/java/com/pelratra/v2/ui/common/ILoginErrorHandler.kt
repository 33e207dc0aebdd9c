/*
 * Turns login-related failures into values on two LiveData streams that implementers expose:
 * field-level problems go to fieldErrorValue and general ones to apiErrorValue. Raw server codes
 * pass through convertErrorCode to an ApiError, and errorCodeHandle routes a few of them to
 * FieldError values instead. throwableHandle covers network exceptions, HTTP 403 and 424 bodies
 * parsed with Gson, 409 and LoginExceptions. lifeLoginErrorHandle logs every throwable to
 * Crashlytics and maps a smaller set. Most branches post their values, so they can run off the
 * main thread; the parsed-body path is the exception.
 */
package com.pelratra.v2.ui.common

import androidx.lifecycle.MutableLiveData

import com.pelratra.v2.exeptions.LoginExceptions
import com.pelratra.v2.repository.content.requests.login.LoginErrorBody
import com.pelratra.v2.utils.PreferenceUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

interface ILoginErrorHandler {

    /**
     * Receives values only from errorCodeHandle, which sets them synchronously with value rather
     * than posting.
     */
    val fieldErrorValue: MutableLiveData<FieldError>
    val apiErrorValue: MutableLiveData<ApiError>

    /**
     * Compares the string exactly against each ApiError's errorCode, and any code not listed falls
     * to API_ANY_ERROR, so the result is never null.
     */
    fun convertErrorCode(errorCode: String): ApiError {
        return when (errorCode) {
            ApiError.API_GENERAL_ERROR.errorCode -> ApiError.API_GENERAL_ERROR
            ApiError.API_EM_REGISTERED.errorCode -> ApiError.API_EM_REGISTERED
            ApiError.API_ACCOUNT_INACTIVE.errorCode -> ApiError.API_ACCOUNT_INACTIVE
            ApiError.API_PN_REGISTERED.errorCode -> ApiError.API_PN_REGISTERED
            ApiError.API_CONTRACT_NOT_EXIST.errorCode -> ApiError.API_CONTRACT_NOT_EXIST
            ApiError.API_CONNECTION_LOST.errorCode -> ApiError.API_CONNECTION_LOST
            ApiError.API_ANY_ERROR.errorCode -> ApiError.API_ANY_ERROR
            ApiError.API_LOGIN_ERROR_1.errorCode -> ApiError.API_LOGIN_ERROR_1
            ApiError.API_LOGIN_ERROR_2.errorCode -> ApiError.API_LOGIN_ERROR_2
            ApiError.API_LOGIN_ERROR_3.errorCode -> ApiError.API_LOGIN_ERROR_3
            ApiError.API_RECOVERY_ERROR_1.errorCode -> ApiError.API_RECOVERY_ERROR_1
            ApiError.API_RECOVERY_ERROR_2.errorCode -> ApiError.API_RECOVERY_ERROR_2
            ApiError.API_RECOVERY_ERROR_3.errorCode -> ApiError.API_RECOVERY_ERROR_3
            ApiError.API_RECOVERY_ERROR_4.errorCode -> ApiError.API_RECOVERY_ERROR_4
            ApiError.API_RECOVERY_ERROR_5.errorCode -> ApiError.API_RECOVERY_ERROR_5
            ApiError.API_RECOVERY_ERROR_6.errorCode -> ApiError.API_RECOVERY_ERROR_6
            ApiError.API_UNAUTHORIZED.errorCode -> ApiError.API_UNAUTHORIZED
            else -> ApiError.API_ANY_ERROR
        }
    }

    /**
     * Uses setValue rather than postValue, so it must run on the main thread. Only
     * RECOVERY_ERROR_1, RECOVERY_ERROR_5 and CONTRACT_NOT_EXIST become field errors; an unknown
     * code becomes API_ANY_ERROR through convertErrorCode and lands on apiErrorValue.
     */
    fun errorCodeHandle(errorCode: String) {
        when (val e = convertErrorCode(errorCode)) {
            ApiError.API_RECOVERY_ERROR_1 -> fieldErrorValue.value = FieldError.USER_NOT_FOUND
            ApiError.API_RECOVERY_ERROR_5 -> fieldErrorValue.value = FieldError.PASSWORD_RECOVERY_ERROR_5
            ApiError.API_CONTRACT_NOT_EXIST -> fieldErrorValue.value = FieldError.FIELD_CONTRACT_NOT_EXIST
            else -> apiErrorValue.value = e
        }
    }

    /**
     * Records every throwable to Crashlytics before mapping it. An HttpException with any code
     * other than 403 posts nothing, and neither does an exception type that is not listed.
     */
    fun lifeLoginErrorHandle(t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
        when (t) {
            is ConnectException -> apiErrorValue.postValue(ApiError.API_CONNECTION_LOST)
            is SocketTimeoutException -> apiErrorValue.postValue(ApiError.API_CONNECTION_LOST)
            is HttpException -> {
                if (t.code() == 403) {
                    apiErrorValue.postValue(ApiError.API_UNAUTHORIZED)
                }
            }
            is UnknownHostException -> apiErrorValue.postValue(ApiError.API_UNKNOWN_HOST_EXCEPTION)
        }
    }

    /**
     * Declared because reading the error body with string() can throw IOException, which is not
     * caught here.
     */
    @Throws(IOException::class)
    fun throwableHandle(t: Throwable) {
        when {
            t is ConnectException -> apiErrorValue.postValue(ApiError.API_CONNECTION_LOST)
            t is SocketTimeoutException -> apiErrorValue.postValue(ApiError.API_CONNECTION_LOST)
            // For 403 and 424 the server's JSON body decides the outcome. If the body is missing
            // or fails to parse, errBody is null and nothing is posted.
            t is HttpException && (t.code() == 403 || t.code() == 424) -> {
                val errBodyStr = t.response()?.errorBody()?.string()
                val errBody = try {
                    Gson().fromJson<LoginErrorBody>(errBodyStr, object : TypeToken<LoginErrorBody>() {}.type)
                } catch (e: JsonParseException) {
                    null
                }
                // For these four codes the server's message is stored in
                // PreferenceUtil.errorMessage before the code is handled, so it is in place when
                // observers react.
                if (errBody != null && (ApiError.API_RECOVERY_ERROR_4.errorCode == errBody.errorCode
                                || ApiError.API_RECOVERY_ERROR_2.errorCode == errBody.errorCode
                                || ApiError.API_EM_REGISTERED.errorCode == errBody.errorCode
                                || ApiError.API_PN_REGISTERED.errorCode == errBody.errorCode)) {
                    if (errBody.message != null) {
                        PreferenceUtil.errorMessage = errBody.message
                    }
                }
                // This branch reaches setValue inside errorCodeHandle on the calling thread,
                // unlike the other branches, which post.
                errBody?.errorCode?.let { errorCodeHandle(it) }
            }
            t is HttpException && t.code() == 409 -> {
                apiErrorValue.postValue(ApiError.API_409)
            }
            t is UnknownHostException -> apiErrorValue.postValue(ApiError.API_CONNECTION_LOST)
            // A throwable that matches no branch, such as an HTTP code other than 403, 409 or 424,
            // is dropped without any value posted.
            t is LoginExceptions -> apiErrorValue.postValue(ApiError.API_UNAUTHORIZED)
        }
    }
}
