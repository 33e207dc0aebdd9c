package com.pelratra.v2.ui.video_asset.order

import android.view.View
import com.pelratra.Screens.tap
import android.webkit.WebView
import android.widget.TextView
import com.pelratra.Host
import com.pelratra.HostRule
import com.pelratra.Screens.carouselItem
import com.pelratra.Screens.find
import com.pelratra.v2.ui.login.SignIn
import com.pelratra.v2.ui.profile.ProfileWebViewFragment
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.video_asset.VideoAssetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.lifecell.tv.R

/**
 * Renting a TVOD film (job 14) as a signed-in user, against the backend stand-in: the film's "Order"
 * opens the order screen, and the stand-in refuses the rent as unpaid. A film sold only by
 * subscription opens the subscription portal instead; one sold by subscription or purchase lists
 * the purchase on a second page.
 */
@RunWith(RobolectricTestRunner::class)
class OrderJobTest {
    @get:Rule val host = HostRule()

    @Test
    fun aTvodFilmOffersItsRentAndTheUnpaidRentIsRefused() {
        val activity = SignIn.startTabs("anna@example.org", "anna-pass")
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        val film = open(activity, home, "Night Train")
        val orderLabel = activity.getString(R.string.bv_order)
        assertEquals(orderLabel, film.findViewById<TextView>(R.id.order).text.toString())

        // The film's "Order" opens its offers: the 48-hour rent for its length in days, and the seed's buy.
        tap(film, R.id.order)
        Host.settle()
        val order = activity.supportFragmentManager.fragments.filterIsInstance<VodOrderFragment>().single()
        val rent = find(order.requireView()) { it is TextView && it.text.toString() == activity.getString(R.string.rent_for_2, 2, "59") } as TextView?
        assertNotNull("a rent button with the server's price and length", rent)
        assertNotNull(find(order.requireView()) { it is TextView && it.text.toString() == activity.getString(R.string.purchase_for, "199") })

        tap(rent!!)
        Host.settle()
        val shown = order.childFragmentManager.fragments.mapNotNull { it.view }
            .any { find(it) { v -> v is TextView && v.text.toString().startsWith("Not enough funds") } != null }
        assertTrue("the unpaid answer is shown", shown)

        // Back on the home screen, the film opened again is still offered for order.
        activity.supportFragmentManager.popBackStackImmediate()
        activity.supportFragmentManager.popBackStackImmediate()
        Host.settle()
        assertEquals(orderLabel, open(activity, home, "Night Train").findViewById<TextView>(R.id.order).text.toString())
    }

    @Test
    fun anSvodOnlyFilmOpensTheSubscriptionPortalWithTheServersToken() {
        // Bohdan has no Cinema subscription, the only offer of this film.
        val activity = SignIn.startTabs("bohdan@example.org", "bohdan-pass")
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        tap(open(activity, home, "The Quiet River"), R.id.click_area)
        Host.settle()

        assertTrue(activity.supportFragmentManager.fragments.none { it is VodOrderFragment })
        val portal = activity.supportFragmentManager.findFragmentByTag("PROFILE_WEB") as ProfileWebViewFragment
        val page = shadowOf(portal.requireView().findViewById<WebView>(R.id.profile_web))
        assertEquals("https://portal.example/?id=501&assetType=vodAssetId", page.lastLoadedUrl)
        assertTrue(!page.lastAdditionalHttpHeaders["X-SECURITY-TOKEN-KEY"].isNullOrEmpty())
    }

    @Test
    fun aFilmOfferedBySubscriptionOrPurchaseSellsItOnASecondPageAndTheUnpaidBuyIsRefused() {
        val activity = SignIn.startTabs("bohdan@example.org", "bohdan-pass")
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        tap(open(activity, home, "Amber Coast"), R.id.click_area)
        Host.settle()
        val offers = activity.supportFragmentManager.fragments.filterIsInstance<VodOrderFragment>().single().requireView()
        assertNotNull(find(offers) { it is TextView && it.text.toString() == activity.getString(R.string.order_subscription) })

        tap(find(offers) { it is TextView && it.text.toString() == activity.getString(R.string.purchase_from, "149") }!!)
        Host.settle()
        val buy = activity.supportFragmentManager.findFragmentByTag("SECOND_PAGE") as VodOrderFragment
        tap(find(buy.requireView()) { it is TextView && it.text.toString() == activity.getString(R.string.purchase_for, "149") }!!)
        Host.settle()
        val shown = buy.childFragmentManager.fragments.mapNotNull { it.view }
            .any { find(it) { v -> v is TextView && v.text.toString().startsWith("Not enough funds: the order costs 149") } != null }
        assertTrue("the unpaid answer is shown", shown)
    }

    /** Clicks the carousel item showing this title and returns the asset screen's view. */
    private fun open(activity: TabsActivity, home: View, title: String): View {
        tap(carouselItem(home, title))
        Host.settle()
        return activity.supportFragmentManager.fragments.filterIsInstance<VideoAssetFragment>().single().requireView()
    }
}
