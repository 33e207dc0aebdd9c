/*
 * Finds every Binding.java file in the main source tree and calls each class's generated inflate
 * method in a real AppCompat activity. A layout whose view ids or classes no longer match its
 * binding therefore fails here. WAITS_FOR together with loads decides which bindings are skipped
 * as pending because a class they need cannot be loaded. Errors are collected rather than thrown,
 * so one run reports every broken binding by its innermost cause. The test fails if any binding
 * failed or none was inflated.
 */
package com.pelratra.voliatv.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Every binding class of the source tree inflates its layout: the layout holds each view the
 * binding looks up, with that id and class. A binding whose layout names a class that is not in
 * the build yet (WAITS_FOR) is pending until that class arrives, and is checked from then on.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        // An AppCompat activity with the app theme: Material and AppCompat widgets check the
        // theme, and start_activity_lc's <fragment> nav host needs a FragmentActivity.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Taken from the activity so the inflated views get its theme and can find the
        // FragmentActivity host.
        val inflater = LayoutInflater.from(activity)
        val failures = mutableListOf<String>()
        val pending = mutableListOf<String>()
        var inflated = 0
        // Each binding is handled on its own: pending ones are recorded and skipped, any Throwable
        // is recorded, and only completed inflations are counted.
        for (name in bindingNames()) {
            // Keeps the required classes that cannot be loaded. A name not in WAITS_FOR gets an
            // empty list through orEmpty and is always attempted. For example, once MaskedEditText
            // loads, FragmentRegistrationBinding has nothing missing and is inflated.
            val missing = WAITS_FOR[name].orEmpty().filterNot(::loads)
            if (missing.isNotEmpty()) {
                // Pending bindings are only listed; they never fail the test.
                pending += "$name waits for ${missing.joinToString()}"
                continue
            }
            try {
                // The class name is PACKAGE plus the file name. A file whose class is not compiled
                // throws ClassNotFoundException, which counts as a failure, not as pending. Both
                // inflate forms are static, so invoke gets null as its receiver.
                val cls = Class.forName("$PACKAGE.$name")
                // Merge roots have only the form that inflates into a parent.
                val binding = cls.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.size == 1 }
                        ?.invoke(null, inflater)
                        ?: cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                                .invoke(null, inflater, FrameLayout(activity))
                (binding as ViewBinding).root
                // Reached only after the result was cast to ViewBinding, so a method returning
                // anything else is a failure.
                inflated++
            } catch (e: Throwable) {
                // Reflection wraps the real error in InvocationTargetException, and inflation
                // errors can wrap further ones. Walking the chain reports the root error.
                var cause: Throwable = e
                // Stops at the first throwable whose cause is null.
                while (cause.cause != null) cause = cause.cause!!
                failures += "$name: $cause"
            }
        }
        // Printed, not asserted, so the pending list shows up in the test output.
        println("Bindings inflated: $inflated; pending: ${pending.size}\n" + pending.joinToString("\n"))
        // The joined failures are the assertion message, so a failing run names every broken
        // binding, one per line.
        assertEquals(failures.joinToString("\n"), 0, failures.size)
        // Fails a run in which nothing was checked, such as an empty source directory or every
        // binding pending.
        assertTrue(inflated > 0)
    }

    /**
     * Only ClassNotFoundException means absent. Other errors from loading or initializing the
     * class are not caught here and end the test.
     */
    private fun loads(className: String) = try {
        Class.forName(className)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    /**
     * Walks up from the working directory until SOURCES resolves to a directory. The tree is
     * therefore found whether the test runs in the module directory or in a folder inside it.
     */
    private fun bindingNames(): List<String> {
        var dir: File? = File(System.getProperty("user.dir")).absoluteFile
        // If no ancestor has it, dir ends null. File(null, SOURCES) is then relative to the
        // working directory, list() returns null, and the !! throws.
        while (dir != null && !File(dir, SOURCES).isDirectory) dir = dir.parentFile
        // Only file names are used: FragmentExoBinding.java becomes FragmentExoBinding, and files
        // not ending in Binding.java are ignored.
        val names = File(dir, SOURCES).list()!!.filter { it.endsWith("Binding.java") }.map { it.removeSuffix(".java") }
        // File.list guarantees no order, so sorting keeps the pending and failure lists the same
        // from run to run.
        return names.sorted()
    }

    companion object {
        /**
         * Must match the package of the files under SOURCES, since each class name is built from
         * this prefix plus a file name.
         */
        private const val PACKAGE = "com.pelratra.voliatv.databinding"
        /**
         * Relative path tried against each ancestor in bindingNames; it mirrors PACKAGE's folders.
         */
        private const val SOURCES = "src/main/java/com/pelratra/voliatv/databinding"

        /** Classes a binding's layout (or the binding) needs that are outside the framework libraries. */
        private val WAITS_FOR = mapOf(
            "ActivityHomeScreenBinding" to listOf("com.pelratra.views.widgets.PelratraNavigationView"),
            "ActivityLicenceBinding" to listOf("com.pelratra.views.widgets.RoundedImageView"),
            "ActivityLiveTvBinding" to listOf("com.pelratra.views.widgets.PelratraNavigationView"),
            "ActivityNotificationListBinding" to listOf("com.pelratra.views.widgets.PelratraNavigationView"),
            "ChannelCarItemBinding" to listOf("com.pelratra.views.widgets.AsyncImageView"),
            "ChannelIconItemBinding" to listOf("com.pelratra.views.widgets.AsyncImageView", "com.pelratra.views.widgets.FavouritesButton", "com.pelratra.views.widgets.NotificationButton"),
            "ChannelScheduleOverlayBinding" to listOf("com.pelratra.views.widgets.PelratraRecycler"),
            "ContentHomeScreenBinding" to listOf("com.pelratra.views.widgets.NonSwipeViewPager", "com.synnapps.carouselview.CarouselView"),
            "DataProtectionPinSwitchViewBinding" to listOf("com.pelratra.v2.ui.profile.personaldata.DataProtectionPinSwitchView"),
            "EPlayerFragmentBinding" to listOf("com.google.android.exoplayer2.ui.PlayerView", "com.pelratra.v2.ui.views.ToLoginView"),
            "EntranceFragmentBinding" to listOf("com.facebook.login.widget.LoginButton", "com.pelratra.v2.ui.views.ProgressView"),
            "EpgEventItemLayoutBinding" to listOf("com.pelratra.v2.ui.views.EpgEventView"),
            "EpgFragmentBinding" to listOf("com.pelratra.v2.ui.views.ToLoginView"),
            "ExoTrackSelectionDialogBinding" to listOf("com.google.android.exoplayer2.ui.TrackSelectionView"),
            "FavoritesFragmentBinding" to listOf("com.pelratra.v2.ui.views.ProgressView"),
            "FavouritesChannelItemBinding" to listOf("com.pelratra.views.widgets.AsyncImageView"),
            "FavouritesOverlayBinding" to listOf("com.pelratra.views.widgets.PelratraRecycler"),
            "FragmentAdditionalOptionsBinding" to listOf("com.pelratra.views.widgets.FavouritesButton", "com.pelratra.views.widgets.ParentalControlButton"),
            "FragmentAdditionalOptionsVodBinding" to listOf("com.pelratra.views.widgets.FavouritesButton", "com.pelratra.views.widgets.ParentalControlButton"),
            "FragmentExoBinding" to listOf("com.google.android.exoplayer2.ui.PlayerView"),
            "FragmentLockedChannelsBinding" to listOf("com.pelratra.views.widgets.PelratraRecycler"),
            "FragmentNotificationsBinding" to listOf("com.pelratra.views.widgets.PelratraRecycler"),
            "FragmentPlayerBinding" to listOf("com.pelratra.views.widgets.FullscreenButton", "com.pelratra.views.widgets.MuteImageButton", "com.pelratra.views.widgets.PlayPauseButton", "com.pelratra.views.widgets.VerticalSeekBar", "com.visualon.OSMPUtils.voSurfaceView"),
            "FragmentProfileParentalControlBinding" to listOf("com.pelratra.v2.ui.views.ProgressView"),
            "FragmentProfilePromoCodeBinding" to listOf("com.pelratra.v2.ui.views.ProgressView"),
            "FragmentRegistrationBinding" to listOf("com.pelratra.v2.ui.views.MaskedEditText"),
            "FragmentRegistrationSmsBinding" to listOf("com.pelratra.v2.ui.views.MaskedEditText"),
            "FragmentVideoAssetBinding" to listOf("com.pelratra.v2.ui.views.ToLoginView"),
            "LoginFragmentBinding" to listOf("com.pelratra.v2.ui.views.MaskedEditText"),
            "MainFragment2Binding" to listOf("com.pelratra.v2.ui.views.ProgressView"),
            "PersonalDataFragmentBinding" to listOf("com.facebook.login.widget.LoginButton", "com.pelratra.v2.ui.profile.personaldata.DataProtectionPinSwitchView", "com.pelratra.v2.ui.views.ProgressView"),
            "PinCodeChangeFragmentBinding" to listOf("com.pelratra.v2.ui.views.PinEntryEditText"),
            "PinCodeEnterFragmentBinding" to listOf("com.pelratra.v2.ui.views.PinEntryEditText"),
            "PinCodeFragmentBinding" to listOf("com.alimuzaffar.lib.pin.PinEntryEditText"),
            "PinCodeSetFragmentBinding" to listOf("com.pelratra.v2.ui.views.PinEntryEditText"),
            "PlayableItemImageTitleBinding" to listOf("com.pelratra.views.widgets.AsyncImageView"),
            "PlayerControlsBinding" to listOf("com.pelratra.v2.ui.views.VerticalSeekBar"),
            "ProfileFragmentBinding" to listOf("com.pelratra.v2.ui.views.ProgressView"),
            "SearchListItemBinding" to listOf("com.pelratra.views.widgets.AsyncImageView"),
            "SocialAccountItemAbsentBinding" to listOf("com.pelratra.v2.ui.profile.personaldata.SocialAccountItemViewState"),
            "SocialAccountItemPresentBinding" to listOf("com.pelratra.v2.ui.profile.personaldata.SocialAccountItemViewState"),
            "VideoAssetTvSeriesFragmentBinding" to listOf("com.pelratra.v2.ui.views.ProgressView"),
            "ViewBannerBinding" to listOf("com.pelratra.v2.ui.main.BannerView", "com.pelratra.v2.ui.main.Paging", "com.pelratra.v2.ui.views.carousel.CarouselView"),
            "ViewCarouselBinding" to listOf("com.pelratra.v2.ui.views.carousel.CarouselViewPager", "com.pelratra.v2.ui.views.carousel.CirclePageIndicator"),
            "ViewCarouselTabsBinding" to listOf("com.pelratra.v2.ui.views.CarouselTabsView"),
            "ViewCarouselV2Binding" to listOf("com.pelratra.v2.ui.views.CarouselViewV2"),
            "ViewVodTabsBinding" to listOf("com.pelratra.v2.ui.views.VodTabsView"),
            "VodFragmentBinding" to listOf("com.pelratra.v2.ui.views.ProgressView"),
            "VodListItemBinding" to listOf("com.pelratra.views.widgets.AsyncImageView"),
            "VodListItemHorizontalBinding" to listOf("com.pelratra.views.widgets.AsyncImageView"),
        )
    }
}
