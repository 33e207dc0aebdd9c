/*
 * Lists channels, each with a parental lock button bound to the channel's content id. The button
 * is set not to ask for a PIN. Its listener rebinds the row whenever the channel is locked or
 * unlocked, and the bind then draws the icon from the button's current state.
 */
package com.pelratra.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratra.fragments.PinUnlockFragment;
import com.pelratra.managers.PlayableItemInteractable;
import com.pelratra.models.Channel;
import com.pelratra.views.holders.PlayableItemViewHolder;
import com.pelratra.views.widgets.AsyncImageView;
import com.pelratra.views.widgets.ParentalControlButton;

import ua.lifecell.tv.R;

public class ParentalLockedAdapter extends PlayableItemAdapter<ParentalLockedAdapter.ViewHolder, Channel> {

    public ParentalLockedAdapter(PlayableItemInteractable host) {
        super(host);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.locked_channel_item, parent, false);
        return new ViewHolder(view);    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public class ViewHolder extends PlayableItemViewHolder<Channel> {

        public final TextView mChannelNumber;
        public final AsyncImageView mThumbnailView;
        public final TextView mChannelName;
        public final ParentalControlButton mLockedButton;

        public ViewHolder(View view) {
            super(view);
            mChannelNumber = (TextView) view.findViewById(R.id.tv_item_id);
            mThumbnailView = (AsyncImageView) view.findViewById(R.id.iv_thumbnail);
            mChannelName = (TextView) view.findViewById(R.id.tv_title);
            mLockedButton = (ParentalControlButton) view.findViewById(R.id.btn_locked);
        }

        @Override
        public void bindView(final int position) {


            // Number turned into a String so setText does not treat the int as a resource id.
            mChannelNumber.setText(mItem.getChannelNumber() + "");


            mThumbnailView.setImageUrl(mItem.getImageUrl());

            mChannelName.setText(mItem.getTitle());

            // This button is set not to prompt for a PIN.
            mLockedButton.setAskForPin(false);
            mLockedButton.setContentId(mItem.getContentId());
            // A listener is registered on every bind; a lock or unlock rebinds this row, which
            // redraws the icon from the state checked below.
            mLockedButton.registerListener(new PinUnlockFragment.PinListener() {
                @Override
                public void onContentUnlocked() {
                    ParentalLockedAdapter.this.notifyItemChanged(position);
                }

                @Override
                public void onContentLocked() {
                    ParentalLockedAdapter.this.notifyItemChanged(position);
                }
            });
            // A true state shows the red locked icon; false shows the open lock.
            if( mLockedButton.getState()) {
                mLockedButton.setBackgroundResource(R.drawable.ic_locked_red);
            }
            else {
                mLockedButton.setBackgroundResource(R.drawable.ic_lock_open);
            }
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
