/*
 * Checks login form fields and reports the result of each check through the shared fieldErrorValue
 * LiveData. Each check posts either the error or its matching hide value, then returns whether the
 * field passed. The form's active tab picks which username check runs.
 */
package com.pelratra.v2.ui.common

import android.text.Editable
import android.text.TextUtils
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import ua.lifecell.tv.R

interface IFieldValidator {
    fun isContractValid(userName: Editable?): Boolean {
        // Only emptiness is checked here. Any non-empty text passes as a contract number.
        val isNotEmpty = userName.toString().isNotEmpty()
        val errorValue =
            if (!isNotEmpty) FieldError.CONTRACT_NOT_FOUND else FieldError.HIDE_CONTRACT_NOT_FOUND
        fieldErrorValue.value = errorValue
        return isNotEmpty
    }

    fun isEmailValid(email: Editable?): Boolean {
        val isValid =
            Patterns.EMAIL_ADDRESS.matcher(email.toString().replace("\\s".toRegex(), ""))
                .matches()
        val errorValue =
            if (!isValid) FieldError.INVALID_EMAIL else FieldError.INVALID_EMAIL_HIDE
        fieldErrorValue.value = errorValue
        return isValid
    }

    fun isPhoneValid(phone: Editable?): Boolean {
        val isValid =
            Patterns.PHONE.matcher(phone.toString()).matches()
        val errorValue =
            if (!isValid) FieldError.INVALID_PHONE else FieldError.INVALID_PHONE_HIDE
        fieldErrorValue.value = errorValue
        return isValid
    }

    fun isUserNameValid(userName: Editable?, activeTab: Int): Boolean {
        // Tabs other than contract number and phone, unknown ids included, are checked as email.
        return when (activeTab) {
            R.id.loginContractNumTv -> isContractValid(userName)
            R.id.loginPhoneTv -> isPhoneValid(userName)
            else -> isEmailValid(userName)
        }
    }

    fun isPasswordValid(password: Editable?): Boolean {
        // A null or empty password fails, and any other text passes.
        val isValid = !TextUtils.isEmpty(password)
        val errorValue =
            if (!isValid) FieldError.INVALID_PASSWORD else FieldError.INVALID_PASSWORD_HIDE
        fieldErrorValue.value = errorValue
        return isValid
    }

    /**
     * A single holder is shared by all checks, so each call overwrites the error left by the one
     * before. The checks set its value directly, so they must run on the main thread.
     */
    val fieldErrorValue: MutableLiveData<FieldError>
}
