// Stands in for the Kotlin Android Extensions plugin output
// kotlinx.android.synthetic.main.sms_fragment.view.*, used by SmsFragment. The plugin cannot run
// on current Kotlin, so these plain properties look the views up by id.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.sms_fragment.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.pelratra.voliatv.R

val View.enterTv: TextView get() = findViewById<TextView>(R.id.enterTv)
val View.eyeIv: ImageView get() = findViewById<ImageView>(R.id.eyeIv)
val View.passwordAlertTv: TextView get() = findViewById<TextView>(R.id.passwordAlertTv)
val View.passwordEt: EditText get() = findViewById<EditText>(R.id.passwordEt)
val View.preloaderGroup: Group get() = findViewById<Group>(R.id.preloaderGroup)
val View.progress1: ImageView get() = findViewById<ImageView>(R.id.progress1)
val View.progress2: ImageView get() = findViewById<ImageView>(R.id.progress2)
val View.progress3: ImageView get() = findViewById<ImageView>(R.id.progress3)
val View.progress4: ImageView get() = findViewById<ImageView>(R.id.progress4)
val View.resendTimerTv: TextView get() = findViewById<TextView>(R.id.resendTimerTv)
val View.smsMessageTv: TextView get() = findViewById<TextView>(R.id.smsMessageTv)
val View.smsRoot: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.smsRoot)
