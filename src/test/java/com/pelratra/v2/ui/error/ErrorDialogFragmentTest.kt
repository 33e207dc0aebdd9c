/*
 * Checks that ErrorDialogFragment shows the given message and that tapping its close image removes
 * it from the fragment manager.
 */
package com.pelratra.v2.ui.error

import android.os.Looper
import com.pelratra.Screens.tap
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.lifecell.tv.R

@RunWith(RobolectricTestRunner::class)
class ErrorDialogFragmentTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            // The theme is set before super.onCreate, because AppCompat views need an AppCompat
            // theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun showsTheMessageAndTheCloseImageDismissesIt() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        ErrorDialogFragment.newInstance("Wrong code").show(activity.supportFragmentManager, "error_dialog")
        // show commits the transaction asynchronously, so the main looper is idled before the
        // fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("error_dialog") as ErrorDialogFragment
        assertEquals("Wrong code", dialog.requireView().findViewById<TextView>(R.id.textError).text.toString())

        tap(dialog.requireView(), R.id.img_close)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("error_dialog"))
    }
}
