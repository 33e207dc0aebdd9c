package com.pelratra.managers

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/**
 * The interface language is the one chosen, kept across instances; until a choice is made it is
 * the device language when that is one of "uk", "ru", "en", and English otherwise.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val deviceLocale = Locale.getDefault()

    @After
    fun restoreDeviceLocale() {
        Locale.setDefault(deviceLocale)
    }

    @Test
    fun chosenLanguageIsKept() {
        Locale.setDefault(Locale("ru", "UA"))
        LanguageManager.getInstance(app).setLocale("uk")

        assertEquals("uk", LanguageManager.getInstance(app).locale)
    }

    @Test
    fun withoutAChoiceOtherDeviceLanguagesGiveEnglish() {
        Locale.setDefault(Locale.GERMANY)

        assertEquals("en", LanguageManager.getInstance(app).locale)
    }
}
