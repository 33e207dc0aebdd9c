package com.pelratra.network;

import android.content.Context;

import com.pelratra.v2.repository.content.requests.channels.ChannelResponse;
import com.pelratra.v2.repository.db.DatabaseHolder;

import java.util.List;

/**
 * The channel list of the older screens, read from the channels the app has cached.
 */
public class LiveTv {

    private static LiveTv service;

    public static synchronized LiveTv getService(Context context) {
        if (service == null) {
            service = new LiveTv();
        }
        return service;
    }

    /**
     * The cached channel with this id, or null.
     */
    public ChannelResponse getById(int channelId) {
        List<ChannelResponse> channels = DatabaseHolder.INSTANCE.database().moviesDao().getAllChannels().blockingFirst();
        for (ChannelResponse channel : channels) {
            if (channel.getId() != null && channel.getId() == channelId) {
                return channel;
            }
        }
        return null;
    }
}
