package com.pelratra.v2.ui.exoplayer.service

import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the requests made for the service; results go back to the service that owns it.
 */
class PlayerDataSource(private val service: PlayerService) : IPlayerDataSource {

    private val cd = CompositeDisposable()

    override fun clearCd() {
        cd.clear()
    }
}
