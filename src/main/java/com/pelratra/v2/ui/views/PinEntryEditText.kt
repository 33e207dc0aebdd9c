package com.pelratra.v2.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatEditText

/**
 * A PIN field drawn as one slot per digit (android:maxLength slots, 4 by default), each with a line
 * under it. The listener hears every change and, once all slots are filled, the whole PIN.
 * setError marks the filled slots as wrong; setErrorUnfield marks every slot, filled or not.
 */
class PinEntryEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface OnPinEnteredListener {
        fun onPinEntered(pinCode: CharSequence?)
        fun onPinChanged(pinCode: CharSequence?)
    }

    private val maxLength: Int =
        attrs?.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_LENGTH) ?: DEFAULT_LENGTH

    private var listener: OnPinEnteredListener? = null
    private var hasError = false
    private var hasErrorUnfield = false

    private val density = resources.displayMetrics.density
    private val slotSpace = SLOT_SPACE_DP * density
    private val lineStroke = LINE_STROKE_DP * density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = lineStroke }

    init {
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
        setBackgroundResource(0)
        isCursorVisible = false
        isLongClickable = false
        setTextIsSelectable(false)
        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
            override fun onDestroyActionMode(mode: ActionMode?) {}
        }
        // Taps always put the caret at the end, so digits are entered and erased in order.
        setOnClickListener { text?.let { setSelection(it.length) } }
    }

    fun setOnPinEnteredListener(listener: OnPinEnteredListener) {
        this.listener = listener
    }

    fun setError(hasError: Boolean) {
        this.hasError = hasError
        invalidate()
    }

    fun setErrorUnfield(hasError: Boolean) {
        this.hasErrorUnfield = hasError
        invalidate()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // The listener is null while the superclass constructor sets the initial text.
        listener ?: return
        // An edit clears the mark of a wrong PIN on the filled slots; the unfilled mark stays
        // until the screen clears it.
        hasError = false
        listener?.onPinChanged(text)
        if (text != null && text.length == maxLength) {
            listener?.onPinEntered(text)
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val length = text?.length ?: 0
        if (selStart != length || selEnd != length) {
            setSelection(length)
            return
        }
        super.onSelectionChanged(selStart, selEnd)
    }

    override fun onDraw(canvas: Canvas) {
        val available = width - paddingLeft - paddingRight
        val slotWidth = (available - slotSpace * (maxLength - 1)) / maxLength
        val bottom = (height - paddingBottom).toFloat()
        val chars = text ?: ""
        val textPaint = paint.apply { color = currentTextColor }
        val textBaseline = bottom - lineStroke - TEXT_MARGIN_DP * density
        for (i in 0 until maxLength) {
            val left = paddingLeft + i * (slotWidth + slotSpace)
            val filled = i < chars.length
            linePaint.color = when {
                hasErrorUnfield -> ERROR_COLOR
                hasError && filled -> ERROR_COLOR
                filled || i == chars.length && isFocused -> currentTextColor
                else -> currentHintTextColor
            }
            canvas.drawLine(left, bottom, left + slotWidth, bottom, linePaint)
            if (filled) {
                val char = chars[i].toString()
                val charWidth = textPaint.measureText(char)
                canvas.drawText(char, left + (slotWidth - charWidth) / 2, textBaseline, textPaint)
            }
        }
    }

    companion object {
        private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
        private const val DEFAULT_LENGTH = 4
        private const val SLOT_SPACE_DP = 16f
        private const val LINE_STROKE_DP = 2f
        private const val TEXT_MARGIN_DP = 8f
        private val ERROR_COLOR = Color.RED
    }
}
