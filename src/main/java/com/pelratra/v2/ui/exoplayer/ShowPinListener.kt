/*
 * Handles PIN dialog callbacks for a PlayerFragment: success may fetch a token, recovery opens the
 * recovery screen, dismissal is ignored.
 */
package com.pelratra.v2.ui.exoplayer

import com.pelratra.v2.ui.pin.PinCodeEnterDialogFragment
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.voliatv.BuildConfig

import java.util.Date

class ShowPinListener(
    private val start: Date?,
    private val end: Date?,
    private val fragment: PlayerFragment
) : PinCodeEnterDialogFragment.PinCodeEnterListener {

    override fun onPinCodeEnterSuccess(pinCode: String) {
        // Fetches only when start or end is null, isPrivate is on, isWa is off and the
        // isLifecellTvPlus build flag is false.
        if (PreferenceUtil.isPrivate && !PreferenceUtil.isWa && (start == null || end == null) && !BuildConfig.isLifecellTvPlus) {
            fragment.viewModel.getToken()
        }
    }

    override fun onOpenRecoveryPassword() {
        fragment.replaceRecoveryFragment()
    }

    override fun onPinCodeDialogDismissed() {}
}
