/*
 * Shows a web page inside a plain fragment: the inflated layout's WebView gets JavaScript enabled
 * and then loads a URL built from a string resource.
 */
package com.pelratra.v2.ui.subscribes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.Fragment

import ua.lifecell.tv.R

class SubscribeWebViewDialogFragment : Fragment() {

    companion object {
        fun newInstance() = SubscribeWebViewDialogFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.subscribes_webview_fragment, container, false)
        view.findViewById<WebView>(com.pelratra.voliatv.R.id.webView).settings.javaScriptEnabled = true
        // Settings are applied before loadUrl so that scripts already run on the first load; the
        // literal fills the resource's format placeholder.
        view.findViewById<WebView>(com.pelratra.voliatv.R.id.webView)
            .loadUrl(requireContext().getString(R.string.mobile_registration_site, "add_package_button"))

        return view
    }
}
