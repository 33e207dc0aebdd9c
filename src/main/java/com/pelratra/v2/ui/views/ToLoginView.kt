/*
 * Shows a dismissible login prompt: tapping the backdrop or the close icon hides it, while the
 * entrance text hides it and opens StartActivity. Every constructor runs init, which first builds
 * newContext, a copy of the view's context set to the locale from LanguageManager, then inflates
 * the layout and wires the listeners. setMessage reads its string through newContext, so the
 * message follows the app's chosen language rather than the system one.
 */
package com.pelratra.v2.ui.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.utils.PreferenceUtil
import java.util.Locale
import ua.lifecell.tv.R

class ToLoginView : ConstraintLayout {

    private lateinit var newContext: Context

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        initContext()
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById calls below look them up inside it.
        inflate(context, R.layout.view_to_login, this)
        // обработчики
        findViewById<ConstraintLayout>(com.pelratra.voliatv.R.id.tlvRootCl).setOnClickListener {
            visibility = View.GONE
        }
        findViewById<ImageView>(com.pelratra.voliatv.R.id.tlvCloseIv).setOnClickListener {
            visibility = View.GONE
        }
        findViewById<TextView>(com.pelratra.voliatv.R.id.tlvEntranceTv).setOnClickListener {
            onLoginClicked()
        }
        if (PreferenceUtil.isWa) {
            findViewById<TextView>(com.pelratra.voliatv.R.id.tlvRegisterTv).visibility = View.GONE
        }
        findViewById<TextView>(com.pelratra.voliatv.R.id.tlvRegisterTv).visibility = View.GONE
        findViewById<TextView>(com.pelratra.voliatv.R.id.tlvRegisterTv).setOnClickListener {
            initContext()
            onLoginClicked()
            ///ANALYTICS
            val tabIds = PreferenceUtil.tabIdsMap
            // The sign-up event is saved only when the tab map holds a MY_WATCHLIST id; without it
            // the click still opens login but records nothing.
            val my_watchlist = tabIds["MY_WATCHLIST"]
            if (my_watchlist != null) {
                EventManager.saveDashboardEvent(Event.DASHBOARD_MW_SIGN_UP_M, "MY WATCHLIST", my_watchlist)
            }
        }
    }

    /**
     * Hides the prompt first, then starts StartActivity with the view's own context, not the
     * localized newContext.
     */
    private fun onLoginClicked() {
        visibility = View.GONE
        StartActivity.start(context)
    }

    private fun initContext() {
        val configuration = Configuration(context.resources.configuration)
        val currentLocale = LanguageManager.getInstance(context).locale
        configuration.setLocale(Locale(currentLocale))
        newContext = context.createConfigurationContext(configuration)
    }

    fun setMessage(stringId: Int) {
        findViewById<TextView>(com.pelratra.voliatv.R.id.tlvMessageTv).text = newContext.getString(stringId)
    }

}
