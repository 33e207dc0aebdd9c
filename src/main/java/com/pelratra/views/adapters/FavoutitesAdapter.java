/*
 * Carousel that marks one channel: the row whose content id equals the id given at construction
 * gets an orange background, and every other row gets a grey border. All other binding comes from
 * the parent adapter.
 */
package com.pelratra.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelratra.managers.PlayableItemInteractable;
import com.pelratra.models.PlayableItem;

import ua.lifecell.tv.R;

public class FavoutitesAdapter extends CarrouselAdapter{

    /**
     * Fixed at construction; compared with each row's content id.
     */
    private String mChannelId;

    public FavoutitesAdapter(PlayableItemInteractable parent, int layoutId, String channelId) {
        super(parent, layoutId);
        mChannelId = channelId;
    }

    /**
     * Overridden so rows use this subclass holder, which adds the background step.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends CarrouselAdapter.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindView(final int position) {
            // Default binding first; both branches set a background because holders are reused.
            super.bindView(position);
            if(((PlayableItem)mItem).getContentId().equals(mChannelId)) {
                mMainView.setBackground(mMainView.getResources().getDrawable(R.drawable.orange_background));
            } else {
                mMainView.setBackground(mMainView.getResources().getDrawable(R.drawable.grey_border));
            }
        }
    }
}
