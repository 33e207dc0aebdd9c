/*
 * Models one video asset and serves it through IContent, deriving playback values from its raw
 * fields. metadata decides the video type, contentUrls with movie as a fallback give the stream,
 * visibilityRights gives the order status, pgRating the minimum age and runtimeSeconds the
 * timeline. The copy constructor duplicates every instance field by reflection. writeToParcel and
 * CREATOR move an asset through a Parcel as Gson JSON followed by a trailer int. The transient
 * fields stay out of that JSON, so seasons come back empty and must be set again after
 * unparcelling.
 */
package com.pelratra.v2.repository.content.requests.videoasset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.pelratra.v2.repository.content.requests.carelementssearch.EpgEvent;
import com.pelratra.v2.repository.content.requests.exoplayer.IContent;
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType;
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse;
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.TitleResponse;
import com.pelratra.v2.utils.Order;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A video asset (a movie or an episode) with what the asset screen and the player need. The
 * trailer flag and the seasons are set by the app and are not part of the server's answer.
 */
public class VideoAssetResponse implements IContent, Parcelable {

    private String id;
    private String assetId;
    private String name;
    private TitleResponse title;
    private Titles titles;
    private String year;
    private Localizable pgRating;
    private String imdbRating;
    /**
     * getOrderStatus compares this case-sensitively; only "PLAY" and "PLAY_WITH_ADS" make the
     * asset available.
     */
    private String visibilityRights;
    private String visibilityDetails;
    private String visibilityVodType;
    private String playStatus;
    private String imageUrl;
    private ContentUrls contentUrls;
    private Movie movie;
    private Metadata metadata;
    /**
     * Kept as text: isAssetFavorites parses it, and setAssetFavorites writes "true" or "false".
     */
    private String favorite;
    private List<Localizable> actors;
    private List<Localizable> genres;
    private List<Localizable> directors;
    private List<Localizable> countriesOfOrigin;
    /**
     * Null means no runtime, and getStart and getEnd then return null.
     */
    private Integer runtimeSeconds;
    /**
     * A primitive, so a missing value reads as 0, which isBookmarked treats as not bookmarked.
     */
    private int bookmarkSeconds;
    private List<String> types;
    private List<Price> prices;
    private String vodType;
    private String vodAssetsUrl;
    private String userVodAssetUrl;
    private String episodeVodAssetsUrl;
    private List<String> tvSeasonUrls;
    private ArrayList<String> relatedContentUrls;
    private PreviewContentUrls previewContentUrls;
    private String tvSeriesTitle;
    private Date endDate;
    private EpgEvent epgEvent;
    /**
     * transient keeps both fields out of Gson's JSON in both directions; writeToParcel writes
     * trailer by hand and does not write seasons at all.
     */
    private transient boolean trailer;
    private transient List<TvSeasonResponse> seasons = new ArrayList<>();

    /**
     * Gson calls this no-argument constructor in createFromParcel, so field initializers such as
     * the empty seasons list run.
     */
    public VideoAssetResponse() {
    }

