// Stands in for the Kotlin Android Extensions plugin output
// kotlinx.android.synthetic.main.main_fragment2.view.*, used by MainFragment. The plugin cannot
// run on current Kotlin, so these plain properties look the views up by id.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.main_fragment2.view

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.ui.views.ProgressView

import com.pelratra.voliatv.R

val View.clickBlocker: View get() = findViewById<View>(R.id.clickBlocker)
val View.mfListRv: RecyclerView get() = findViewById<RecyclerView>(R.id.mfListRv)
val View.mfLogoIv: ImageView get() = findViewById<ImageView>(R.id.mfLogoIv)
val View.mfProfileIv: ImageView get() = findViewById<ImageView>(R.id.mfProfileIv)
val View.mfProgressPv: ProgressView get() = findViewById<ProgressView>(R.id.mfProgressPv)
