/*
 * Closed set of promo-code failure outcomes: three fixed singletons, plus a request error that
 * carries a message and a code.
 */
package com.pelratra.v2.ui.profile.events

sealed class PromoCodeErrorEvent {
    object Default : PromoCodeErrorEvent()
    object ApiError : PromoCodeErrorEvent()
    object FormattingError : PromoCodeErrorEvent()
    class RequestError(val message: String, val code: String) : PromoCodeErrorEvent()
}
