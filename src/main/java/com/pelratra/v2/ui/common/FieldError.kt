/*
 * Validation errors for input fields, each pairing a message string resource with a numeric
 * command.
 */
package com.pelratra.v2.ui.common

import ua.lifecell.tv.R

/**
 * The command values run 0 to 12 in declaration order, so each one equals the entry's ordinal;
 * reordering the entries breaks that match.
 */
enum class FieldError(val messageId: Int, val command:Int) {

    /**
     * Most messages come in pairs with a _HIDE variant holding the next command number, for
     * example INVALID_PHONE 0 and INVALID_PHONE_HIDE 1.
     */
    INVALID_PHONE(R.string.invalid_phone,0),
    INVALID_PHONE_HIDE(R.string.invalid_phone_hide,1),

    INVALID_EMAIL(R.string.invalid_email,2),
    INVALID_EMAIL_HIDE(R.string.invalid_email_hide,3),

    CONTRACT_NOT_FOUND(R.string.contract_not_found,4),
    HIDE_CONTRACT_NOT_FOUND(R.string.hide_contract_not_found,5),

    INVALID_PASSWORD(R.string.invalid_password,6),
    INVALID_PASSWORD_HIDE(R.string.invalid_password_hide,7),

    INVALID_HIDE(R.string.invalid_hide,8),

    USER_NOT_FOUND(R.string.user_not_found,9),

    FIELD_CONTRACT_NOT_EXIST(R.string.api_contract_not_exist,10),
    PASSWORD_RECOVERY_ERROR_5(R.string.passwordrecovery_error_5,11),

    CONTRACT_FIELD_EMPTY(R.string.cf_contract_empty,12)
}
