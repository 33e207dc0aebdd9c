/*
 * Collects helper functions for the player screens and the player service. They classify IContent
 * by its videoType, catchup and current-EPG flags, and walk a series' seasons and episodes to find
 * the first, last, previous and next episodes. They also build ExoPlayer media sources, either
 * with a Widevine DRM session manager or as plain progressive sources. The track helpers read the
 * player's current track groups and selections, pick a default audio language, and store the audio
 * and video choice lists in PreferenceUtil; getCurrentAudioPosition later reads and rewrites them
 * there. The rest build a Cast MediaInfo, the foreground notification and its channel (both must
 * use the same channel id, and the channel must exist first on Android O and later), format play
 * times, and size and orient the settings panel.
 */
package com.pelratra.v2.ui.exoplayer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity

import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.player.HeightsBitrates
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.PlayerData
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.Content
import com.pelratra.v2.ui.exoplayer.service.PlayerService
import com.pelratra.v2.ui.exoplayer.service.TrackData
import com.pelratra.v2.ui.player.ExoplayerSettingsScreenFragment
import com.pelratra.v2.ui.video_asset.ParserInfoVOD
import com.pelratra.v2.utils.LanguageUtils
import com.pelratra.v2.utils.OrientationManager
import com.pelratra.v2.utils.PreferenceUtil
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.ExoMediaCrypto
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.common.util.CollectionUtils

import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

import ua.lifecell.tv.R

/**
 * Holds no mutable state of its own: anything that must outlive a call, such as the audio and
 * video track lists, is written to PreferenceUtil.
 */
object PlayerUtil {

    /**
     * Passed to DefaultLoadErrorHandlingPolicy as the minimum retry count for loads made by the
     * DRM session manager built in createLeafMediaSource.
     */
    private const val NUMBER_TRY_TO_RECONNECT_IF_DRM_ERROR = 2

    /**
     * True for anything watched live: a channel, or a catchup item whose EPG event is the one
     * airing now.
     */
    fun isChannelOrLiveCatchup(content: IContent): Boolean = content.videoType == VideoType.CHANNEL || isLiveCatchup(content)

    fun isLiveCatchup(content: IContent): Boolean = content.videoType == VideoType.CATCHUP && content.isCurrentEpg

    fun isCatchupNotLive(content: IContent): Boolean = content.videoType == VideoType.CATCHUP && !content.isCurrentEpg

    /**
     * A VOD or series item counts as fullscreen in any orientation. A null orientation is neither
     * landscape value, so for other content it gives false.
     */
    fun isFullScreen(so: OrientationManager.ScreenOrientation?, content: IContent): Boolean = so == OrientationManager.ScreenOrientation.LANDSCAPE || so == OrientationManager.ScreenOrientation.REVERSED_LANDSCAPE || isVideoAsset(content)

    /**
     * Plain channels and catchup-capable channels share VideoType.CHANNEL and differ only by
     * isCatchup; this and isChannelWithCatchup split them.
     */
    fun isChannel(content: IContent): Boolean = content.videoType == VideoType.CHANNEL && !content.isCatchup

    fun isChannelWithCatchup(content: IContent): Boolean = content.videoType == VideoType.CHANNEL && content.isCatchup

    fun isCatchup(content: IContent): Boolean = content.videoType == VideoType.CATCHUP

    fun isVideoAsset(content: IContent): Boolean = content.videoType == VideoType.TV_SERIES || content.videoType == VideoType.VOD

    fun isPortrait(so: OrientationManager.ScreenOrientation?): Boolean = so == OrientationManager.ScreenOrientation.PORTRAIT || so == OrientationManager.ScreenOrientation.REVERSED_PORTRAIT

    /**
     * A null orientation is not portrait, so it is treated like landscape here.
     */
    fun isLandscapeAndCatchup(so: OrientationManager.ScreenOrientation?, content: IContent): Boolean = !isPortrait(so) && content.isCatchup

    /**
     * Trailers never count as episodes. For a series, the playing item's season number is compared
     * with the lowest-numbered season, then its episode number with that season's lowest episode;
     * any difference means an earlier episode exists. Example: playing S1E3 where season 1 starts
     * at episode 1 gives matching seasons, then 3 against 1, so true.
     */
    fun isEpisodeNotFirst(content: IContent): Boolean {
        if (content is VideoAssetResponse && content.isTrailer) return false
        val firstSeason = getFirstSeason(content.seasons)
        when (content.videoType) {
            VideoType.TV_SERIES -> {
                // Converted to Int so it compares with the Int seasonNumber of TvSeasonResponse.
                // When both sides are null they count as equal and the check falls through.
                val track1 = content.metadata?.seasonNumber?.toInt()
                val track2 = firstSeason?.seasonNumber

                if (track1 != track2) {
                    return true
                }
                val track3 = content.metadata?.episodeNumber
                val track4 = getFirstEpisode(firstSeason)?.metadata?.episodeNumber

                if (track3 != track4) {
                    return true
                }
            }
            else -> return false
        }
        return false
    }

