/*
 * One linked social account: an email and a network name, with an optional first name, last name
 * and photo.
 */
package com.pelratra.v2.ui.profile.personaldata

data class Payload(
        val email: String,
        val fname: String?,
        val lname: String?,
        val photo: String?,
        val socialNetwork: String
)
