/*
 * Room entity that stores currentBalance, currency, bonusAmount and an untyped recomAmountToPay.
 */
package com.pelratra.v2.repository.content.requests.generalinfo

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class GeneralPayload(
        @PrimaryKey(autoGenerate = true)
        var id: Long?,
        val recomAmountToPay: Any? ,// todo find type
        val currentBalance: Double,
        val currency: String,
        val bonusAmount: Int
)
