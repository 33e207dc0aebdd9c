/*
 * Shows a borderless dialog with the device id, device name and account id, which are read from
 * BaseServer's static DEVICE_DATA and USER_DATA. It also offers buttons to close, share, contact
 * support and open a help page in a viewer app. All wiring happens in onCreateView. The share and
 * contact handlers first log an analytics event through the hosting AuthDrawerActivity, so the
 * fragment has to be shown from that activity or the cast fails.
 */
package com.pelratra.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelratra.managers.social.PelratraSharer;
import com.pelratra.network.BaseServer;
import com.pelratra.utils.Utils;
import com.pelratra.voliatv.AuthDrawerActivity;

import ua.lifecell.tv.R;

public class ProfileFragment extends DialogFragment {
    public static final String FRAGMENT_TAG = "profileDialog";

    public ProfileFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // requestFeature only takes effect before the dialog's content is set, which is why it
        // runs before the view is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        // Appending "" turns each value into a String, so a null id is displayed as the text
        // "null" instead of throwing.
        setText(view, R.id.tv_device_id, BaseServer.DEVICE_DATA.getDeviceId() + "");
        setText(view, R.id.tv_device_name, BaseServer.DEVICE_DATA.getDeviceName() + "");
        setText(view, R.id.tv_version, "version 3.10.3");
        setText(view, R.id.tv_account_id, BaseServer.USER_DATA.getAccountId() + "");

        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getDialog is null when the fragment is embedded instead of shown as a dialog, so
                // close then does nothing.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        view.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthDrawerActivity) getActivity()).setFireBaseAnalytics("click_profile_share", "6");
                showShare();
            }
        });

        view.findViewById(R.id.ll_contact_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthDrawerActivity) getActivity()).setFireBaseAnalytics("click_tv_contact_us", "4");
                Utils.SendContactMail(getActivity());
            }
        });

        view.findViewById(R.id.btn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://support.example";
                // The URL is handed to whatever app handles ACTION_VIEW for it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // On non-tablets the contact, rate and share text labels are hidden; the ll_share and
        // ll_contact_us click targets stay active.
        if (!Utils.isTablet(getContext())){
            view.findViewById(R.id.tv_contact_us).setVisibility(View.GONE);
            view.findViewById(R.id.tv_rate_us).setVisibility(View.GONE);
            view.findViewById(R.id.tv_share).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Builds the share sheet with the profile share text as its title and shows it immediately.
     */
    private void showShare() {
        new PelratraSharer.Builder(getActivity())
                .setTitle(getString(R.string.share_profile_text))
                .build().show();
    }

    /**
     * Expects textFieldId to exist in parent's layout; a missing id gives a null TextView and a
     * NullPointerException.
     */
    private void setText(View parent, int textFieldId, String text) {
        TextView textField = (TextView) parent.findViewById(textFieldId);
        textField.setText(text);
    }
}
