/*
 * Private constants for a log tag and a player-data key, visible only within this file.
 */
package com.pelratra.v2.ui.castholder

private const val TAG = "CastHolderFragment"

private const val PLAYER_DATA = "playerData"
