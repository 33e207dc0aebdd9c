package com.pelratra.v2.utils

object QueryUtil {

    /**
     * The path part after "sb/" that picks the catalogue: a signed-in private user gets the full
     * one ("sb/videoContent/..."), everyone else the public one ("sb/public/videoContent/...").
     */
    fun getPrefixUrl(): String {
        return if (PreferenceUtil.isPrivate) "" else "public/"
    }
}
