/*
 * Checks MaskedEditText's phone mask. A new field already shows the mask, with underscores as
 * empty slots. Typed text fills only the digit slots, in order, and unmaskedText returns the slot
 * contents without the fixed characters.
 */
package com.pelratra.v2.ui.views

import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MaskedEditTextTest {

    private fun field() = MaskedEditText(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
    )

    @Test
    fun typedDigitsFillTheMaskSlotsInOrder() {
        val field = field()
        assertEquals("+38(___) _______", field.text.toString())

        // The letter x is dropped, and 0, 6, 7 and 1 fill four of the ten slots. The other six
        // stay underscores in unmaskedText.
        field.text!!.insert(field.selectionStart, "067x1")

        assertEquals("+38(067) 1______", field.text.toString())
        assertEquals("0671______", field.unmaskedText)
    }

    @Test
    fun erasingAFixedCharacterErasesTheDigitBeforeIt() {
        val field = field()
        field.text!!.insert(field.selectionStart, "067")

        // Backspace at the first empty slot removes the space before it, a fixed character.
        field.text!!.delete(field.selectionStart - 1, field.selectionStart)

        assertEquals("+38(06_) _______", field.text.toString())
    }
}
