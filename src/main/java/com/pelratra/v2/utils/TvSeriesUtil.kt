/*
 * Orders TV seasons by season number and the episodes inside each series entry by episode number.
 */
package com.pelratra.v2.utils

import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.TvSeriesResponse

object TvSeriesUtil {

	fun sortTvSeasonBySeasonNumber(list: List<TvSeasonResponse>): List<TvSeasonResponse> =
			list.sortedBy { it.seasonNumber }

	fun sortTvSeriesByEpisodeNumber(list: List<TvSeriesResponse>): List<TvSeriesResponse> {
		// Replaces each item's content in place and returns the same list instance. Entries
		// without a number sort first.
		list.forEach { it.content = it.content?.sortedBy { it?.metadata?.episodeNumber?.toInt() }?.toMutableList() }
		return list
	}
}
