/*
 * Runs a screen where the user enters a contract number to go with a saved login, sends both
 * through ContractViewModel and reacts to the LiveData it posts back. onActivityCreated gets the
 * view model, then initUi wires the click, editor-action and focus listeners, and setObservers
 * subscribes to the action, message, loading and field-error streams. A successful action either
 * opens a PIN dialog or pushes SmsFragment, depending on a stored recovery mode. While loading, a
 * four-dot preloader animates the dots one after another through chained AnimatorSets, and
 * stopAnimation resets them when loading ends or the view is destroyed.
 */
package com.pelratra.v2.ui.contract

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.FieldError
import com.pelratra.v2.ui.common.IApiErrorMessage
import com.pelratra.v2.ui.pin.PinPopupOkDialog
import com.pelratra.v2.ui.smspassword.SmsFragment
import com.pelratra.v2.utils.FragmentTransactions
import com.pelratra.v2.utils.KeyboardUtil
import com.pelratra.v2.utils.PreferenceUtil
import dagger.android.support.AndroidSupportInjection
import ua.lifecell.tv.R
import javax.inject.Inject

/**
 * Implements IApiErrorMessage by exposing alert views looked up from the current view on every
 * access, and receives the PIN dialog's OK callback.
 */
class ContractFragment : Fragment(), IApiErrorMessage, PinPopupOkDialog.PinCodePopupOkListener {

    private lateinit var viewModel: ContractViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set false whenever an empty-field or field error is shown; gaining focus clears the error
     * only while this is false.
     */
    private var contractValid = true
    /**
     * Written by the field's focus listener and read later by the delayed keyboard task, so a
     * field that regains focus within the delay keeps its keyboard.
     */
    private var loginEtFocused = false
    /**
     * Read once when the fragment is constructed, so a later change to PreferenceUtil.loginValue
     * does not reach this screen's request.
     */
    private var savedLoginValue = PreferenceUtil.loginValue
    /**
     * The last scheduled keyboard-hide task and its handler are kept so onDetach can remove the
     * pending task.
     */
    private var function: (() -> Unit)? = null
    private var handler: Handler? = null

    /**
     * Each alert getter calls requireView, so it throws if used before the view exists or after it
     * is destroyed.
     */
    override val alertTextView: TextView get() {
        return requireView().findViewById(com.pelratra.voliatv.R.id.alertTv)
    }

    override val alertGroup: Group get() {
        return requireView().findViewById(com.pelratra.voliatv.R.id.alertGroup)
    }

    override val buttonGroup: Group get() {
        return requireView().findViewById(com.pelratra.voliatv.R.id.alertWithButtonGroupContract)
    }

    override val buttonTextView: TextView get() {
        return requireView().findViewById(com.pelratra.voliatv.R.id.alertWithButtonTvContract)
    }

    override val buttonGroupActionButton: TextView get() {
        return requireView().findViewById(com.pelratra.voliatv.R.id.alertWithButtonBtContract)
    }

    override fun localContext(): FragmentActivity {
        TODO("not implemented")
    }

    override val loginValue: String get() {
        TODO("not implemented")
    }

    override fun showLabelMessage(message: String) {
        TODO("not implemented")
    }

