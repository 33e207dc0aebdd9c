/*
 * Shows the support screen. The layout is inflated through view binding. In onActivityCreated,
 * each phone row logs an analytics contact event and opens the dialer with a number from string
 * resources, and the online-help row opens a web page. composeEmail builds an email intent whose
 * body comes from getEmailText.
 */
package com.pelratra.v2.ui.profile

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.pelratra.network.BaseServer
import com.pelratra.v2.utils.AnalyticsUtil
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.voliatv.databinding.FragmentSupportFragmentBinding

import ua.lifecell.tv.R

class SupportFragment : Fragment() {
    /**
     * Assigned in onCreateView, which runs before onActivityCreated sets the click listeners on
     * it.
     */
    private lateinit var binding: FragmentSupportFragmentBinding

    companion object {
        fun newInstance(): SupportFragment {
            return SupportFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentSupportFragmentBinding.bind(inflater.inflate(R.layout.fragment_support_fragment, container, false))
        return binding.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.phone1.setOnClickListener {
            // The analytics event is sent only while attached to an activity, but the dial attempt
            // below runs either way.
            activity?.let {
                AnalyticsUtil.eventContact(
                    it,
                    getString(R.string.call_support_phone1)
                )
            }
            call(getString(R.string.call_support_phone1))
        }
        binding.phone2.setOnClickListener {
            activity?.let {
                AnalyticsUtil.eventContact(
                    it,
                    getString(R.string.call_support_phone2)
                )
            }
            call(getString(R.string.call_support_phone2))
        }

        binding.onlineHelp.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://m.provider.example/ru/podderzhka/tv-plus-help/"))
            startActivity(browserIntent)
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed.
     */
    private fun call(number: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.setData(Uri.parse("tel:$number"))
        startActivity(intent)
    }

    /**
     * ACTION_SENDTO with bare "mailto:" data limits the chooser to email apps. The recipient
     * travels in EXTRA_EMAIL as a one-element array.
     */
    fun composeEmail(email: String) {
        val addresses = listOf(email)
        val intent2 = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, addresses.toTypedArray())
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject))
            putExtra(Intent.EXTRA_TEXT, getEmailText())
        }
        startActivity(intent2)
    }

    /**
     * Builds one line per field. The contract number is shown only when PreferenceUtil.isPrivate
     * is true, otherwise "Unauthorized".
     */
    private fun getEmailText(): String {
        return (("App version: "
                + "3.10.3") + '\n'
                + "Contract number: "
                + if (PreferenceUtil.isPrivate
            ) PreferenceUtil.contractNumber else "Unauthorized") + '\n' +
                "Platform's Device ID: Android" + '\n' +
                "UUID: " + PreferenceUtil.deviceUUID.let {
            // An empty stored UUID falls back to BaseServer.getUUID for the current activity.
            if (it.isEmpty()) {
                 BaseServer.getUUID(activity)
            } else {
                it
            }
        } + '\n' +
                "Device vendor and model: " + Build.MANUFACTURER + ' ' + Build.MODEL + '\n' +
                "Device Name on the platform: MOBILE" + '\n' +
                "Device OS and its version: Android " + Build.VERSION.RELEASE + '\n'
    }
}
