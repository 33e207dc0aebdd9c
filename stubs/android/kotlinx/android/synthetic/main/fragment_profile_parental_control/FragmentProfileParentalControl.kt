// Stands in for the Kotlin Android Extensions plugin output
// kotlinx.android.synthetic.main.fragment_profile_parental_control.*, used by
// ProfileParentalControlFragment. The plugin cannot run on current Kotlin, so these plain
// properties look the views up by id.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_profile_parental_control

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.pelratra.voliatv.R

/**
 * Unlike the plugin's properties, nothing is cached: each read calls requireView, which throws
 * IllegalStateException when the fragment has no view, then searches the hierarchy again with
 * findViewById.
 */
val Fragment.card_age_restrictions: CardView get() = requireView().findViewById<CardView>(R.id.card_age_restrictions)
val Fragment.container: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.container)
val Fragment.card_change_pin: CardView get() = requireView().findViewById<CardView>(R.id.card_change_pin)
val Fragment.img_drop_age_restrictions: ImageView get() = requireView().findViewById<ImageView>(R.id.img_drop_age_restrictions)
val Fragment.lin_expand_age_restrictions: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_expand_age_restrictions)
val Fragment.scrollContainer: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.scrollContainer)
val Fragment.text_age_restrictions: TextView get() = requireView().findViewById<TextView>(R.id.text_age_restrictions)
val Fragment.text_age_restrictions_12: TextView get() = requireView().findViewById<TextView>(R.id.text_age_restrictions_12)
val Fragment.text_age_restrictions_16: TextView get() = requireView().findViewById<TextView>(R.id.text_age_restrictions_16)
val Fragment.text_age_restrictions_18: TextView get() = requireView().findViewById<TextView>(R.id.text_age_restrictions_18)
val Fragment.text_age_restrictions_off: TextView get() = requireView().findViewById<TextView>(R.id.text_age_restrictions_off)
val Fragment.tooglePin: SwitchCompat get() = requireView().findViewById<SwitchCompat>(R.id.tooglePin)
