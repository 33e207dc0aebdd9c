package com.pelratra.v2.utils

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The click time DataRepository.getFirebase sends is the current time in the server's pattern,
 * with Latin digits even when the device language writes numbers otherwise.
 */
@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {

    private val deviceLocale = Locale.getDefault()

    @After
    fun restoreDeviceLocale() {
        Locale.setDefault(deviceLocale)
    }

    @Test
    fun currentTimeInTheServerPatternWithLatinDigits() {
        Locale.setDefault(Locale.forLanguageTag("ar-EG-u-nu-arab"))
        val pattern = "yyyy-MM-dd'T'HH:mm:ssZ"

        val before = System.currentTimeMillis() / 1000 * 1000
        val text = DateUtils.getStringDateInFormat(pattern)
        val after = System.currentTimeMillis()

        assertTrue(text, text.matches(Regex("""\d{4}-\d{2}-\d{2}T\d{2}:\d{2}:\d{2}[+-]\d{4}""")))
        val time = SimpleDateFormat(pattern, Locale.US).parse(text)!!.time
        assertTrue(text, time in before..after)
    }
}
