/*
 * Checks PinEntryEditText's listener when digits are appended one at a time. onPinChanged fires on
 * every change, and onPinEntered fires once, only after the fourth digit fills the field.
 */
package com.pelratra.v2.ui.views

import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PinEntryEditTextTest {

    @Test
    fun theWholePinIsReportedOnceEverySlotIsFilled() {
        val field = PinEntryEditText(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
        )
        val changes = mutableListOf<String>()
        val entered = mutableListOf<String>()
        // Both callbacks receive the whole current text, not just the new character.
        field.setOnPinEnteredListener(object : PinEntryEditText.OnPinEnteredListener {
            override fun onPinEntered(pinCode: CharSequence?) {
                entered.add(pinCode.toString())
            }

            override fun onPinChanged(pinCode: CharSequence?) {
                changes.add(pinCode.toString())
            }
        })

        "1234".forEach { field.append(it.toString()) }

        // One call per append, each with the text so far.
        assertEquals(listOf("1", "12", "123", "1234"), changes)
        // A single entry shows completion is reported once, not on every change.
        assertEquals(listOf("1234"), entered)
        assertEquals("1234", field.text.toString())
    }
}
