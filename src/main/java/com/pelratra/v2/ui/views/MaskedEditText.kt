package com.pelratra.v2.ui.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A phone field that always shows its mask, "+38(___) _______": each '_' is a slot for one digit
 * and the other characters are fixed. Typed digits fill the slots in order, erasing clears them from
 * the end, and unmaskedText gives the slots alone ('_' for those still empty).
 */
class MaskedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val mask = DEFAULT_MASK
    private val slots: List<Int> = mask.indices.filter { mask[it] == NOT_MASKED_SYMBOL }
    private val digits = StringBuilder()
    private var editing = false

    val unmaskedText: String
        get() = slots.indices.map { if (it < digits.length) digits[it] else REPLACEMENT_CHAR }.joinToString("")

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (editing) return
                if (count > 0) removeSlots(start, count)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (editing || s == null) return
                if (count > 0) insertDigits(start, s.subSequence(start, start + count))
            }

            override fun afterTextChanged(s: Editable?) {
                if (editing) return
                render()
            }
        })
        render()
    }

    private fun slotsBefore(position: Int) = slots.count { it < position }

    /**
     * Erasing a span clears the digits in its slots. Erasing only fixed characters clears the
     * digit of the slot before them, so backspace over "(" or ") " still erases a digit.
     */
    private fun removeSlots(start: Int, count: Int) {
        val first = slotsBefore(start)
        val last = slotsBefore(start + count)
        val from = if (first == last) first - 1 else first
        if (from < 0) return
        for (i in (minOf(last, digits.length) - 1) downTo from) {
            if (i < digits.length) digits.deleteCharAt(i)
        }
    }

    private fun insertDigits(start: Int, inserted: CharSequence) {
        var at = minOf(slotsBefore(start), digits.length)
        for (c in inserted) {
            if (c.isDigit() && digits.length < slots.size) {
                digits.insert(at, c)
                at++
            }
        }
    }

    private fun render() {
        val text = StringBuilder(mask)
        for ((i, position) in slots.withIndex()) {
            text.setCharAt(position, if (i < digits.length) digits[i] else REPLACEMENT_CHAR)
        }
        editing = true
        setText(text)
        // The caret waits at the first empty slot, or at the end once every slot is filled.
        setSelection(if (digits.length < slots.size) slots[digits.length] else text.length)
        editing = false
    }

    companion object {
        private const val DEFAULT_MASK = "+38(___) _______"
        private const val NOT_MASKED_SYMBOL = '_'
        private const val REPLACEMENT_CHAR = '_'
    }
}
