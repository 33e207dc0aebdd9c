package com.pelratra.v2.ui.profile.personaldata.model

/**
 * The success part of an addSocialAccount answer.
 */
data class ResponseData(
    val message: String
)
