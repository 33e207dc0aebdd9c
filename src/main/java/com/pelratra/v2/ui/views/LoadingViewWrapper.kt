/*
 * Plays a looping loading animation over a row of dot ImageViews. Only one dot animates at a time:
 * it shrinks to 0.7 scale and tints from accent to grey over 400 ms. When that finishes, its
 * reverse set restores it while the next dot begins. The two AnimatorSet fields always hold the
 * latest dot's pair, so stopAnimation can halt them and reset every dot. Indices wrap after 3, so
 * the list needs at least four views.
 */
package com.pelratra.v2.ui.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import ua.lifecell.tv.R

class LoadingViewWrapper(private val progressList: List<ImageView>) {

    /**
     * Replaced on every step of the chain, so only the current dot's sets are reachable from here.
     */
    private var animatorSetIn: AnimatorSet = AnimatorSet()
    private var animatorSetOut: AnimatorSet = AnimatorSet()

    fun show(show: Boolean) {
        if (show) {
            // Every dot becomes visible, but only the dot at index 0 starts animating; the chain
            // then moves on from there.
            setAnimation(0)
            progressList.forEach {
                it.visibility = View.VISIBLE
                Log.d(TAG, "show: $it, ${it.visibility == View.VISIBLE}")
            }
        } else {
            stopAnimation()
            progressList.forEach {
                it.visibility = View.GONE
            }
        }
    }

    private fun setAnimation(index: Int) {
        val view = progressList[index]
        val animatorList: MutableList<Animator> = mutableListOf()
        val backAnimatorList: MutableList<Animator> = mutableListOf()
        val context = view.context

        animatorSetIn = AnimatorSet()
        animatorSetOut = AnimatorSet()

        // mutate() gives this view its own drawable state, so animating the tint does not change
        // other views sharing the same background drawable.
        animatorList.add(ObjectAnimator.ofObject(
            view.background.mutate(),
            "tint",
            ArgbEvaluator(),
            ContextCompat.getColor(context, R.color.label_accent),
            ContextCompat.getColor(context, R.color.grey_preloader)
        ).setDuration(400))

        animatorList.add(
            ObjectAnimator.ofPropertyValuesHolder(
                view, PropertyValuesHolder.ofFloat("scaleX", 0.7f),
                PropertyValuesHolder.ofFloat("scaleY", 0.7f)
            ).setDuration(400)
        )

        backAnimatorList.add(ObjectAnimator.ofObject(
            view.background.mutate(),
            "tint",
            ArgbEvaluator(),
            ContextCompat.getColor(context, R.color.grey_preloader),
            ContextCompat.getColor(context, R.color.label_accent)
        ).setDuration(400))

        backAnimatorList.add(
            ObjectAnimator.ofPropertyValuesHolder(
                view, PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f)
            ).setDuration(400)
        )

        animatorSetIn.playTogether(animatorList)
        animatorSetIn.start()

        // Prepared now but started only from the in-set's end listener. The dot shrinks first and
        // grows back afterwards.
        animatorSetOut.playTogether(backAnimatorList)

        animatorSetIn.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // The finished dot's reverse set and the next dot's in-set then run at the same time.
            // Each step recurses through this callback until stopAnimation removes the listener.
            override fun onAnimationEnd(animation: Animator) {
                animatorSetOut.start()
                var i = index
                // Cycles 0 → 1 → 2 → 3 → 0, so indices above 3 are never reached.
                if (i == 3) {
                    i = 0
                } else {
                    i += 1
                }
                setAnimation(i)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    private fun stopAnimation() {

        // Listeners go first: end() fires onAnimationEnd, and a listener still attached there
        // would start the next dot and keep the chain alive.
        animatorSetIn.removeAllListeners()
        animatorSetIn.end()
        animatorSetIn.setupStartValues()
        animatorSetIn.cancel()

        animatorSetOut.removeAllListeners()
        animatorSetOut.end()
        animatorSetOut.setupStartValues()
        animatorSetOut.cancel()

        progressList.forEach {
            it.scaleX = 1f
            it.scaleY = 1f
            // Drawable.setTint exists only from API 21. Below that, the dots keep whatever tint
            // the animation left.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val color = ContextCompat.getColor(it.context, R.color.label_accent)
                it.background.setTint(color)
            }
        }
    }

    companion object {
        const val TAG = "LoadingViewWrapper"
    }
}
