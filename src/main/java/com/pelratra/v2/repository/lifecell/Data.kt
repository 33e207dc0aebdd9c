package com.pelratra.v2.repository.lifecell

/**
 * Payload inside CraftResponse that holds the returned password.
 */
data class Data(val password: String)
