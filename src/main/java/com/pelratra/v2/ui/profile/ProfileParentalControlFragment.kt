/*
 * Shows and edits parental-control settings: a switch for asking for a PIN on purchases, a
 * collapsible list of four age-restriction levels, and entry points to change the PIN or open
 * recovery. Taps write to PreferenceUtil or call the view model, and LiveData observers redraw the
 * chevron, the list and the highlighted level. The view model is only assigned in
 * onActivityCreated, and every listener and hideExpandView use it, so nothing may touch it
 * earlier. A keyboard listener is registered in onCreateView and removed in onDestroyView;
 * hideKeyboard uses the visibility it records when the PIN dialog closes. View-model errors either
 * restart at StartActivity or show a retry dialog.
 */
package com.pelratra.v2.ui.profile

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.ui.pin.PinCodeChangeDialogFragment
import com.pelratra.v2.ui.recovery.RecoveryFragment
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.showOneButtonDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_profile_parental_control.*
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import ua.lifecell.tv.R

class ProfileParentalControlFragment: Fragment(),
    PinCodeChangeDialogFragment.PinCodeChangeListener,
    OneButtonDialog.Callback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var currentPinCode: String = ""

    lateinit var profileParentalControlViewModel: ProfileParentalControlViewModel

    private var isKeyboardVisible = false

    private var keyboardUnregistrar: Unregistrar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts from the PIN passed to newInstance; onPinCodeChange later replaces both this
        // field and the argument.
        currentPinCode = arguments?.getString(CURRENT_PIN_CODE).toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setKeyboardVisibilityListener()
        return inflater.inflate(R.layout.fragment_profile_parental_control, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        profileParentalControlViewModel =
            ViewModelProviders.of(this).get(ProfileParentalControlViewModel::class.java)

        setObservers()
        setSelectedAgeRestrictionView()

        // The stored value is set before the listener is attached, so this first assignment logs
        // no event and does not rewrite the preference.
        tooglePin.isChecked = PreferenceUtil.isParentalControlPinDuringPurchase
        tooglePin.setOnCheckedChangeListener { _, isChecked ->
            hideExpandView()
            PreferenceUtil.isParentalControlPinDuringPurchase = isChecked
            EventManager.saveEvent(if(isChecked) Event.PROFILE_PURCHASES_PROTECTION_ON else
                Event.PROFILE_PURCHASES_PROTECTION_OFF)
        }

        card_age_restrictions.setOnClickListener {
            // Flips the expanded state. The `!!` expects the view model to have set a starting
            // value, and a null value throws here.
            profileParentalControlViewModel.ageRestrictionExpand.value =
                !profileParentalControlViewModel.ageRestrictionExpand.value!!
        }

        text_age_restrictions_off.setOnClickListener {
            EventManager.saveEvent(Event.PROFILE_AGE_RESTRICTIONS_0)
            // The key passed here is the same one setSelectedAgeRestrictionView compares against
            // PreferenceUtil.parentalControlAgeRestrictions. The highlight moves only once that
            // preference holds this key and the view model's parentalControlAgeRestrictions
            // LiveData emits.
            profileParentalControlViewModel.setParentalAgeRestrictions(
                "age_restrictions_off")
            hideExpandView()
        }

        text_age_restrictions_18.setOnClickListener {
            EventManager.saveEvent(Event.PROFILE_AGE_RESTRICTIONS_18)
            profileParentalControlViewModel.setParentalAgeRestrictions(
                "age_restrictions_18")
            hideExpandView()
        }

        text_age_restrictions_16.setOnClickListener {
            EventManager.saveEvent(Event.PROFILE_AGE_RESTRICTIONS_16)
            profileParentalControlViewModel.setParentalAgeRestrictions(
                "age_restrictions_16")
            hideExpandView()
        }

        text_age_restrictions_12.setOnClickListener {
            EventManager.saveEvent(Event.PROFILE_AGE_RESTRICTIONS_12)
            profileParentalControlViewModel.setParentalAgeRestrictions(
                "age_restrictions_12")
            hideExpandView()
        }

        card_change_pin.setOnClickListener {
            hideExpandView()
            EventManager.saveEvent(Event.NOTIFICATION_PR_CREDENTIALS_RECOVERY)
            // The dialog is shown through childFragmentManager with this fragment as listener, so
            // onPinCodeChange, onOpenRecoveryPassword and onDialogDismissed all arrive back here.
            val pinCodeChangeDialogFragment = PinCodeChangeDialogFragment.newInstance()
            pinCodeChangeDialogFragment.setPinCodeChangeListener(this)
            val ft = childFragmentManager.beginTransaction()
            pinCodeChangeDialogFragment.show(ft, "dialog")
        }

        // Taps on the root view or on the scroll area outside the cards collapse the age list.
        requireView().setOnClickListener { hideExpandView() }

        scrollContainer.setOnClickListener { hideExpandView() }
    }

    private fun setKeyboardVisibilityListener() {
        // Any earlier registration is removed first, so building the view again does not stack a
        // second listener.
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(requireActivity(),
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    isKeyboardVisible = isOpen
                }
            })
    }

    private fun hideKeyboard() {
        val inputMethodManager = requireContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the keyboard's state, so it is only called when the listener
        // reported the keyboard open. Otherwise it could bring the keyboard up.
        if (isKeyboardVisible) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun setObservers() {

        // true shows the list with an up chevron; false hides it with GONE, so it takes no space,
        // and shows a down chevron.
        profileParentalControlViewModel.ageRestrictionExpand.observe(viewLifecycleOwner, {
            if (it) {
                img_drop_age_restrictions.setImageResource(R.drawable.ic_chevron_up)
                lin_expand_age_restrictions.visibility = View.VISIBLE
            }
            else {
                img_drop_age_restrictions.setImageResource(R.drawable.ic_chevron_down)
                lin_expand_age_restrictions.visibility = View.GONE
            }
        })

        profileParentalControlViewModel.parentalControlAgeRestrictions.observe(viewLifecycleOwner,
            {
                // The emitted value is ignored and the view re-reads the preference instead.
                setSelectedAgeRestrictionView()
            })

        profileParentalControlViewModel.apiErrorLd.observe(viewLifecycleOwner, {
            when (it) {
                // A 403 sets autoLoginError, opens StartActivity and finishes the host activity,
                // which leaves the whole profile flow.
                ApiError.API_403 -> {
                    PreferenceUtil.autoLoginError = true
                    val activity = requireActivity()
                    StartActivity.start(activity)
                    activity.finish()
                }
                // Connection and unknown-host errors show the lost-internet message. Timeouts and
                // generic errors show the generic message. Both dialogs use the same retry button,
                // which leads to obdFirstButtonClick. Other values are ignored.
                ApiError.API_CONNECT_EXCEPTION, ApiError.API_UNKNOWN_HOST_EXCEPTION ->
                    showLostInternetDialog()
                ApiError.API_SOCKET_TIMEOUT_EXCEPTION, ApiError.API_ANY_ERROR ->
                    showAnyErrorDialog()
                else -> {}
            }
        })
    }

    private fun showAnyErrorDialog() {
        // Same arguments as showLostInternetDialog apart from the message text.
        showOneButtonDialog(
            this,
            R.string.obd_any_error_message,
            R.string.obd_lost_internet_repeat,
            R.drawable.bg_obd_button_orange,
            null,
            null,
            true,
            true,
            false
        )
    }

    private fun showLostInternetDialog() {
        showOneButtonDialog(
            this,
            R.string.obd_lost_internet_message,
            R.string.obd_lost_internet_repeat,
            R.drawable.bg_obd_button_orange,
            null,
            null,
            true,
            true,
            false
        )
    }

    override fun obdFirstButtonClick() {
        // Retry from either error dialog reloads through the view model.
        profileParentalControlViewModel.updateData()
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, not only when the view is destroyed.
        profileParentalControlViewModel.clearLd()
    }

    override fun onDestroyView() {
        // Pairs with the registration in onCreateView and clears the reference so a later
        // setKeyboardVisibilityListener has nothing stale to unregister.
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = null
        super.onDestroyView()
    }

    /**
     * Resets all four options to the default color, then paints the one matching the stored key
     * with the accent color, and sets the summary label. Any unknown key falls back to "off" for
     * both. Example: "age_restrictions_16" colors text_age_restrictions_16 and sets the label to
     * profile_parent_age_restrictions_16. The color steps are skipped while detached, but the
     * label step is not.
     */
    private fun setSelectedAgeRestrictionView() {
        activity?.also { activity ->
            val defColor = ContextCompat.getColor(activity, R.color.text_white_100)
            text_age_restrictions_off.setTextColor(defColor)
            text_age_restrictions_18.setTextColor(defColor)
            text_age_restrictions_16.setTextColor(defColor)
            text_age_restrictions_12.setTextColor(defColor)
        }
        activity?.also { activity ->
            val selectedColor = ContextCompat.getColor(activity, R.color.label_accent)
            when (PreferenceUtil.parentalControlAgeRestrictions) {
                "age_restrictions_off" -> text_age_restrictions_off
                "age_restrictions_18" -> text_age_restrictions_18
                "age_restrictions_16" -> text_age_restrictions_16
                "age_restrictions_12" -> text_age_restrictions_12
                else -> text_age_restrictions_off
            }?.apply { setTextColor(selectedColor) }
        }
        text_age_restrictions.text = when (PreferenceUtil.parentalControlAgeRestrictions) {
            "age_restrictions_off" -> getString(R.string.profile_parent_off)
            "age_restrictions_18" -> getString(R.string.profile_parent_age_restrictions_18)
            "age_restrictions_16" -> getString(R.string.profile_parent_age_restrictions_16)
            "age_restrictions_12" -> getString(R.string.profile_parent_age_restrictions_12)
            else -> getString(R.string.profile_parent_off)
        }
    }

    override fun onPinCodeChange(newPinCode: String) {
        // The old PIN comes from the fragment arguments or the last change, not from anything the
        // user typed in the dialog.
        profileParentalControlViewModel.changePinCode(currentPinCode, newPinCode)
        // Field and argument are kept in step: the next change sends this PIN as the old one, and
        // onCreate reads the argument again if the fragment is recreated.
        currentPinCode = newPinCode
        arguments?.putString(CURRENT_PIN_CODE, newPinCode)
    }
    override fun onOpenRecoveryPassword() {
        // Logs the same event as opening the PIN dialog, then opens recovery.
        EventManager.saveEvent(Event.NOTIFICATION_PR_CREDENTIALS_RECOVERY)
        openRecoveryPassword()
    }

    override fun onDialogDismissed() {
        // The dialog may have left the keyboard open for PIN entry. This closes it only if the
        // listener saw it open.
        hideKeyboard()
    }

    private fun openRecoveryPassword() {
        openRecoveryFragment()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 0 is handled. Recovery opens only if the first result is a grant; an
        // empty array, which Android delivers for a cancelled request, does nothing.
        when (requestCode) {
            (0) -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openRecoveryFragment()
                }
            }
        }
    }

    private fun openRecoveryFragment() {
        // Stores the "open_from_pin" flag before the transaction.
        PreferenceUtil.recoveryModeOpen = "open_from_pin"
        // Replaces the activity's R.id.fragmentContainer content rather than a child of this
        // fragment. The back-stack entry lets Back return here. Does nothing when detached.
        activity?.also { activity ->
            activity.supportFragmentManager
                ?.beginTransaction()
                ?.setCustomAnimations(
                    R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right
                )
                ?.replace(R.id.fragmentContainer, RecoveryFragment.newInstance())
                ?.addToBackStack("recovery_backstack")
                ?.commit()
        }
    }

    private fun hideExpandView() {
        // Collapsing goes through the LiveData, so the observer in setObservers updates the
        // chevron and visibility.
        profileParentalControlViewModel.ageRestrictionExpand.value = false
    }

    companion object {

        /**
         * Argument key shared by newInstance, onCreate and onPinCodeChange.
         */
        const val CURRENT_PIN_CODE = "current_pin_code"

        fun newInstance(pinCode: String): ProfileParentalControlFragment {
            // The PIN is stored in the arguments Bundle so onCreate can read it, including after
            // the system recreates the fragment.
            return ProfileParentalControlFragment().apply {
                arguments = Bundle().apply {
                    putString(CURRENT_PIN_CODE, pinCode)
                }
            }
        }

    }

}
