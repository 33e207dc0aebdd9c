// Stands in for the Kotlin Android Extensions plugin output
// kotlinx.android.synthetic.main.main_fragment2.*, used by MainFragment. The plugin cannot run on
// current Kotlin, so these plain properties look the views up by id.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.main_fragment2

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.ui.views.ProgressView

import com.pelratra.voliatv.R

val Activity.clickBlocker: View get() = findViewById<View>(R.id.clickBlocker)
val Activity.mfListRv: RecyclerView get() = findViewById<RecyclerView>(R.id.mfListRv)
val Activity.mfLogoIv: ImageView get() = findViewById<ImageView>(R.id.mfLogoIv)
val Activity.mfProfileIv: ImageView get() = findViewById<ImageView>(R.id.mfProfileIv)
val Activity.mfProgressPv: ProgressView get() = findViewById<ProgressView>(R.id.mfProgressPv)

val Fragment.clickBlocker: View get() = requireView().findViewById<View>(R.id.clickBlocker)
val Fragment.mfListRv: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.mfListRv)
val Fragment.mfLogoIv: ImageView get() = requireView().findViewById<ImageView>(R.id.mfLogoIv)
val Fragment.mfProfileIv: ImageView get() = requireView().findViewById<ImageView>(R.id.mfProfileIv)
val Fragment.mfProgressPv: ProgressView get() = requireView().findViewById<ProgressView>(R.id.mfProgressPv)

val Dialog.clickBlocker: View get() = findViewById<View>(R.id.clickBlocker)
val Dialog.mfListRv: RecyclerView get() = findViewById<RecyclerView>(R.id.mfListRv)
val Dialog.mfLogoIv: ImageView get() = findViewById<ImageView>(R.id.mfLogoIv)
val Dialog.mfProfileIv: ImageView get() = findViewById<ImageView>(R.id.mfProfileIv)
val Dialog.mfProgressPv: ProgressView get() = findViewById<ProgressView>(R.id.mfProgressPv)
