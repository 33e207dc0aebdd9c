/*
 * Builds and shows a popup with two checkboxes, one for marking a program and one for marking a
 * channel as a favorite, anchored below a given view. Callers configure it through chained
 * setters, including setAnchorView, and then call showPopup, which picks a tablet or phone
 * placement. Both placements inflate the same layout, set localized labels, apply the optional
 * view state and then attach listeners. A shared main-thread handler schedules a 2-second
 * auto-dismiss after each accepted toggle. When the program listener rejects a change, the same
 * handler schedules a delayed revert of the program checkbox.
 */
package com.pelratra.v2.ui.favorites

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.pelratra.managers.LanguageManager
import java.util.Locale
import ua.lifecell.tv.R

class AddFavoritesPopupBuilder {

    /**
     * setAnchorView must be called before showPopup, because this view supplies the context,
     * resources and position, and reading it while unset throws.
     */
    private lateinit var anchorView: View
    /**
     * The dismiss timer and the checkbox reversals both post to this handler, so cancelTimer
     * clears both kinds of callback.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * This reads popup only when it runs, so it dismisses whichever window was shown most
     * recently.
     */
    private val dismissRunnable = Runnable { popup?.dismiss() }
    /**
     * Returns whether the program change was accepted; a false result or an unset listener makes
     * the checkbox revert.
     */
    private var programListener: ((Boolean) -> Boolean)? = null
    private var channelListener: ((Boolean) -> Boolean)? = null
    private var viewState: AddFavoritesViewState? = null
    private var popup: PopupWindow? = null
    private var isFullscreen: Boolean = false
    private var programOnCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private var isTablet:Boolean = false

    fun setOnProgramStatusChangedListener(listener: (Boolean) -> Boolean): AddFavoritesPopupBuilder {
        this.programListener = listener
        return this
    }

    fun setOnChannelStatusChangedListener(listener: (Boolean) -> Boolean): AddFavoritesPopupBuilder {
        this.channelListener = listener
        return this
    }

    fun setViewState(viewState: AddFavoritesViewState): AddFavoritesPopupBuilder {
        this.viewState = viewState
        return this
    }

    fun setAnchorView(anchorView: View): AddFavoritesPopupBuilder {
        this.anchorView = anchorView
        return this
    }

    fun setIsFullscreen(isFullscreen: Boolean): AddFavoritesPopupBuilder {
        this.isFullscreen = isFullscreen
        return this
    }

    fun setIsTablet(isTablet: Boolean): AddFavoritesPopupBuilder {
        this.isTablet = isTablet
        return this
    }

    fun showPopup() {
        if (isTablet) {
            showTabletPopup()
        } else {
            showPhonePopup()
        }
    }

    private fun showTabletPopup(){
        val cntxt = anchorView.context
        val popUpWindow = PopupWindow(cntxt)
        // Each show overwrites popup, so dismiss() and the timer reach only the most recently
        // shown window.
        popup = popUpWindow

        val inflater = LayoutInflater.from(anchorView.context)
        val inflatedView = inflater.inflate(R.layout.favorites_add_pop_up, null)

        popUpWindow.contentView = inflatedView
        popUpWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popUpWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popUpWindow.isOutsideTouchable = true
        popUpWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initText(inflatedView)
        // With no view state, the checkboxes keep the checked values defined in the layout.
        viewState?.let {
            initValues(inflatedView, it)
        }
        // Listeners are attached after initValues, so setting the initial checked states does not
        // fire the callbacks.
        initListeners(inflatedView)
        popUpWindow.isFocusable = true

        // Measuring with 0 specs (UNSPECIFIED) gives the content's natural width before the window
        // is shown.
        popUpWindow.contentView.measure(0, 0)
        val popUpWidth = popUpWindow.contentView.measuredWidth
        val xOffset = anchorView.width
        // The negative offset moves the popup left so its right edge lines up with the anchor's,
        // then shifts it 125 px back to the right; for a popup 300 wide and an anchor 100 wide, x
        // = -200 + 125 = -75.
        val x = -(popUpWidth-xOffset) + 125
        popUpWindow.showAsDropDown(anchorView, x, 0)
    }

