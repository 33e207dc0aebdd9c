package com.pelratra.v2.repository.content.requests.exoplayer;

/**
 * The kind of content the player shows. operationValue is the name the API uses, statValue the
 * content type written to statistics, trackingValue the video type sent with stream tracking.
 */
public enum VideoType {
    CATCHUP("CATCHUP", "CATCHUP", "CATCHUP"),
    CHANNEL("CHANNEL", "LIVE", "CHANNEL"),
    FUTURE("FUTURE", "FUTURE", "FUTURE"),
    TV_SERIES("TV_SERIES", "EPISODE", "VOD"),
    VOD("VOD", "MOVIE", "VOD");

    private final String operationValue;
    private final String statValue;
    private final String trackingValue;

    VideoType(String operationValue, String statValue, String trackingValue) {
        this.operationValue = operationValue;
        this.statValue = statValue;
        this.trackingValue = trackingValue;
    }

    public String getOperationValue() {
        return operationValue;
    }

    public String getStatValue() {
        return statValue;
    }

    public String getTrackingValue() {
        return trackingValue;
    }
}