    /**
     * Mirrors isEpisodeNotFirst, but uses the highest-numbered season and that season's
     * highest-numbered episode. It returns true whenever the playing item differs from either one.
     */
    fun isEpisodeNotLast(content: IContent): Boolean {
        if (content is VideoAssetResponse && content.isTrailer) return false
        val track = content.metadata
        val lastSeason = getLastSeason(content.seasons)
        when (content.videoType) {
            VideoType.TV_SERIES -> {
                val track1 = track?.seasonNumber?.toInt()
                val track2 = lastSeason?.seasonNumber

                if (track1 != track2) {
                    return true
                }
                val track3 = track?.episodeNumber
                val track4 = getLastEpisode(lastSeason)?.metadata?.episodeNumber

                if (track3 != track4) {
                    return true
                }
            }
            else -> return false
        }
        return false
    }

    /**
     * Linear scan that keeps the season with the strictly highest number. Because the running
     * maximum starts at 0, seasons numbered 0 or below are never returned. An empty list gives
     * null, and on ties the first season seen wins.
     */
    fun getLastSeason(seasons: List<TvSeasonResponse>): TvSeasonResponse? {
        var lastTvSeasonResponse: TvSeasonResponse? = null
        var lastSeasonIndex = 0
        for (t in seasons) {
            val currentIndex = t.seasonNumber
            if (currentIndex > lastSeasonIndex) {
                lastSeasonIndex = currentIndex
                lastTvSeasonResponse = t
            }
        }
        return lastTvSeasonResponse
    }

    /**
     * A null season, or one without an episode list, gives null. Episodes whose number is null
     * become 0 and so can never beat the starting bound.
     */
    fun getLastEpisode(season: TvSeasonResponse?): Content? {
        var lastContent: Content? = null
        var lastIndex = 0

        season?.listTvSeries?.content?.forEach {
            val currentIndex = it?.metadata?.episodeNumber?.toInt() ?: 0
            if (currentIndex > lastIndex) {
                lastIndex = currentIndex
                lastContent = it
            }
        }
        return lastContent
    }

    /**
     * Keeps the season with the strictly lowest number. Since the bound starts at 2000, only
     * seasons numbered below 2000 can be picked. An empty list gives null, and on ties the first
     * season seen wins.
     */
    fun getFirstSeason(seasons: List<TvSeasonResponse>): TvSeasonResponse? {
        var firstTvSeasonResponse: TvSeasonResponse? = null
        var seasonIndex = 2000
        for (t in seasons) {
            val currentIndex = t.seasonNumber
            if (currentIndex < seasonIndex) {
                seasonIndex = currentIndex
                firstTvSeasonResponse = t
            }
        }
        return firstTvSeasonResponse
    }

    /**
     * Episodes without a number map to 2000, the same value as the starting bound, so they never
     * win the strict less-than test.
     */
    fun getFirstEpisode(season: TvSeasonResponse?): Content? {
        var firstContent: Content? = null
        var firstIndex = 2000

        season?.listTvSeries?.content?.forEach {
            val currentIndex = it?.metadata?.episodeNumber?.toInt() ?: 2000
            if (currentIndex < firstIndex) {
                firstIndex = currentIndex
                firstContent = it
            }
        }
        return firstContent
    }

    /**
     * Builds the MediaInfo handed to a Cast receiver, with the title, poster and a customData
     * object holding a licenseUrl entry built from the device id.
     */
    fun getMediaInfo(content: IContent): MediaInfo {
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)

        content.title1?.let { movieMetadata.putString(MediaMetadata.KEY_TITLE, it) }

        val customData = JSONObject()

