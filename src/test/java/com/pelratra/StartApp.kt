package com.pelratra

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start on its host (not a test): Robolectric creates the variant's Application named in the
 * manifest, then the manifest's launcher activity, against the backend stand-in (Host), and the first
 * screen is saved as a PNG.
 * `mvn -q test -Dtest=StartApp` (com.pelratra.voliatv) or `mvn -q test -Dtest=StartApp -Dvariant=lifecell`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        Host.start()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        var activity: Activity = Robolectric.buildActivity(launcher, launch).setup().get()
        Host.settle()
        // A screen that hands over to another (the entrance when nobody is logged in) is followed.
        shadowOf(activity).nextStartedActivity?.let { next ->
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<out Activity>
            activity = Robolectric.buildActivity(cls, next).setup().get()
            Host.settle()
        }

        val screen = activity.window.decorView
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(shot))
        val file = File("target/start-screen.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${app.javaClass.name} started ${launcher.name}, showing ${activity.javaClass.name}; first screen: ${file.absolutePath}")
    }
}
