/*
 * Declares the twelve cached tables and the schema version for Room, and exposes the one DAO. The
 * version must equal the end version of the last migration step, 10 here. Raising it needs a
 * matching new Migration unless the builder allows destructive fallback.
 */
package com.pelratra.v2.repository.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.favorites.FavoriteChannelsResponse
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.pelratra.v2.repository.content.requests.checkSubscription.CheckSubscriptionRes
import com.pelratra.v2.repository.content.requests.currentsubtminfo.SubTmPayload
import com.pelratra.v2.repository.content.requests.currenttminfo.TmPayload
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.repository.content.requests.generalinfo.GeneralPayload
import com.pelratra.v2.repository.content.requests.login.LoginInfo
import com.pelratra.v2.repository.content.requests.seostat.SeoStatEvent
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.VideoAssetTvSeriesResponse

/**
 * Built by DatabaseHolder; Room generates PelratraDatabase_Impl. Each table is named after its
 * entity class. Nested objects and lists are stored as JSON text (Converters).
 */
@Database(
    entities = [
        LoginInfo::class,
        DashboardTab::class,
        DashboardItem::class,
        GeneralPayload::class,
        TmPayload::class,
        SubTmPayload::class,
        VideoAssetTvSeriesResponse::class,
        ChannelResponse::class,
        FavoriteChannelsResponse::class,
        NotificationEpg::class,
        CheckSubscriptionRes::class,
        SeoStatEvent::class
    ],
    version = 10,
    exportSchema = false
)
/**
 * Applies Converters to every entity and DAO method of this database. A field type that neither
 * Room nor these converters can store makes the Room build fail.
 */
@TypeConverters(Converters::class)
abstract class PelratraDatabase : RoomDatabase() {

    /**
     * The generated class creates the DAO on the first call and returns that same instance
     * afterwards.
     */
    abstract fun moviesDao(): MoviesDao
}
