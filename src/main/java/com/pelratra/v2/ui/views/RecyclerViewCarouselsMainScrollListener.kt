/*
 * Slides a navigation view out of sight while the list scrolls down and back in when it scrolls
 * up. Each direction uses a 400 ms ViewPropertyAnimator that moves and fades the view. The
 * in-process flags are set and cleared by the animators' listeners. A scroll in the same direction
 * as a running animation is ignored, while the opposite direction cancels the running one first.
 * navigationGroup must be assigned before the first scroll event.
 */
package com.pelratra.v2.ui.views

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewCarouselsMainScrollListener : RecyclerView.OnScrollListener() {

    var isAnimationShowInProcess = false
    var isAnimationHideInProcess = false
    lateinit var navigationGroup: View
    private val interpolator: Interpolator = FastOutLinearInInterpolator()
    var animateHide: ViewPropertyAnimator? = null
    var animateShow: ViewPropertyAnimator? = null
    /**
     * When true, any downward scroll hides the navigation. When false, it hides only once the list
     * has scrolled past the navigation's height.
     */
    var isFirstBanner: Boolean = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when {
            // A negative dy means the content moved toward its top.
            dy < 0 && !isAnimationShowInProcess -> {
                if (isAnimationHideInProcess)
                    animateHide?.cancel()
                show(navigationGroup)
            }
            dy > 0 && !isAnimationHideInProcess -> {
                // For example, with a 120 px navigation and isFirstBanner false, an offset of 80
                // leaves it visible and an offset of 150 hides it.
                if (isFirstBanner || !isFirstBanner && (recyclerView.computeVerticalScrollOffset() > navigationGroup.height)) {
                    if (isAnimationShowInProcess)
                        animateShow?.cancel()
                    hide(navigationGroup)
                }
            }
        }
    }

    private fun hide(view: View) {
        view.apply {
            // Moves the view up by its height plus 10 px. For example, a height of 120 gives -130,
            // so the view ends fully above its resting place.
            animateHide = animate().translationY(((height.toFloat() + 10) * (-1)))
                .alpha(0f).setInterpolator(interpolator).setDuration(400)
            animateHide?.setListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(p0: Animator) {
                    isAnimationHideInProcess = false
                }

                override fun onAnimationStart(p0: Animator) {
                    isAnimationHideInProcess = true
                }

                // Clearing the flag on cancel lets a later downward scroll start a new hide.
                override fun onAnimationCancel(p0: Animator) {
                    isAnimationHideInProcess = false
                }

                override fun onAnimationRepeat(p0: Animator) {}
            })
            animateHide?.start()
        }
    }

    private fun show(view: View) {

        view.apply {
            // Returns to the resting position and full opacity, undoing hide.
            animateShow = animate().translationY(0f).alpha(1f).setInterpolator(interpolator).setDuration(400)
            animateShow?.setListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(p0: Animator) {
                    isAnimationShowInProcess = false
                }

                override fun onAnimationStart(p0: Animator) {
                    isAnimationShowInProcess = true
                }

                // Cleared on cancel so a later upward scroll can start a new show.
                override fun onAnimationCancel(p0: Animator) {
                    isAnimationShowInProcess = false
                }

                override fun onAnimationRepeat(p0: Animator) {}
            })
            animateShow?.start()

        }
    }
}
