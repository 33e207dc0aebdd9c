/*
 * Runs the profile menu screen. It shows either the logout entry or the login entry depending on
 * the stored private flag, and sends the menu entries through clickHandler, which picks an action
 * by the view's resource entry name. Those actions push child screens onto the activity's
 * fragmentContainer, call TabsActivity methods, or ask the ViewModel for data. ViewModel LiveData
 * observers registered in onCreate turn the results into UI changes: a web token opens the web
 * screen, an added pin opens parental control, loading toggles the progress view, and API errors
 * show dialogs or restart login. On each handled tap a shared overlay blocks clicks until a
 * one-second delayed callback or onResume hides it.
 */
package com.pelratra.v2.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.pelratra.managers.AccountsManager;
import com.pelratra.managers.LanguageManager;
import com.pelratra.v2.repository.content.common.EventManager;
import com.pelratra.v2.repository.content.requests.seostat.Event;
import com.pelratra.v2.ui.common.ApiError;
import com.pelratra.v2.ui.common.OneButtonDialog;
import com.pelratra.v2.ui.entrance.StartActivity;
import com.pelratra.v2.ui.error.ErrorDialogFragment;
import com.pelratra.v2.ui.pin.PinCodeEnterDialogFragment;
import com.pelratra.v2.ui.pin.PinCodeSetDialogFragment;
import com.pelratra.v2.ui.profile.events.SettingsChangedEvent;
import com.pelratra.v2.ui.profile.events.stream.SettingsChangedEventsStream;
import com.pelratra.v2.ui.profile.personaldata.PersonalDataFragment;
import com.pelratra.v2.ui.recovery.RecoveryFragment;
import com.pelratra.v2.ui.tabs.TabsActivity;
import com.pelratra.v2.ui.views.ProgressView;
import com.pelratra.v2.utils.DeeplinkUtils;
import com.pelratra.v2.utils.ExtensionsKt;
import com.pelratra.v2.utils.PreferenceUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.android.support.AndroidSupportInjection;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import ua.lifecell.tv.R;

/**
 * Acts as the listener for the subscription pin dialog, for pin setting and for one-button error
 * dialogs. The parental-control pin dialog uses its own anonymous listener instead.
 */
