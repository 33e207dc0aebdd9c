/*
 * Holds an asset's content type, season and episode numbers, series and season ids, type list and
 * two URLs, and moves them through an Android Parcel. The six constructor values are final. The
 * constructor leaves the two URLs null; in this class only createFromParcel assigns them.
 * writeToParcel and CREATOR handle the same eight values in the same order, so both must change
 * together.
 */
package com.pelratra.v2.repository.content.requests.videoasset;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What an asset is: its content type (MOVIE, EPISODE, ...), its place in a series and its
 * purchase types (SVOD, TVOD, ...).
 */
public class Metadata implements Parcelable {

    private final String contentType;
    private final String seasonNumber;
    private final String episodeNumber;
    private final String tvSeriesId;
    private final String tvSeasonId;
    private final List<String> types;
    /**
     * Not final and not in the constructor, so createFromParcel can assign it after building the
     * object.
     */
    private String tvSeriesUrl;
    private String tvSeasonUrl;

    /**
     * Keeps the caller's list itself, so later changes to that list show through getTypes.
     */
    public Metadata(String contentType, String seasonNumber, String episodeNumber,
                    String tvSeriesId, String tvSeasonId, List<String> types) {
        this.contentType = contentType;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.tvSeriesId = tvSeriesId;
        this.tvSeasonId = tvSeasonId;
        this.types = types;
    }

    public String getContentType() {
        return contentType;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public String getTvSeriesId() {
        return tvSeriesId;
    }

    public String getTvSeasonId() {
        return tvSeasonId;
    }

    public List<String> getTypes() {
        return types;
    }

    public String getTvSeriesUrl() {
        return tvSeriesUrl;
    }

    public String getTvSeasonUrl() {
        return tvSeasonUrl;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(contentType);
        parcel.writeString(seasonNumber);
        parcel.writeString(episodeNumber);
        parcel.writeString(tvSeriesId);
        parcel.writeString(tvSeasonId);
        // createStringArrayList gives back null for a null list and a new ArrayList otherwise.
        parcel.writeStringList(types);
        parcel.writeString(tvSeriesUrl);
        parcel.writeString(tvSeasonUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the five readString calls fill
            // contentType through tvSeasonId in the order they were written.
            Metadata metadata = new Metadata(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.createStringArrayList());
            // The URLs come after the list in the parcel, so they can only be read once the
            // constructor call has consumed it.
            metadata.tvSeriesUrl = parcel.readString();
            metadata.tvSeasonUrl = parcel.readString();
            return metadata;
        }

        @Override
        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };
}
