// Stands in for the Kotlin Android Extensions plugin output
// kotlinx.android.synthetic.main.login_fragment.*, used by LoginFragment. The plugin cannot run on
// current Kotlin, so these plain properties look the views up by id.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.login_fragment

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
val Activity.alertTv: TextView get() = findViewById<TextView>(R.id.alertTv)
val Activity.alertWithButtonBg: View get() = findViewById<View>(R.id.alertWithButtonBg)
val Activity.alertWithButtonBt: TextView get() = findViewById<TextView>(R.id.alertWithButtonBt)
val Activity.alertWithButtonClose: ImageView get() = findViewById<ImageView>(R.id.alertWithButtonClose)
val Activity.alertWithButtonGroup: Group get() = findViewById<Group>(R.id.alertWithButtonGroup)
val Activity.alertWithButtonTv: TextView get() = findViewById<TextView>(R.id.alertWithButtonTv)
val Activity.chooseModeTv: TextView get() = findViewById<TextView>(R.id.chooseModeTv)
val Activity.editTextGroupBg: View get() = findViewById<View>(R.id.editTextGroupBg)
val Activity.eyeIv: ImageView get() = findViewById<ImageView>(R.id.eyeIv)
val Activity.loginAlertTv: TextView get() = findViewById<TextView>(R.id.loginAlertTv)
val Activity.loginContractNumTv: TextView get() = findViewById<TextView>(R.id.loginContractNumTv)
val Activity.loginEmailTv: TextView get() = findViewById<TextView>(R.id.loginEmailTv)
val Activity.loginEt: EditText get() = findViewById<EditText>(R.id.loginEt)
val Activity.loginPhoneTv: TextView get() = findViewById<TextView>(R.id.loginPhoneTv)
val Activity.loginRoot: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.loginRoot)
val Activity.loginTitleTv: TextView get() = findViewById<TextView>(R.id.loginTitleTv)
val Activity.loginTv: TextView get() = findViewById<TextView>(R.id.loginTv)
val Activity.passwordAlertTv: TextView get() = findViewById<TextView>(R.id.passwordAlertTv)
val Activity.passwordEt: EditText get() = findViewById<EditText>(R.id.passwordEt)
val Activity.passwordRecoveryTv: TextView get() = findViewById<TextView>(R.id.passwordRecoveryTv)
val Activity.phoneMet: MaskedEditText get() = findViewById<MaskedEditText>(R.id.phoneMet)
val Activity.preloaderGroup: Group get() = findViewById<Group>(R.id.preloaderGroup)
val Activity.progress1: ImageView get() = findViewById<ImageView>(R.id.progress1)
val Activity.progress2: ImageView get() = findViewById<ImageView>(R.id.progress2)
val Activity.progress3: ImageView get() = findViewById<ImageView>(R.id.progress3)
val Activity.progress4: ImageView get() = findViewById<ImageView>(R.id.progress4)
val Activity.registration: TextView get() = findViewById<TextView>(R.id.registration)

val Fragment.alertCloseIv: ImageView get() = requireView().findViewById<ImageView>(R.id.alertCloseIv)
val Fragment.alertGroup: Group get() = requireView().findViewById<Group>(R.id.alertGroup)
val Fragment.alertTv: TextView get() = requireView().findViewById<TextView>(R.id.alertTv)
val Fragment.alertWithButtonBg: View get() = requireView().findViewById<View>(R.id.alertWithButtonBg)
val Fragment.alertWithButtonBt: TextView get() = requireView().findViewById<TextView>(R.id.alertWithButtonBt)
val Fragment.alertWithButtonClose: ImageView get() = requireView().findViewById<ImageView>(R.id.alertWithButtonClose)
val Fragment.alertWithButtonGroup: Group get() = requireView().findViewById<Group>(R.id.alertWithButtonGroup)
val Fragment.alertWithButtonTv: TextView get() = requireView().findViewById<TextView>(R.id.alertWithButtonTv)
val Fragment.chooseModeTv: TextView get() = requireView().findViewById<TextView>(R.id.chooseModeTv)
val Fragment.editTextGroupBg: View get() = requireView().findViewById<View>(R.id.editTextGroupBg)
val Fragment.eyeIv: ImageView get() = requireView().findViewById<ImageView>(R.id.eyeIv)
val Fragment.loginAlertTv: TextView get() = requireView().findViewById<TextView>(R.id.loginAlertTv)
val Fragment.loginContractNumTv: TextView get() = requireView().findViewById<TextView>(R.id.loginContractNumTv)
val Fragment.loginEmailTv: TextView get() = requireView().findViewById<TextView>(R.id.loginEmailTv)
val Fragment.loginEt: EditText get() = requireView().findViewById<EditText>(R.id.loginEt)
val Fragment.loginPhoneTv: TextView get() = requireView().findViewById<TextView>(R.id.loginPhoneTv)
val Fragment.loginRoot: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.loginRoot)
val Fragment.loginTitleTv: TextView get() = requireView().findViewById<TextView>(R.id.loginTitleTv)
val Fragment.loginTv: TextView get() = requireView().findViewById<TextView>(R.id.loginTv)
val Fragment.passwordAlertTv: TextView get() = requireView().findViewById<TextView>(R.id.passwordAlertTv)
val Fragment.passwordEt: EditText get() = requireView().findViewById<EditText>(R.id.passwordEt)
val Fragment.passwordRecoveryTv: TextView get() = requireView().findViewById<TextView>(R.id.passwordRecoveryTv)
val Fragment.phoneMet: MaskedEditText get() = requireView().findViewById<MaskedEditText>(R.id.phoneMet)
val Fragment.preloaderGroup: Group get() = requireView().findViewById<Group>(R.id.preloaderGroup)
val Fragment.progress1: ImageView get() = requireView().findViewById<ImageView>(R.id.progress1)
val Fragment.progress2: ImageView get() = requireView().findViewById<ImageView>(R.id.progress2)
val Fragment.progress3: ImageView get() = requireView().findViewById<ImageView>(R.id.progress3)
val Fragment.progress4: ImageView get() = requireView().findViewById<ImageView>(R.id.progress4)
val Fragment.registration: TextView get() = requireView().findViewById<TextView>(R.id.registration)

