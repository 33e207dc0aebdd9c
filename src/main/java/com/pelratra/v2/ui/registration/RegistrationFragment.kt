/*
 * Collects a phone number for registration through a masked field, submits it to the injected view
 * model, and turns the view model's observed phone error, loading flag and one-off actions into
 * input styling, disabled controls, dialogs and navigation. Dialog buttons call back into the view
 * model, either retrying registration or sending a login SMS, so their results arrive through the
 * same observers. Before switching to SmsFragment, the phone, contract, current time and a message
 * are written to PreferenceUtil. Keyboard hiding is deferred through a Handler, and pending posts
 * are cleared in onDetach.
 */
package com.pelratra.v2.ui.registration

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.pelratra.v2.ui.common.MessageDialog
import com.pelratra.v2.ui.common.MessagePopupContent
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.smspassword.SmsFragment
import com.pelratra.v2.ui.views.LoadingViewWrapper
import com.pelratra.v2.ui.views.MaskedEditText
import com.pelratra.v2.utils.FragmentTransactions
import com.pelratra.v2.utils.KeyboardUtil
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.voliatv.databinding.FragmentRegistrationBinding
import dagger.android.support.AndroidSupportInjection
import ua.lifecell.tv.R
import javax.inject.Inject

class RegistrationFragment : Fragment() {

    companion object {
        const val TAG = "RegistrationFragment"

        fun newInstance() = RegistrationFragment()
    }

    private var _binding: FragmentRegistrationBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so code that can run after the view
     * is gone must read _binding instead.
     */
    private val binding get() = _binding!!

    private lateinit var loadingWrapper: LoadingViewWrapper

    /**
     * The handler and function from the latest hideKeyboardIfNeed call are replaced on every call.
     */
    private var handler: Handler? = null
    private var function: (() -> Unit)? = null

    @Inject
    lateinit var viewModel: RegistrationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens before onViewCreated, where the observers first use viewModel.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRegistrationBinding.inflate(inflater)

        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the reference lets a delayed callback detect a destroyed view through _binding.
        _binding = null

