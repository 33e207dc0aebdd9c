/*
 * Turns a stream error code string into a UI reaction, either a popup with string resources or
 * opening a landing screen. getInstance picks one of two private subclasses by the build flag and
 * stores both optional callbacks on it before returning it. Callers then pass each error code to
 * handle. A callback left null makes the matching reaction silently do nothing.
 */
package com.pelratra.v2.subscription

import com.pelratra.voliatv.BuildConfig
import ua.lifecell.tv.R

abstract class SvodStreamErrorHandler private constructor() {
    abstract fun handle(errorCode: String)

    companion object {
        fun getInstance(
            onShowPopUpDelegate: ((messageResource: Int?, buttonText: Int?) -> Unit)? = null,
            onOpenLandingDelegate: (() -> Unit)? = null
        ): SvodStreamErrorHandler {
            // apply assigns both delegates before the instance is returned, so handle already sees
            // them on its first call.
            return (if (BuildConfig.isLifecellTvPlus) LifecellHandler() else VoliaHandler()).apply {
                onShowPopup = onShowPopUpDelegate
                onOpenLanding = onOpenLandingDelegate
            }
        }
    }

    protected var onShowPopup: ((messageResource: Int?, buttonText: Int?) -> Unit)? = null
    protected var onOpenLanding: (() -> Unit)? = null

    private class LifecellHandler : SvodStreamErrorHandler() {
        override fun handle(errorCode: String) {
            // NO_STREAMS_PURCHASED opens the landing here instead of showing a popup, and any
            // other code does nothing.
            when (errorCode) {
                "NO_STREAMS_PURCHASED" -> onOpenLanding?.invoke()
                "PURCHASABLE_STREAMS_EXCEEDED" -> onShowPopup?.invoke(
                    R.string.purchasable_streams_exceeded_message, null
                )

                "PURCHASED_STREAMS_EXCEEDED" -> onShowPopup?.invoke(
                    R.string.purchased_streams_exceeded_message,
                    R.string.purchased_streams_exceeded_text
                )
            }
        }
    }

    private class VoliaHandler : SvodStreamErrorHandler() {
        override fun handle(errorCode: String) {
            // Codes not matched below keep these values, so the popup is still invoked with
            // resource 0 and no button text.
            var messageResource = 0
            var buttonText: Int? = null

            when (errorCode) {
                "NO_STREAMS_PURCHASED" -> {
                    messageResource = R.string.no_streams_purchased_message
                    buttonText = R.string.no_streams_purchased_button_text
                }
                "PURCHASABLE_STREAMS_EXCEEDED" -> messageResource =
                    R.string.purchasable_streams_exceeded_message
                "PURCHASED_STREAMS_EXCEEDED" -> {
                    messageResource = R.string.purchased_streams_exceeded_message
                    buttonText = R.string.purchased_streams_exceeded_text
                }
            }
            // One call serves every branch, so all three known codes end in a popup in this
            // variant.
            onShowPopup?.invoke(messageResource, buttonText)
        }
    }
}
