package com.pelratra.v2.ui.smspassword.actions

/**
 * The last request the SMS screen sent, kept with its arguments so that it can be repeated.
 */
sealed class Action {
    class Login(val password: String) : Action()
    class ResendRecovery(
        val loginValue: String,
        val contractNumber: String,
        val currentRecoveryTab: Int
    ) : Action()
    object Autoprovision : Action()
    class SendFcmToken(
        val token: String,
        val contractId: String,
        val locale: String,
        val uuid: String
    ) : Action()
}
