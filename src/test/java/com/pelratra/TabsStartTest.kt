package com.pelratra

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelratra.v2.ui.main.MainFragment
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.voliatv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** In both variants: the launcher comes up with the tab bar and the home tab's injected screen. */
@RunWith(RobolectricTestRunner::class)
class TabsStartTest {
    /**
     * Before the test it starts the backend and sets api.base.url; afterwards it stops the server
     * and clears the setting.
     */
    @get:Rule val host = HostRule()

    @Test
    fun guestGetsTabBarAndInjectedHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(TabsActivity::class.java.name, launch.component!!.className)
        assertTrue(app is BaseApplication)

        val activity = Robolectric.buildActivity(TabsActivity::class.java, launch).setup().get()
        Host.settle()

        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomBnv).menu
        assertEquals("Home", menu.getItem(0).title.toString())
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        assertTrue("home tab shows $shown", shown is MainFragment)
        // The variant's Dagger component injected it: its view model reads the home dashboard.
        shown as MainFragment
        assertEquals("HOME", shown.dashboardTag)
        // Compared by name suffix, so any factory class whose name ends that way passes.
        assertTrue(shown.viewModelFactory.javaClass.name.endsWith("DaggerViewModelFactory"))
    }
}
