package com.pelratra.v2.ui.pin

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.content.DialogInterface

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.views.PinEntryEditText
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.showOneButtonDialog
import com.pelratra.voliatv.BuildConfig
import com.pelratra.voliatv.R

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.parcelize.Parcelize

class PinCodeEnterDialogFragment : DialogFragment(), OneButtonDialog.Callback {
    private var pinCodeEnterListener: PinCodeEnterListener? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: PinCodeEnterViewModel

    companion object {
        private const val KEY_SOURCE = "key_source"

        fun newInstance(viewState: PinViewState): PinCodeEnterDialogFragment {
            val bundle = Bundle(1)
            bundle.putParcelable(KEY_SOURCE, viewState)
            val fragment = PinCodeEnterDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The listener lives only in memory, so a recreated fragment has none until this is called
     * again.
     */
    fun setPinCodeEnterListener(pinCodeEnterListener: PinCodeEnterListener) {
        this.pinCodeEnterListener = pinCodeEnterListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the ViewModel lookup, because the factory is injected.
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(PinCodeEnterViewModel::class.java)
    }

    private fun initObservers() {
        viewModel.isPinCodeSuccess().observe(this, Observer {
            if (it) {
                // The PIN is read from the field before dismiss(), while the view still exists.
                pinCodeEnterListener?.onPinCodeEnterSuccess(requireView().findViewById<PinEntryEditText>(R.id.pinEntry).text.toString())
                dismiss()
            } else {
                setErrorPin()
            }
        })

        viewModel.apiErrorLd.observe(this, Observer { apiError ->
            when (apiError) {
                ApiError.API_403 -> {
                    PreferenceUtil.autoLoginError = true
                    // A 403 sets the auto-login error flag, then opens StartActivity and finishes
                    // the current activity, so the user leaves this screen entirely.
                    requireActivity().also { StartActivity.start(it) }.also { it.finish() }
                }
                ApiError.API_CONNECT_EXCEPTION, ApiError.API_UNKNOWN_HOST_EXCEPTION -> {
                    showLostInternetDialog()
                }
                ApiError.API_SOCKET_TIMEOUT_EXCEPTION, ApiError.API_ANY_ERROR -> {
                    showAnyErrorDialog()
                }
                else -> {
                    //doNothing
                }
            }
        })

        // The host activity must be a TabsActivity, which shows the shared preloader while a check
        // is running.
        viewModel.loadingLd.observe(viewLifecycleOwner, Observer { isLoading ->
            (requireActivity() as TabsActivity).showPreloader(isLoading, null)
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, including after a successful PIN and after recovery is
        // chosen, so it follows those callbacks.
        pinCodeEnterListener?.onPinCodeDialogDismissed()
    }

    private fun showAnyErrorDialog() {
        showOneButtonDialog(
            this,
            ua.lifecell.tv.R.string.obd_any_error_message,
            ua.lifecell.tv.R.string.obd_lost_internet_repeat,
            ua.lifecell.tv.R.drawable.bg_obd_button_orange,
            null,
            null,
            true,
            true
        )
    }

    private fun showLostInternetDialog() {
        showOneButtonDialog(
            this,
            ua.lifecell.tv.R.string.obd_lost_internet_message,
            ua.lifecell.tv.R.string.obd_lost_internet_repeat,
            ua.lifecell.tv.R.drawable.bg_obd_button_orange,
            null,
            null
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ua.lifecell.tv.R.layout.pin_code_enter_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If no PinViewState was passed, the title keeps the layout's default text.
        when (val source = arguments?.get(KEY_SOURCE)) {
            is PinViewState -> {
                requireView().findViewById<TextView>(R.id.tvTitle).text =
                    when (source) {
                        PinViewState.ParentalControl -> getString(ua.lifecell.tv.R.string.enter_pin_parental_control)
                        is PinViewState.Content -> getString(ua.lifecell.tv.R.string.enter_pin_content, source.age)
                        PinViewState.Subscribe -> getString(ua.lifecell.tv.R.string.enter_pin_subscribe)
                        PinViewState.PersonalData -> getString(ua.lifecell.tv.R.string.personal_data_pin)
                    }
            }
        }

        initListeners()
        initObservers()
    }

    private fun initListeners() {
        requireView().findViewById<ImageView>(R.id.img_close).setOnClickListener {
            dismiss()
            (activity as TabsActivity).showPreloader(false, null)
        }
        requireView().findViewById<PinEntryEditText>(R.id.pinEntry).setOnPinEnteredListener(object : PinEntryEditText.OnPinEnteredListener {
            override fun onPinEntered(pinCode: CharSequence?) {
                viewModel.checkPinCode(pinCode.toString())
            }

            override fun onPinChanged(pinCode: CharSequence?) {
                // The error state is cleared only once the field is emptied, so it stays visible
                // while a corrected PIN is being typed.
                if (pinCode == null || pinCode.isEmpty()) {
                    requireView().findViewById<PinEntryEditText>(R.id.pinEntry).setErrorUnfield(false)
                    requireView().findViewById<TextView>(R.id.text_error).visibility = View.INVISIBLE
                }
            }
        })

        // The recovery link is hidden in this build flavour; its click handler is still attached.
        if (BuildConfig.isLifecellTvPlus) {
            requireView().findViewById<TextView>(R.id.pinRecoveryTv).visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.pinRecoveryTv).setOnClickListener {
            // The preloader is hidden and the listener told before dismiss(), which then also
            // triggers onPinCodeDialogDismissed.
            EventManager.saveEvent(Event.PROFILE_PIN_CHANGE)
            (activity as TabsActivity).showPreloader(false, null)
            pinCodeEnterListener?.onOpenRecoveryPassword()
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<PinEntryEditText>(R.id.pinEntry)?.requestFocus()
    }

    private fun setErrorPin() {
        requireView().findViewById<TextView>(R.id.text_error).visibility = View.VISIBLE
        requireView().findViewById<PinEntryEditText>(R.id.pinEntry).setErrorUnfield(true)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // A transparent window background lets only the inflated layout's own background show.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The keyboard is forced open, and onResume focuses the PIN field so typing goes
            // straight into it.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    /**
     * The retry button of both error dialogs repeats the request through updateData().
     */
    override fun obdFirstButtonClick() {
        viewModel.updateData()
    }

    interface PinCodeEnterListener {
        fun onPinCodeEnterSuccess(pinCode: String)
        /**
         * This has an empty default, so implementers may ignore dismissal.
         */
        fun onPinCodeDialogDismissed() {}
        fun onOpenRecoveryPassword()
    }

    sealed class PinViewState : Parcelable {

        @Parcelize
        class Content(val age: Int) : PinViewState()

        @Parcelize
        object ParentalControl : PinViewState()

        @Parcelize
        object Subscribe : PinViewState()

        @Parcelize
        object PersonalData : PinViewState()
    }
}
