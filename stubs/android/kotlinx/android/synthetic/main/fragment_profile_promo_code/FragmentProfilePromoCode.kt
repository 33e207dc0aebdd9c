// Stands in for the Kotlin Android Extensions plugin output
// kotlinx.android.synthetic.main.fragment_profile_promo_code.*, used by ProfilePromoCodeFragment.
// The plugin cannot run on current Kotlin, so these plain properties look the views up by id.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_profile_promo_code

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.pelratra.v2.ui.views.ProgressView

import com.pelratra.voliatv.R

val Fragment.authorized_layout_container: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.authorized_layout_container)
val Fragment.clickBlocker: View get() = requireView().findViewById<View>(R.id.clickBlocker)
val Fragment.pcfProgressPv: ProgressView get() = requireView().findViewById<ProgressView>(R.id.pcfProgressPv)
val Fragment.promo_code_error: TextView get() = requireView().findViewById<TextView>(R.id.promo_code_error)
val Fragment.promo_code_value: EditText get() = requireView().findViewById<EditText>(R.id.promo_code_value)
val Fragment.tvLogin: TextView get() = requireView().findViewById<TextView>(R.id.tvLogin)
val Fragment.tvSignUp: TextView get() = requireView().findViewById<TextView>(R.id.tvSignUp)
val Fragment.unauthorized_layout_container: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.unauthorized_layout_container)
val Fragment.use_now: TextView get() = requireView().findViewById<TextView>(R.id.use_now)
