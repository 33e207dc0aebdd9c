// Stands in for the Kotlin Android Extensions plugin output
// kotlinx.android.synthetic.main.favorites_fragment.*, used by FavoritesFragment. The plugin
// cannot run on current Kotlin, so these plain properties look the views up by id.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.favorites_fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.ui.views.ProgressView

import com.pelratra.voliatv.R

val Fragment.beginWatch: TextView get() = requireView().findViewById<TextView>(R.id.beginWatch)
val Fragment.clickBlocker: View get() = requireView().findViewById<View>(R.id.clickBlocker)
val Fragment.ffProgressPv: ProgressView get() = requireView().findViewById<ProgressView>(R.id.ffProgressPv)
val Fragment.label_my_watchlist: TextView get() = requireView().findViewById<TextView>(R.id.label_my_watchlist)
val Fragment.linEmpty: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.linEmpty)
val Fragment.linPublic: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.linPublic)
val Fragment.login: TextView get() = requireView().findViewById<TextView>(R.id.login)
val Fragment.mfListRv: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.mfListRv)
val Fragment.registration: TextView get() = requireView().findViewById<TextView>(R.id.registration)
