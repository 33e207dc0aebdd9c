// Stands in for the Kotlin Android Extensions plugin output
// kotlinx.android.synthetic.main.fragment_one_button_dialog.*, used by OneButtonDialog. The plugin
// cannot run on current Kotlin, so these plain properties look the views up by id.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_one_button_dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment

import com.pelratra.voliatv.R

val Fragment.obdCloseIv: ImageView get() = requireView().findViewById<ImageView>(R.id.obdCloseIv)
val Fragment.obdFButtonGroup: Group get() = requireView().findViewById<Group>(R.id.obdFButtonGroup)
val Fragment.obdFButtonTv: TextView get() = requireView().findViewById<TextView>(R.id.obdFButtonTv)
val Fragment.obdMessageTv: TextView get() = requireView().findViewById<TextView>(R.id.obdMessageTv)
val Fragment.obdSButtonGroup: Group get() = requireView().findViewById<Group>(R.id.obdSButtonGroup)
val Fragment.obdSButtonTv: TextView get() = requireView().findViewById<TextView>(R.id.obdSButtonTv)
