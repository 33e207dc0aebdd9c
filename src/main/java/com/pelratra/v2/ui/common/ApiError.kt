/*
 * Maps error code strings to the string resource shown for each error. Each entry pairs the code
 * with a message resource ID. IApiErrorMessage.showApiError picks its messages by matching the
 * entry itself and does not read messageId.
 */
package com.pelratra.v2.ui.common

import ua.lifecell.tv.R

enum class ApiError(val errorCode: String, val messageId: Int) {

    EMPTY("", 0),
    API_GENERAL_ERROR("general-error", R.string.api_general_error),
    API_EM_REGISTERED("em-is-registered-by-several-contr", R.string.api_em_registered),
    API_ACCOUNT_INACTIVE("account-is-inactive", R.string.api_account_inactive),
    API_PN_REGISTERED("pn-is-registered-by-several-contr", R.string.api_pn_registered),
    API_CONTRACT_NOT_EXIST("contract-does-not-exist", R.string.api_contract_not_exist),
    API_CONNECTION_LOST("connection_lost", R.string.api_connection_lost),
    API_ANY_ERROR("error", R.string.api_any_error),
    API_LOGIN_ERROR_1("login_error_1", R.string.api_login_error_1),
    API_LOGIN_ERROR_2("login_error_2", R.string.api_login_error_2),
    API_LOGIN_ERROR_3("login_error_3", R.string.api_login_error_3),

    /**
     * The password recovery codes 3 and 6 reuse the generic api_any_error text, and codes 2 and 4
     * share contract_message.
     */
    API_RECOVERY_ERROR_1("passwordrecovery_error_1", R.string.user_not_found),
    API_RECOVERY_ERROR_2("passwordrecovery_error_2", R.string.contract_message),
    API_RECOVERY_ERROR_3("passwordrecovery_error_3", R.string.api_any_error),
    API_RECOVERY_ERROR_4("passwordrecovery_error_4", R.string.contract_message),
    API_RECOVERY_ERROR_5("passwordrecovery_error_5", R.string.passwordrecovery_error_5),
    API_RECOVERY_ERROR_6("passwordrecovery_error_6", R.string.api_any_error),

    /**
     * These share their codes with API_RECOVERY_ERROR_1 and API_RECOVERY_ERROR_5 but have
     * different messages, so a lookup by errorCode alone cannot tell them apart.
     */
    API_CON_RECOVERY_ERROR_1("passwordrecovery_error_1", R.string.try_agayn),
    API_CON_RECOVERY_ERROR_5("passwordrecovery_error_5", R.string.failed_data),

    /**
     * Entries from here on, except API_409, carry 0 instead of a string resource. showApiError
     * gives each of them the generic api_any_error text.
     */
    API_UNAUTHORIZED("Unauthorized", 0),
    API_403("403", 0),
    API_409("409", R.string.api_any_error),
    API_CASCADE_ERROR("cascade", 0),

    /**
     * These codes match the simple class names of the java.net exceptions ConnectException,
     * SocketTimeoutException and UnknownHostException.
     */
    API_CONNECT_EXCEPTION("ConnectException", 0),
    API_SOCKET_TIMEOUT_EXCEPTION("SocketTimeoutException", 0),
    API_UNKNOWN_HOST_EXCEPTION("UnknownHostException", 0),

    API_LOCATION_EXCEPTION("LocationExceptions", 0),
    API_LIFE_LOGIN_ERROR("LifeLoginError", 0),

    API_NOT_ENOUGH_FUNDS_ERROR("orderTvod_error_1", 0),
    API_TVOD_6_ERROR("orderTvod_error_6", 0)
}
