package com.pelratra.v2.repository.lifecell

/**
 * Request body for getCraftCredentials, carrying the customer id.
 */
data class CraftData(val ottCustomerId: String)
