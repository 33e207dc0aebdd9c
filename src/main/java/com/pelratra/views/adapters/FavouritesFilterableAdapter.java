/*
 * Shows a channel list narrowed by the type fixed at construction: all channels, history or
 * favourites. It highlights the current channel and supports a local title search. setItems
 * reduces the input by type into mBaseItems, which feeds both the base list and the filter's
 * search. The filter publishes its matches into mItems. setCurrentChannelId rebinds the old and
 * new current rows and remembers the new row's index, which onShow uses to clear the query and
 * scroll back.
 */
package com.pelratra.views.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pelratra.managers.PlayableItemInteractable;
import com.pelratra.models.Channel;
import com.pelratra.utils.Utils;
import com.pelratra.views.holders.PlayableItemViewHolder;
import com.pelratra.views.widgets.AsyncImageView;

import java.util.ArrayList;

import ua.lifecell.tv.R;

/**
 * Channel List handler
 *
 * Handles
 * - Simple ordered list of elements (default)
 * - List of elements from history
 * - List of elements from favourites
 *
 * Supports local search query filtering
 */
public class FavouritesFilterableAdapter extends PlayableItemAdapter<FavouritesFilterableAdapter.ViewHolder, Channel> implements Filterable{

    /**
     * Content id of the current channel; null until setCurrentChannelId is called, which leaves
     * every row white.
     */
    private String mContentId;
    /**
     * Index of the current channel in mBaseItems, or 0 when it is not found.
     */
    private int mScrollPosition;
    private final FilterableType mType;
    /**
     * Starts empty so filtering and setCurrentChannelId work before the first setItems.
     */
    private ArrayList<Channel> mBaseItems;

    @Override
    public Filter getFilter() {
        return new ChannelsQueryFilter();
    }

    public FavouritesFilterableAdapter(PlayableItemInteractable host, FilterableType type) {
        super(host);
        mType = type;
        mBaseItems = new ArrayList<>();
    }

    /**
     * Marks a channel as current and rebinds its row and the previously current row. The index comes from mBaseItems, so it
     * matches adapter positions while no query narrows mItems.
     */
    public void setCurrentChannelId(String contentId) {
        String previousId = mContentId;
        // The old row is rebound only when the id changes, so it loses the accent color; repeating
        // the same id skips this search.
        if(previousId != null && !previousId.equals(contentId)) {
            for(int i = 0; i < mBaseItems.size(); i++) {
                if(previousId.equals(mBaseItems.get(i).getContentId())) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }
        mContentId = contentId;
        // Reset first so an id that is not in the list makes onShow scroll to the top.
        mScrollPosition = 0;
        for(int i = 0; i < mBaseItems.size(); i++) {
            if(mBaseItems.get(i).getContentId().equals(mContentId)) {
                notifyItemChanged(i);
                mScrollPosition = i;
                break;
            }
        }

    }

    @Override
    public void setItems(ArrayList<Channel> items) {
        // History and Favourites derive their list through Utils from the given items, All keeps
        // the given list, and the default branch keeps the previous base.
        switch (mType) {
            case All:
                mBaseItems = items;
                break;
            case History:
                mBaseItems = Utils.getHistory(items);
                break;
            case Favourites:
                mBaseItems = Utils.getFavourites(items);
                break;
            default:
                break;
        }
        // The base adapter receives the narrowed list, not the raw input.
        super.setItems(mBaseItems);
    }

    /**
     * Filter.filter runs asynchronously, so this scroll is issued before the restored full list is
     * published.
     */
    public void onShow() {
        getFilter().filter("");
        mRecycler.getLayoutManager().scrollToPosition(mScrollPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favourites_channel_item, parent, false);
        return new ViewHolder(view);
    }

    public class ChannelsQueryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty query publishes the whole base list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Channel> filterList = new ArrayList<>();
                // Case-insensitive substring test on the title using the default locale; query
                // "sp" matches "Sport".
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
            // The shown list becomes the match list, or mBaseItems itself after an empty query.
            mItems = (ArrayList<Channel>) results.values;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends PlayableItemViewHolder<Channel> {

        public final TextView mTextView;
        public final TextView mItemIdView;
        public final AsyncImageView mThumbnailView;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_channel_info);
            mItemIdView = (TextView) view.findViewById(R.id.tv_item_id);
            mThumbnailView = (AsyncImageView) view.findViewById(R.id.iv_thumbnail);
        }

        @Override
        public void bindView(final int position) {
            if(null != mTextView) {
                // Number and title joined, e.g. channel 5 "Sport" shows "5. Sport".
                String info = mItem.getChannelNumber() + ". " + mItem.getTitle();
                mTextView.setText(info);
                // Accent color for the current channel and white otherwise; both are set because
                // holders are reused.
                if(mContentId != null && mContentId.equals(mItem.getContentId())) {
                    mTextView.setTextColor(mTextView.getResources().getColor(R.color.label_accent));
                } else {
                    mTextView.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            mThumbnailView.setImageUrl(mItem.getImageUrl());
            // Rebound on every bind so the click reports this holder's current channel, with 0 as
            // the second argument.
            mMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FavouritesFilterableAdapter.this.onClick(mItem, 0);
                }
            });
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public enum FilterableType {
        All,
        History,
        Favourites
    }
}
