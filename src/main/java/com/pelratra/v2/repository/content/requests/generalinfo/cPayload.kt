/*
 * Non-null form of the same four payload fields, with no id and no Room mapping.
 */
package com.pelratra.v2.repository.content.requests.generalinfo

data class cPayload(
        val recomAmountToPay: Any ,
        val currentBalance: Double,
        val currency: String,
        val bonusAmount: Int
)
