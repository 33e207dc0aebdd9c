package com.pelratra.v2.repository.content.requests.login

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The session answer of every login: the customer and contract the user logged in to.
 */
@Entity
data class LoginInfo(
    @PrimaryKey
    val customerRef: String,
    val contractNumber: String,
    val verimatrixId: String?,
    val users: List<User>
)
