/*
 * Lists notifications with a checkbox each, keeping the selection in every item's IsSelected flag.
 * getSelected collects the checked items and applyAction sets or clears them all. A bind shows the
 * date, the time and the channel title, found through the LiveTv service with the context captured
 * in onCreateViewHolder. A checkbox click flips the flag, rebinds the row and tells the owning
 * fragment.
 */
package com.pelratra.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelratra.fragments.NotificationsFragment;
import com.pelratra.models.Notification;
import com.pelratra.network.LiveTv;
import com.pelratra.views.holders.PlayableItemViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import ua.lifecell.tv.R;

/**
 * Notifications list with selectable items
 */
public class NotificationsAdapter extends PlayableItemAdapter<NotificationsAdapter.ViewHolder, Notification> {

    /**
     * Taken from the parent in onCreateViewHolder; binds use it, which works because a holder is
     * always created before it is bound.
     */
    private Context mContext;
    private NotificationsFragment mFragment;

    public NotificationsAdapter(NotificationsFragment parent) {
        super(parent);
        mFragment = parent;
    }

    /**
     * Builds a new list in adapter order; it is empty when nothing is checked.
     */
    public ArrayList<Notification> getSelected() {
        ArrayList<Notification> items = new ArrayList<>();
        for(int i = 0; i < mItems.size(); i++) {
            if(mItems.get(i).IsSelected) {
                items.add(mItems.get(i));
            }
        }
        return items;
    }

    /**
     * Sets the flag on every item, true to select all and false to clear all, then redraws the
     * list.
     */
    public void applyAction(boolean select) {
        for(int i = 0; i < mItems.size(); i++) {
            mItems.get(i).IsSelected = select;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mContext = parent.getContext();

        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.notification_list_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends PlayableItemViewHolder<Notification> {

        public final CheckBox mCheckbox;
        public final TextView mTitle;
        public final TextView mChannel;
        public final TextView mTime;
        public final TextView mDate;

        public ViewHolder(View view) {
            super(view);
            mCheckbox = (CheckBox) view.findViewById(R.id.btn_check);
            mTitle = (TextView) view.findViewById(R.id.tv_title);
            mChannel = (TextView) view.findViewById(R.id.tv_channel);
            mTime = (TextView) view.findViewById(R.id.tv_time);
            mDate = (TextView) view.findViewById(R.id.tv_date);
        }

        @Override
        public void bindView(final int position) {
            mTitle.setText(mItem.getTitle());
            mChannel.setText(mItem.getDescription());
            // Date shown as day.month.year and time as 24-hour HH:mm, both in the default time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            mDate.setText(sdf.format(mItem.getStartTime()));
            sdf = new SimpleDateFormat("HH:mm");
            mTime.setText(sdf.format(mItem.getStartTime()));

            // Looks up the channel by id and shows its title, replacing the description set above.
            mChannel.setText(LiveTv.getService(mContext).getById(mItem.getChannelId()).getTitle());
            // The checkbox state comes from the item, so a reused holder does not keep a previous
            // row's state.
            mCheckbox.setChecked(mItem.IsSelected);
            mCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the flag, rebinds this row from the position captured at bind time,
                    // and forwards the click to the fragment with 0.
                    mItem.IsSelected = !mItem.IsSelected;
                    notifyItemChanged(position);
                    mFragment.onClick(mItem, 0);
                }
            });
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
