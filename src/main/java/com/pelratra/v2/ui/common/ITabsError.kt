package com.pelratra.v2.ui.common

import com.pelratra.v2.repository.DataRepository
import io.reactivex.disposables.CompositeDisposable

/**
 * What a tab screen gives TabsErrorHandler: where errors are shown, how the session's repository is
 * rebuilt, and the request to repeat (updateData) once the session has been recovered.
 */
interface ITabsError {
    fun updateData()
    fun handleErrorMessage(apiError: ApiError)
    fun handleException(apiError: ApiError)
    fun recreateRepository()
    fun showRecoverySessionProgress()

    val currentCd: CompositeDisposable
    val currentRepository: DataRepository
}
