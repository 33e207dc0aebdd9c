/*
 * Renders a list of playable items as thumbnails, using a row layout chosen by the caller. It can
 * also narrow that list by a local title search. Items enter the inherited mItems through
 * setItems, or a page at a time through onLoaded, which drops duplicates. Filtering reads from the
 * mBaseItems snapshot and publishes the match list back into mItems. hasFilter must run before any
 * filtering, since it is what first fills mBaseItems. An optional injector runs after each default
 * bind so callers can add per-row changes.
 */
package com.pelratra.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import com.pelratra.managers.LazyLoadable;
import com.pelratra.managers.PlayableItemInteractable;
import com.pelratra.models.Channel;
import com.pelratra.models.PlayableItem;
import com.pelratra.views.holders.PlayableItemViewHolder;
import com.pelratra.views.widgets.AsyncImageView;

import java.util.ArrayList;

import ua.lifecell.tv.R;

/**
 * Product list renderer
 *
 * Used for rendering playable item thumbnail collections
 * with additional support of filter (only locally)
 */

public class CarrouselAdapter extends PlayableItemAdapter<CarrouselAdapter.ViewHolder, PlayableItem> implements LazyLoadable<PlayableItem> {

    /**
     * Row layout inflated for every holder; subclasses inflate the same id.
     */
    protected int mLayoutId;
    /**
     * Unnarrowed list the filter searches. It is null until hasFilter runs, and afterwards
     * setItems replaces it only while mHasFilter is true.
     */
    private ArrayList<PlayableItem> mBaseItems = null;
    private boolean mHasFilter;
    /**
     * Extra bind step run last in every bind; stays null when the two-argument constructor is
     * used.
     */
    protected CarrouselAdapterCustomInjector mCustomHandler;

    public CarrouselAdapter(PlayableItemInteractable listener, int itemLayoutId) {
        super(listener);
        mLayoutId = itemLayoutId;
    }

    public CarrouselAdapter(PlayableItemInteractable listener, int itemLayoutId, CarrouselAdapterCustomInjector customHandler) {
        super(listener);
        mCustomHandler = customHandler;
        mLayoutId = itemLayoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Appends a loaded page in two passes. The first skips items that mItems already contains by
     * equals; the second removes any later entry whose content id matches an earlier one, keeping
     * the first. Example: mItems ids [A, B], page [B2, C] where B2 differs from B but has id B;
     * after pass one [A, B, B2, C], after pass two [A, B, C].
     */
    @Override
    public void onLoaded(ArrayList<PlayableItem> items) {
        for (int i = 0; i < items.size(); i++) {
            if(!mItems.contains(items.get(i))) {
                mItems.add(items.get(i));
            }
        }
        // Remove entries sharing the same content id
        for (int i = 0; i < mItems.size(); i++) {
            for (int j = i + 1; j < mItems.size(); j++) {

                if(mItems.get(i).getContentId().equals(mItems.get(j).getContentId())) {
                    mItems.remove(j);
                    // Removal shifts the next entry into index j, so j steps back to test it
                    // instead of skipping it.
                    j--;
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void setItems(ArrayList<PlayableItem> items) {
        // While filtering is on, the new list also becomes the search base, so later queries see
        // it.
        if(mHasFilter) {
            mBaseItems = items;
        }
        super.setItems(items);
    }

    /**
     * Stores the flag and points mBaseItems at the current mItems list object itself, not a copy.
     */
    public void hasFilter(boolean value) {
        mHasFilter = value;
        mBaseItems = mItems;
    }

    /**
     * A new filter object on each call; its results replace mItems.
     */
    public Filter getFilter() {
        PlayableItemQueryFilter filter = new PlayableItemQueryFilter();

        return filter;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
    }

    public class PlayableItemQueryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty query publishes the whole base list, which undoes an earlier
            // narrowing.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<PlayableItem> filterList = new ArrayList<PlayableItem>();
                // Matching is a case-insensitive substring test on the title, lowercased with the
                // default locale; query "ew" matches "News".
                String query = constraint.toString().toLowerCase();

                for(int i = 0; i < mBaseItems.size(); i++) {
                    if(mBaseItems.get(i).getTitle().toLowerCase().contains(query)) {
                        filterList.add(mBaseItems.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            }else{
                results.count = mBaseItems.size();
                results.values = mBaseItems;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the result. After an empty query this is mBaseItems
            // itself, so both fields then share one list.
            mItems = (ArrayList<PlayableItem>) results.values;
            notifyDataSetChanged();
        }
    }

    public interface CarrouselAdapterCustomInjector {
        void onBindView(PlayableItem item, ViewHolder view);
    }

    /**
     * Binds title, optional channel number and thumbnail, then the click handler and the injector.
     */
    public class ViewHolder extends PlayableItemViewHolder<PlayableItem> {

        public final TextView mTextView;
        public final TextView mItemIdView;
        public final AsyncImageView mThumbnailView;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_title);
            mItemIdView = (TextView) view.findViewById(R.id.tv_item_id);
            mThumbnailView = (AsyncImageView) view.findViewById(R.id.iv_thumbnail);
        }

        @Override
        public void bindView(final int position) {
            // Title and number views may be absent from the layout, so both are null-checked; the
            // thumbnail view is used unchecked and must exist.
            if(null != mTextView) {
                mTextView.setText(mItem.getTitle());
            }
            if(null != mItemIdView && mItem instanceof Channel) {
                // Number turned into a String so setText does not read the int as a resource id.
                String channelNumber = ((Channel)mItem).getChannelNumber() + "";
                mItemIdView.setText(channelNumber);
            }
            mThumbnailView.setImageUrl(mItem.getImageUrl());
            // Listener is set again on every bind so a reused holder reports its current item; 0
            // is passed as the second argument.
            mMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarrouselAdapter.this.onClick(mItem, 0);
                }
            });
            // Runs after the defaults so the injector can override anything set above.
            if(null != mCustomHandler) {
                mCustomHandler.onBindView(mItem, this);
            }
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

}
