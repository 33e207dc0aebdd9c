package com.pelratra.v2.ui.profile.personaldata.model

data class ResponseData(
    val message: String
)
