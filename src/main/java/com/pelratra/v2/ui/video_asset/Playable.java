package com.pelratra.v2.ui.video_asset;

import com.pelratra.v2.repository.content.requests.videoasset.Metadata;

import java.util.List;

/**
 * What the player and the asset screen show for one playable item: a VOD asset or episode
 * (built by ParserInfoVOD) or a channel programme with its EPG list. Fields are public because the
 * asset screen reads them directly; the player goes through the accessors.
 */
public class Playable {

    public String title;
    public String desc_short;
    public String desc_long;
    public String actors;
    public String directors;
    public String info;
    public String pg;
    public String visibilityRights;
    public String visibilityDetails;
    public String playStatus;
    public String posterUrl;
    public String contentUrl;
    public String detailsUrl;
    public String videoType;
    public String vodAssetId;
    public Metadata metadata;
    public int channelId;
    public boolean favorites;

    // Programme (EPG) items: the channel name, the programme's start and end as duration strings,
    // its EPG event id and the id of its VOD asset ("0" when it has none).
    public String channelNameForEpg;
    public String start;
    public String end;
    public String epgEventId;
    public String epgVodAssetId;
    public boolean isFavorite;
    public boolean catchup;
    public boolean lastInCatchup;
    public List<?> listEpg;
    public int programmPosition;

    // "true" when this is the last episode of the last season.
    public String isLast;
    public int runtimeSeconds;
    public int bookmarkSeconds;

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getPg() {
        return pg;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVodAssetId() {
        return vodAssetId;
    }

    public void setVodAssetId(String vodAssetId) {
        this.vodAssetId = vodAssetId;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public int getChannelId() {
        return channelId;
    }

    public boolean isFavorites() {
        return favorites;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
    }

    public String getChannelNameForEpg() {
        return channelNameForEpg;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getEpgEventId() {
        return epgEventId;
    }

    public void setEpgEventId(String epgEventId) {
        this.epgEventId = epgEventId;
    }

    public String getEpgVodAssetId() {
        return epgVodAssetId;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isCatchup() {
        return catchup;
    }

    public boolean isLastInCatchup() {
        return lastInCatchup;
    }

    public List<?> getListEpg() {
        return listEpg;
    }

    public void setListEpg(List<?> listEpg) {
        this.listEpg = listEpg;
    }

    public int getProgrammPosition() {
        return programmPosition;
    }

    public void setProgrammPosition(int programmPosition) {
        this.programmPosition = programmPosition;
    }

    public String getIsLast() {
        return isLast;
    }

    public void setLast(String isLast) {
        this.isLast = isLast;
    }

    public int getRuntimeSeconds() {
        return runtimeSeconds;
    }

    public void setRuntimeSeconds(int runtimeSeconds) {
        this.runtimeSeconds = runtimeSeconds;
    }

    public int getBookmarkSeconds() {
        return bookmarkSeconds;
    }

    public void setBookmarkSeconds(int bookmarkSeconds) {
        this.bookmarkSeconds = bookmarkSeconds;
    }
}
