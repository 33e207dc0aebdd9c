package com.pelratra.v2.repository.content.requests.videoasset.tvseries.season;

import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.TitleResponse;
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.TvSeriesResponse;

/**
 * A season of a TV series. listTvSeries holds its episodes once they are loaded from
 * vodAssetsUrl; it is not part of the server's answer.
 */
public class TvSeasonResponse {

    private Integer id;
    private Integer seasonNumber;
    private TitleResponse title;
    private Titles titles;
    private String vodAssetsUrl;
    private transient TvSeriesResponse listTvSeries;

    public Integer getId() {
        return id;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public TitleResponse getTitle() {
        return title;
    }

    public Titles getTitles() {
        return titles;
    }

    public String getVodAssetsUrl() {
        return vodAssetsUrl;
    }

    public TvSeriesResponse getListTvSeries() {
        return listTvSeries;
    }

    public void setListTvSeries(TvSeriesResponse listTvSeries) {
        this.listTvSeries = listTvSeries;
    }
}
