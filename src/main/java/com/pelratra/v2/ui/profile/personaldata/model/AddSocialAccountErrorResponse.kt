/*
 * Failed add-social-account reply carrying one required, non-null ErrorData.
 */
package com.pelratra.v2.ui.profile.personaldata.model

data class AddSocialAccountErrorResponse(
    val error: ErrorData
)
