/*
 * Provides the server-settings form (address, port, device name, device id, UDID) with two modes
 * selected by the isLogin argument. In login mode the remember-password choice comes from a
 * cb_save_password checkbox in the hosting LoginActivity, the credentials switch and its label are
 * hidden, and saving never clears stored credentials. In the other mode the switch decides, and
 * turning it on wipes the stored username and password on save. Public getters, setIsSaveEnabled
 * and save let the host read the current input or trigger the same validation the save button
 * runs.
 */
package com.pelratra.fragments;

import android.app.Activity;
import android.content.Context;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelratra.managers.AccountsManager;
import com.pelratra.network.BaseServer;
import com.pelratra.utils.Utils;
import com.pelratra.voliatv.LoginActivity;

import ua.lifecell.tv.R;

public class ServerSettingsFragment extends DialogFragment {

    public static final String FRAGMENT_TAG = "ServerSettingsFragment";
    /**
     * Argument key for the login-mode flag read in onCreate.
     */
    private static final String IS_LOGIN_ARG = "islogin";

    private EditText mDeviceId;
    private EditText mDeviceName;
    private EditText mServerIp;
    private EditText mServerPort;
    private Switch mAskForCredentialsSwitch;
    private CheckBox mSavePassCheck;
    /**
     * Holds the enabled state requested through setIsSaveEnabled so it can be applied once the
     * checkbox is looked up in onCreateView.
     */
    private boolean mIsCheckEnabled = true;
    /**
     * Login mode changes where savePassword comes from and whether credentials are cleared on
     * save.
     */
    private boolean mIsLogin = false;
    private Context mContext = null;

    private TextView mUDID;
    private View mBtnMail;

    private View mFormView;

    public ServerSettingsFragment() {
    }

