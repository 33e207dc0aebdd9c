/*
 * Shows the customer profile portal inside a WebView, opened at the root, at its payment tab or at
 * a specific asset, depending on the values passed to newInstance. The start request carries the
 * contract number, the token and the language as extra headers; JavaScript is on, and MyWebCrome
 * answers page dialogs without showing them. While pages load, the WebViewClient callbacks show
 * and hide the hosting TabsActivity's preloader, and matching links are handed to an external app
 * instead. Destroying the view also destroys the WebView and, in the TV-plus build, sends a
 * cache-reset event to the injected video asset event stream.
 */
package com.pelratra.v2.ui.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.managers.LanguageManager;
import com.pelratra.v2.ui.tabs.TabsActivity;
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEvent;
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;
import com.pelratra.v2.utils.LanguageUtils;
import com.pelratra.v2.utils.PreferenceUtil;
import com.pelratra.voliatv.BuildConfig;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ua.lifecell.tv.R;

public class ProfileWebViewFragment extends Fragment {
    private final String TAG = "ProfileWebViewFragment";
    /**
     * Overwritten from the arguments in onCreate; sent as the security-token header of the start
     * request.
     */
    String token = "";
    boolean add = false;
    String id;
    String type;
    boolean paused = false;
    WebView webView;
    TextView wvHead;

    /**
     * Injected only in the TV-plus build, so it stays null in other builds and is null-checked
     * before use.
     */
    @Inject
    VideoAssetScreenEventsStream eventsStream;

    /**
     * Values go into fields and into arguments, so an instance recreated by the system reads them
     * back in onCreate.
     */
    public static ProfileWebViewFragment newInstance(String token, boolean add, String id, String type) {
        final ProfileWebViewFragment fragment = new ProfileWebViewFragment();
        fragment.token = token;
        fragment.add = add;
        fragment.id = id;
        fragment.type = type;
        final Bundle args = new Bundle();
        args.putString("token", token);
        args.putBoolean("add", add);
        args.putString("id", id);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the visibility of the first ProfileWebViewFragment found in the manager; later
     * instances are not checked, and false means none is attached.
     */
    public static boolean hasVisibleInstance(@NonNull FragmentManager fragmentManager) {
        final List<Fragment> fragments = fragmentManager.getFragments();
        for (final Fragment f : fragments) {
            if (f instanceof ProfileWebViewFragment) {
                return f.isVisible();
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence over the fields set in newInstance, which matters when the
        // system recreates the fragment with only its arguments; a missing key gives null for the
        // strings and false for add.
        final Bundle args = getArguments();
        if (args != null) {
            token = args.getString("token");
            add = args.getBoolean("add");
            id = args.getString("id");
            type = args.getString("type");
        }
        if (BuildConfig.isLifecellTvPlus){
            AndroidSupportInjection.inject(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_profile_web, container, false);
        webView = view.findViewById(R.id.profile_web);
        wvHead = view.findViewById(R.id.wv_head);
        // The host must be a TabsActivity, since every preloader call here casts to it; the
        // preloader stays up until a page callback hides it.
        if (getActivity() != null) {
            ((TabsActivity) getActivity()).showPreloader(true, null);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The page loads on first creation and again on restore.
        setLink();

    }

    /**
     * Configures the WebView and loads the start page; it needs webView and wvHead, which
     * onCreateView sets.
     */
    private void setLink() {
        // These headers are attached to the start page request made at the end of this method.
        final Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("CONTRACT-CODE", PreferenceUtil.INSTANCE.getContractNumber());
        extraHeaders.put("X-SECURITY-TOKEN-KEY", token);
        extraHeaders.put("LANG", LanguageManager.getInstance(getContext()).getLocale());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // This is a static setting, so it affects every WebView in the process; remote debugging
        // is on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        webView.setBackgroundColor(getResources().getColor(R.color.profile_bg));
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setWebChromeClient(new MyWebCrome());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (getActivity() != null) {
                    ((TabsActivity) getActivity()).showPreloader(true, null);
                }
            }

            // Returning true hands the URL to an external app through ACTION_VIEW and keeps the
            // WebView on its current page; false lets the WebView load it. The TV-plus build sends
            // out anything not on the two portal hosts, while other builds send out only the
            // listed payment and account hosts, matched as substrings anywhere in the URL.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (getActivity() != null) {
                    ((TabsActivity) getActivity()).showPreloader(true, null);
                }

                // links outside the profile portal (or payment pages) are opened in an external app
                if ((BuildConfig.isLifecellTvPlus ?
                        !(url.contains("https://portal-test.example") || url.contains("https://portal.example")):
                        (url.contains("next.privat24.") || url.contains("www.portmone.")
                                || url.contains("partners.easypay.") || url.contains("tachpay.")
                                || url.contains("account.example") ))) {

                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url)));
                    // The preloader shown above is hidden here, because no page callback follows
                    // for a URL that leaves the WebView.
                    if (getActivity() != null) {
                        ((TabsActivity) getActivity()).showPreloader(false, null);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (getActivity() != null) {
                    ((TabsActivity) getActivity()).showPreloader(false, null);
                }
                super.onPageFinished(view, url);
            }

            // This and onPageFinished both hide the preloader, so it goes away at whichever fires
            // first.
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                if (getActivity() != null) {
                    ((TabsActivity) getActivity()).showPreloader(false, null);
                }

            }
        });

        // The language is applied before getString, so the header text is resolved after the
        // change.
        LanguageUtils.INSTANCE.applyLanguage(requireContext());
        wvHead.setText(getString(R.string.profile_subscr_settings));
        if (BuildConfig.isLifecellTvPlus){
            wvHead.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorNoCatchupTv));
        }

        // Chooses the start page. With no id, add selects the payment tab or the portal root; with
        // an id the asset page opens, so id 42 and type movie give "?id=42&assetType=movie".
        if (id == null) {
            if (add) {
                String url = "https://portal.example/" + "?openTab=payment";
                webView.loadUrl(url, extraHeaders);
            } else {
                webView.loadUrl("https://portal.example/", extraHeaders);
            }
        } else {

            String url = "https://portal.example/?id=" + id + "&assetType=" + type;
            webView.loadUrl(url, extraHeaders);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Hides the preloader in case a load was still running, then destroys the WebView and drops
     * the reference so it cannot be used after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            ((TabsActivity) getActivity()).showPreloader(false, null);
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (BuildConfig.isLifecellTvPlus){
            if (eventsStream != null){
                eventsStream.getEvents().setValue(VideoAssetScreenEvent.CacheResetEvent.INSTANCE);
            }
        }
    }

    // JavaScript dialogs are swallowed without being shown
    private static class MyWebCrome extends WebChromeClient {
        /**
         * Confirms the alert without showing it, so the page continues as if OK was pressed;
         * returning true stops the WebView from showing its own dialog.
         */
        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message,
                                 final JsResult result) {
            result.confirm();
            return true;
        }

        /**
         * Cancelling makes the page's confirm() call return false.
         */
        @Override
        public boolean onJsConfirm(final WebView view, final String url, final String message,
                                   final JsResult result) {
            result.cancel();
            return true;
        }

        /**
         * Cancelling makes the page's prompt() call return null, as if the prompt were dismissed.
         */
        @Override
        public boolean onJsPrompt(final WebView view, final String url, final String message,
                                  final String defaultValue, final JsPromptResult result) {
            result.cancel();
            return true;
        }


    }
}
