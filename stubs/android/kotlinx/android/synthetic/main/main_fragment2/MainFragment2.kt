// Stands in for the Kotlin Android Extensions plugin output
// kotlinx.android.synthetic.main.main_fragment2.*, used by MainFragment. The plugin cannot run on
// current Kotlin, so these plain properties look the views up by id.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.main_fragment2

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.ui.views.ProgressView

import com.pelratra.voliatv.R

val Fragment.clickBlocker: View get() = requireView().findViewById<View>(R.id.clickBlocker)
val Fragment.mfListRv: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.mfListRv)
val Fragment.mfLogoIv: ImageView get() = requireView().findViewById<ImageView>(R.id.mfLogoIv)
val Fragment.mfProfileIv: ImageView get() = requireView().findViewById<ImageView>(R.id.mfProfileIv)
val Fragment.mfProgressPv: ProgressView get() = requireView().findViewById<ProgressView>(R.id.mfProgressPv)
