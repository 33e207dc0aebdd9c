/*
 * Runs the first sign-in screen, where the user types a phone number. On view creation it starts a
 * background request for the push-messaging token and saves it in PreferenceUtil. It also binds
 * the views and attaches a watcher that inserts spaces into the number and enables the continue
 * button only when the activity-scoped AuthViewModel accepts the number. Continue stores the raw
 * number and asks the view model to check it. The screen then follows states to show progress,
 * move to step 2 on Success, or show an error dialog.
 */
package com.pelratra.v2.ui.step1

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.pelratra.utils.Utils
import com.pelratra.v2.ui.entrance.AuthViewModel
import com.pelratra.v2.ui.entrance.MainViewState
import com.pelratra.v2.utils.PreferenceUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import ua.lifecell.tv.R

class Step1AuthFragment : Fragment() {

    companion object {

        fun newInstance(): Step1AuthFragment {
            return Step1AuthFragment()
        }
    }

    /**
     * Scoped to the activity rather than this fragment, so other screens of the same activity
     * share its phoneInput and states. The first access must come after the fragment is attached,
     * because requireActivity throws otherwise.
     */
    private val authViewModel: AuthViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(AuthViewModel::class.java)
    }

    private lateinit var licenceLabelView: TextView
    private lateinit var phoneNumberTxt: EditText
    private lateinit var continueBtn: Button
    private lateinit var infoBtn: Button
    private lateinit var progressView: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_step1_auth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getFireBaseToken()

        licenceLabelView = view.findViewById(R.id.licenceLabelView)
        phoneNumberTxt = view.findViewById(R.id.phoneNumberTxt)
        continueBtn = view.findViewById(R.id.continueBtn)
        infoBtn = view.findViewById(R.id.infoBtn)
        progressView = view.findViewById(R.id.progressView)

        initLicenceLinkView()
        initInfoView()

        phoneNumberTxt.addTextChangedListener(phoneWatcher)
        continueBtn.setOnClickListener {
            val phone = phoneNumberTxt.text.toString()
            if (!authViewModel.verifyPhoneNumber(phone)) {
                showError(getString(R.string.err_invalid_phone))
            } else {
                // The shared phoneInput gets the raw form of the number, while the check below
                // receives the spaced text exactly as typed.
                authViewModel.phoneInput.value = authViewModel.rawPhoneNumber(phone)
                authViewModel.checkLifecellPhone(phone)
            }
        }
        // Tied to the view's lifecycle, so the observer is dropped when the view is destroyed and
        // registered again when the view is recreated.
        authViewModel.states.observe(viewLifecycleOwner, Observer<MainViewState> { state ->
            when (state) {
                MainViewState.Loading -> progressView.visibility = View.VISIBLE
                is MainViewState.Success -> {
                    progressView.visibility = View.GONE
                    findNavController().navigate(R.id.step2_auth_screen)
                }
                is MainViewState.Error -> {
                    progressView.visibility = View.GONE
                    showError(state.message)
                }
            }
        })
        //check autofill phone
        authViewModel.phoneAutoFill.observe(viewLifecycleOwner, Observer {
            phoneNumberTxt.setText(it)
        })
    }


    //store the current fcm token
    private fun getFireBaseToken() {
        // The token arrives asynchronously. A failed task or a null token leaves the stored value
        // unchanged, and no error is shown.
        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        return@OnCompleteListener
                    }
                    val token = task.result?.token
                    if (token != null) {
                        PreferenceUtil.fcmToken = token
                    }
                })
    }


    private fun showError(msg: String) {
        AlertDialog.Builder(context)
            .setTitle(R.string.label_error)
            .setMessage(msg)
            .setPositiveButton(android.R.string.yes) { _, _ -> }
            .show()
    }

    //format input
    private fun format(text: String) {
        // Strips the existing spaces and then adds one after the digits at positions 1, 4 and 6.
        // For example, "0501234567" becomes "05 012 34 567".
        var source = text.replace(" ", "")
        var formatted = ""
        for (i in 0 until source.length) {
            formatted += source[i]
            if (i == 1 || i == 4 || i == 6)
                formatted += " "
        }

        // The watcher is detached so the setText below does not call back into afterTextChanged
        // and format again.
        phoneNumberTxt.removeTextChangedListener(phoneWatcher)

        // The net number of spaces added is used to shift the cursor. Typing "0" after "05" gives
        // "05 0", so diff is 1 and the cursor moves from 3 to 4.
        var diff = formatted.length - text.length

        val index = phoneNumberTxt.selectionStart + diff

        phoneNumberTxt.setText(formatted)

        phoneNumberTxt.setSelection(index)

        phoneNumberTxt.addTextChangedListener(phoneWatcher)
    }

    private val phoneWatcher = object : TextWatcher {
        private var text = ""
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Takes a snapshot of the text before each edit, so afterTextChanged can tell an
            // insertion from a deletion.
            text = phoneNumberTxt.text.toString()
        }

        override fun afterTextChanged(editable: Editable) {
            var phone = editable.toString()
            if (phone.isNotEmpty() || text.isEmpty()) {
                // Formatting happens only when the text grew. A deletion keeps the current
                // spacing, so backspacing over a space is not immediately undone.
                if (phone.length > text.length)
                    format(phone)
            }

            // Runs after every edit, including deletions, so the button follows the current
            // validity of the number.
            checkContinueBtnAvailability()
        }

    }

    private fun checkContinueBtnAvailability() {
        val phone = phoneNumberTxt.text.toString()
        continueBtn.isEnabled = authViewModel.verifyPhoneNumber(phone)
    }


    private fun initLicenceLinkView() {
        licenceLabelView.movementMethod = LinkMovementMethod.getInstance()
        // The string is parsed as HTML so its link renders, and the movement method set above
        // makes that link clickable.
        licenceLabelView.text = Html.fromHtml(getString(R.string.label_agree_notice_with_url))
    }

    private fun initInfoView() {
        infoBtn.setOnClickListener { Utils.openUrl(activity, getString(R.string.info_url)) }
    }

}
