// Stands in for the Kotlin Android Extensions plugin output
// kotlinx.android.synthetic.main.login_fragment.*, used by LoginFragment. The plugin cannot run on
// current Kotlin, so these plain properties look the views up by id.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.login_fragment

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
 * Each property calls requireView(), which throws IllegalStateException when the fragment has no
 * view, for example before onCreateView or after onDestroyView. The plugin's generated lookup used
 * getView() and gave null in that case. The plugin also cached found views per fragment, whereas
 * these getters run findViewById again on every access.
 */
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
