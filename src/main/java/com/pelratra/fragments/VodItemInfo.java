/*
 * Shows a VOD item's details and starts playback when its thumbnail is tapped. The item id arrives
 * through the arguments or setContentId. inflateWithItem fills the views from mVodItem, registers
 * a child VodItemsFragment for the item's parent, sizes the image area to half the screen height
 * and caps text widths on landscape tablets. A tap checks the Wi-Fi-only preference and the rental
 * state, then either plays directly or, when a bookmark exists, shows VodPlayFragment. That
 * fragment reports back through onOptionClicked, which plays from the bookmark or without a
 * position.
 */
package com.pelratra.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelratra.models.VodItem;
import com.pelratra.utils.PlayerUtils;
import com.pelratra.utils.Utils;
import com.pelratra.v2.utils.NetworkUtils;
import com.pelratra.v2.utils.PreferenceUtil;
import com.pelratra.views.widgets.AsyncImageView;
import com.pelratra.views.widgets.FavouritesButton;

import ua.lifecell.tv.R;

public class VodItemInfo extends DialogFragment implements VodPlayFragment.VodPlayListener {
    public static final String FRAGMENT_TAG = "VodItemInfo";
    /**
     * Argument key under which newInstance stores the item id that onCreate reads back.
     */
    private static final String ARG_VOD_ITEM_ID = "vod-item-id";

    /**
     * Container whose height inflateWithItem sets to half the display height.
     */
    private RelativeLayout mImageHolder;
    private VodItemsFragment mVodItemsFragment;
    private String mVodItemId;
    /**
     * inflateWithItem, its click handler and onOptionClicked dereference this item, so it must be
     * set before they run.
     */
    private VodItem mVodItem;

    public static VodItemInfo newInstance(String contentId) {
        VodItemInfo fragment = new VodItemInfo();
        Bundle args = new Bundle();
        args.putString(ARG_VOD_ITEM_ID, contentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mVodItemId = getArguments().getString(ARG_VOD_ITEM_ID);
        }
    }

    public void setContentId(String contentId) {
        this.mVodItemId = contentId;
    }

