/*
 * Each step here is a Migration built by createTables from the CREATE TABLE statements of the
 * tables that step adds; no step alters, copies or drops anything. Room chains consecutive steps,
 * so a database at version 4 runs 4→5 and then each later step up to 9→10, in order. After the
 * steps, Room compares every table with its entity and refuses to open the database on a mismatch.
 * The column names, types, NOT NULL flags and keys written here must therefore stay equal to the
 * entity definitions, and any entity change needs a new version and step. Object and list fields
 * appear as TEXT columns holding the JSON that Converters writes.
 */
package com.pelratra.v2.repository.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/*
 * Schema history of PelratraDatabase (DatabaseHolder adds every step). The code records neither
 * the older schemas nor which version brought which table, so the history is taken to be: version
 * 1 held the login row (LoginInfo) and each later version added the tables named at its step.
 * Each step creates its tables as the current entities define them (the statements Room uses for
 * a new database); IF NOT EXISTS keeps a table that is there already.
 */

private fun createTables(startVersion: Int, endVersion: Int, vararg statements: String) =
    object : Migration(startVersion, endVersion) {
        // Room calls this during the upgrade, which the platform's open helper runs inside a
        // transaction. A statement that throws therefore stops the whole upgrade, and the stored
        // version stays where it was.
        override fun migrate(db: SupportSQLiteDatabase) {
            // Statements run in the order given, and execSQL runs one statement per call. That is
            // why a step adding two tables, such as MIGRATION_1_2 or MIGRATION_3_4, passes two
            // strings. The vararg array is captured by the object and read each time migrate runs.
            statements.forEach { db.execSQL(it) }
        }
    }

/** Adds DashboardTab, DashboardItem. */
val MIGRATION_1_2: Migration = createTables(
    1, 2,
    "CREATE TABLE IF NOT EXISTS `DashboardTab` (`id` INTEGER NOT NULL, `title` TEXT, " +
        "`titles` TEXT, `dashboardTag` TEXT, `detailsUrl` TEXT NOT NULL, PRIMARY KEY(`id`))",
    "CREATE TABLE IF NOT EXISTS `DashboardItem` (`id` INTEGER NOT NULL, " +
        "`contentSize` TEXT NOT NULL, `carousel` TEXT NOT NULL, `detailsUrl` TEXT NOT NULL, " +
        "`position` INTEGER NOT NULL, `carouselTag` TEXT, `carouselContent` TEXT, `tabTag` TEXT, " +
        "`tabId` INTEGER, PRIMARY KEY(`id`))"
)

/** Adds GeneralPayload. */
val MIGRATION_2_3: Migration = createTables(
    2, 3,
    "CREATE TABLE IF NOT EXISTS `GeneralPayload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
        "`recomAmountToPay` TEXT, `currentBalance` REAL NOT NULL, `currency` TEXT NOT NULL, " +
        "`bonusAmount` INTEGER NOT NULL)"
)

/** Adds TmPayload, SubTmPayload. */
val MIGRATION_3_4: Migration = createTables(
    3, 4,
    "CREATE TABLE IF NOT EXISTS `TmPayload` (`tmCode` TEXT NOT NULL, `dateTo` TEXT, " +
        "`name` TEXT NOT NULL, `cost` TEXT NOT NULL, `units` TEXT NOT NULL, `status` TEXT NOT NULL, " +
        "PRIMARY KEY(`tmCode`))",
    "CREATE TABLE IF NOT EXISTS `SubTmPayload` (`subTmCode` TEXT NOT NULL, `dateTo` TEXT, " +
        "`name` TEXT NOT NULL, `cost` TEXT NOT NULL, `units` TEXT NOT NULL, `status` TEXT NOT NULL, " +
        "PRIMARY KEY(`subTmCode`))"
)

