/*
 * Checks under Robolectric that the launcher intent and a view link in the current variant's own
 * scheme both resolve to TabsActivity, while the other variant's scheme resolves to nothing.
 * BuildConfig.isLifecellTvPlus decides which of the two links counts as own.
 */
package com.pelratra

import android.content.Intent
import android.net.Uri
import com.pelratra.voliatv.BuildConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @Test
    fun theLauncherAndTheVariantsOwnLinksOpenTabsActivity() {
        val app = RuntimeEnvironment.getApplication()
        val tabs = "com.pelratra.v2.ui.tabs.TabsActivity"
        val volia = Intent(Intent.ACTION_VIEW, Uri.parse("voliatv://dashboard?tag=LIVE_TV&channelID=107"))
        val lifecell = Intent(Intent.ACTION_VIEW, Uri.parse("lifecelltv://dashboard?tag=LIVE_TV&channelID=179"))
        // In a lifecell build own is the lifecelltv link and other the voliatv one; otherwise the
        // reverse.
        val (own, other) = if (BuildConfig.isLifecellTvPlus) lifecell to volia else volia to lifecell

        assertEquals(tabs, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
        assertEquals(tabs, app.packageManager.resolveActivity(own, 0)!!.activityInfo.name)
        // resolveActivity gives null when no activity's intent filter matches the link.
        assertNull(app.packageManager.resolveActivity(other, 0))
    }
}
