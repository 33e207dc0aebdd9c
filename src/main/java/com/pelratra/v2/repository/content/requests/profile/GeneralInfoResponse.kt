package com.pelratra.v2.repository.content.requests.profile

import com.pelratra.v2.repository.content.requests.generalinfo.Data

data class GeneralInfoResponse(
    val data: Data?
)
