package com.pelratra.v2.utils

import com.pelratra.managers.LanguageManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageChoiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val deviceLocale = Locale.getDefault()

    @After
    fun restoreDeviceLocale() {
        Locale.setDefault(deviceLocale)
    }

    @Suppress("DEPRECATION")
    @Test
    fun chosenLanguageIsKeptAndApplied() {
        LanguageManager.getInstance(app).setLocale("uk")

        app.applyLanguage()

        assertEquals("uk", app.resources.configuration.locale.language)
        assertEquals("uk", LanguageManager.getInstance(app).locale)
    }

    @Suppress("DEPRECATION")
    @Test
    fun deviceLanguageOutsideTheThreeFallsBackToEnglish() {
        Locale.setDefault(Locale.GERMANY)

        app.applyLanguage()

        assertEquals("en", app.resources.configuration.locale.language)
    }
}
