package com.pelratra.v2.repository.lifecell

/**
 * Reply from getCraftCredentials; its data may be null.
 */
data class CraftResponse(val data: Data?)