val Dialog.alertCloseIv: ImageView get() = findViewById<ImageView>(R.id.alertCloseIv)
val Dialog.alertGroup: Group get() = findViewById<Group>(R.id.alertGroup)
val Dialog.alertTv: TextView get() = findViewById<TextView>(R.id.alertTv)
val Dialog.alertWithButtonBg: View get() = findViewById<View>(R.id.alertWithButtonBg)
val Dialog.alertWithButtonBt: TextView get() = findViewById<TextView>(R.id.alertWithButtonBt)
val Dialog.alertWithButtonClose: ImageView get() = findViewById<ImageView>(R.id.alertWithButtonClose)
val Dialog.alertWithButtonGroup: Group get() = findViewById<Group>(R.id.alertWithButtonGroup)
val Dialog.alertWithButtonTv: TextView get() = findViewById<TextView>(R.id.alertWithButtonTv)
val Dialog.chooseModeTv: TextView get() = findViewById<TextView>(R.id.chooseModeTv)
val Dialog.editTextGroupBg: View get() = findViewById<View>(R.id.editTextGroupBg)
val Dialog.eyeIv: ImageView get() = findViewById<ImageView>(R.id.eyeIv)
val Dialog.loginAlertTv: TextView get() = findViewById<TextView>(R.id.loginAlertTv)
val Dialog.loginContractNumTv: TextView get() = findViewById<TextView>(R.id.loginContractNumTv)
val Dialog.loginEmailTv: TextView get() = findViewById<TextView>(R.id.loginEmailTv)
val Dialog.loginEt: EditText get() = findViewById<EditText>(R.id.loginEt)
val Dialog.loginPhoneTv: TextView get() = findViewById<TextView>(R.id.loginPhoneTv)
val Dialog.loginRoot: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.loginRoot)
val Dialog.loginTitleTv: TextView get() = findViewById<TextView>(R.id.loginTitleTv)
val Dialog.loginTv: TextView get() = findViewById<TextView>(R.id.loginTv)
val Dialog.passwordAlertTv: TextView get() = findViewById<TextView>(R.id.passwordAlertTv)
val Dialog.passwordEt: EditText get() = findViewById<EditText>(R.id.passwordEt)
val Dialog.passwordRecoveryTv: TextView get() = findViewById<TextView>(R.id.passwordRecoveryTv)
val Dialog.phoneMet: MaskedEditText get() = findViewById<MaskedEditText>(R.id.phoneMet)
val Dialog.preloaderGroup: Group get() = findViewById<Group>(R.id.preloaderGroup)
val Dialog.progress1: ImageView get() = findViewById<ImageView>(R.id.progress1)
val Dialog.progress2: ImageView get() = findViewById<ImageView>(R.id.progress2)
val Dialog.progress3: ImageView get() = findViewById<ImageView>(R.id.progress3)
val Dialog.progress4: ImageView get() = findViewById<ImageView>(R.id.progress4)
val Dialog.registration: TextView get() = findViewById<TextView>(R.id.registration)
