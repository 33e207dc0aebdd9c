/*
 * Carries one playable item's data as mutable public fields and moves it between components as a
 * Parcel. writeToParcel and the Parcel constructor mirror each other field by field, and CREATOR
 * calls that constructor. The reads and writes must therefore stay in the same order and use the
 * same types; a field added to one and not the other shifts every later read.
 */
package com.pelratra.v2.ui.video_asset;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse;
import com.pelratra.v2.repository.content.requests.videoasset.Metadata;

import java.util.List;

/**
 * What the player and the asset screen show for one playable item: a VOD asset or episode
 * (built by ParserInfoVOD) or a channel programme with its EPG list. Fields are public because the
 * asset screen reads them directly; the player goes through the accessors. It is Parcelable so
 * that the player can take it in its arguments.
 */
public class Playable implements Parcelable {

    public String title;
    public String desc_short;
    public String desc_long;
    public String actors;
    public String directors;
    public String info;
    /**
     * PgChecker.checkPg tests this rating. Its getPgAge maps "PG-13" to 12, "R" to 16, "NC-17" or
     * "NC 17" to 18, and anything else, null included, to 0. With restrictions on and
     * intAgeRestriction 16, "R" (16) passes and "NC-17" (18) does not.
     */
    public String pg;
    /**
     * With visibilityDetails and playStatus, these match the three inputs of
     * SVODCheck.getSVODInfo, which decides on the first two alone. Details "MISSING_SUBSCRIPTION"
     * with rights "PREVIEW" gives "SVOD", and with "PLAY_WITH_ADS" gives "AVOD".
     */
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
    /**
     * This is a separate flag from isFavorite below; each is parcelled as its own byte, and
     * neither is derived from the other.
     */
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
    /**
     * May be null; writeList and readArrayList carry a null list through as null.
     */
    public List<EpgChannelResponse> listEpg;
    public int programmPosition;

    // "true" when this is the last episode of the last season.
    public String isLast;
    /**
     * Both values are whole seconds stored as ints; no clamping between bookmarkSeconds and
     * runtimeSeconds is done here.
     */
    public int runtimeSeconds;
    public int bookmarkSeconds;

    /**
     * Leaves every String and object field null, ints 0 and booleans false; callers fill the
     * public fields afterwards.
     */
    public Playable() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel holds no field names,
     * so order and type alone match values to fields.
     */
    protected Playable(Parcel in) {
        title = in.readString();
        desc_short = in.readString();
        desc_long = in.readString();
        actors = in.readString();
        directors = in.readString();
        info = in.readString();
        pg = in.readString();
        visibilityRights = in.readString();
        visibilityDetails = in.readString();
        playStatus = in.readString();
        posterUrl = in.readString();
        contentUrl = in.readString();
        detailsUrl = in.readString();
        videoType = in.readString();
        vodAssetId = in.readString();
        // A null metadata written by writeParcelable comes back as null here.
        metadata = in.readParcelable(Metadata.class.getClassLoader());
        channelId = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        favorites = in.readByte() != 0;
        channelNameForEpg = in.readString();
        start = in.readString();
        end = in.readString();
        epgEventId = in.readString();
        epgVodAssetId = in.readString();
        isFavorite = in.readByte() != 0;
        catchup = in.readByte() != 0;
        lastInCatchup = in.readByte() != 0;
        // Elements of the list are resolved through the class loader taken from Playable.
        listEpg = in.readArrayList(Playable.class.getClassLoader());
        programmPosition = in.readInt();
        isLast = in.readString();
        runtimeSeconds = in.readInt();
        bookmarkSeconds = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc_short);
        dest.writeString(desc_long);
        dest.writeString(actors);
        dest.writeString(directors);
        dest.writeString(info);
        dest.writeString(pg);
        dest.writeString(visibilityRights);
        dest.writeString(visibilityDetails);
        dest.writeString(playStatus);
        dest.writeString(posterUrl);
        dest.writeString(contentUrl);
        dest.writeString(detailsUrl);
        dest.writeString(videoType);
        dest.writeString(vodAssetId);
        // The flags are passed on so that Metadata writes itself in the same context as this
        // object.
        dest.writeParcelable(metadata, flags);
        dest.writeInt(channelId);
        dest.writeByte((byte) (favorites ? 1 : 0));
        dest.writeString(channelNameForEpg);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeString(epgEventId);
        dest.writeString(epgVodAssetId);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeByte((byte) (catchup ? 1 : 0));
        dest.writeByte((byte) (lastInCatchup ? 1 : 0));
        // Writes a generic list; each element is stored with a type tag so that readArrayList can
        // rebuild it.
        dest.writeList(listEpg);
        dest.writeInt(programmPosition);
        dest.writeString(isLast);
        dest.writeInt(runtimeSeconds);
        dest.writeInt(bookmarkSeconds);
    }

    @Override
    public int describeContents() {
        // Returning 0 states that no file descriptors are among the parcelled fields. That holds
        // only while none of them, metadata and list elements included, carries one.
        return 0;
    }

    /**
     * Parcelable requires this static field; the framework uses it to rebuild a Playable, and
     * createFromParcel simply runs the Parcel constructor.
     */
    public static final Creator<Playable> CREATOR = new Creator<Playable>() {
        @Override
        public Playable createFromParcel(Parcel in) {
            return new Playable(in);
        }

        @Override
        public Playable[] newArray(int size) {
            // Lets the framework allocate a typed array when a Parcel holds several Playables.
            return new Playable[size];
        }
    };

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

    public List<EpgChannelResponse> getListEpg() {
        return listEpg;
    }

    public void setListEpg(List<EpgChannelResponse> listEpg) {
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
