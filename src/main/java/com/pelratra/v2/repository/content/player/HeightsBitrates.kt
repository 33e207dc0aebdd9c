/*
 * Pairs a video height with a bitrate as one immutable value.
 */
package com.pelratra.v2.repository.content.player

data class HeightsBitrates(
    val height: Int,
    val bitrate: Int
)