public class ProfileFragment extends Fragment implements PinCodeSetDialogFragment.PinCodeSetListener
        , PinCodeEnterDialogFragment.PinCodeEnterListener, OneButtonDialog.Callback {

    /**
     * Argument key for a deeplink tag, which initUi reads once and then removes.
     */
    private static final String EXTRA_TAG = "tag";

    /**
     * Passed to ProfileWebViewFragment when the token arrives. It is set to true by the
     * "replenish" case and to false by "subscr_settings", so the web screen gets the value from
     * whichever of those ran last.
     */
    private boolean add = false;
    /**
     * Read once when the fragment is constructed. The detach/attach refresh keeps this instance,
     * so a later change to the preference is not seen here.
     */
    private final boolean isAuthorized = PreferenceUtil.INSTANCE.isPrivate();
    /**
     * Kept current by the keyboard listener. hideKeyboard depends on it because toggleSoftInput
     * would show a keyboard that is already hidden.
     */
    private boolean isKeyboardVisible = false;
    /**
     * Filled by onPinCodeSet or by a successful parental pin entry, then handed to the parental
     * control screen.
     */
    private String currentPinCode;

    private View pfViewBlocker;
    /**
     * Overlay made visible on taps so a second tap can't open a screen twice while the first one
     * is opening.
     */
    private View clickBlocker;
    private ConstraintLayout clMain;
    private ProgressView prfProgressPv;
    private TextView logout, parentControl, settings, personalData, promo, publicAgreement, subscrSettings, support;
    private TextView profile_label;
    private TextView loginTv;
    /**
     * Posts clickBlockerCallback after a delay. onPause removes any pending post.
     */
    private final Handler handler = new Handler();
    // Hides the click blocker that prevents repeated taps while a screen is opening
    private final Runnable clickBlockerCallback = new Runnable() {
        @Override
        public void run() {
            // clickBlocker is only assigned in initUi, so the callback does nothing if it runs
            // before a view exists.
            if (clickBlocker != null) {
                clickBlocker.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Created in onCreate with the injected factory, and scoped to this fragment rather than to
     * its view.
     */
    private ProfileViewModel mViewModel;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    SettingsChangedEventsStream settingsChangedEventsStream;

    /**
     * Builds the fragment without arguments, so no deeplink tag is handled.
     */
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * The tag is stored in the arguments and routed through handleTag the first time the view is
     * built.
     */
    public static ProfileFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TAG, tag);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the ViewModelProviders call, because viewModelFactory and the events
        // stream are only set by injection.
        AndroidSupportInjection.inject(this);

        mViewModel = ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel.class);
        // Observers use the fragment as owner, so they are registered once per fragment instance
        // and outlive the view recreation done by refreshFragment.
        initObservers();
        setKeyboardVisibilityListener();
    }

    private void setKeyboardVisibilityListener() {
        // Registered on the activity, so it reports keyboard changes for the whole window and not
        // just this fragment's views.
        KeyboardVisibilityEvent.setEventListener(
                requireActivity(),
                isVisible -> isKeyboardVisible = isVisible);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isKeyboardVisible && imm != null)
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.profile_fragment, container, false);
        initUi(v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the view lifecycle owner, so each recreated view registers one fresh observer and
        // the old one is dropped with the old view.
        settingsChangedEventsStream.getEvents().observe(getViewLifecycleOwner(), event -> {
            if (event instanceof SettingsChangedEvent.Default) {
                // the default event needs no handling
            } else if (event instanceof SettingsChangedEvent.UiLanguageChangedEvent) {
                // Resets the stream before refreshing. LiveData hands its current value to the
                // observer that the recreated view registers, so leaving the language event in
                // place would trigger another refresh on every recreation.
                settingsChangedEventsStream.getEvents().setValue(SettingsChangedEvent.Default.INSTANCE);
                refreshFragment();
            }
        });
    }

    private void refreshFragment() {
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause removed any pending hide callback, so a blocker shown just before leaving would
        // otherwise still be visible on return.
        clickBlocker.setVisibility(View.GONE);
        String language = LanguageManager.getInstance(getActivity()).getLocale();
        // Passes the current locale to the ViewModel each time the screen resumes.
        mViewModel.flowSavedTabs(language);
        clMain.setVisibility(View.VISIBLE);
        // Paired with endTimer under the same "profile" key in onPause, so it measures time spent
        // on the screen.
        EventManager.INSTANCE.startTimer("profile", System.currentTimeMillis());
    }

    private void setVpnView() {
        // Called at the end of initUi, after the authorized or non-authorized layout is chosen, so
        // it overrides the visible subscription entry set by showAuthorizedUi.
        if (PreferenceUtil.INSTANCE.isWa()) {
            subscrSettings.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewModel.clearLd();
        // Drops a pending hide callback; onResume hides the blocker directly instead.
        handler.removeCallbacks(clickBlockerCallback);
        EventManager.INSTANCE.endTimer("profile", System.currentTimeMillis());
    }

    @SuppressWarnings("ConstantConditions")
    private void initObservers() {
        // Clears earlier observers on these three LiveData before registering, so a repeat call
        // does not deliver each value twice.
        mViewModel.generalInfoResponse.removeObservers(this);
        mViewModel.isPinSet.removeObservers(this);
        mViewModel.isPinAdded.removeObservers(this);

        this.mViewModel.generalInfoResponse.observe(this, generalInfoResponse -> {
            try {
                // Any message other than "Success" is shown in an error dialog. If data or its
                // message is null, the exception is caught below and the error's message is shown
                // instead.
                if (!generalInfoResponse.data.message.equals("Success")) {
                    openErrorDialog(generalInfoResponse.data.message);
                }
            } catch (NullPointerException e) {
                // Logs a synthetic exception tagged with the contract number so the failed
                // response can be traced in Crashlytics.
                FirebaseCrashlytics.getInstance().recordException(new NullPointerException("GetGeneralInfo internal error - " + PreferenceUtil.INSTANCE.getContractNumber()));
                openErrorDialog(generalInfoResponse.error.message);
            }
        });


        this.mViewModel.profileTitle.observe(this, profileTitle -> profile_label.setText(profileTitle));

        this.mViewModel.isPinAdded.observe(this, isPinAdded -> {
            // isPinAdded comes from mViewModel.setPin, which onPinCodeSet calls after storing
            // currentPinCode, so the parental screen opens with the new pin.
            if (isPinAdded)
                openSettingsParentalAccess();
        });

        this.mViewModel.webViewToken.observe(this, webViewTokenResponse -> {
            // A response with no data or no token is ignored, and nothing opens.
            if (webViewTokenResponse.getData() != null && webViewTokenResponse.getData().getToken() != null)
                openView(webViewTokenResponse.getData().getToken());
        });

        mViewModel.loadingLd.observe(this, this::handleProgress);

        mViewModel.apiErrorLd.observe(this, error -> {
            // A 403 marks auto-login as failed, opens StartActivity and finishes the current
            // activity. Connection and unknown-host errors get the lost-connection popup; timeouts
            // and other errors get the generic dialog.
            if (error == ApiError.API_403) {
                PreferenceUtil.INSTANCE.setAutoLoginError(true);
                FragmentActivity activity = requireActivity();
                StartActivity.Companion.start(activity);
                activity.finish();
            } else if (error == ApiError.API_CONNECT_EXCEPTION || error == ApiError.API_UNKNOWN_HOST_EXCEPTION) {
                showLostConnectionPopup();
            } else if (error == ApiError.API_SOCKET_TIMEOUT_EXCEPTION || error == ApiError.API_ANY_ERROR) {
                showAnyErrorDialog();
            }
        });
    }

    private void clickBlockerGoneTimer() {
        // The blocker disappears 1000 ms after the tap unless onPause cancels the callback first.
        handler.postDelayed(clickBlockerCallback, 1000);
    }

    private void showAnyErrorDialog() {
        // Passing this as the callback routes the button press to obdFirstButtonClick, which
        // reloads data. It differs from showLostConnectionPopup only in its message and in the
        // ninth argument.
        ExtensionsKt.showOneButtonDialog(
                this,
                this,
                R.string.obd_any_error_message,
                R.string.obd_lost_internet_repeat,
                R.drawable.bg_obd_button_orange,
                null, null, true, false, false);
    }

    private void showLostConnectionPopup() {
        ExtensionsKt.showOneButtonDialog(
                this,
                this,
                R.string.obd_lost_internet_message,
                R.string.obd_lost_internet_repeat,
                R.drawable.bg_obd_button_orange,
                null, null, true, true, false);
    }

    private void handleProgress(boolean isLoading) {
        // The view's visibility and its own progress animation are switched together.
        if (isLoading) {
            prfProgressPv.setVisibility(View.VISIBLE);
            prfProgressPv.showProgress();
        } else {
            prfProgressPv.setVisibility(View.GONE);
            prfProgressPv.hideProgress();
        }
    }

    /**
     * Assumes the host is a TabsActivity and shows its preloader. It then adds the web screen
     * under the tag "PROFILE_WEB" on the back stack, so Back returns to this profile screen.
     */
    private void openView(@NonNull String token) {
        ((TabsActivity) getActivity()).showPreloader(true, null);
        // The four animations are enter and exit for the forward move, then popEnter and popExit
        // for Back.
        this.getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right)
                .add(R.id.fragmentContainer, ProfileWebViewFragment.newInstance(token, add, null, null), "PROFILE_WEB")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Opens with whatever currentPinCode holds, which is set just before this is reached from
     * either pin path.
     */
    private void openSettingsParentalAccess() {
        this.getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right)
                .add(R.id.fragmentContainer, ProfileParentalControlFragment.Companion.newInstance(currentPinCode))
                .addToBackStack(null)
                .commit();
    }

    private void openErrorDialog(String message) {
        DialogFragment dialogFragment = ErrorDialogFragment.Companion.newInstance(message);
        // Uses the child fragment manager, so the dialog belongs to this fragment and not to the
        // activity.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        dialogFragment.show(ft, "error_dialog");
    }

    private void initUi(View view) {
        pfViewBlocker = view.findViewById(R.id.pfViewBlocker);
        clickBlocker = view.findViewById(R.id.clickBlocker);
        clMain = view.findViewById(R.id.clMain);
        prfProgressPv = view.findViewById(R.id.prfProgressPv);
        logout = view.findViewById(R.id.logout);
        parentControl = view.findViewById(R.id.parent_control);
        settings = view.findViewById(R.id.settings);
        personalData = view.findViewById(R.id.personal_data);
        promo = view.findViewById(R.id.promo);
        publicAgreement = view.findViewById(R.id.public_agreement);
        subscrSettings = view.findViewById(R.id.subscr_settings);
        support = view.findViewById(R.id.support);
        profile_label = view.findViewById(R.id.profile_label);
        loginTv = view.findViewById(R.id.loginTv);

        if (isAuthorized) {
            showAuthorizedUi();
        } else {
            showNonAuthorizedUi();
        }

        // These seven entries share clickHandler; logout and login get their own listeners below.
        List<TextView> textViews = Arrays.asList(parentControl, settings, personalData, promo, publicAgreement, support, subscrSettings);
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler(v);
                }
            });
        }

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored credentials by writing empty strings, then logs out in the
                // ViewModel and restarts TabsActivity with a cleared task.
                AccountsManager am = new AccountsManager(requireContext());
                am.setUsername("");
                am.setPassword("");
                mViewModel.logout();
                clearTaskAndStart();
            }
        });

        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blocker is shown before launching StartActivity so a double tap does not
                // launch it twice.
                clickBlocker.setVisibility(View.VISIBLE);
                clickBlockerGoneTimer();
                openLogin();
            }
        });


        // The deeplink tag is removed from the arguments once read, so it is handled only on the
        // first view creation and not again after a language refresh.
        final Bundle args = this.getArguments();
        if (args != null && args.containsKey(EXTRA_TAG)) {
            String tag = args.getString(EXTRA_TAG);
            args.remove(EXTRA_TAG);
            if (tag != null) {
                handleTag(tag);
            }
        }

        // Must run after the auth-based visibility is set, or showAuthorizedUi would undo it.
        setVpnView();
    }

    private void showAuthorizedUi() {
        logout.setVisibility(View.VISIBLE);
        loginTv.setVisibility(View.GONE);
        subscrSettings.setVisibility(View.VISIBLE);
    }

    private void showNonAuthorizedUi() {
        logout.setVisibility(View.GONE);
        loginTv.setVisibility(View.VISIBLE);
        subscrSettings.setVisibility(View.GONE);
    }

    private void handleTag(String tag) {
        // Turns a deeplink tag into a simulated tap on the matching entry. Any tag that matches
        // none of the four is ignored.
        if (tag.equals(DeeplinkUtils.DeeplinkDashboardTagInfo.PROFILE_MANAGE_SUBSCRIBE.getTag())) {
            clickHandler(subscrSettings);
        } else if (tag.equals(DeeplinkUtils.DeeplinkDashboardTagInfo.PROFILE_PARENTAL_CONTROL.getTag())) {
            clickHandler(parentControl);
        } else if (tag.equals(DeeplinkUtils.DeeplinkDashboardTagInfo.PROFILE_SETTINGS.getTag())) {
            clickHandler(settings);
        } else if (tag.equals(DeeplinkUtils.DeeplinkDashboardTagInfo.PROFILE_SUPPORT.getTag())) {
            clickHandler(support);
        }
    }

    private void clickHandler(View v) {
        // Uses the id's resource name, so the view with id R.id.subscr_settings gives the string
        // "subscr_settings" and selects that case. Renaming an id in the layout silently disables
        // its case.
        String viewId = getResources().getResourceEntryName(v.getId());
        switch (viewId) {
            case "replenish":
                clickBlocker.setVisibility(View.VISIBLE);
                clickBlockerGoneTimer();
                add = true;

                // If a pin is required for purchases, the dialog's success callback calls
                // prepareWebView. That calls getToken, and the webViewToken observer then calls
                // openView with the add flag set here.
                if (PreferenceUtil.INSTANCE.isParentalControlPinDuringPurchase()) {
                    openPinCodeEnterDialog();
                } else
                    prepareWebView();
                break;
            case "subscr_settings":
                clickBlocker.setVisibility(View.VISIBLE);
                clickBlockerGoneTimer();
                add = false;
                if (PreferenceUtil.INSTANCE.isParentalControlPinDuringPurchase()) {
                    openPinCodeEnterDialog();
                } else
                    prepareWebView();
                break;
            case "parent_control":
                clickBlocker.setVisibility(View.VISIBLE);
                clickBlockerGoneTimer();
                // Authorized users must enter the parental pin; everyone else is sent to login.
                if (isAuthorized)
                    openPinEnter();
                else
                    openLogin();
                break;
            case "settings":
                // Records the settings visit as an analytics event before opening the screen.
                EventManager.INSTANCE.saveEvent(Event.PROFILE_SETTINGS);
                clickBlocker.setVisibility(View.VISIBLE);
                clickBlockerGoneTimer();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(
                                R.anim.enter_from_right,
                                R.anim.exit_to_left,
                                R.anim.enter_from_left,
                                R.anim.exit_to_right)
                        .add(R.id.fragmentContainer, ProfileSettingsFragment.Companion.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;
            case "personal_data":
                clickBlocker.setVisibility(View.VISIBLE);
                clickBlockerGoneTimer();
                // Personal data needs authorization; without it the tap opens login.
                if (isAuthorized)
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(
                                    R.anim.enter_from_right,
                                    R.anim.exit_to_left,
                                    R.anim.enter_from_left,
                                    R.anim.exit_to_right)
                            .add(R.id.fragmentContainer, PersonalDataFragment.Companion.newInstance())
                            .addToBackStack(null)
                            .commit();
                else
                    openLogin();
                break;
            case "promo":
                clickBlocker.setVisibility(View.VISIBLE);
                clickBlockerGoneTimer();
                ((TabsActivity) getActivity()).openPromoCode();
                break;
            case "support":
                clickBlocker.setVisibility(View.VISIBLE);
                clickBlockerGoneTimer();
                ((TabsActivity) getActivity()).showSupport();
                break;
            case "public_agreement":
                clickBlocker.setVisibility(View.VISIBLE);
                clickBlockerGoneTimer();
                ((TabsActivity) getActivity()).showPublicAgreement();
                break;
            case "faq":
                clickBlocker.setVisibility(View.VISIBLE);
                clickBlockerGoneTimer();
                // Hands a fixed address to whichever app handles ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://community.example/t5/Tsifrove-telebachennya/bd-p/financial"));
                startActivity(intent);
                break;
        }
    }

    private void prepareWebView() {
        // Only starts the token request. The webViewToken observer opens the web screen when the
        // token arrives.
        mViewModel.getToken();
    }

    @Override
    public void onPinCodeSet(String pinCode) {
        // Stored before setPin so the isPinAdded observer can pass it to the parental screen.
        currentPinCode = pinCode;
        mViewModel.setPin(pinCode);
    }

    private void clearTaskAndStart() {
        final FragmentActivity activity = requireActivity();
        TabsActivity.Companion.startWithClearTask(activity, true);
    }

    @Override
    public void onPinCodeEnterSuccess(String pinCode) {
        // Reached only from the subscription pin dialog, whose listener is this fragment, so a
        // correct pin goes on to the token request.
        prepareWebView();
    }

    @Override
    public void onPinCodeDialogDismissed() {
        // Hides the keyboard, which is only toggled if it is showing.
        hideKeyboard();
    }

    @Override
    public void onOpenRecoveryPassword() {
        openRecoveryPassword();
    }

    private void openRecoveryPassword() {
        replaceRecoveryFragment();
    }

    private void replaceRecoveryFragment() {
        // Stores "open_from_pin" before the recovery screen is added.
        PreferenceUtil.INSTANCE.setRecoveryModeOpen("open_from_pin");

        // Uses the named back stack entry "recovery_backstack", so the recovery flow can be popped
        // by that name.
        this.getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right)
                .add(R.id.fragmentContainer, RecoveryFragment.Companion.newInstance())
                .addToBackStack("recovery_backstack")
                .commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled. If the first permission is granted, the recovery screen
        // opens; a denial or any other code does nothing.
        switch (requestCode) {
            case 0: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    replaceRecoveryFragment();
                }
            }
        }
    }

    private void openPinCodeEnterDialog() {
        // Uses the Subscribe state with this fragment as listener, so success leads to
        // prepareWebView.
        final PinCodeEnterDialogFragment dialogFragment = PinCodeEnterDialogFragment.Companion.newInstance(PinCodeEnterDialogFragment.PinViewState.Subscribe.INSTANCE);
        dialogFragment.setPinCodeEnterListener(this);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        dialogFragment.show(ft, "dialog");
    }

    private void openLogin() {
        StartActivity.Companion.start(requireActivity());
    }

    private void openPinEnter() {
        // Uses the ParentalControl state with an anonymous listener. Success stores the pin and
        // opens parental access directly, without a ViewModel call.
        final PinCodeEnterDialogFragment dialogFragment = PinCodeEnterDialogFragment.Companion.newInstance(PinCodeEnterDialogFragment.PinViewState.ParentalControl.INSTANCE);
        dialogFragment.setPinCodeEnterListener(new PinCodeEnterDialogFragment.PinCodeEnterListener() {
            @Override
            public void onOpenRecoveryPassword() {
                openRecoveryPassword();
            }

            @Override
            public void onPinCodeEnterSuccess(String pinCode) {
                currentPinCode = pinCode;
                openSettingsParentalAccess();
            }

            @Override
            public void onPinCodeDialogDismissed() {
                hideKeyboard();
            }
        });

        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        dialogFragment.show(ft, "dialog");
    }

    @Override
    public void obdFirstButtonClick() {
        // The retry button of either one-button dialog asks the ViewModel to reload its data.
        mViewModel.updateData();
    }
}
