/*
 * Defines the contract that the player and tracking code use for any playable item;
 * EpgEventResponse is one implementation. Getters supply identity, titles, times, URLs and order
 * status. Paired setters let callers attach the asset id, favourites, bookmark, runtime, seasons
 * and channel name after the item is built. The only logic here is the default elapsed-time
 * method, which builds on getStart.
 */
package com.pelratra.v2.repository.content.requests.exoplayer;

import com.pelratra.v2.repository.content.requests.videoasset.Metadata;
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse;
import com.pelratra.v2.utils.Order;

import java.util.Date;
import java.util.List;

/**
 * What the player plays: a channel, an EPG event or a video asset.
 */
public interface IContent {

    int getVideoId();

    VideoType getVideoType();

    int getChannelId();

    Integer getEpgEventId();

    String getVodAssetId();

    void setVodAssetId(String vodAssetId);

    boolean isAssetFavorites();

    void setAssetFavorites(boolean isFavorites);

    boolean isChannelFavorites();

    void setChannelFavorites(boolean isFavorites);

    String getTitle1();

    String getTitle2();

    String getTitle3();

    int getBookmarkSeconds();

    void setBookmarkSeconds(int second);

    Integer getRuntimeSeconds();

    void setRuntimeSeconds(int second);

    Date getStart();

    Date getEnd();

    Metadata getMetadata();

    int getMinRecommendedAge();

    List<TvSeasonResponse> getSeasons();

    void setSeasons(List<TvSeasonResponse> seasons);

    String getContentUrl();

    String getPosterUrl();

    boolean isCatchup();

    void setCatchup(boolean catchup);

    Order getOrderStatus();

    boolean isLiveVod();

    boolean isCurrentEpg();

    String getChannelNameForEpg();

    void setChannelNameForEpg(String name);

    String getVodType();

    String getVisibilityVodType();

    boolean isBookmarked();

    String getVideoIdForTracking();

    VideoType getTrackingVideoType();

    String getAddInfo();

    int getTrackingVideoId();

    /**
     * Seconds passed since the start of the content; 0 when it has no start.
     */
    default long getCurrentPassedTrackTimeInSeconds() {
        Date start = getStart();
        // Example: a start 90500 ms before now gives 90, because integer division truncates. A
        // start in the future gives a negative value.
        return start == null ? 0 : (new Date().getTime() - start.getTime()) / 1000;
    }
}
