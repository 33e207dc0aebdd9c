/*
 * Holds one field, the integer Gson reads from the project_id key.
 */
package com.pelratra.v2.repository.content

import com.google.gson.annotations.SerializedName

data class Movie (
    @SerializedName("project_id") val projectId: Int
)
