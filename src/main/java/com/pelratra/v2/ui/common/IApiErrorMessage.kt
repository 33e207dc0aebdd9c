/*
 * Contract for screens that show API errors, with default methods that turn an ApiError into text
 * and place it in one of three ways. The implementer supplies the views, the login value, the
 * activity, the label display and handling for actions. showApiError first picks a message for the
 * error, then chooses between a plain alert, an alert with a button, a label or the implementer's
 * own handler.
 */
package com.pelratra.v2.ui.common

import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.pelratra.v2.utils.PreferenceUtil
import ua.lifecell.tv.R

interface IApiErrorMessage {
    /**
     * The property and the function share a name, which Kotlin allows; implementers supply only
     * the function, and the property forwards to it.
     */
    val localContext: FragmentActivity
        get() = localContext()

    val alertTextView: TextView

    val buttonTextView: TextView

    val alertGroup: Group

    val buttonGroup: Group

    val buttonGroupActionButton: TextView

    val loginValue: String

    fun localContext(): FragmentActivity

    fun handleActionError(apiError: ApiError)

    fun showAlertMessage(message: String) {
        alertTextView.text = message
        alertGroup.isVisible = true
    }

    /**
     * Only "inactive" relabels the action button; any other type leaves the button text as an
     * earlier call set it, such as "repeat" or "registration".
     */
    fun showAlertMessageButton(message: String, type: String) {
        if (type == "inactive") {
            buttonTextView.text = message
            buttonGroup.isVisible = true
            buttonGroupActionButton.text =
                localContext.getString(R.string.registration)
        } else {
            buttonTextView.text = message
            buttonGroup.isVisible = true
        }
    }

    fun showLabelMessage(message: String)

    fun showAlertDefMessageButton(message: String) {
        buttonTextView.text = message
        buttonGroup.isVisible = true
        buttonGroupActionButton.text =
            localContext.getString(R.string.repeat)
    }

    /**
     * Example: API_RECOVERY_ERROR_3 has no case in the first when, so it gets api_any_error, and
     * the second when shows it as a label.
     */
    fun showApiError(apiError: ApiError) {

        val errorMessage = when (apiError) {

            ApiError.API_GENERAL_ERROR -> localContext.getString(R.string.api_general_error)

            ApiError.API_EM_REGISTERED ->
                localContext.getString(R.string.api_em_registered, loginValue)


            ApiError.API_ACCOUNT_INACTIVE -> localContext.getString(R.string.api_account_inactive)

            ApiError.API_PN_REGISTERED ->
                localContext.getString(R.string.api_pn_registered, loginValue)


            ApiError.API_CONTRACT_NOT_EXIST -> localContext.getString(R.string.api_contract_not_exist)

            // This uses pf_connection_lost_message, not the enum's own api_connection_lost
            // resource.
            ApiError.API_CONNECTION_LOST -> localContext.getString(R.string.pf_connection_lost_message)

            ApiError.API_LOGIN_ERROR_1 -> localContext.getString(R.string.api_login_error_1)
            ApiError.API_LOGIN_ERROR_2 -> localContext.getString(R.string.api_login_error_2)
            ApiError.API_LOGIN_ERROR_3 -> localContext.getString(R.string.api_login_error_3)

            else -> localContext.getString(R.string.api_any_error)
        }

        when (apiError) {

            ApiError.API_GENERAL_ERROR, ApiError.API_CONNECTION_LOST -> showAlertMessageButton(errorMessage, "error")

            // These two show the stored PreferenceUtil.errorMessage, not the errorMessage built
            // above with loginValue.
            ApiError.API_EM_REGISTERED, ApiError.API_PN_REGISTERED ->
                showAlertMessage(PreferenceUtil.errorMessage)

            ApiError.API_ACCOUNT_INACTIVE -> showAlertMessageButton(errorMessage, "inactive")

            ApiError.API_LOGIN_ERROR_1,
            ApiError.API_LOGIN_ERROR_2,
            ApiError.API_LOGIN_ERROR_3,
            ApiError.API_RECOVERY_ERROR_3,
            ApiError.API_RECOVERY_ERROR_6 -> showLabelMessage(errorMessage)
            ApiError.API_CASCADE_ERROR -> showAlertDefMessageButton(errorMessage)
            // These errors get no message display here; the implementer decides what to do.
            ApiError.API_RECOVERY_ERROR_2,
            ApiError.API_RECOVERY_ERROR_4 -> handleActionError(apiError)

            else -> showAlertMessageButton(errorMessage, "error")
        }
    }
}