    /**
     * Does nothing until the fragment's view exists; any exception while filling the views is
     * rethrown as a RuntimeException.
     */
    private void inflateWithItem() {
        View view = getView();
        if (view == null) {
            return;
        }
        try {
            View view1 = view.findViewById(R.id.rl_content_holder);
            view1.setVisibility(View.VISIBLE);

            // Points the child list at the item's parent id, creating the child fragment on first
            // use.
            VodItemsFragment fragment = getVodItemsFragment();
            if (fragment != null) {
                fragment.setContentId(mVodItem.getParentId());
            }

            AsyncImageView imageThumbnail = (AsyncImageView) view.findViewById(R.id.iv_thumbnail);
            TextView textTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView textDescription = (TextView) view.findViewById(R.id.tv_description);
            TextView textGenre = (TextView) view.findViewById(R.id.tv_genre);
            TextView textCast = (TextView) view.findViewById(R.id.tv_cast);
            TextView textReleaseYear = (TextView) view.findViewById(R.id.tv_release_year);
            TextView textOriginCountry = (TextView) view.findViewById(R.id.tv_origin_country);

            // Binds the favourites button to this item in VOD mode; onResume repeats the binding.
            FavouritesButton ftB = (FavouritesButton) view.findViewById(R.id.btn_show_favourites);
            ftB.setContentId(mVodItem.getContentId());
            ftB.setIsVod(true);

            textGenre.setText(mVodItem.getGenre());
            textReleaseYear.setText(mVodItem.getReleaseYear() + "");
            textCast.setText(mVodItem.getCastNames());
            textOriginCountry.setText(mVodItem.getCountryOfOrigin());

            imageThumbnail.setImageUrl(mVodItem.getImageUrl(), 512, true);
            textTitle.setText(mVodItem.getTitle());
            textDescription.setText(mVodItem.getDescription());
            mImageHolder = (RelativeLayout) view.findViewById(R.id.rl_image_holders);

            imageThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With the Wi-Fi-only preference on and no Wi-Fi connection, an alert is shown
                    // and nothing plays.
                    if (PreferenceUtil.INSTANCE.isUseOnlyWithWifi()) {
                        if (!NetworkUtils.INSTANCE.isWifiConnected(getActivity())) {
                            Utils.showDefaultAlertDialog(getActivity(), getString(R.string.use_mobile_network_off));
                            return;
                        }
                    }

                    // A paid item whose due date has passed shows its price and a rental message
                    // instead of playing; e.g. price 50 with a past dueDate shows "<price label>:
                    // 50 <currency>" and the message. An item with price 0 plays regardless of
                    // dueDate.
                    if (mVodItem.getPrice() > 0 && mVodItem.dueDate() < System.currentTimeMillis()) {
                        String priceStr = getString(R.string.label_price) + ": "
                                + mVodItem.getPrice() + " " + getString(R.string.label_currency);
                        priceStr += "\n" + getString(R.string.error_rent_availability);

                        Utils.showDefaultAlertDialog(getContext(), "",
                                priceStr, null, null, null);
                    } else {
                        // With a saved bookmark, the choice dialog opens unless one with the same
                        // tag is already showing, and this fragment stays open as its listener.
                        // Without a bookmark, playback starts and the dialog closes.
                        if (mVodItem.getBookmarkPosition() > 0) {
                            VodPlayFragment playFragment = VodPlayFragment.newInstance();
                            playFragment.setVodListener(VodItemInfo.this);
                            if (!Utils.dialogFragmentShown(getActivity(), "VodPlayFragment")) {
                                Utils.showDialogFragment(playFragment, "VodPlayFragment", getActivity());
                            }
                        } else {
                            PlayerUtils.playSingleAsset(mVodItem, getActivity());

                            if (getDialog() != null) {
                                dismiss();
                            }
                        }
                    }

                }
            });

            // Takes half the display height; e.g. a 1920 px tall screen gives a 960 px image area.
            float imageHeight = 0.5f;
            mImageHolder.getLayoutParams().height = (int) (Utils.getDisplayMetrics(getActivity()).heightPixels * imageHeight);

            // Limit text widths to a third of the screen on tablets in landscape
            if (Utils.isTablet(getContext()) && !Utils.isPortrait(getContext())) {
                // One third of the display width; e.g. 2560 px wide gives 853 px per text view.
                int maxWidth = Utils.getDisplayMetrics(getActivity()).widthPixels / 3;
                setMaxWidth(textDescription, maxWidth);
                setMaxWidth(textCast, maxWidth);
                setMaxWidth(textReleaseYear, maxWidth);
                setMaxWidth(textGenre, maxWidth);
                setMaxWidth(textOriginCountry, maxWidth);
            }

        } catch (Exception exp) {
            // Wraps any failure, including a null mVodItem, as an unchecked exception thrown to
            // the caller.
            throw new RuntimeException(exp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            if (mVodItem != null) {
                FavouritesButton ftB = (FavouritesButton) getView().findViewById(R.id.btn_show_favourites);
                ftB.setIsVod(true);
                ftB.setContentId(mVodItem.getContentId());
            }
        }
    }

    private void setMaxWidth(TextView view, int maxWith) {
        view.setMaxWidth(maxWith);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reuses the child found under the "VodItemsFragment" tag, or creates one with
     * newInstance(false) and adds it to fl_fragment_holder.
     */
    private VodItemsFragment getVodItemsFragment() {
        mVodItemsFragment = (VodItemsFragment) getChildFragmentManager()
                .findFragmentByTag("VodItemsFragment");
        if (mVodItemsFragment == null) {
            mVodItemsFragment = VodItemsFragment.newInstance(false);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_holder, mVodItemsFragment, "VodItemsFragment")
                    .commit();
        }
        return mVodItemsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed only in dialog mode, before inflation.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.fragment_vod_item_info, container, false);
        if (mVodItemId != null) {
            setContentId(mVodItemId);
        }
        return view;
    }

    @Override
    public void onOptionClicked(int which) {
        // Option 2 resumes from the item's bookmark position; any other value plays through the
        // call without a position.
        if (which == 2) {
            PlayerUtils.playSingleAsset(mVodItem, getActivity(), mVodItem.getBookmarkPosition());
        } else {
            PlayerUtils.playSingleAsset(mVodItem, getActivity());
        }
    }
}
