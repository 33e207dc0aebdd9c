package com.pelratra.v2.ui.epg

import android.app.Activity
import android.os.Handler
import android.view.View
import java.lang.ref.WeakReference

class SystemUiController(activity: Activity) {

    /**
     * Shared by every instance, and Handler() binds to the Looper of the thread that first loads
     * this class.
     */
    companion object {
        private val systemUiHandler = Handler()
    }

    /**
     * Held weakly so a pending delayed post does not keep the activity alive; posts do nothing
     * once it is collected.
     */
    private val activityWrapper: WeakReference<Activity> =  WeakReference(activity)

    fun hideSystemUI(){
        systemUiHandler.postDelayed({
            val window = activityWrapper.get()?.window ?: return@postDelayed
            // Set the IMMERSIVE flag.
            // Set the content to appear under the system bars so that the content
            // doesn't resize when the system bars hide and show.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
        },100)

    }

    fun showSystemUI(){
        systemUiHandler.postDelayed({
            activityWrapper.get()?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        },100)

    }

    fun showImmediately(){
        // Drops pending hide and show posts of every instance, so a delayed hide cannot undo this
        // show.
        systemUiHandler.removeCallbacksAndMessages(null)
        activityWrapper.get()?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