    /**
     * The login flag goes into the arguments and is read back in onCreate; the context is only
     * stored in a field.
     */
    public static ServerSettingsFragment newInstance(boolean isLogin, Context context) {
        ServerSettingsFragment fragment = new ServerSettingsFragment();
        fragment.mContext = context;
        Bundle args = new Bundle();
        args.putBoolean(IS_LOGIN_ARG, isLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to the non-login mode when the argument is missing.
            mIsLogin = getArguments().getBoolean(IS_LOGIN_ARG, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout;
        // A dialog exists only when shown with show(); embedded use gets the plain layout and
        // skips the window calls.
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
        // Close and save buttons are optional per layout, so listeners are attached only when
        // found.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getDialog() != null) {
                        ServerSettingsFragment.this.dismiss();
                    }
                }
            });

            DisplayMetrics metrics = new DisplayMetrics();
            Activity activity = getActivity();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }

        mDeviceId = (EditText) view.findViewById(R.id.et_device_id);
        mFormView = view.findViewById(R.id.server_config_form);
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

        // In login mode the checkbox belongs to the host activity, not this layout, so getContext
        // must be a LoginActivity whose layout contains cb_save_password or the cast or lookup
        // fails.
        if (mIsLogin) {
            mSavePassCheck = (CheckBox) ((LoginActivity) getContext()).findViewById(R.id.cb_save_password);
            // Applies any enabled state set through setIsSaveEnabled before the view existed.
            mSavePassCheck.setEnabled(mIsCheckEnabled);
        }
        mServerIp = (EditText) view.findViewById(R.id.et_server_name);
        mServerPort = (EditText) view.findViewById(R.id.et_server_port);
        mUDID = (TextView) view.findViewById(R.id.lbl_udid);
        mBtnMail = (View) view.findViewById(R.id.btn_mail);

        AccountsManager accountsManager = new AccountsManager(getActivity());

        boolean shouldAskForCredentials = !accountsManager.getPasswordSaved();
        // In login mode a saved password checks the box, but an unsaved one leaves the box as it
        // was rather than unchecking it; e.g. getPasswordSaved false keeps its prior state.
        if (mIsLogin) {
            if (!shouldAskForCredentials) {
                mSavePassCheck.setChecked(true);
            }
            mAskForCredentialsSwitch.setVisibility(View.GONE);
            view.findViewById(R.id.tv_remember_me).setVisibility(View.GONE);
        } else {
            mAskForCredentialsSwitch.setVisibility(View.VISIBLE);
            mAskForCredentialsSwitch.setChecked(shouldAskForCredentials);
        }

        mServerIp.setText(accountsManager.getServerIp());
        mServerPort.setText(accountsManager.getServerPort());

        String savedDeviceId = accountsManager.getDeviceId();
        String savedDeviceName = accountsManager.getDeviceName();
        // A stored device id locks the name field and fills the id; otherwise the name stays
        // editable.
        if (!TextUtils.isEmpty(savedDeviceId)) {
            mDeviceName.setEnabled(false);
            mDeviceId.setText(savedDeviceId);
        } else {
            mDeviceName.setEnabled(true);
        }
        // An empty stored name falls back to Build.MODEL.
        if (TextUtils.isEmpty(savedDeviceName)) {
            savedDeviceName = Build.MODEL;
        }
        mDeviceName.setText(savedDeviceName);
        // The UDID label is filled from BaseServer.getUUID with the application context.
        mUDID.setText(BaseServer.getUUID(mUDID.getContext().getApplicationContext()));

        mBtnMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.SendContactMail(getActivity());
            }
        });

        return view;
    }


    /**
     * Validates and persists the form; on invalid input the first bad field gets an error and
     * focus and nothing is saved.
     */
    private void saveData() {
        // Reset errors.
        mServerIp.setError(null);
        mServerPort.setError(null);

        String serverIp = mServerIp.getText().toString();
        String port = mServerPort.getText().toString();
        boolean cancel;
        View focusView = null;

        boolean savePassword;
        // Checkbox checked means save the password; switch checked means ask each time, so its
        // value is negated.
        if (mIsLogin) {
            savePassword = mSavePassCheck.isChecked();
        } else {
            savePassword = !mAskForCredentialsSwitch.isChecked();
        }

        // Only emptiness is checked, address before port, so at most one field is flagged per
        // attempt.
        if (TextUtils.isEmpty(serverIp)) {
            mServerIp.setError(getString(R.string.error_empty_server_ip));
            focusView = mServerIp;
            cancel = true;
        } else if (TextUtils.isEmpty(port)) {
            // The port error reuses the empty-address string resource.
            mServerPort.setError(getString(R.string.error_empty_server_ip));
            focusView = mServerPort;
            cancel = true;
        } else {
            cancel = false;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            AccountsManager accountsManager = new AccountsManager(getActivity());
            accountsManager.setServerConfig(serverIp, port, savePassword);

            // Credentials are blanked only outside login mode; in login mode the stored username
            // and password are left as they are even when not saving.
            if (!mIsLogin) {
                if (!savePassword) {
                    accountsManager.setPassword("");
                    accountsManager.setUsername("");
                }
            }

            // Only a dialog is dismissed; an embedded form stays visible.
            if (getDialog() != null) {
                dismiss();
            }
        }

    }

    /**
     * These getters return the text currently in the fields, not stored values, and need
     * onCreateView to have run, since the fields are null before.
     */
    public String getServerIp() {
        return mServerIp.getText().toString();
    }

    public String getDeviceName() {
        return mDeviceName.getText().toString();
    }

    public String getServerPort() {
        return mServerPort.getText().toString();
    }

    /**
     * Can be called before the view exists: the value is kept in mIsCheckEnabled and applied when
     * the checkbox is found.
     */
    public void setIsSaveEnabled(boolean enabled) {
        mIsCheckEnabled = enabled;
        if (mSavePassCheck != null) {
            mSavePassCheck.setEnabled(enabled);
        }
    }

    /**
     * Runs the same validation and saving as the save button, for callers outside this fragment.
     */
    public void save() {
        saveData();
    }

}
