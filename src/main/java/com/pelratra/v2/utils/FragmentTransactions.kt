/*
 * Wraps FragmentManager transactions on the activity's fragmentContainer view. The replace methods
 * first look for a back stack entry named by the tag. If one exists they pop back to it and ignore
 * the new fragment; otherwise they replace the container's content, optionally with slide
 * animations and a back stack entry. pushFragment adds on top instead of replacing, and
 * getLastFragment reads what the container holds. The replace methods catch and log any exception,
 * while pushFragment lets exceptions reach the caller.
 */
package com.pelratra.v2.utils

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ua.lifecell.tv.R

object FragmentTransactions {

    private const val TAG = "FragmentTransactions"

    /**
     * A null tag means no back stack entry and no animation, so pressing Back does not undo this
     * transaction.
     */
    fun replaceFragment(context: FragmentActivity?, fragment: Fragment) {
        replaceFragment(context, fragment, null)
    }

    fun replaceFragment(context: FragmentActivity?, fragment: Fragment, tag: String?, animationEnabled: Boolean = false ) {
        try {
            // A null context turns the whole call into a no-op.
            if (context != null) {
                if (isFragmentInBackstack(context.supportFragmentManager, tag)) {
                    // Flag 0 pops every entry above the named one and keeps that entry, so its
                    // screen comes back; the fragment passed in is not used on this path.
                    context.supportFragmentManager.popBackStackImmediate(tag, 0)
                } else {
                    val transaction = context.supportFragmentManager.beginTransaction()
                    if (animationEnabled) {
                        transaction.setCustomAnimations(
                            R.anim.enter_from_right,
                            R.anim.exit_to_left,
                            R.anim.enter_from_left,
                            R.anim.exit_to_right
                        )
                    }
                    // replace removes every fragment currently added to the container before
                    // adding this one.
                    transaction.replace(R.id.fragmentContainer, fragment)
                    if (tag != null) {
                        transaction.addToBackStack(tag)
                    }
                    // commit runs asynchronously and throws if the activity state is already
                    // saved; the catch below turns that into a debug log.
                    transaction.commit()
                }
            }
        } catch (ex: Exception) {
            Log.d(TAG, ex.message, ex)
        }
    }

    /**
     * Tags the fragment itself but adds no back stack entry, so the back stack check only matches
     * a tag that another call, such as replaceFragmentEpgBackStack, pushed earlier.
     */
    fun replaceFragmentEpg(context: FragmentActivity?, fragment: Fragment, tag: String?, animationEnabled: Boolean = false ) {
        try {
            if (context != null) {
                if (isFragmentInBackstack(context.supportFragmentManager, tag)) {
                    context.supportFragmentManager.popBackStackImmediate(tag, 0)
                } else {
                    val transaction = context.supportFragmentManager.beginTransaction()
                    if (animationEnabled) {
                        transaction.setCustomAnimations(
                            R.anim.enter_from_right,
                            R.anim.exit_to_left,
                            R.anim.enter_from_left,
                            R.anim.exit_to_right
                        )
                    }
                    // The tag lets findFragmentByTag locate this fragment later.
                    transaction.replace(R.id.fragmentContainer, fragment, tag)
                    transaction.commit()
                }
            }
        } catch (ex: Exception) {
            Log.d(TAG, ex.message, ex)
        }
    }

    /**
     * Tags the fragment and also adds a back stack entry of the same name, so a later call with
     * that tag pops back here; animationEnabled has no default.
     */
    fun replaceFragmentEpgBackStack(context: FragmentActivity?, fragment: Fragment, tag: String?, animationEnabled: Boolean) {
        try {
            if (context != null) {
                if (isFragmentInBackstack(context.supportFragmentManager, tag)) {
                    context.supportFragmentManager.popBackStackImmediate(tag, 0)
                } else {
                    val transaction = context.supportFragmentManager.beginTransaction()
                    if (animationEnabled) {
                        transaction.setCustomAnimations(
                            R.anim.enter_from_right,
                            R.anim.exit_to_left,
                            R.anim.enter_from_left,
                            R.anim.exit_to_right
                        )
                    }
                    transaction.replace(R.id.fragmentContainer, fragment, tag)
                    if (tag != null) {
                        transaction.addToBackStack(tag)
                    }
                    transaction.commit()
                }
            }
        } catch (ex: Exception) {
            Log.d(TAG, ex.message, ex)
        }
    }

    /**
     * Walks the back stack entry names from bottom to top; a null tag never matches, so every
     * untagged call takes the replace path.
     */
    private fun isFragmentInBackstack(fragmentManager: FragmentManager, fragmentTagName: String?): Boolean {
        val backEntry = fragmentManager.backStackEntryCount
        for (i in 0 until backEntry) {
            if (fragmentTagName != null && fragmentTagName == fragmentManager.getBackStackEntryAt(i).name) {
                return true
            }
        }
        return false
    }

    /**
     * Adds the fragment with no tag and no animation, so it gets no back stack entry.
     */
    fun pushFragment(activity: FragmentActivity, fragment: Fragment) {
        pushFragment(activity, fragment, null, false)
    }

    /**
     * add keeps the fragments already in the container and stacks this one over them; there is no
     * duplicate-tag check, and exceptions from commit reach the caller.
     */
    fun pushFragment(activity: FragmentActivity, fragment: Fragment, tag: String?, isAnimationEnabled: Boolean) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        if (isAnimationEnabled) {
            transaction.setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
        }
        transaction.add(R.id.fragmentContainer, fragment)
        if (tag != null) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }

    /**
     * Looks the fragment up by container id and returns null when fragmentContainer holds none.
     */
    fun getLastFragment(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
}
