package com.pelratra.v2.repository.content.requests.generalinfo

/**
 * Only id is mutable; Gson fills recomAmountToPay with whatever JSON type arrives.
 */
data class GeneralPayload(
        var id: Long?,
        val recomAmountToPay: Any? ,// todo find type
        val currentBalance: Double,
        val currency: String,
        val bonusAmount: Int
)