    override fun handleActionError(apiError: ApiError) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills viewModelFactory, which onActivityCreated needs before it can build the view
        // model.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.contract_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment; initUi and setObservers both call
        // requireView, which is available by this point.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ContractViewModel::class.java]
        initUi()
        setObservers()
    }

    override fun onResume() {
        super.onResume()
        view?.requestFocus()
    }

    override fun onDestroyView() {
        // Runs before super so listeners are removed and dots reset while the views still exist;
        // otherwise an ending in-set would keep starting the next dot.
        stopAnimation()
        super.onDestroyView()
    }

    override fun onDetach() {
        // Drops a pending keyboard-hide task so it does not fire after detach; the task also
        // checks isAdded itself.
        function?.let {
            handler?.removeCallbacks(it)
        }
        super.onDetach()
    }

    private fun setObservers() {

        // Action 1 (TO_SMS) means the request succeeded; two recovery errors are matched by their
        // message resource ids and any other value is ignored. The keyboard is hidden first in
        // every case.
        viewModel.actionLd.observe(viewLifecycleOwner) { action ->
            activity?.let { KeyboardUtil.hideKeyboard(it) }
            when (action) {
                1 -> {
                    // Recovery opened from the PIN flow ends in a dialog; any other mode goes on
                    // to SmsFragment without adding to the back stack flag.
                    if (PreferenceUtil.recoveryModeOpen == "open_from_pin") {
                        showPinPopup()
                    } else {
                        FragmentTransactions.pushFragment(
                            requireActivity(),
                            SmsFragment.newInstance(),
                            "SmsFragment",
                            false
                        )
                    }
                }
                // The action Int is compared against string resource ids, so the view model must
                // post exactly those ids for these branches to match.
                ApiError.API_CON_RECOVERY_ERROR_1.messageId -> {
                    showAlert(getString(ApiError.API_CON_RECOVERY_ERROR_1.messageId))
                }
                ApiError.API_CON_RECOVERY_ERROR_5.messageId -> {
                    showAlert(getString(ApiError.API_CON_RECOVERY_ERROR_5.messageId))
                }
            }
        }

        // Element 0 is the code and element 1 the message text that gets shown; a list with fewer
        // than two elements throws here.
        viewModel.messageLd.observe(viewLifecycleOwner) { list ->
            activity?.let { KeyboardUtil.hideKeyboard(it) }

            var message: String = getString(ApiError.API_ANY_ERROR.messageId)
            message = list.get(1)
            val code: String = list.get(0)
            showAlert(message)
        }

        viewModel.loadingLd.observe(viewLifecycleOwner) {
            if (it) showProgress() else hideProgress()
        }

        // Only CONTRACT_FIELD_EMPTY shows an inline alert; any other value clears it and marks the
        // field valid again.
        viewModel.fieldsErrorLd.observe(viewLifecycleOwner) {
            if (it == FieldError.CONTRACT_FIELD_EMPTY) {
                showFieldAlert(getString(FieldError.CONTRACT_FIELD_EMPTY.messageId))
            } else {
                showFieldAlert(null)
            }
        }
    }

    /**
     * Not cancelable, so the user has to press OK, which calls onPinOkDialogClosed.
     */
    private fun showPinPopup() {
        val dialog = PinPopupOkDialog.newInstance()
        dialog.setPinCodePopupOkListener(this)
        dialog.isCancelable = false
        dialog.show(childFragmentManager.beginTransaction(), "dialog")
    }

    /**
     * A non-null message shows it under the field with the alert background and marks it invalid;
     * null restores the normal background and marks it valid.
     */
    private fun showFieldAlert(message: String?) {
        if (message != null) {
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.loginAlertTv).text = message
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.loginAlertTv).visibility = View.VISIBLE
            requireView().findViewById<EditText>(com.pelratra.voliatv.R.id.contractEt).background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_login_et_alert)
            contractValid = false
        } else {
            requireView().findViewById<EditText>(com.pelratra.voliatv.R.id.contractEt).background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_login_et)
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.loginAlertTv).visibility = View.GONE
            contractValid = true
        }
    }

    private fun hideProgress() {
        Log.d("ContractFragment", "hideProgress")
        showPreloader(false)
    }

    private fun showProgress() {
        showPreloader(true)
        Log.d("ContractFragment", "showProgress")
    }

    /**
     * Uses the plain alert group, which stays visible until alertCloseIv is pressed.
     */
    private fun showAlert(message: String) {
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.alertTv).text = message
        requireView().findViewById<Group>(com.pelratra.voliatv.R.id.alertGroup).visibility = View.VISIBLE
    }

    private fun initUi() {
        val loginMessage = getString(R.string.contract_message, savedLoginValue)
        // Each space becomes a line break, so "A B C" shows as three lines; if context is null the
        // title is set to null.
        val title = context?.getString(R.string.recovery_title)?.replace(" ", "\n")
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.contractTitleTv).text = title
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.contractMessageTv).text =
            PreferenceUtil.errorMessage

        // Focus is moved off the field first, which triggers its focus-lost path and the delayed
        // keyboard hide.
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.sendContractTv).setOnClickListener {
            clearFocusFromEt()
            // Only a zero length counts as empty, so text made of spaces is sent as is.
            if (requireView().findViewById<EditText>(com.pelratra.voliatv.R.id.contractEt).length() == 0) {
                showEmptyFieldBg()
            } else {
                hideEmptyFieldBg()
                // The contract number and the time are stored before the request so they are
                // already saved when the result arrives.
                PreferenceUtil.contractNumber = requireView().findViewById<EditText>(com.pelratra.voliatv.R.id.contractEt).text.toString()
                PreferenceUtil.recoveryTime = System.currentTimeMillis()
                viewModel.sendLoginAndContract(
                    savedLoginValue,
                    requireView().findViewById<EditText>(com.pelratra.voliatv.R.id.contractEt).text.toString(),
                    PreferenceUtil.currentRecoveryTab
                )
            }
        }
        requireView().findViewById<EditText>(com.pelratra.voliatv.R.id.contractEt)
            .setOnEditorActionListener { _, actionId, _ ->
                return@setOnEditorActionListener when (actionId) {
                    // Done on the keyboard follows the same validate-and-send path as the button,
                    // returning true to consume the action; other actions return false for default
                    // handling.
                    EditorInfo.IME_ACTION_DONE -> {
                        activity?.let { KeyboardUtil.hideKeyboard(it) }
                        if (requireView().findViewById<EditText>(com.pelratra.voliatv.R.id.contractEt).length() == 0) {
                            showEmptyFieldBg()
                        } else {
                            hideEmptyFieldBg()
                            PreferenceUtil.contractNumber = requireView().findViewById<EditText>(com.pelratra.voliatv.R.id.contractEt).text.toString()
                            PreferenceUtil.recoveryTime = System.currentTimeMillis()
                            viewModel.sendLoginAndContract(
                                savedLoginValue,
                                requireView().findViewById<EditText>(com.pelratra.voliatv.R.id.contractEt).text.toString(),
                                PreferenceUtil.currentRecoveryTab
                            )
                        }
                        true
                    }
                    else -> false
                }
            }
        requireView().findViewById<EditText>(com.pelratra.voliatv.R.id.contractEt)
            .setOnFocusChangeListener { _, hasFocus ->
                loginEtFocused = hasFocus
                // Gaining focus clears a shown error so the user can retype; losing focus
                // schedules the keyboard hide.
                if (hasFocus) {
                    if (!contractValid) {
                        showFieldAlert(null)
                        hideEmptyFieldBg()
                    }
                } else {
                    hideKeyboardIfNeed()
                }
            }
        // The close icon and the action button both only hide the button alert group.
        requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.alertWithButtonCloseContract)
            .setOnClickListener {
                requireView().findViewById<Group>(com.pelratra.voliatv.R.id.alertWithButtonGroupContract).visibility =
                    View.GONE
            }

        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.alertWithButtonBtContract).setOnClickListener {
            requireView().findViewById<Group>(com.pelratra.voliatv.R.id.alertWithButtonGroupContract).visibility =
                View.GONE
        }

        requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.alertCloseIv).setOnClickListener {
            requireView().findViewById<Group>(com.pelratra.voliatv.R.id.alertGroup).visibility = View.GONE
        }
    }

    /**
     * A new Handler is built on the current thread's looper for each call, and function is
     * replaced, so onDetach can cancel only the latest task. If there is no looper, handler is
     * null and nothing is posted.
     */
    private fun hideKeyboardIfNeed() {
        handler =
            Looper.myLooper()?.let { Handler(it) }
        // After the 50 ms delay the keyboard is hidden only if the field has not regained focus
        // and the fragment is still added.
        function = {
            if (!loginEtFocused && isAdded) KeyboardUtil.hideKeyboard(requireActivity())
        }
        function?.let { handler?.postDelayed(it, 50) }
    }

    private fun clearFocusFromEt() {
        // Focusing the root layout takes focus away from the contract field.
        requireView().findViewById<ConstraintLayout>(com.pelratra.voliatv.R.id.contractRoot).requestFocus()
    }

    /**
     * Marks the field invalid, moves focus away, then shows the empty-field text with the alert
     * background.
     */
    private fun showEmptyFieldBg() {
        contractValid = false
        clearFocusFromEt()
        requireView().findViewById<EditText>(com.pelratra.voliatv.R.id.contractEt).background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_login_et_alert)
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.loginAlertTv).text =
            getString(R.string.cf_contract_empty)
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.loginAlertTv).visibility = View.VISIBLE
    }

    private fun hideEmptyFieldBg() {
        contractValid = true
        requireView().findViewById<EditText>(com.pelratra.voliatv.R.id.contractEt).background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_login_et)
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.loginAlertTv).visibility = View.GONE
    }

    /**
     * The dot list is rebuilt on every show; the order progress1 to progress4 is the order in
     * which the dots animate, starting at index 0.
     */
    protected fun showPreloader(show: Boolean) {
        if (show) {
            ivs = ArrayList()
            ivs.add(requireView().findViewById(com.pelratra.voliatv.R.id.progress1))
            ivs.add(requireView().findViewById(com.pelratra.voliatv.R.id.progress2))
            ivs.add(requireView().findViewById(com.pelratra.voliatv.R.id.progress3))
            ivs.add(requireView().findViewById(com.pelratra.voliatv.R.id.progress4))
            animatePreloader(true)
            requireView().findViewById<Group>(com.pelratra.voliatv.R.id.preloaderGroup).visibility = View.VISIBLE
        } else {
            stopAnimation()
            requireView().findViewById<Group>(com.pelratra.voliatv.R.id.preloaderGroup).visibility = View.GONE
        }
    }

    /**
     * Empty until the first show, so stopAnimation has no dots to reset before that.
     */
    var ivs = ArrayList<ImageView>()

    private fun animatePreloader(b: Boolean) {
        setAnimation(0)
    }

    /**
     * Both fields are replaced on each setAnimation call, so stopAnimation reaches only the most
     * recently created pair.
     */
    var animatorSetIn = AnimatorSet()
    var animatorSetOut = AnimatorSet()

    /**
     * The in-set fades the dot's tint from accent to grey and shrinks it to 0.7 over 400 ms; when
     * it ends, the out-set restores accent and full scale while the next dot's in-set starts, so
     * two dots move at once.
     */
    private fun setAnimation(index: Int) {
        val view = ivs[index]
        val listIn = java.util.ArrayList<Animator>()
        val listOut = java.util.ArrayList<Animator>()
        animatorSetIn = AnimatorSet()
        animatorSetOut = AnimatorSet()
        // mutate gives the background its own drawable state so tinting one dot does not change
        // others that share it.
        listIn.add(
            ObjectAnimator.ofObject(
                view.background.mutate(), "tint", ArgbEvaluator(),
                context?.let { ContextCompat.getColor(it, R.color.label_accent) },
                context?.let { ContextCompat.getColor(it, R.color.grey_preloader) }
            ).setDuration(400)
        )
        listIn.add(
            ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", 0.7f),
                PropertyValuesHolder.ofFloat("scaleY", 0.7f)
            ).setDuration(400)
        )
        listOut.add(
            ObjectAnimator.ofObject(
                view.background.mutate(), "tint", ArgbEvaluator(),
                context?.let { ContextCompat.getColor(it, R.color.grey_preloader) },
                context?.let { ContextCompat.getColor(it, R.color.label_accent) }
            ).setDuration(400)
        )
        listOut.add(
            ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f)
            ).setDuration(400)
        )
        animatorSetIn.playTogether(listIn)
        animatorSetIn.start()
        animatorSetOut.playTogether(listOut)
        // The listener is added after start, which still works because onAnimationEnd fires only
        // when the 400 ms run finishes.
        animatorSetIn.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // nextElement reassigns both fields, so after this returns they point at the next
                // dot's sets.
                animatorSetOut.start()
                nextElement(index)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private fun stopAnimation() {
        // Listeners are removed before end so that ending the set does not call onAnimationEnd and
        // restart the chain.
        animatorSetIn.removeAllListeners()
        animatorSetIn.end()
        animatorSetIn.setupStartValues()
        animatorSetIn.cancel()
        animatorSetOut.removeAllListeners()
        animatorSetOut.end()
        animatorSetOut.setupStartValues()
        animatorSetOut.cancel()
        // Scale is reset on every dot, and on API 21 or later the tint too, because setTint
        // requires that level; a dot left mid-animation returns to accent at full size.
        for (i in ivs.indices) {
            ivs[i].scaleX = 1f
            ivs[i].scaleY = 1f
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val ctx = context
                if (ctx != null) {
                    val color = ContextCompat.getColor(ctx, R.color.label_accent)
                    ivs[i].background.setTint(color)
                }
            }
        }
    }

    /**
     * Advances the loop and wraps the last dot to the first: index 3 becomes 4, which maps to 0.
     */
    private fun nextElement(index: Int) {
        var index = index
        index++
        setAnimation(if (index == 4) 0 else index)
    }

    override fun onPinOkDialogClosed() {
        // Pops the back stack up to and including the entry named "recovery_backstack", leaving
        // the whole recovery flow.
        activity?.supportFragmentManager?.popBackStack("recovery_backstack", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    companion object {

        fun newInstance() = ContractFragment()
    }
}

private const val TAG = "ContractFragment"
/**
 * Matches the literal 1 that the action observer treats as success.
 */
const val TO_SMS = 1
