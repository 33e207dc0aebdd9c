package com.pelratra.v2.ui.common

import com.pelratra.v2.repository.DataRepository
import io.reactivex.disposables.CompositeDisposable

/**
 * Handles the request errors of a tab screen with the same rules as ICookieErrorHandler: network
 * failures and 403 are reported through handleException, an unauthorized 401 recovers the session
 * and then repeats the screen's last request through updateData.
 */
class TabsErrorHandler(private val tabsError: ITabsError) : ICookieErrorHandler {

    fun handleTabError(t: Throwable) {
        handleCookieError(t)
    }

    override fun showRecoverySessionProgress() {
        tabsError.showRecoverySessionProgress()
    }

    override fun handleErrorMessage(apiError: ApiError) {
        tabsError.handleErrorMessage(apiError)
    }

    override fun updateData() {
        tabsError.updateData()
    }

    // A tab screen has no start-up login of its own, so recovery ends by repeating its request.
    override fun reloginAtStart() {
        tabsError.updateData()
    }

    override fun recreateRepository() {
        tabsError.recreateRepository()
    }

    override fun handleException(apiException: ApiError) {
        tabsError.handleException(apiException)
    }

    override val currentCd: CompositeDisposable
        get() = tabsError.currentCd

    override val currentRepository: DataRepository
        get() = tabsError.currentRepository
}
