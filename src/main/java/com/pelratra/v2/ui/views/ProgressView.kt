/*
 * A custom ConstraintLayout that inflates four progress dots and animates them one after another
 * as a loading indicator. Each step shrinks the current dot to 0.7 scale and tints it from accent
 * to grey over 400 ms. When that ends, the dot's reverse set starts and nextElement moves to the
 * following dot, wrapping back to the first. The view starts hidden. setAnimation makes it visible
 * on every step, and stopAnimation cancels the current pair of sets, resets all dots and hides the
 * view again.
 */
package com.pelratra.v2.ui.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ua.lifecell.tv.R

class ProgressView : ConstraintLayout {

    /**
     * Filled once in init with exactly four dots in on-screen order. The wrap at 4 in nextElement
     * depends on that count.
     */
    private val ivs = ArrayList<ImageView>()

    /**
     * Reassigned on every step. They always point at the sets of the dot currently animating,
     * which is what stopAnimation cancels.
     */
    var animatorSetIn = AnimatorSet()
    var animatorSetOut = AnimatorSet()

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Inflates into this layout, so the dot ids below resolve among this view's children.
        inflate(context, R.layout.view_progress, this)

        ivs.add(findViewById(com.pelratra.voliatv.R.id.progress1))
        ivs.add(findViewById(com.pelratra.voliatv.R.id.progress2))
        ivs.add(findViewById(com.pelratra.voliatv.R.id.progress3))
        ivs.add(findViewById(com.pelratra.voliatv.R.id.progress4))

        // Hidden until showProgress is called.
        visibility = GONE
    }

    fun showProgress() {
        // A second show restarts the dots; another chain would outlive hideProgress and show them again.
        stopAnimation()
        setAnimation(0)
    }

    fun hideProgress() {
        stopAnimation()
    }

    private fun setAnimation(index: Int) {

        // Set on every step, not just the first. That is why stopAnimation must detach the
        // listener: any later step would make the view visible again.
        visibility = VISIBLE

        val view = ivs[index]
        val animatorList: MutableList<Animator> = mutableListOf()
        val backAnimatorList: MutableList<Animator> = mutableListOf()

        animatorSetIn = AnimatorSet()
        animatorSetOut = AnimatorSet()

        // mutate() keeps the tint animation local to this dot's background instead of a drawable
        // state shared with other views.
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

        // Built alongside the in-set but started only when the in-set ends, so the dot shrinks and
        // then grows back.
        animatorSetOut.playTogether(backAnimatorList)

        animatorSetIn.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // The reverse set of this dot and the in-set of the next dot run concurrently.
                animatorSetOut.start()
                nextElement(index)

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    private fun stopAnimation() {

        // Removing the listener before end() keeps onAnimationEnd from starting the next dot
        // during the stop.
        animatorSetIn.removeAllListeners()
        animatorSetIn.end()
        animatorSetIn.setupStartValues()
        animatorSetIn.cancel()

        animatorSetOut.removeAllListeners()
        animatorSetOut.end()
        animatorSetOut.setupStartValues()
        animatorSetOut.cancel()

        // Every dot is reset, not only the one that was animating, because a dot that had just
        // handed off may still be mid-reverse.
        for (i in 0 until ivs.size) {
            ivs[i].scaleX = 1f
            ivs[i].scaleY = 1f
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val color = ContextCompat.getColor(context, R.color.label_accent)
                ivs[i].background.setTint(color)
            }
        }
        // Hidden only after the animators are stopped and the dots reset.
        visibility = GONE
    }

    private fun nextElement(i: Int) {
        // For example, i = 3 gives 0, and i = 1 gives 2.
        val index = if (i + 1 == 4) {
            0
        } else {
            i + 1
        }
        setAnimation(index)
    }
}