        super.onDestroyView()
    }

    override fun onDetach() {
        // removeCallbacksAndMessages(null) drops every pending post on the handler from the last
        // hideKeyboardIfNeed call, so the delayed hide cannot fire after detach.
        function?.let {
            handler?.removeCallbacksAndMessages(null)
        }
        function = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The four progress views are shown and hidden together by the isLoading observer.
        loadingWrapper = LoadingViewWrapper(
            listOf(
                binding.progress1,
                binding.progress2,
                binding.progress3,
                binding.progress4
            )
        )

        val phoneEt = binding.fRegistrationPhoneEt
        binding.root.setOnClickListener { hideKeyboardIfNeed() }

        // Keep the cursor out of the fixed "+38(" prefix
        phoneEt.setOnClickListener {
            // The length check keeps setSelection in range. For example, in "+38(067" with the
            // cursor at 2, the cursor moves to 4, just after "(".
            if (phoneEt.length() >= 4 && phoneEt.selectionStart < 4) {
                phoneEt.setSelection(4)
            }
        }

        phoneEt.setOnFocusChangeListener { _, hasFocus ->
            Log.d(TAG, "OnFocusChangeListener: $hasFocus, ${activity?.currentFocus}")
            if (hasFocus) {
                showInputError(null)
                // Posting runs the cursor move after the current focus-change dispatch has
                // finished, not inside it.
                phoneEt.post {
                    phoneEt.setSelection(findAllowedSelection(phoneEt))
                }
            } else {
                hideKeyboardIfNeed()
            }
        }

        phoneEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty mask is shown in the placeholder colour
                if (phoneEt.text?.toString() == "+38(___) _______") {
                    showInputError(null)
                    phoneEt.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_gray_60))
                } else {
                    phoneEt.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_white_100))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        binding.fRegistrationNextTv.setOnClickListener {
            // If the root takes focus, the phone field's focus listener runs its hide-keyboard
            // branch.
            binding.root.requestFocus()
            viewModel.attemptRegister(getPhone(phoneEt))
        }

        // Any other value, including null, clears the error text and restores the normal
        // background.
        viewModel.phoneError.observe(viewLifecycleOwner) { error ->
            showInputError(
                when (error) {
                    is RegistrationViewModel.Error.Local.EmptyPhone -> getString(R.string.f_registration_empty_error)
                    is RegistrationViewModel.Error.Local.InvalidPhone -> getString(R.string.f_registration_invalid_input_error)
                    is RegistrationViewModel.Error.Remote -> error.message
                    else -> null
                }
            )
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            phoneEt.isEnabled = !isLoading
            binding.fRegistrationNextTv.isEnabled = !isLoading

            loadingWrapper.show(isLoading)
        }

        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is RegistrationViewModel.Action.ProceedToSms -> proceedToSms(event)
                is RegistrationViewModel.Action.ShowPopup.AlreadyRegistered -> showAlreadyRegisteredDialog(event)
                is RegistrationViewModel.Action.ShowPopup.TryAgain -> showTryAgainDialog(event.message)
                is RegistrationViewModel.Action.GoToLogin -> gotoLogin(event)
                is RegistrationViewModel.Action.ShowPopup.TryAgainLogin -> showTryAgainLoginDialog(event)
            }
        }
    }

    private fun proceedToSms(event: RegistrationViewModel.Action.ProceedToSms) {
        // If promoMessage is null, the stored message is the placeholder string formatted with the
        // phone.
        PreferenceUtil.recoveryTime = System.currentTimeMillis()
        PreferenceUtil.loginValue = event.phone
        PreferenceUtil.contractNumber = event.contract
        PreferenceUtil.recoverySuccessMessage = (
            event.promoMessage ?: getString(R.string.f_registration_sms_placeholder, event.phone)
        )

        // gotoLogin opens SmsFragment with the same "FLOW_REGISTRATION" key.
        FragmentTransactions.replaceFragment(requireActivity(),
            SmsFragment.newInstance("FLOW_REGISTRATION"),
            SmsFragment::class.simpleName)
    }

    private fun showTryAgainDialog(message: String?) {
        // A null message falls back to the title string. The button retries with whatever the
        // field holds when it is pressed.
        val content = MessagePopupContent(
            message ?: getString(R.string.registration_try_again_title),
            getString(R.string.registration_try_again_button),
            R.drawable.bg_obd_button_orange,
            null,
            null
        )

        val dialog = MessageDialog.newInstance(content)

        dialog.setOneButtonCallback(object : OneButtonDialog.Callback {

            override fun obdFirstButtonClick() {
                viewModel.attemptRegister(getPhone(binding.fRegistrationPhoneEt))
            }

        })

        dialog.show(parentFragmentManager, null)
    }

    private fun showTryAgainLoginDialog(event: RegistrationViewModel.Action.ShowPopup.TryAgainLogin) {
        val content = MessagePopupContent(
            getString(R.string.registration_try_again_title),
            getString(R.string.registration_try_again_button),
            R.drawable.bg_obd_button_orange,
            null,
            null
        )

        val dialog = MessageDialog.newInstance(content)

        dialog.setOneButtonCallback(object : OneButtonDialog.Callback {
            override fun obdFirstButtonClick() {
                // The retry uses the phone and contract carried by the event, not the current
                // field contents.
                viewModel.sendSmsForLogin(event.phone, event.contract)
            }
        })

        dialog.show(parentFragmentManager, null)
    }

    private fun showAlreadyRegisteredDialog(event: RegistrationViewModel.Action.ShowPopup.AlreadyRegistered) {
        // Named arguments set only the message and first button, leaving the other parameters at
        // their defaults.
        val content = MessagePopupContent(
            message = event.message,
            firstButtonText = getString(R.string.log_in),
            firstButtonBgId = R.drawable.bg_obd_button_orange
        )

        val dialog = MessageDialog.newInstance(content)
        dialog.setOneButtonCallback(object : OneButtonDialog.Callback {
            override fun obdFirstButtonClick() {
                viewModel.sendSmsForLogin(event.phone, event.contract)
            }

        })

        dialog.show(parentFragmentManager, null)
    }

    private fun gotoLogin(event: RegistrationViewModel.Action.GoToLogin) {
        PreferenceUtil.recoveryTime = System.currentTimeMillis()
        PreferenceUtil.loginValue = event.phone
        PreferenceUtil.contractNumber = event.contract
        // Unlike proceedToSms, the event message is stored as-is, with no placeholder fallback.
        PreferenceUtil.recoverySuccessMessage = event.message

        FragmentTransactions.replaceFragment(requireActivity(),
            SmsFragment.newInstance("FLOW_REGISTRATION"),
            SmsFragment::class.simpleName)

    }

    /**
     * Null resets both the background and the error text. Any non-null string, even an empty one,
     * applies the error background.
     */
    internal fun showInputError(message: String?) {
        if (message == null) {
            binding.fRegistrationPhoneEt.setBackgroundResource(R.drawable.f_registration_input)
            binding.fRegistrationErrorTv.text = null
        } else {
            binding.fRegistrationPhoneEt.setBackgroundResource(R.drawable.f_registration_input_error)
            binding.fRegistrationErrorTv.text = message
        }
    }

    // Position of the first unfilled mask slot, or the end of the text
    private fun findAllowedSelection(view: MaskedEditText): Int {
        // indexOf returns -1 when every slot is filled, which is mapped to the text length. If
        // text is null, the view length is used directly.
        val result: Int = view.text?.indexOf('_') ?: view.length()

        Log.d(TAG, "findAllowedSelection: ${view.text}, $result")
        return if (result == -1) view.length() else result
    }

    private fun getPhone(phoneEt: MaskedEditText): String {
        // Removes any remaining '_' from unmaskedText, so a partly filled number yields only the
        // characters typed so far.
        return phoneEt.unmaskedText.replace("_", "")
    }

    // Hides the keyboard shortly after, unless the phone field has regained focus
    private fun hideKeyboardIfNeed() {
        // The handler is bound to the calling thread's looper. With no looper, handler is null and
        // nothing is posted.
        handler = if (Looper.myLooper() != null) {
            Handler(Looper.myLooper()!!)
        } else {
            null
        }

        function = {
            if (_binding?.fRegistrationPhoneEt?.hasFocus() != true && isAdded) {
                KeyboardUtil.hideKeyboard(activity)
            }
        }

        // The 50 ms delay lets focus settle, for example onto the phone field, before the check
        // runs.
        handler?.postDelayed({ function?.invoke() }, 50)
    }
}
