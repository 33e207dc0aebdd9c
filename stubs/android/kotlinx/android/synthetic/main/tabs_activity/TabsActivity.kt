// Stands in for the Kotlin Android Extensions plugin output
// kotlinx.android.synthetic.main.tabs_activity.*, used by TabsActivity. The plugin cannot run on
// current Kotlin, so these plain properties look the views up by id.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.tabs_activity

import android.app.Activity
import androidx.constraintlayout.widget.Group
import com.google.android.material.bottomnavigation.BottomNavigationView

import com.pelratra.voliatv.R

val Activity.bottomBnv: BottomNavigationView get() = findViewById<BottomNavigationView>(R.id.bottomBnv)
val Activity.preloaderGroupTabs: Group get() = findViewById<Group>(R.id.preloaderGroupTabs)
