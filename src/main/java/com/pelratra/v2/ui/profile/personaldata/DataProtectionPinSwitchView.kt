/*
 * A layout that contains a switch with id dataProtectionSwitch and republishes the user's toggles
 * as a read-only LiveData. Callers must call prepare after the layout's children exist. Toggles
 * are only reported once prepare has attached the listener. The LiveData stays empty until the
 * user first toggles, because prepare's own state change is never emitted.
 */
package com.pelratra.v2.ui.profile.personaldata

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.pelratra.voliatv.R

class DataProtectionPinSwitchView : ConstraintLayout {

    constructor(context: Context, attributeSet: AttributeSet?, styleId: Int) : super(
            context, attributeSet, styleId
    )

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    private val checkedLiveData = MutableLiveData<Boolean>()
    val checkedLd: LiveData<Boolean>
        get() = checkedLiveData

    fun prepare(checked: Boolean) {
        // The listener is detached before isChecked is set, so the programmatic state change is
        // not pushed into checkedLiveData as if the user had toggled.
        findViewById<SwitchCompat>(R.id.dataProtectionSwitch).setOnCheckedChangeListener(null)
        findViewById<SwitchCompat>(R.id.dataProtectionSwitch).isChecked = checked
        findViewById<SwitchCompat>(R.id.dataProtectionSwitch).setOnCheckedChangeListener(onCheckedChangedListener)
    }

    private val onCheckedChangedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        checkedLiveData.value = isChecked
    }
}