/** Adds VideoAssetTvSeriesResponse. */
val MIGRATION_4_5: Migration = createTables(
    4, 5,
    "CREATE TABLE IF NOT EXISTS `VideoAssetTvSeriesResponse` (`id` INTEGER NOT NULL, " +
        "`name` TEXT, `description` TEXT, `posterId` INTEGER, `posterUrl` TEXT, `imageUrl` TEXT, " +
        "`creationDate` TEXT, `visibilityRights` TEXT, `visibilityDetails` TEXT, `playStatus` TEXT, " +
        "`title` TEXT, `titles` TEXT, `viewWindowEnd` TEXT, `metadata` TEXT, `seasonIds` TEXT, " +
        "`pgRating` TEXT, `actors` TEXT, `directors` TEXT, `genres` TEXT, `countriesOfOrigin` TEXT, " +
        "`originalLanguages` TEXT, `dubbedLanguages` TEXT, `subtitleLanguages` TEXT, " +
        "`contentUrls` TEXT, `vodAssetsUrl` TEXT, `tvSeasonUrls` TEXT, `episodeVodAssetsUrl` TEXT, " +
        "`liveVodAssetsUrl` TEXT, `clipVodAssetsUrl` TEXT, `listTvSeasons` TEXT, PRIMARY KEY(`id`))"
)

/** Adds ChannelResponse. */
val MIGRATION_5_6: Migration = createTables(
    5, 6,
    "CREATE TABLE IF NOT EXISTS `ChannelResponse` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
        "`epgUrl` TEXT, `ottlive` INTEGER, `tvServices` TEXT, `displayName` TEXT, `titles` TEXT, " +
        "`title` TEXT, `logoUrl` TEXT, `posterId` INTEGER, `number` INTEGER, `playStatus` TEXT, " +
        "`contentUrls` TEXT, `imageUrl` TEXT, `imageUrls` TEXT, `visibilityDetails` TEXT, " +
        "`visibilityRights` TEXT, `posterIds` TEXT, `hlsUrl` TEXT, `listEpgChannelInfo` TEXT)"
)

/** Adds FavoriteChannelsResponse. */
val MIGRATION_6_7: Migration = createTables(
    6, 7,
    "CREATE TABLE IF NOT EXISTS `FavoriteChannelsResponse` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
        "`name` TEXT, `channelIds` TEXT)"
)

/** Adds NotificationEpg. */
val MIGRATION_7_8: Migration = createTables(
    7, 8,
    "CREATE TABLE IF NOT EXISTS `NotificationEpg` (`timeInMillis` INTEGER, " +
        "`epgChannelResponse` TEXT, `channelResponse` TEXT NOT NULL, " +
        "`isNotificationOnStart` INTEGER NOT NULL, " +
        "`idNotification` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
)

/** Adds CheckSubscriptionRes. */
val MIGRATION_8_9: Migration = createTables(
    8, 9,
    "CREATE TABLE IF NOT EXISTS `CheckSubscriptionRes` (`code` TEXT NOT NULL, " +
        "`description` TEXT NOT NULL, `allowChange` TEXT, `serviceName` TEXT, `url` TEXT NOT NULL, " +
        "PRIMARY KEY(`code`))"
)

/** Adds SeoStatEvent. */
val MIGRATION_9_10: Migration = createTables(
    9, 10,
    "CREATE TABLE IF NOT EXISTS `SeoStatEvent` (`eventTime` INTEGER NOT NULL, `eventGroup` TEXT, " +
        "`eventName` TEXT, `eventValue` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
        "`sourceName` TEXT, `sourceVersion` TEXT, `deviceId` TEXT, `deviceType` TEXT, " +
        "`deviceFullType` TEXT, `deviceVendor` TEXT, `deviceModel` TEXT, `deviceOs` TEXT, " +
        "`deviceOsVersion` TEXT, `deviceFirmwareVersion` TEXT, `deviceDiagonal` TEXT, " +
        "`deviceIpAddress` TEXT, `deviceMacAddress` TEXT, `deviceUuid` TEXT, `device3d` INTEGER, " +
        "`deviceUhd` INTEGER, `deviceHdr` INTEGER, `deviceReleaseDate` TEXT, " +
        "`isVoliaClient` INTEGER, `screenActivity` TEXT, `contractCode` TEXT, `nickname` TEXT, " +
        "`profileId` INTEGER, `addInfo` TEXT, `typeOfConnection` TEXT, `lastFollowUpdate` TEXT, " +
        "`lastModifiedDateTimestamp` TEXT, `vodAssetId` TEXT, `channelId` TEXT, `contentType` TEXT, " +
        "`type` TEXT, `epgEventState` TEXT)"
)