    private fun showPhonePopup() {
        val cntxt = anchorView.context
        val popUpWindow = PopupWindow(cntxt)
        popup = popUpWindow

        val inflater = LayoutInflater.from(anchorView.context)
        val inflatedView = inflater.inflate(R.layout.favorites_add_pop_up, null)
        // In fullscreen, the layout's own background is replaced with the fullscreen drawable.
        if (isFullscreen) {
            inflatedView.background =
                ResourcesCompat.getDrawable(
                    anchorView.resources,
                    R.drawable.ic_group_add_favs_fullscreen,
                    null
                )
        }
        popUpWindow.contentView = inflatedView

        popUpWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popUpWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popUpWindow.isOutsideTouchable = true
        popUpWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initText(inflatedView)
        viewState?.let {
            initValues(inflatedView, it)
        }
        initListeners(inflatedView)

        popUpWindow.isFocusable = true
        if (isFullscreen){
            popUpWindow.contentView.measure(0, 0)
            val popUpWidth = popUpWindow.contentView.measuredWidth
            val xOffset = anchorView.width
            // This right-aligns the popup with the anchor: a popup 300 wide and an anchor 100 wide
            // give x = -200.
            val x = -(popUpWidth-xOffset)
            popUpWindow.showAsDropDown(anchorView, x, 0)
        }else{
            // Outside fullscreen, the popup is placed 150 px right of the anchor's left edge
            // without being measured.
            popUpWindow.showAsDropDown(anchorView, 150, 0)
        }
    }

    fun dismiss() {
        this.popup?.dismiss()
    }

    private fun initText(container: View) {
        //Force using app locale when creating Context and res from it.
        val config = Configuration(container.context.resources.configuration)
        // The locale string stored by LanguageManager becomes the Locale, overriding the device
        // locale for these labels only.
        val locale = Locale(LanguageManager.getInstance(container.context).locale)
        config.setLocale(locale)
        val ctx = container.context.createConfigurationContext(config)

        // Both containers reuse the same child ids, so each lookup is scoped to its own container.
        val programContainer = container.findViewById<View>(com.pelratra.voliatv.R.id.favProgramContainer)
        val channelContainer = container.findViewById<View>(com.pelratra.voliatv.R.id.favChannelContainer)

        programContainer.findViewById<TextView>(com.pelratra.voliatv.R.id.tvToggleText).text =
            ctx.getString(R.string.favorites_add_programm)
        channelContainer.findViewById<TextView>(com.pelratra.voliatv.R.id.tvToggleText).text =
            ctx.getString(R.string.favorites_add_channel)
    }

    private fun initValues(container: View, viewState: AddFavoritesViewState) {
        val programContainer = container.findViewById<View>(com.pelratra.voliatv.R.id.favProgramContainer)
        val channelContainer = container.findViewById<View>(com.pelratra.voliatv.R.id.favChannelContainer)

        programContainer.findViewById<CheckBox>(com.pelratra.voliatv.R.id.cbToggleButton).isChecked =
            viewState.isAddedToFavoritePrograms
        channelContainer.findViewById<CheckBox>(com.pelratra.voliatv.R.id.cbToggleButton).isChecked =
            viewState.isAddedToFavoriteChannels
    }

    private fun initListeners(container: View) {
        programOnCheckedChangeListener =
            object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                    // A null listener yields null, which also counts as a rejection here.
                    if (programListener?.invoke(isChecked) != true) {
                        // This clears every pending callback, including the dismiss timer and
                        // earlier reversals, so the popup stays open while the box reverts.
                        cancelTimer()
                        animateCheckboxReverse(button, this)
                    } else {
                        restartDismissTimer()
                    }
                }
            }
        container.findViewById<View>(com.pelratra.voliatv.R.id.favProgramContainer)
            .findViewById<CheckBox>(com.pelratra.voliatv.R.id.cbToggleButton).setOnCheckedChangeListener(
                programOnCheckedChangeListener
            )

        container.findViewById<View>(com.pelratra.voliatv.R.id.favChannelContainer)
            .findViewById<CheckBox>(com.pelratra.voliatv.R.id.cbToggleButton).setOnCheckedChangeListener { _, isChecked ->
                restartDismissTimer()
                // The channel listener's Boolean result is not checked; the box keeps its new
                // state and the timer restarts either way.
                channelListener?.invoke(isChecked)
            }
    }

    private fun restartDismissTimer() {
        // Clears only the pending dismiss; a pending checkbox reversal still runs.
        handler.removeCallbacks(dismissRunnable)
        // Each accepted toggle pushes the auto-dismiss to 2000 ms after the latest change.
        handler.postDelayed(dismissRunnable, 2000)
    }

    private fun cancelTimer() {
        handler.removeCallbacksAndMessages(null)
    }

    private fun animateCheckboxReverse(
        view: CompoundButton,
        onCheckedChangeListener: CompoundButton.OnCheckedChangeListener,
    ) {
        // The listener is detached while unchecking, so the reversal does not call back into the
        // program listener. The box returns to the state it had before the rejected change.
        val revertedState = !view.isChecked
        // The reversal runs 1000 ms later; if cancelTimer is called in the meantime, the reversal
        // is dropped and the box stays in the rejected state.
        handler.postDelayed({
            view.setOnCheckedChangeListener(null)
            view.isChecked = revertedState
            view.setOnCheckedChangeListener(onCheckedChangeListener)
        }, 1000)
    }
}