    /**
     * A shallow copy: every field, the app-set ones included, refers to what the original holds.
     */
    public VideoAssetResponse(VideoAssetResponse other) {
        // getDeclaredFields includes private and transient fields, so trailer and seasons are
        // copied too; the static CREATOR is skipped because it belongs to the class, not to either
        // object.
        for (Field field : VideoAssetResponse.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Every instance field is private, so without this call, get and set throw
            // IllegalAccessException.
            field.setAccessible(true);
            try {
                // Copies references only, so a list such as actors is shared: adding to the copy's
                // list changes the original's.
                field.set(this, field.get(other));
            } catch (IllegalAccessException e) {
                // Rethrown unchecked, so the constructor declares no checked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getName() {
        return name;
    }

    public TitleResponse getTitle() {
        return title;
    }

    public Titles getTitles() {
        return titles;
    }

    public String getYear() {
        return year;
    }

    public Localizable getPgRating() {
        return pgRating;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public String getVisibilityRights() {
        return visibilityRights;
    }

    public String getVisibilityDetails() {
        return visibilityDetails;
    }

    public String getPlayStatus() {
        return playStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ContentUrls getContentUrls() {
        return contentUrls;
    }

    public void setContentUrls(ContentUrls contentUrls) {
        this.contentUrls = contentUrls;
    }

    public Movie getMovie() {
        return movie;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public List<Localizable> getActors() {
        return actors;
    }

    public List<Localizable> getGenres() {
        return genres;
    }

    public List<Localizable> getDirectors() {
        return directors;
    }

    public List<Localizable> getCountriesOfOrigin() {
        return countriesOfOrigin;
    }

    public List<String> getTypes() {
        return types;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public String getVodAssetsUrl() {
        return vodAssetsUrl;
    }

    public String getUserVodAssetUrl() {
        return userVodAssetUrl;
    }

    public String getEpisodeVodAssetsUrl() {
        return episodeVodAssetsUrl;
    }

    public List<String> getTvSeasonUrls() {
        return tvSeasonUrls;
    }

    public ArrayList<String> getRelatedContentUrls() {
        return relatedContentUrls;
    }

    public PreviewContentUrls getPreviewContentUrls() {
        return previewContentUrls;
    }

    public String getTvSeriesTitle() {
        return tvSeriesTitle;
    }

    public Date getEndDate() {
        return endDate;
    }

    public EpgEvent getEpgEvent() {
        return epgEvent;
    }

    public boolean isTrailer() {
        return trailer;
    }

    public void setTrailer(boolean trailer) {
        this.trailer = trailer;
    }

    public void setVisibilityVodType(String visibilityVodType) {
        this.visibilityVodType = visibilityVodType;
    }

    /**
     * The asset screen shows series, seasons and episodes as TV_SERIES and the rest as VOD.
     */
    public VideoType getVideoTypeForVideoAssetFragment() {
        // equalsIgnoreCase returns false for a null argument, so missing metadata or content type
        // gives VOD. "tv_season" gives TV_SERIES, while "EPISODE" falls through to VOD here,
        // unlike in getVideoType.
        String contentType = metadata != null ? metadata.getContentType() : null;
        if ("TV_SERIES".equalsIgnoreCase(contentType) || "TV_SEASON".equalsIgnoreCase(contentType)) {
            return VideoType.TV_SERIES;
        }
        return VideoType.VOD;
    }

    // ------------------------------- IContent -------------------------------

    @Override
    public int getVideoId() {
        // id must be a decimal int string: "1234" gives 1234, while null or "abc" throws
        // NumberFormatException. getChannelId and getTrackingVideoId go through here and fail the
        // same way.
        return Integer.parseInt(id);
    }

    /**
     * An episode plays as TV_SERIES, anything else as VOD.
     */
    @Override
    public VideoType getVideoType() {
        // Case-insensitive, so "episode" counts, while a TV_SERIES or TV_SEASON type returns VOD
        // here.
        if (metadata != null && "EPISODE".equalsIgnoreCase(metadata.getContentType())) {
            return VideoType.TV_SERIES;
        }
        return VideoType.VOD;
    }

    @Override
    public int getChannelId() {
        return getVideoId();
    }

    @Override
    public Integer getEpgEventId() {
        // Always null for an asset; the epgEvent field is not consulted.
        return null;
    }

    @Override
    public String getVodAssetId() {
        return assetId;
    }

    @Override
    public void setVodAssetId(String vodAssetId) {
        // Writes assetId, the same field getAssetId returns; id, which getVideoId parses, is
        // unchanged.
        this.assetId = vodAssetId;
    }

    @Override
    public boolean isAssetFavorites() {
        // Boolean.parseBoolean is true only for "true" in any letter case; null, "1" or "yes" give
        // false.
        return Boolean.parseBoolean(favorite);
    }

    @Override
    public void setAssetFavorites(boolean isFavorites) {
        favorite = String.valueOf(isFavorites);
    }

    @Override
    public boolean isChannelFavorites() {
        // Always false, and setChannelFavorites below ignores its argument.
        return false;
    }

    @Override
    public void setChannelFavorites(boolean isFavorites) {
    }

    @Override
    public String getTitle1() {
        // Returns title's text when title and its text are both non-null, and name otherwise.
        return title != null && title.getTitle() != null ? title.getTitle() : name;
    }

    @Override
    public String getTitle2() {
        return tvSeriesTitle;
    }

    @Override
    public String getTitle3() {
        return null;
    }

    @Override
    public int getBookmarkSeconds() {
        return bookmarkSeconds;
    }

    @Override
    public void setBookmarkSeconds(int second) {
        bookmarkSeconds = second;
    }

    @Override
    public Integer getRuntimeSeconds() {
        return runtimeSeconds;
    }

    @Override
    public void setRuntimeSeconds(int second) {
        // Boxes the value into runtimeSeconds, so after any call, even with 0, getStart and getEnd
        // stop returning null.
        runtimeSeconds = second;
    }

    /**
     * A film's timeline runs from 0 to its runtime (the player's duration once known), so the
     * seek bar spans the runtime in seconds; none without a runtime.
     */
    @Override
    public Date getStart() {
        // new Date(0) is the epoch, used here as time zero of the film, not as a calendar date.
        return runtimeSeconds != null ? new Date(0) : null;
    }

    @Override
    public Date getEnd() {
        // 1000L makes the product a long: 5400 seconds gives 5,400,000 ms, and runtimes above
        // 2,147,483 seconds do not overflow an int.
        return runtimeSeconds != null ? new Date(runtimeSeconds * 1000L) : null;
    }

    @Override
    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * The number in the UA rating, e.g. 16 for "16+"; 0 without one.
     */
    @Override
    public int getMinRecommendedAge() {
        // Only the UA text is read; the EN and RU ratings are ignored.
        String rating = pgRating != null ? pgRating.getUa() : null;
        // Removes every non-digit, so "16+" becomes "16" and "0+" becomes "0"; a rating with no
        // digits, or no rating at all, leaves an empty string and so gives 0.
        String digits = rating != null ? rating.replaceAll("[^0-9]", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    @Override
    public List<TvSeasonResponse> getSeasons() {
        // Never null: even after setSeasons(null), callers get an empty list.
        return seasons != null ? seasons : Collections.emptyList();
    }

    @Override
    public void setSeasons(List<TvSeasonResponse> seasons) {
        this.seasons = seasons;
    }

    /**
     * The DASH URL, or the movie's URL when there is none.
     */
    @Override
    public String getContentUrl() {
        // An empty DASH URL, the ContentUrls default, counts as none: dash "" with a movie URL
        // returns the movie URL, and with no movie it returns null.
        if (contentUrls != null && contentUrls.getDash() != null && !contentUrls.getDash().isEmpty()) {
            return contentUrls.getDash();
        }
        return movie != null ? movie.getContentUrl() : null;
    }

    @Override
    public String getPosterUrl() {
        return imageUrl;
    }

    @Override
    public boolean isCatchup() {
        return false;
    }

    @Override
    public void setCatchup(boolean catchup) {
    }

    @Override
    public Order getOrderStatus() {
        // An exact, case-sensitive match, so null or "play" gives ORDER.
        if ("PLAY".equals(visibilityRights) || "PLAY_WITH_ADS".equals(visibilityRights)) {
            return Order.AVAILABLE;
        }
        return Order.ORDER;
    }

    @Override
    public boolean isLiveVod() {
        return false;
    }

    @Override
    public boolean isCurrentEpg() {
        return false;
    }

    @Override
    public String getChannelNameForEpg() {
        return null;
    }

    @Override
    public void setChannelNameForEpg(String name) {
    }

    @Override
    public String getVodType() {
        // A null vodType is reported as "SVOD".
        return vodType != null ? vodType : "SVOD";
    }

    @Override
    public String getVisibilityVodType() {
        return visibilityVodType;
    }

    @Override
    public boolean isBookmarked() {
        return bookmarkSeconds > 0;
    }

    @Override
    public String getVideoIdForTracking() {
        // The raw id string, not parsed, so unlike getTrackingVideoId it does not throw on a
        // non-numeric id.
        return id;
    }

    @Override
    public VideoType getTrackingVideoType() {
        return getVideoType();
    }

    @Override
    public String getAddInfo() {
        // Joins fixed keys with ';'. For id "42" of a MOVIE this gives
        // "vod_asset_id=42;channel_id=null;content_type=MOVIE;type=", then the video type's
        // operation value and ";epgEventState=null". With null metadata, content_type becomes the
        // text "null".
        return "vod_asset_id=" + id + ";channel_id=null;content_type="
                + (metadata != null ? metadata.getContentType() : null)
                + ";type=" + getVideoType().getOperationValue() + ";epgEventState=null";
    }

    @Override
    public int getTrackingVideoId() {
        return getVideoId();
    }

    // ------------------------------- Parcelable -------------------------------

    /**
     * The server fields go into the parcel as JSON, followed by the trailer flag; the seasons
     * are not parcelled.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The JSON string comes first and the trailer int second; createFromParcel must read them
        // in that same order.
        parcel.writeString(new Gson().toJson(this));
        parcel.writeInt(trailer ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoAssetResponse> CREATOR = new Creator<VideoAssetResponse>() {
        @Override
        public VideoAssetResponse createFromParcel(Parcel parcel) {
            // Gson builds a new object graph, so unlike the copy constructor, nested lists and
            // objects are not shared with the sender.
            VideoAssetResponse response = new Gson().fromJson(parcel.readString(), VideoAssetResponse.class);
            response.trailer = parcel.readInt() != 0;
            // seasons were never written, so the receiver starts with an empty list until
            // setSeasons is called.
            response.seasons = new ArrayList<>();
            return response;
        }

        @Override
        public VideoAssetResponse[] newArray(int size) {
            return new VideoAssetResponse[size];
        }
    };
}
