package com.pelratra.v2.utils

import android.content.Context

object LanguageUtils {

    /**
     * Puts the language chosen in LanguageManager into the context's resources (see
     * Context.applyLanguage).
     */
    fun applyLanguage(context: Context) {
        context.applyLanguage()
    }
}
