/*
 * Hosts a WebView for a single url passed through newInstance. onCreateView inflates the agreement
 * layout's binding and loads that url each time the view is created.
 */
package com.pelratra.v2.ui.video_asset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.pelratra.voliatv.databinding.ProfileAgreementFragmentBinding

/**
 * Shows one web page (terms, agreements) in a WebView; links open inside it.
 */
class WebViewFragment : Fragment() {

    companion object {
        private const val ARG_URL = "url"

        /**
         * Passing the url through the arguments Bundle, not a constructor, lets the framework
         * restore it when it recreates the fragment.
         */
        fun newInstance(url: String) = WebViewFragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ProfileAgreementFragmentBinding.inflate(inflater, container, false)
        binding.webview.webViewClient = WebViewClient()
        // With no arguments or no url, the WebView stays empty rather than failing.
        arguments?.getString(ARG_URL)?.let { binding.webview.loadUrl(it) }
        return binding.root
    }
}
