// Stands in for the Kotlin Android Extensions plugin output
// kotlinx.android.synthetic.main.fragment_login.*, used by RecoveryFragment (its view is
// login_fragment, whose ids these are). The plugin cannot run on current Kotlin, so these plain
// properties look the views up by id.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_login

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.pelratra.v2.ui.views.MaskedEditText

import com.pelratra.voliatv.R

val Activity.alertCloseIv: ImageView get() = findViewById<ImageView>(R.id.alertCloseIv)
val Activity.alertGroup: Group get() = findViewById<Group>(R.id.alertGroup)
val Activity.alertWithButtonBt: TextView get() = findViewById<TextView>(R.id.alertWithButtonBt)
val Activity.alertWithButtonClose: ImageView get() = findViewById<ImageView>(R.id.alertWithButtonClose)
val Activity.alertWithButtonGroup: Group get() = findViewById<Group>(R.id.alertWithButtonGroup)
val Activity.chooseModeTv: TextView get() = findViewById<TextView>(R.id.chooseModeTv)
val Activity.eyeIv: ImageView get() = findViewById<ImageView>(R.id.eyeIv)
val Activity.loginAlertTv: TextView get() = findViewById<TextView>(R.id.loginAlertTv)
val Activity.loginContractNumTv: TextView get() = findViewById<TextView>(R.id.loginContractNumTv)
val Activity.loginEmailTv: TextView get() = findViewById<TextView>(R.id.loginEmailTv)
val Activity.loginEt: EditText get() = findViewById<EditText>(R.id.loginEt)
val Activity.loginPhoneTv: TextView get() = findViewById<TextView>(R.id.loginPhoneTv)
val Activity.loginTitleTv: TextView get() = findViewById<TextView>(R.id.loginTitleTv)
val Activity.loginTv: TextView get() = findViewById<TextView>(R.id.loginTv)
val Activity.passwordEt: EditText get() = findViewById<EditText>(R.id.passwordEt)
val Activity.passwordRecoveryTv: TextView get() = findViewById<TextView>(R.id.passwordRecoveryTv)
val Activity.phoneMet: MaskedEditText get() = findViewById<MaskedEditText>(R.id.phoneMet)
val Activity.recoveryBottomMargin: View get() = findViewById<View>(R.id.recoveryBottomMargin)
val Activity.recoveryTopMargin: View get() = findViewById<View>(R.id.recoveryTopMargin)
val Activity.registrationContainer: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.registrationContainer)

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

val Dialog.alertCloseIv: ImageView get() = findViewById<ImageView>(R.id.alertCloseIv)
val Dialog.alertGroup: Group get() = findViewById<Group>(R.id.alertGroup)
val Dialog.alertWithButtonBt: TextView get() = findViewById<TextView>(R.id.alertWithButtonBt)
val Dialog.alertWithButtonClose: ImageView get() = findViewById<ImageView>(R.id.alertWithButtonClose)
val Dialog.alertWithButtonGroup: Group get() = findViewById<Group>(R.id.alertWithButtonGroup)
val Dialog.chooseModeTv: TextView get() = findViewById<TextView>(R.id.chooseModeTv)
val Dialog.eyeIv: ImageView get() = findViewById<ImageView>(R.id.eyeIv)
val Dialog.loginAlertTv: TextView get() = findViewById<TextView>(R.id.loginAlertTv)
val Dialog.loginContractNumTv: TextView get() = findViewById<TextView>(R.id.loginContractNumTv)
val Dialog.loginEmailTv: TextView get() = findViewById<TextView>(R.id.loginEmailTv)
val Dialog.loginEt: EditText get() = findViewById<EditText>(R.id.loginEt)
val Dialog.loginPhoneTv: TextView get() = findViewById<TextView>(R.id.loginPhoneTv)
val Dialog.loginTitleTv: TextView get() = findViewById<TextView>(R.id.loginTitleTv)
val Dialog.loginTv: TextView get() = findViewById<TextView>(R.id.loginTv)
val Dialog.passwordEt: EditText get() = findViewById<EditText>(R.id.passwordEt)
val Dialog.passwordRecoveryTv: TextView get() = findViewById<TextView>(R.id.passwordRecoveryTv)
val Dialog.phoneMet: MaskedEditText get() = findViewById<MaskedEditText>(R.id.phoneMet)
val Dialog.recoveryBottomMargin: View get() = findViewById<View>(R.id.recoveryBottomMargin)
val Dialog.recoveryTopMargin: View get() = findViewById<View>(R.id.recoveryTopMargin)
val Dialog.registrationContainer: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.registrationContainer)
