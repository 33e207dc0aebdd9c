// Stands in for the Kotlin Android Extensions plugin output
// kotlinx.android.synthetic.main.fragment_login.*, used by RecoveryFragment (its view is
// login_fragment, whose ids these are). The plugin cannot run on current Kotlin, so these plain
// properties look the views up by id.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_login

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.pelratra.v2.ui.views.MaskedEditText

import com.pelratra.voliatv.R

/**
 * Unlike the plugin's properties, which keep each view they find in a per-fragment cache, every
 * read here runs findViewById again, and requireView throws IllegalStateException whenever the
 * fragment has no view.
 */
val Fragment.alertCloseIv: ImageView get() = requireView().findViewById<ImageView>(R.id.alertCloseIv)
val Fragment.alertGroup: Group get() = requireView().findViewById<Group>(R.id.alertGroup)
val Fragment.alertWithButtonBt: TextView get() = requireView().findViewById<TextView>(R.id.alertWithButtonBt)
val Fragment.alertWithButtonClose: ImageView get() = requireView().findViewById<ImageView>(R.id.alertWithButtonClose)
val Fragment.alertWithButtonGroup: Group get() = requireView().findViewById<Group>(R.id.alertWithButtonGroup)
val Fragment.chooseModeTv: TextView get() = requireView().findViewById<TextView>(R.id.chooseModeTv)
val Fragment.eyeIv: ImageView get() = requireView().findViewById<ImageView>(R.id.eyeIv)
val Fragment.loginAlertTv: TextView get() = requireView().findViewById<TextView>(R.id.loginAlertTv)
val Fragment.loginContractNumTv: TextView get() = requireView().findViewById<TextView>(R.id.loginContractNumTv)
val Fragment.loginEmailTv: TextView get() = requireView().findViewById<TextView>(R.id.loginEmailTv)
val Fragment.loginEt: EditText get() = requireView().findViewById<EditText>(R.id.loginEt)
val Fragment.loginPhoneTv: TextView get() = requireView().findViewById<TextView>(R.id.loginPhoneTv)
val Fragment.loginTitleTv: TextView get() = requireView().findViewById<TextView>(R.id.loginTitleTv)
val Fragment.loginTv: TextView get() = requireView().findViewById<TextView>(R.id.loginTv)
val Fragment.passwordEt: EditText get() = requireView().findViewById<EditText>(R.id.passwordEt)
val Fragment.passwordRecoveryTv: TextView get() = requireView().findViewById<TextView>(R.id.passwordRecoveryTv)
val Fragment.phoneMet: MaskedEditText get() = requireView().findViewById<MaskedEditText>(R.id.phoneMet)
val Fragment.recoveryBottomMargin: View get() = requireView().findViewById<View>(R.id.recoveryBottomMargin)
val Fragment.recoveryTopMargin: View get() = requireView().findViewById<View>(R.id.recoveryTopMargin)
val Fragment.registrationContainer: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.registrationContainer)
