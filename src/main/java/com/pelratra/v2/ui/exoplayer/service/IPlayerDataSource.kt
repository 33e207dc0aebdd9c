package com.pelratra.v2.ui.exoplayer.service

/**
 * The requests the player service makes for its content; clearCd cancels those still in flight.
 */
interface IPlayerDataSource {
    fun clearCd()
}