        // A JSONException here is only printed, and the MediaInfo is still built with whatever
        // customData holds.
        try {
            customData.put(
                "licenseUrl",
                "https://drm.example:8063/?deviceId=" + PreferenceUtil.deviceId
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The last character of ApiFactory.weiss is dropped before posterUrl is appended.
        movieMetadata.addImage(
            WebImage(
                Uri.parse(ApiFactory.weiss.dropLast(1) + content.posterUrl)
            )
        )

        // The ".mpd" test runs first, so a URL that contains both ".mpd" and ".m3u8" is sent as
        // DASH. Every URL that is not DASH, including the else branch, is sent with the HLS
        // content type.
        val builder = when {
            content.contentUrl.contains(".mpd") -> {
                MediaInfo.Builder(
                    content.contentUrl
                ).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("application/dash+xml")
                    .setMetadata(movieMetadata)
                    .setCustomData(customData)
            }
            content.contentUrl.contains(".m3u8") -> {
                MediaInfo.Builder(content.contentUrl)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("application/x-mpegURL")
                    .setCustomData(customData)

                    .setMetadata(movieMetadata)
            }
            else -> {
                MediaInfo.Builder(content.contentUrl)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("application/x-mpegURL")
                    .setCustomData(customData)

                    .setMetadata(movieMetadata)
            }
        }
        return builder.build()
    }

    /**
     * Logcat cuts off long entries, so the string is logged in 1000-character pieces. Example:
     * 2500 characters gives i = 0..2 and the pieces 0–1000, 1000–2000 and 2000–2500, each under
     * the tag plus " TTT17".
     */
    fun printLongLog(veryLongString: String, tag: String) {
        val maxLogSize = 1000
        for (i in 0..veryLongString.length / maxLogSize) {
            val start = i * maxLogSize
            var end = (i + 1) * maxLogSize
            // Clamps the last piece's end to the string length so substring stays in range.
            end = if (end > veryLongString.length) veryLongString.length else end
            Log.d("$tag TTT17", veryLongString.substring(start, end))
        }
    }

    /**
     * Reads "hh:mm:ss" as seconds. For example, "01:30:15" gives 3600 + 1800 + 15 = 5415. Any
     * other number of parts gives null, and a part that is not a number makes toInt throw
     * NumberFormatException.
     */
    fun runTimeToSeconds(titleRunTime: String): Int? {
        val splitedList = titleRunTime.split(":")
        if (splitedList.size == 3 && splitedList.isNotEmpty())
            return (splitedList[0].toInt() * 3600 + splitedList[1].toInt() * 60 + splitedList[2].toInt())
        return null
    }

    /**
     * Looks only at format 0 of each track group and gathers the audio languages twice, as raw
     * codes and as code/label pairs for the settings screen. It then reads the selected audio
     * language and video track name from the current selections. If the user has made no choice,
     * it switches toward the settings language, and it always stores the result as PlayerAudioInfo
     * in PreferenceUtil.
     */
    fun recombineAudioTracks(
        playerService: PlayerService,
        currentTrackGroups: TrackGroupArray,
        trackNameProvider: DefaultTrackNameProvider,
        trackSelectionArray: TrackSelectionArray,
        userChoiceAudio: String?
    ) {
        val rawLanguageList = ArrayList<String>()
        val languageList = ArrayList<ExoplayerSettingsScreenFragment.SettingsPair>()
        var audioTrack = ""
        var videoTrack = ""
        if (currentTrackGroups.length > 0)
            // Groups are walked from last to first, so both language lists come out in reverse
            // group order.
            for (i in currentTrackGroups.length - 1 downTo 0) {
                val mimeType = currentTrackGroups[i].getFormat(0).sampleMimeType
                val language = currentTrackGroups[i].getFormat(0).language
                if (mimeType != null && mimeType.contains("audio")) {
                    if (language != null) {
                        rawLanguageList.add(language)
                        // A prefix match is used, so codes such as "ukr" or "uk-UA" also get the
                        // Ukrainian label. Codes outside uk/ru/en are shown as they are.
                        if (language.startsWith("uk")) {
                            languageList.add(ExoplayerSettingsScreenFragment.SettingsPair(language, "Українська"))
                        } else if (language.startsWith("ru")) {
                            languageList.add(ExoplayerSettingsScreenFragment.SettingsPair(language, "Русский"))
                        } else if (language.startsWith("en")) {
                            languageList.add(ExoplayerSettingsScreenFragment.SettingsPair(language, "English"))
                        } else {
                            languageList.add(ExoplayerSettingsScreenFragment.SettingsPair(language, language))
                        }
                    }
                }
            }
        // Adds a placeholder pair so the settings list is never empty. rawLanguageList stays empty
        // in this case, so the language-matching loops below find nothing.
        if (languageList.size == 0)
            languageList.add(
                ExoplayerSettingsScreenFragment.SettingsPair(
                    playerService.getString(R.string.unidentified_language),
                    playerService.getString(R.string.unidentified_language)
                )
            )

        // The walk runs from the highest index down, so the lowest-index selection whose format
        // has a language sets audioTrack last and wins. Any selection with a video MIME type sets
        // videoTrack to its display name.
        if (trackSelectionArray.length > 0)
            for (i in trackSelectionArray.length - 1 downTo 0) {
                if (trackSelectionArray[i] != null) {
                    if (trackSelectionArray[i]!!.selectedFormat.language != null) {
                        audioTrack = trackSelectionArray[i]!!.selectedFormat.language.toString()
                    }
                    val mimeType = trackSelectionArray[i]!!.selectedFormat.sampleMimeType
                    if (mimeType!!.contains("video")) {
                        videoTrack = trackNameProvider.getTrackName(trackSelectionArray[i]!!.selectedFormat)
                    }
                }
            }
        if (userChoiceAudio == null && audioTrack != null) {
            // это значит, что пользователь не делал выбор и поэтому нужно проставить язык из настроек
            val settingsLanguage = LanguageManager.getInstance(playerService).getAudioLocale()

            var isFound = false
            // No switch is made when the selected track already has the settings language.
            if (audioTrack != settingsLanguage) {
                // Exact code match against the raw list. On a hit, the player is told to switch,
                // and audioTrack records the new language.
                for (item in rawLanguageList) {
                    if (item == settingsLanguage) {
                        prepareAudioTrack(playerService, settingsLanguage)
                        audioTrack = settingsLanguage
                        isFound = true
                        break
                    }
                }

                // Fallback order when the exact language is absent: uk tries ru then en, ru tries
                // uk then en, and en tries uk then ru. Other settings languages leave the track
                // unchanged.
                if (!isFound) {
                    // проверяем на зеркальность языков
                    if (settingsLanguage == "uk") {
                        if (rawLanguageList.contains("ru")) {
                            prepareAudioTrack(playerService, "ru")
                            audioTrack = "ru"
                        } else if (rawLanguageList.contains("en")) {
                            prepareAudioTrack(playerService, "en")
                            audioTrack = "en"
                        }
                    }
                    if (settingsLanguage == "ru") {
                        if (rawLanguageList.contains("uk")) {
                            prepareAudioTrack(playerService, "uk")
                            audioTrack = "uk"
                        } else if (rawLanguageList.contains("en")) {
                            prepareAudioTrack(playerService, "en")
                            audioTrack = "en"
                        }
                    }
                    if (settingsLanguage == "en") {
                        if (rawLanguageList.contains("uk")) {
                            prepareAudioTrack(playerService, "uk")
                            audioTrack = "uk"
                        } else if (rawLanguageList.contains("ru")) {
                            prepareAudioTrack(playerService, "ru")
                            audioTrack = "ru"
                        }
                    }
                }
            }
        }

        // Written on every call, whether or not anything changed. getCurrentAudioPosition reads it
        // back.
        PreferenceUtil.playerAudioInfo = (
            PlayerAudioInfo(
                rawLanguageList,
                languageList,
                audioTrack,
                videoTrack
            )
        )
    }

    /**
     * Maps the two-letter codes used above to the three-letter codes passed to
     * PlayerService.setAudioTrack. Any other code does nothing.
     */
    private fun prepareAudioTrack(
        playerService: PlayerService,
        settingsLanguage: String
    ) {
        when (settingsLanguage) {
            "uk" -> playerService.setAudioTrack("ukr", false)
            "ru" -> {
                playerService.setAudioTrack("rus", false)
            }
            "en" -> {
                playerService.setAudioTrack("eng", false)
            }
        }
    }


    /**
     * Collects every video format across all renderers and sorts them by height. Each one is
     * labelled with its height and a quality word chosen by bitrate. "Auto" is added at the front
     * of both lists, and the result is stored as PlayerVideoInfo. If there is no mapped track
     * info, both lists hold only "Auto".
     */
    fun recombineVideoTracks(
        context: Context,
        trackSelector: DefaultTrackSelector,
        trackNameProvider: DefaultTrackNameProvider
    ) {
        val rawVideoList = mutableListOf<String>()
        val videoList = mutableListOf<String>()

        val mappedTrackInfo = trackSelector.currentMappedTrackInfo

        val rendererCount = mappedTrackInfo?.rendererCount

        var heights = mutableListOf<Int>()
        var bitrates = mutableListOf<Int>()
        val qualities = mutableListOf<HeightsBitrates>()
        rendererCount?.let { count ->
            for (i in 0 until count) {
                val groups = mappedTrackInfo!!.getTrackGroups(i)
                for (j in 0 until groups.length)
                    for (k in 0 until groups[j].length) {
                        val mimeType = groups[j].getFormat(k).sampleMimeType
                        if (mimeType!!.contains("video")) {
                            rawVideoList.add(trackNameProvider.getTrackName(groups[j].getFormat(k)))
                            qualities.add(
                                HeightsBitrates(
                                    groups[j].getFormat(k).height,
                                    groups[j].getFormat(k).bitrate
                                )
                            )
                        }
                    }
            }
        }

        if (qualities.size > 0) {
            // Heights, bitrates and rawVideoList are reordered together by height, so the three
            // lists stay aligned.
            val sortedRaw = qualities.indices.sortedBy { qualities[it].height }.map { rawVideoList[it] }
            // Must run after sortedRaw is built: sortedRaw uses indices into the unsorted
            // qualities list, and sorting first would pair names with the wrong heights.
            qualities.sortBy { it.height }
            rawVideoList.clear()
            rawVideoList.addAll(sortedRaw)
            // Copies the sorted heights and bitrates into parallel lists, so index j in heights,
            // bitrates and rawVideoList describes the same track.
            val theStartOfQualityList = 0
            for (i in theStartOfQualityList until qualities.size) {
                val heightLocal = qualities[i].height
                val bitratesLocal = qualities[i].bitrate
                heights.add(heightLocal)
                bitrates.add(bitratesLocal)
            }
        }

        // if we do not have info about heights then we should get another way:
        if (heights.size > 0 && heights[0] == -1) {
            // After the ascending sort, any height of -1 lands at index 0, so this test catches an
            // unknown height on any track. Bitrates are then rebuilt only from tracks whose
            // support value equals 4 and whose bitrate is known.
            bitrates = mutableListOf()
            heights = mutableListOf()
            val mappedTrackInfo = trackSelector.currentMappedTrackInfo
            if (mappedTrackInfo != null) {
                for (i in 0 until mappedTrackInfo.length) {
                    val rendererTrackFromList = mappedTrackInfo.getTrackGroups(i)
                    for (j in 0 until rendererTrackFromList.length) {
                        val trackGroup = rendererTrackFromList[j]
                        for (k in 0 until trackGroup.length) {
                            if (mappedTrackInfo.getTrackSupport(i, j, k) == 4) {
                                if (trackGroup.getFormat(k).bitrate != -1) {
                                    bitrates.add(trackGroup.getFormat(k).bitrate)
                                }
                            }
                        }
                    }
                }
            }

            // Heights are recovered from the stored manifest text, one line at a time. The pattern
            // requires that no digit follows the bitrate, so 1200000 does not match a line with
            // BANDWIDTH=12000000.
            val manifestToArray = PreferenceUtil.videoManifest?.split("\n")?.toTypedArray()
            manifestToArray?.let {
                for (i in bitrates.indices) {
                    val bandwidthPattern = Regex("BANDWIDTH=" + bitrates[i] + "(?!\\d)")
                    for (bitrateIf in it.indices) {
                        if (bandwidthPattern.containsMatchIn(it[bitrateIf])) {
                            if (it[bitrateIf].contains("NAME=")) {
                                // The skip of 6 passes over NAME=" so that, for a manifest line
                                // holding NAME="720p", the text between it and the last p" gives
                                // "720"; a value that is not a number, or a line without such a
                                // p" after it, adds no height. Each bitrate adds at most one height.
                                try {
                                    val result =
                                        it[bitrateIf].substring(it[bitrateIf].indexOf("NAME=") + 6, it[bitrateIf].lastIndexOf("p\""))
                                    heights.add(result.toInt())
                                    break
                                } catch (e: NumberFormatException) {
                                } catch (e: StringIndexOutOfBoundsException) {
                                }
                            }
                        }
                    }
                }
            }

            // For each index pair where heights[i] < heights[j], the entries at i and j are
            // exchanged in heights, bitrates and rawVideoList together. This keeps the three lists
            // aligned index by index.
            for (i in heights.indices)
                for (j in heights.indices)
                    if (heights[i] < heights[j]) {
                        val heightTempI = heights[i]
                        val heightTempJ = heights[j]
                        val bitratesTempI = bitrates[i]
                        val bitratesTempJ = bitrates[j]
                        val rawVideoListTempI = rawVideoList[i]
                        val rawVideoListTempJ = rawVideoList[j]

                        // removeAt followed by add at the same index replaces one element in place
                        // without changing the list size.
                        heights.removeAt(j)
                        heights.add(j, heightTempI)
                        heights.removeAt(i)
                        heights.add(i, heightTempJ)

                        bitrates.removeAt(j)
                        bitrates.add(j, bitratesTempI)
                        bitrates.removeAt(i)
                        bitrates.add(i, bitratesTempJ)

                        rawVideoList.removeAt(j)
                        rawVideoList.add(j, rawVideoListTempI)
                        rawVideoList.removeAt(i)
                        rawVideoList.add(i, rawVideoListTempJ)
                    }
        }

        // Applies the app language before the getString calls so the quality labels use the chosen
        // locale.
        LanguageUtils.applyLanguage(context)
        for (j in heights.indices) {
            val h = heights[j]
            val b = bitrates[j]
            // The first matching band wins, and each bound is inclusive. Example: h = 720 with b =
            // 2,000,000 is above 1,700,000 and at most 2,500,000, so the label is "720 " plus the
            // middle-quality string.
            when {
                b <= 1100000 -> videoList.add("$h " + context.getString(R.string.videosettings_min)) // min quality
                b <= 1700000 -> videoList.add("$h " + context.getString(R.string.videosettings_low)) // lowerquality
                b <= 2500000 -> videoList.add("$h " + context.getString(R.string.videosettings_middle)) // middle quality
                b <= 3600000 -> videoList.add("$h " + context.getString(R.string.videosettings_high)) // high quality
                b > 3600000 -> videoList.add("$h " + context.getString(R.string.videosettings_max)) // max
            }
        }

        // "Auto" goes to index 0 of both lists so positions stay aligned. It is also the entry
        // that getCurrentVideoPositionToSettings falls back to.
        rawVideoList.add(0, context.getString(R.string.videosettings_auto))
        videoList.add(0, context.getString(R.string.videosettings_auto))

        PreferenceUtil.playerVideoInfo = PlayerVideoInfo(rawVideoList, videoList)
    }

    /**
     * Formats seconds as mm:ss, or hh:mm:ss when there is at least one hour. Example: 3725 gives 1
     * h, 2 min and 5 s, so "01:02:05"; 125 gives "02:05".
     */
    fun secondsToString(
        seconds: Int,
        activity: FragmentActivity? = null,
        so: OrientationManager.ScreenOrientation?,
        isTablet: Boolean = false,
        isTabletFullscreen: Boolean = false,
        content: IContent? = null,
        isCastFragment: Boolean = false,
        isPortraitStyle: Boolean = false
    ): String {
        var resultSeconds = seconds

        // Integer division, so hours and minutes are whole, and what is left over carries into the
        // next unit.
        val hours = resultSeconds / 3600
        resultSeconds = seconds - hours * 3600
        val mins = resultSeconds / 60
        resultSeconds -= mins * 60
        var hoursString = ""
        val minsString: String
        val secsString: String

        var placeForPortrait = ""
        // The "   -   " prefix is added only when an activity and orientation are given, the
        // screen is portrait or the tablet is not fullscreen, the content is not VOD or series,
        // this is not the cast fragment, and portrait style is requested.
        if (activity != null && so != null)
            if (((so == OrientationManager.ScreenOrientation.PORTRAIT) || (isTablet && !isTabletFullscreen)) && (content == null || !isVideoAsset(content)) && !isCastFragment && isPortraitStyle) placeForPortrait =
                "   -   "

        if (hours == 0) {
            minsString = String.format("%02d", mins)
            secsString = String.format("%02d", resultSeconds)
            return "$placeForPortrait$minsString:$secsString"
        } else hoursString = String.format("%02d", hours)

        minsString = String.format("%02d", mins)
        secsString = String.format("%02d", resultSeconds)
        return "$placeForPortrait$hoursString:$minsString:$secsString"
    }

    /**
     * Fields are checked in a fixed priority: EPG asset item, EPG event, channel, then video
     * asset. If all are null, the else branch's !! throws NullPointerException.
     */
    fun getPlayerContent(playerData: PlayerData): IContent = when {
        playerData.epgAssetContentItem != null -> {
            playerData.epgAssetContentItem!!
        }
        playerData.epgEventResponse != null -> {
            playerData.epgEventResponse!!
        }
        playerData.channelResponse != null -> {
            playerData.channelResponse!!
        }
        playerData.videoAssetResponse != null -> {
            playerData.videoAssetResponse!!
        }
        else -> {
            playerData.channelResponse!!
        }
    }

    /**
     * A URL containing ".m3u8" is given the "m3u8" extension hint; every other URL is given "mpd".
     * Util.inferContentType uses a non-empty extension hint before the URI itself. Both paths use
     * Widevine, a single DRM session, and a license URL that carries the device id.
     */
    fun getMediaSource(content: IContent, context: Context): MediaSource {
        return when {
            content.contentUrl.contains(".m3u8") -> {
                createLeafMediaSource(
                    context = context,
                    uri = Uri.parse(content.contentUrl),
                    extension = "m3u8",
                    drmInfo = "DRM",
                    drmLicenseUrl = "https://drm.example:8063/?deviceId=${PreferenceUtil.deviceId}",
                    drmScheme = C.WIDEVINE_UUID,
                    drmMultiSession = false,
                )
            }
            else -> {
                createLeafMediaSource(
                    context = context,
                    uri = Uri.parse(content.contentUrl),
                    extension = "mpd",
                    drmInfo = "DRM", // Widevine
                    drmLicenseUrl = "https://drm.example:8063/?deviceId=${PreferenceUtil.deviceId}",
                    drmScheme = C.WIDEVINE_UUID,
                    drmMultiSession = false
                )
            }
        }
    }

    /**
     * Creates a DefaultDrmSessionManager for the given scheme, unless drmInfo is null, in which
     * case ExoPlayer's dummy manager is used. The license requests go through the HTTP callback
     * from createMediaDrmCallback.
     */
    private fun createLeafMediaSource(
        context: Context,
        uri: Uri,
        extension: String,
        drmInfo: String?,
        drmLicenseUrl: String,
        drmScheme: UUID,
        drmMultiSession: Boolean,
    ): MediaSource {
        val drmSessionManager: DrmSessionManager<ExoMediaCrypto> =
            if (drmInfo == null) DrmSessionManager.getDummyDrmSessionManager()
            else {
                DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(
                        drmScheme, FrameworkMediaDrm.DEFAULT_PROVIDER
                    )
                    .setMultiSession(drmMultiSession)
                    .setLoadErrorHandlingPolicy(
                        DefaultLoadErrorHandlingPolicy(NUMBER_TRY_TO_RECONNECT_IF_DRM_ERROR)
                    ).build(
                        createMediaDrmCallback(
                            drmLicenseUrl, context
                        )
                    )
            }

        return createLeafMediaSource(context, uri, extension, drmSessionManager)
    }

    /**
     * Chooses the ExoPlayer source factory from the inferred content type and attaches the DRM
     * session manager to it. Any other type throws IllegalStateException, and a null uri throws at
     * the !!.
     */
    private fun createLeafMediaSource(
        context: Context, uri: Uri?, extension: String?, drmSessionManager: DrmSessionManager<ExoMediaCrypto>
    ): MediaSource {
        val factory = DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayer"))
        return when (val type = Util.inferContentType(uri!!, extension)) {
            C.TYPE_DASH -> DashMediaSource.Factory(factory).setDrmSessionManager(drmSessionManager).createMediaSource(uri)
            C.TYPE_SS -> SsMediaSource.Factory(factory).setDrmSessionManager(drmSessionManager).createMediaSource(uri)
            C.TYPE_HLS -> HlsMediaSource.Factory(factory).setDrmSessionManager(drmSessionManager).createMediaSource(uri)
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(factory).setDrmSessionManager(drmSessionManager).createMediaSource(uri)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }


    /**
     * License requests are sent over HTTP with a "token-header" request property set to the device
     * id. A null deviceId makes the !! throw before any request is made.
     */
    private fun createMediaDrmCallback(
        licenseUrl: String,
        context: Context
    ): MediaDrmCallback {
        val dataSourceFactory = DefaultHttpDataSourceFactory(Util.getUserAgent(context, "ExoPlayer"))
        val drmCallback = HttpMediaDrmCallback(licenseUrl, dataSourceFactory)
        drmCallback.setKeyRequestProperty("token-header", PreferenceUtil.deviceId!!)
        return drmCallback
    }

    /**
     * Builds a single progressive source with no DRM manager attached.
     */
    fun buildMediaSource(content: IContent, context: Context): MediaSource {
        val factory = DefaultDataSourceFactory(context,"ExoPlayer")
        return ProgressiveMediaSource
            .Factory(factory)
            .createMediaSource(Uri.parse(content.contentUrl))
    }


    /**
     * Concatenates one progressive source per track in list order, so the player plays them as a
     * single playlist. An empty list gives an empty concatenation.
     */
    fun buildMediaSource(tracks: List<TrackData>, context: Context): MediaSource {
        val factory = DefaultDataSourceFactory(context,"ExoPlayer")
        val sourceFactory = ProgressiveMediaSource.Factory(factory)
        val sequence = ConcatenatingMediaSource()
        for (track in tracks) {
            val s = sourceFactory.createMediaSource(Uri.parse(track.url))
            sequence.addMediaSource(s)
        }
        return sequence
    }

    /**
     * The title falls back in order: the localized title (VOD only), then title1, then a channel's
     * displayName. The channel id must match the one registered in createNotificationChannel.
     */
    fun getNotification(context: Context, content: IContent?): Notification {
        val title = when {
            content is VideoAssetResponse -> {
                ParserInfoVOD.getLocalizedTitle1(context.resources, content)
                    ?: content.title1 ?: (content as? ChannelResponse)?.displayName
            }
            else -> {
                content?.title1 ?: (content as? ChannelResponse)?.displayName
            }
        }

        return NotificationCompat.Builder(context, "player_service_channel_id")
            .setContentTitle(title)
            .setContentText("Playing..")
            .setSmallIcon(R.drawable.ic_notification_push)
            .build()
    }

    /**
     * Notification channels exist only from Android O (API 26) onward, so earlier versions skip
     * this. Creating a channel that already exists again does not create a second one.
     */
    fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                "player_service_channel_id",
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_LOW
            )

            val manager = context.getSystemService(NotificationManager::class.java)
            manager!!.createNotificationChannel(serviceChannel)
        }
    }

    /**
     * Sets the settings panel to half of the shorter screen side and returns that value. Example:
     * a 1080×2340 portrait display gives 540. Assigning layoutParams back makes the view take up
     * the new height.
     */
    fun getSettingsHeight(activity: FragmentActivity, settingsContainer: FrameLayout): Int {
        val displayMetrics = activity.resources.displayMetrics
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        val params = settingsContainer.layoutParams

        return when {
            height > width -> {
                params.height = width / 2
                width / 2
            }
            else -> {
                params.height = height / 2
                height / 2
            }
        }.also { settingsContainer.layoutParams = params }
    }

    /**
     * Returns the index of the pair whose first value equals currentLanguage. It returns 0 when
     * the list is null or has no match, and a null element throws at the !!.
     */
    fun getCurrentLanguagePositionToSettings(
        audioTracks: List<ExoplayerSettingsScreenFragment.SettingsPair?>?,
        currentLanguage: String
    ): Int {
        audioTracks?.let {
            for (i in audioTracks.indices)
                if (audioTracks[i]!!.first == currentLanguage) return i
        }
        return 0
    }

    /**
     * Returns the index of the matching label, or 0 (the "Auto" entry) when nothing matches.
     */
    fun getCurrentVideoPositionToSettings(
        videoTracks: List<String?>,
        currentVideo: String
    ): Int {
        for (i in videoTracks.indices)
            if (videoTracks[i] == currentVideo) return i
        return 0
    }

    /**
     * Locks landscape and hides the status bar; switchToPortrait undoes both.
     */
    fun switchToLandscape(fragmentActivity: FragmentActivity) {
        fragmentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        fragmentActivity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun switchToPortrait(fragmentActivity: FragmentActivity) {
        fragmentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        fragmentActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Returns null when the season or episode number is missing. Inside a season, it steps down to
     * the nearest lower episode number that exists; from a season's first episode, it jumps to the
     * last episode of the nearest lower season. Example: S2E1 with seasons 1 and 2 gives the last
     * episode of season 1.
     */
    fun getPreviousTrack(content: IContent): Content? {
        val currentSeasonNumber = content.metadata?.seasonNumber?.toInt()
        val currentEpisodeNumber = content.metadata?.episodeNumber?.toInt()

        if (currentSeasonNumber == null || currentEpisodeNumber == null) return null
        var indexSeason = currentSeasonNumber

        val currentSeason = getCurrentSeason(content, indexSeason)
        val firstTrackNumber = getFirstEpisode(currentSeason)?.metadata?.episodeNumber?.toInt()
        var result: Content? = null
        if (firstTrackNumber != currentEpisodeNumber) {
            val tvSeriesResponse = getPreviousEpisodeForSeason(currentEpisodeNumber, currentSeason)
            result = tvSeriesResponse
        } else {
            val tvSeason = getPreviousSeason(indexSeason, content.seasons)
            val track3 = getLastEpisode(tvSeason)
            result = track3
        }
        return result
    }

    /**
     * Tries indexSeason − 1 down to 0 and returns the first season found. Gaps are skipped, and
     * null means there is no lower season.
     */
    private fun getPreviousSeason(indexSeason: Int, seasons: List<TvSeasonResponse>): TvSeasonResponse? {
        var decreaseSeason = indexSeason
        var result: TvSeasonResponse? = null
        while (--decreaseSeason >= 0) {
            val previousSeason = seasons.find { response ->
                response.seasonNumber == decreaseSeason
            }
            if (previousSeason != null) {
                result = previousSeason
                break
            }
        }
        return result
    }

    /**
     * Steps the episode number down one at a time to 0 and stops at the first one present.
     * Example: from E5 with E4 absent, it returns E3.
     */
    private fun getPreviousEpisodeForSeason(
        currentEpisodeNumber: Int,
        currentSeason: TvSeasonResponse?
    ): Content? {
        var track: Content? = null
        var decreaseEpisode = currentEpisodeNumber

        while (--decreaseEpisode >= 0) {
            val isin = currentSeason?.listTvSeries?.content?.find { content ->
                content?.metadata?.episodeNumber?.toInt() == decreaseEpisode
            }
            if (isin != null) {
                track = isin
                break
            }

        }
        return track
    }

    /**
     * Mirrors getPreviousTrack. Inside a season it moves to the next existing episode; from the
     * last episode it moves to the first episode of the nearest higher season. Null metadata gives
     * null.
     */
    fun getNextTrack(content: IContent): Content? {

        val currentSeasonNumber = content.metadata?.seasonNumber?.toInt()
        val currentEpisodeNumber = content.metadata?.episodeNumber?.toInt()

        if (currentSeasonNumber == null || currentEpisodeNumber == null) return null

        val currentSeason = getCurrentSeason(content, currentSeasonNumber)
        val lastTrackNumber = getLastEpisode(currentSeason)?.metadata?.episodeNumber?.toInt()
        var result: Content? = null
        if (lastTrackNumber != currentEpisodeNumber) {
            val tvSeriesResponse = getNextEpisodeFromSeason(currentEpisodeNumber, currentSeason)
            result = tvSeriesResponse
        } else {
            val nextSeason = getNextSeason(currentSeasonNumber, content.seasons)
            val firstEpisode = getFirstEpisode(nextSeason)
            result = firstEpisode
        }

        return result
    }

    /**
     * Searches season numbers above indexSeason up to 100 only, so a higher-numbered season is
     * never found.
     */
    private fun getNextSeason(indexSeason: Int, seasons: List<TvSeasonResponse>): TvSeasonResponse? {
        var increaseSeason = indexSeason
        var result: TvSeasonResponse? = null
        while (++increaseSeason < 101) {
            val nextSeason = seasons.find { response ->
                response.seasonNumber == increaseSeason
            }
            if (nextSeason != null) {
                result = nextSeason
                break
            }
        }

        return result
    }

    /**
     * Like getNextSeason, it searches episode numbers only up to 100 and returns the first one
     * present above the current number.
     */
    private fun getNextEpisodeFromSeason(
        currentEpisodeNumber: Int,
        currentTvSeasonResponse: TvSeasonResponse?
    ): Content? {
        var track: Content? = null
        var increaseEpisode = currentEpisodeNumber
        while (++increaseEpisode < 101) {
            val isEpisodeIn = currentTvSeasonResponse?.listTvSeries?.content?.find { content ->
                content?.metadata?.episodeNumber?.toInt() == increaseEpisode
            }
            if (isEpisodeIn != null) {
                track = isEpisodeIn
                break
            }

        }
        return track
    }

    /**
     * Returns the first season whose number matches, or null.
     */
    private fun getCurrentSeason(
        content: IContent,
        indexSeason: Int
    ): TvSeasonResponse? {
        val currentSeason = content.seasons.find { response ->
            indexSeason == response.seasonNumber
        }
        return currentSeason
    }

    /**
     * Returns the episode count of the first season with this number that has a non-empty episode
     * list, or null when there is none.
     */
    private fun getCurrentSeasonSize(number: Int, content: IContent): Int? {
        for (el in content.seasons) {
            val listTvSeriesResponse = el.listTvSeries
            if (el.seasonNumber == number
                && listTvSeriesResponse != null
                && !CollectionUtils.isEmpty(listTvSeriesResponse.content)
            ) return listTvSeriesResponse.content?.size
        }
        return null
    }

    /**
     * Records the user's audio choice, then returns its index in the stored track list, or 0 when
     * there is no match. A choice of uk that the track list lacks is stored as ru, and ru as uk;
     * any other non-null choice is stored as it is.
     */
    fun getCurrentAudioPosition(userChoiceAudio: String?): Int {
        val audioInfo = PreferenceUtil.playerAudioInfo
        val currentAudioTracks = audioInfo?.audioTracks


        // The non-null check on currentAudioTracks implies audioInfo is non-null, which the !!
        // relies on.
        if ("uk" == userChoiceAudio && (currentAudioTracks != null) && !currentAudioTracks.contains(userChoiceAudio)) saveCurrentLanguage(
            audioInfo!!,
            "ru"
        )
        else if ("ru" == userChoiceAudio && (currentAudioTracks != null) && !currentAudioTracks.contains(userChoiceAudio)) saveCurrentLanguage(
            audioInfo!!,
            "uk"
        )
        else if (audioInfo != null && userChoiceAudio != null) {
            saveCurrentLanguage(audioInfo, userChoiceAudio)
        }

        if (audioInfo != null)
            audioInfo.audioTracks?.let {
                for (i in it.indices)
                    if (audioInfo.currentLanguage == it[i]) return i
            }
        return 0
    }

    /**
     * Writes the whole object back to PreferenceUtil, so the change persists, not only the
     * in-memory field.
     */
    private fun saveCurrentLanguage(audioInfo: PlayerAudioInfo, lang: String) {
        audioInfo.currentLanguage = lang
        PreferenceUtil.playerAudioInfo = audioInfo
    }

    /**
     * Maps the four ExoPlayer playback state constants to their names; any other value gives
     * "unknown".
     */
    fun gatPlaybackStateName(playbackState: Int): String {
        return when (playbackState) {
            Player.STATE_IDLE -> "STATE_IDLE"
            Player.STATE_BUFFERING -> "STATE_BUFFERING"
            Player.STATE_READY -> "STATE_READY"
            Player.STATE_ENDED -> "STATE_ENDED"
            else -> "unknown"
        }
    }
}
