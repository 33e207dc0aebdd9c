package com.pelratra.v2.ui.tabs

/**
 * Shows and hides the host's progress indicator; the caller names who asked, so that the host can
 * keep it up while any caller still needs it.
 */
interface OnProgressListener {
    fun showProgress(caller: String?)
    fun hideProgress(caller: String?)
}
