/*
 * Shows one channel's schedule as rows of start time and title, with the current event in the
 * accent color. After new data is set, the list scrolls to the first row marked current. Each bind
 * sets both text colors and rebinds the click listener, because holders are reused across rows.
 */
package com.pelratra.views.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.managers.PlayableItemInteractable;
import com.pelratra.models.ChannelSchedule;
import com.pelratra.views.holders.PlayableItemViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import ua.lifecell.tv.R;

/**
 * Event List adapter
 */


public class ChannelRowAdapter extends PlayableTimeDependantAdapter<ChannelRowAdapter.ViewHolder, ChannelSchedule> {


    public ChannelRowAdapter(PlayableItemInteractable parent) {
        super(parent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_row_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The scroll runs after the base call so it searches the list just handed over.
     */
    @Override
    public void setData(ArrayList<ChannelSchedule> items, long current) {
        super.setData(items, current);

        scrollToCurrent();

    }

    /**
     * Scrolls to the first entry whose isCurrent is true and stops; if none is current, the
     * position is left as it was. mRecycler must already be attached.
     */
    private void scrollToCurrent() {
        for(int i = 0; i < mItems.size(); i++) {
            if(mItems.get(i).isCurrent()) {
                mRecycler.scrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public class ViewHolder extends PlayableItemViewHolder<ChannelSchedule> {

        public final TextView mTitleView;
        public final TextView mTimeView;
        public final LinearLayout mParent;

        public ViewHolder(View view) {
            super(view);
            mParent = (LinearLayout) view.findViewById(R.id.ll_channel_schedule);
            mTitleView = (TextView) view.findViewById(R.id.tv_title);
            mTimeView = (TextView) view.findViewById(R.id.tv_time);
        }

        @Override
        public void bindView(final int position) {
            // An entry with an empty content id gets its title and time cleared instead of
            // filled in; it still receives the click listener.
            if(!TextUtils.isEmpty(mItem.getContentId()))
            {
                // Both branches set colors because a reused holder may still carry the accent
                // color of an earlier current row.
                if(mItem.isCurrent()) {
                    mTitleView.setTextColor(mTitleView.getResources().getColor(R.color.label_accent));
                    mTimeView.setTextColor(mTimeView.getResources().getColor(R.color.label_accent));
                } else {
                    mTitleView.setTextColor(Color.WHITE);
                    mTimeView.setTextColor(Color.WHITE);
                }
                mTitleView.setText(mItem.getTitle());
                // 24-hour hours and minutes in the device's default time zone; an event starting
                // at 21:05 shows "21:05".
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                mTimeView.setText(sdf.format(mItem.getStartTime()));
            } else {
                mTitleView.setText("");
                mTimeView.setText("");
            }
            // Set in both branches, so blank rows still forward clicks with 0 as the second
            // argument.
            mMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChannelRowAdapter.this.onClick(mItem, 0);
                }
            });
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

}
