/*
 * Checks String.isEmail: a plain address passes, but a leading space or a phone-number login
 * fails. The whole string must be an address.
 */
package com.pelratra.v2.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringExtensionsTest {
    @Test
    fun emailLoginMustBeWholeAddress() {
        assertTrue("user@mail.example".isEmail())
        assertFalse(" user@mail.example".isEmail())
        assertFalse("380501234567".isEmail())
    }
}
