package com.pelratra.utils

/**
 * Asks for the PIN to be sent again.
 */
interface IResendPinCallback {
    fun resendPin()
}
