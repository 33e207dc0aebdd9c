// Stands in for the Kotlin Android Extensions plugin output
// kotlinx.android.synthetic.main.fragment_profile_promo_code.*, used by ProfilePromoCodeFragment.
// The plugin cannot run on current Kotlin, so these plain properties look the views up by id.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_profile_promo_code

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.pelratra.v2.ui.views.ProgressView

import com.pelratra.voliatv.R

val Activity.authorized_layout_container: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.authorized_layout_container)
val Activity.clickBlocker: View get() = findViewById<View>(R.id.clickBlocker)
val Activity.pcfProgressPv: ProgressView get() = findViewById<ProgressView>(R.id.pcfProgressPv)
val Activity.promo_code_error: TextView get() = findViewById<TextView>(R.id.promo_code_error)
val Activity.promo_code_value: EditText get() = findViewById<EditText>(R.id.promo_code_value)
val Activity.tvLogin: TextView get() = findViewById<TextView>(R.id.tvLogin)
val Activity.tvSignUp: TextView get() = findViewById<TextView>(R.id.tvSignUp)
val Activity.unauthorized_layout_container: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.unauthorized_layout_container)
val Activity.use_now: TextView get() = findViewById<TextView>(R.id.use_now)

val Fragment.authorized_layout_container: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.authorized_layout_container)
val Fragment.clickBlocker: View get() = requireView().findViewById<View>(R.id.clickBlocker)
val Fragment.pcfProgressPv: ProgressView get() = requireView().findViewById<ProgressView>(R.id.pcfProgressPv)
val Fragment.promo_code_error: TextView get() = requireView().findViewById<TextView>(R.id.promo_code_error)
val Fragment.promo_code_value: EditText get() = requireView().findViewById<EditText>(R.id.promo_code_value)
val Fragment.tvLogin: TextView get() = requireView().findViewById<TextView>(R.id.tvLogin)
val Fragment.tvSignUp: TextView get() = requireView().findViewById<TextView>(R.id.tvSignUp)
val Fragment.unauthorized_layout_container: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.unauthorized_layout_container)
val Fragment.use_now: TextView get() = requireView().findViewById<TextView>(R.id.use_now)

val Dialog.authorized_layout_container: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.authorized_layout_container)
val Dialog.clickBlocker: View get() = findViewById<View>(R.id.clickBlocker)
val Dialog.pcfProgressPv: ProgressView get() = findViewById<ProgressView>(R.id.pcfProgressPv)
val Dialog.promo_code_error: TextView get() = findViewById<TextView>(R.id.promo_code_error)
val Dialog.promo_code_value: EditText get() = findViewById<EditText>(R.id.promo_code_value)
val Dialog.tvLogin: TextView get() = findViewById<TextView>(R.id.tvLogin)
val Dialog.tvSignUp: TextView get() = findViewById<TextView>(R.id.tvSignUp)
val Dialog.unauthorized_layout_container: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.unauthorized_layout_container)
val Dialog.use_now: TextView get() = findViewById<TextView>(R.id.use_now)
