/*
 * Edits the server address, port, device name and whether credentials are asked for on each login,
 * loading and storing every value through AccountsManager. onCreateView chooses a dialog or
 * embedded layout, fills the fields from stored values and wires the save button to saveData.
 * saveData validates the address and port, stores them with the remember-password flag and, when
 * credentials are not to be kept, blanks the stored username and password. Each step builds its
 * own AccountsManager from the hosting activity instead of keeping one in a field.
 */
package com.pelratra.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;

import com.pelratra.managers.AccountsManager;

import ua.lifecell.tv.R;

/**
 * The form fields are bound in onCreateView and read in saveData, so saveData must not run before
 * the view exists.
 */
public class ServerSettingsDialogFragment extends DialogFragment {

    public static final String FRAGMENT_TAG = "ServerSettingsDialogFragment";

    private EditText mDeviceId;
    private EditText mDeviceName;
    private EditText mServerIp;
    private EditText mServerPort;
    private Switch mAskForCredentialsSwitch;

    public ServerSettingsDialogFragment() {
    }

    /**
     * Sets an empty argument bundle so getArguments is never null for instances made here.
     */
    public static ServerSettingsDialogFragment newInstance() {
        ServerSettingsDialogFragment fragment = new ServerSettingsDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout;
        // A dialog exists only when the fragment is shown with show(); when it is added as a plain
        // fragment, the non-dialog layout is used and the window calls are skipped.
        if (getDialog() != null) {
            layout = R.layout.fragment_server_settings_dialog;
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        } else {
            layout = R.layout.fragment_server_settings;
        }
        View view = inflater.inflate(layout, container, false);

        mAskForCredentialsSwitch = (Switch) view.findViewById(R.id.switch_ask_for_credentials);

        ImageButton closeButton = (ImageButton) view.findViewById(R.id.btn_close);
        // The two layouts need not both contain a close or save button, so each listener is
        // attached only when its view is found.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getDialog() != null) {
                        ServerSettingsDialogFragment.this.dismiss();
                    }
                }
            });

            DisplayMetrics metrics = new DisplayMetrics();
            Activity activity = getActivity();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }

        mDeviceId = (EditText) view.findViewById(R.id.et_device_id);
        mDeviceName = (EditText) view.findViewById(R.id.et_device_name);

        Button saveServerSettings = (Button) view.findViewById(R.id.btn_save);
        if (saveServerSettings != null) {
            saveServerSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveData();
                }
            });
        }

        mServerIp = (EditText) view.findViewById(R.id.et_server_name);
        mServerPort = (EditText) view.findViewById(R.id.et_server_port);

        AccountsManager accountsManager = new AccountsManager(getActivity());


        // The switch expresses the inverse of the stored flag: checked means "ask every time",
        // that is, no password saved.
        boolean shouldAskForCredentials = !accountsManager.getPasswordSaved();
        mAskForCredentialsSwitch.setVisibility(View.VISIBLE);
        mAskForCredentialsSwitch.setChecked(shouldAskForCredentials);


        mServerIp.setText(accountsManager.getServerIp());
        mServerPort.setText(accountsManager.getServerPort());

        String savedDeviceId = accountsManager.getDeviceId();
        String savedDeviceName = accountsManager.getDeviceName();
        // Once a device id has been stored, the id is shown and the name is locked; without one,
        // the name stays editable and the id field keeps its layout default.
        if (!TextUtils.isEmpty(savedDeviceId)) {
            mDeviceName.setEnabled(false);
            mDeviceId.setText(savedDeviceId);
        } else {
            mDeviceName.setEnabled(true);
        }
        // An empty stored name falls back to Build.MODEL, the device's model string.
        if (TextUtils.isEmpty(savedDeviceName)) {
            savedDeviceName = Build.MODEL;
        }
        mDeviceName.setText(savedDeviceName);

        return view;
    }


    /**
     * Validates the address and port, then persists them; invalid input leaves the dialog open
     * with an error on the first bad field.
     */
    private void saveData() {
        // Reset errors.
        mServerIp.setError(null);
        mServerPort.setError(null);

        String serverIp = mServerIp.getText().toString();
        String port = mServerPort.getText().toString();
        boolean cancel;
        View focusView = null;
        // Negates the switch back into the stored meaning: switch on means do not save the
        // password.
        boolean savePassword = !mAskForCredentialsSwitch.isChecked();

        // Only emptiness is checked, address first; with both empty only the address gets an error
        // and focus, and the port is checked on the next attempt.
        if (TextUtils.isEmpty(serverIp)) {
            mServerIp.setError(getString(R.string.error_empty_server_ip));
            focusView = mServerIp;
            cancel = true;
        } else if (TextUtils.isEmpty(port)) {
            // The port error reuses the same string resource as the empty-address error.
            mServerPort.setError(getString(R.string.error_empty_server_ip));
            focusView = mServerPort;
            cancel = true;
        } else {
            cancel = false;
        }

        if (cancel) {
            // focusView is set in every branch that sets cancel, so it is non-null here.
            focusView.requestFocus();
        } else {
            AccountsManager accountsManager = new AccountsManager(getActivity());
            accountsManager.setServerConfig(serverIp, port, savePassword);

            // When passwords are not kept, the stored username and password are blanked so no
            // earlier login is reused.
            if (!savePassword) {
                accountsManager.setPassword("");
                accountsManager.setUsername("");
            }

            // Only a dialog is dismissed; in embedded mode the form stays on screen after saving.
            if (getDialog() != null) {
                dismiss();
            }
        }
    }
}
