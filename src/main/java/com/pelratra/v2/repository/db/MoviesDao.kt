/*
 * Room generates the implementation from these annotations and checks at build time that each
 * query's tables and columns exist. The methods come in three forms. Plain methods finish their
 * work before returning. Flowable, Observable and LiveData queries emit the current result on
 * subscription and again each time one of their tables changes. Single and Completable methods do
 * their work only when subscribed. Object and list values pass through Converters, so a list
 * parameter, for example, is bound as JSON text.
 */
package com.pelratra.v2.repository.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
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
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The cache behind DataRepository. Plain (non-Rx) methods run on the calling thread, which for
 * DataRepository is inside the Rx chain of the network call. Every save replaces a row with the
 * same primary key.
 */
@Dao
interface MoviesDao {

    // Login

    @Query("DELETE FROM LoginInfo")
    fun clearLoginInfo()

    /**
     * REPLACE deletes any row with the same primary key and inserts this one; subscribers of
     * flowLoginInfo and getAllLoginInfoLD then receive the new list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveLoginInfo(loginInfo: LoginInfo)

    /**
     * An empty table gives an empty list, not an error.
     */
    @Query("SELECT * FROM LoginInfo")
    fun flowLoginInfo(): Flowable<List<LoginInfo>>

    /**
     * While the LiveData has an active observer, Room runs the query off the main thread and runs
     * it again on each change to LoginInfo.
     */
    @Query("SELECT * FROM LoginInfo")
    fun getAllLoginInfoLD(): LiveData<List<LoginInfo>>

    // General info, tariff modules

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveGeneralPayload(generalPayload: GeneralPayload)

    /**
     * Emits again after every save or delete on GeneralPayload.
     */
    @Query("SELECT * FROM GeneralPayload")
    fun flowGeneralPayloads(): Flowable<List<GeneralPayload>>

    /**
     * Deletes rows by primary key; entries with no stored row are ignored.
     */
    @Delete
    fun deleteGeneralPayloads(list: List<GeneralPayload>)

    /**
     * This read blocks, and Room rejects it on the main thread unless the database was built to
     * allow that.
     */
    @Query("SELECT * FROM TmPayload")
    fun getTmPayloads(): List<TmPayload>

    /**
     * Matches only on tmCode, the table's primary key; the object's other fields play no part.
     */
    @Delete
    fun deleteTmPayload(tmPayload: TmPayload)

    /**
     * Inserts the whole list in one transaction. A tmCode already stored is overwritten, and codes
     * absent from the list stay in the table.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveTmPayloads(list: List<TmPayload>)

    /**
     * Emits again on every change to TmPayload.
     */
    @Query("SELECT * FROM TmPayload")
    fun flowTmPayloads(): Flowable<List<TmPayload>>

    @Query("SELECT * FROM SubTmPayload")
    fun getSubTmPayloads(): List<SubTmPayload>

    /**
     * Matches only on subTmCode, the table's primary key.
     */
    @Delete
    fun deleteSubTmPayload(subTmPayload: SubTmPayload)

    /**
     * Rows whose codes are absent from the list stay until deleteSubTmPayload removes them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveSubTmPayloads(list: List<SubTmPayload>)

    /**
     * Emits again on every change to SubTmPayload.
     */
    @Query("SELECT * FROM SubTmPayload")
    fun flowSubTmPayloads(): Flowable<List<SubTmPayload>>

    // TV series

    @Query("DELETE FROM VideoAssetTvSeriesResponse")
    fun clearVideoAssetTvSeriesResponse()

    /**
     * Stores the series with its nested fields as JSON text. A later save with the same id
     * replaces the whole row, including listTvSeasons.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveVideoAssetTvSeriesResponse(response: VideoAssetTvSeriesResponse)

    /**
     * Emits the row with this id and again after each change to the table. While no row has that
     * id, nothing is emitted.
     */
    @Query("SELECT * FROM VideoAssetTvSeriesResponse WHERE id = :id")
    fun getVideoAssetTvSeriesResponse(id: Int): Observable<VideoAssetTvSeriesResponse>

    // Dashboard tabs; VOD tabs are the ones without a dashboardTag (flowVodTabs(null))

    @Query("DELETE FROM DashboardTab")
    fun clearDashboardTabs()

    /**
     * Adds or overwrites tabs by id in one transaction. Tabs absent from the list are kept, so a
     * full refresh needs clearDashboardTabs to run first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveDashboardTabs(list: List<DashboardTab>)

    /**
     * Emits again on every change to DashboardTab.
     */
    @Query("SELECT * FROM DashboardTab")
    fun flowDashboardTabs(): Flowable<List<DashboardTab>>

    /**
     * Emits the current tabs once, or an empty list if there are none, and does not follow later
     * changes.
     */
    @Query("SELECT * FROM DashboardTab")
    fun getDashboardTabs(): Single<List<DashboardTab>>

    /**
     * With no matching tab, the Single fails with Room's EmptyResultSetException. If several tabs
     * share the tag, LIMIT 1 picks one of them in no set order.
     */
    @Query("SELECT * FROM DashboardTab WHERE dashboardTag = :dashboardTag LIMIT 1")
    fun flowDashboardSpecificTab(dashboardTag: String): Single<DashboardTab>

    /**
     * IS lets a null argument match rows whose tag is null, which = (as in
     * flowDashboardSpecificTab) never matches. A non-null argument behaves exactly like =.
     */
    @Query("SELECT * FROM DashboardTab WHERE dashboardTag IS :dashboardTag")
    fun flowVodTabs(dashboardTag: String?): Flowable<List<DashboardTab>>

    // Dashboard items (carousels), by the tag or the id of their tab, in the server's order (position)

    @Query("SELECT * FROM DashboardItem WHERE tabTag = :tag ORDER BY position")
    fun getDashboardItems(tag: String?): List<DashboardItem>

    /**
     * Returns rows sorted by ascending position; rows with equal positions come back in no set
     * order.
     */
    @Query("SELECT * FROM DashboardItem WHERE tabId = :tabId ORDER BY position")
    fun getDashboardItems(tabId: Int): List<DashboardItem>

    /**
     * Returns every row, unfiltered and unsorted.
     */
    @Query("SELECT * FROM DashboardItem")
    fun getAllDashboardItems(): List<DashboardItem>

    /**
     * Reads the row with this id once and blocks until it has it.
     */
    @Query("SELECT * FROM DashboardItem WHERE id = :id")
    fun getDashboardItem(id: Int): DashboardItem

    /**
     * Emits nothing while no row has this id, then emits each new version of the row after every
     * write to the table.
     */
    @Query("SELECT * FROM DashboardItem WHERE id = :id")
    fun flowDashboardItem(id: Int): Flowable<DashboardItem>

    /**
     * Room tracks changes per table, so this query runs again after a change to any DashboardItem
     * row, not only to rows of this tab.
     */
    @Query("SELECT * FROM DashboardItem WHERE tabTag = :tag ORDER BY position")
    fun flowDashboardItems(tag: String): Flowable<List<DashboardItem>>

    /**
     * Like the tag form, this query runs again on any change to the table.
     */
    @Query("SELECT * FROM DashboardItem WHERE tabId = :tabId ORDER BY position")
    fun flowDashboardItems(tabId: Int): Flowable<List<DashboardItem>>

    /**
     * Emits the current sorted list once.
     */
    @Query("SELECT * FROM DashboardItem WHERE tabTag = :tag ORDER BY position")
    fun singleDashboardItems(tag: String): Single<List<DashboardItem>>

    /**
     * Overwrites items by id in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveDashboardItems(list: List<DashboardItem>)

    /**
     * Replaces the whole stored row with this id, so the carouselContent JSON written here fully
     * replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveDashboardItem(item: DashboardItem)

    /**
     * Deletes the row matching the item's id; the item's other fields are not compared.
     */
    @Delete
    fun clearDashboardItem(item: DashboardItem)

    /**
     * Removes only the listed items, matched by id, in one transaction.
     */
    @Delete
    fun clearAllDashboardItem(list: List<DashboardItem>)

    /**
     * Needs only the id; an unknown id deletes nothing.
     */
    @Query("DELETE FROM DashboardItem WHERE id = :id")
    fun clearDashboardItemById(id: Int)

    // Channels

    @Query("DELETE FROM ChannelResponse")
    fun clearChannelItems()

    /**
     * Inserts the list in one transaction; a channel whose id is already stored replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAllChannels(list: List<ChannelResponse>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveChannel(channel: ChannelResponse)

    /**
     * Emits the full channel list now and after every change to ChannelResponse, including changes
     * made by updateEpgChannels.
     */
    @Query("SELECT * FROM ChannelResponse")
    fun getAllChannels(): Observable<List<ChannelResponse>>

    /**
     * Each id becomes its own bound argument in the IN list. Ids with no row are skipped, and the
     * results are not sorted to match the order of ids.
     */
    @Query("SELECT * FROM ChannelResponse WHERE id IN (:ids)")
    fun getChannelsByListIds(ids: List<Int>): Single<List<ChannelResponse>>

    /**
     * Rewrites only the listEpgChannelInfo column of one channel, bound as JSON text. An unknown
     * id changes nothing, and observers of ChannelResponse are notified as for any other write.
     */
    @Query("UPDATE ChannelResponse SET listEpgChannelInfo = :listEpgChannelInfo WHERE id = :id")
    fun updateEpgChannels(id: Int, listEpgChannelInfo: List<EpgChannelResponse>)

    @Query("DELETE FROM FavoriteChannelsResponse")
    fun clearFavoriteChannels()

    /**
     * The table's id is an AUTOINCREMENT key; a listed entry whose id is already stored overwrites
     * that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveFavoriteChannels(list: List<FavoriteChannelsResponse>)

    /**
     * Emits again on every change to FavoriteChannelsResponse.
     */
    @Query("SELECT * FROM FavoriteChannelsResponse")
    fun getFavoriteChannels(): Observable<List<FavoriteChannelsResponse>>

    // Reminders: timeInMillis is when the reminder goes off

    @Query("SELECT * FROM NotificationEpg WHERE idNotification = :id")
    fun getNotificationEpgById(id: Long): Single<NotificationEpg?>

    /** Reminders that have not gone off yet. */
    @Query("SELECT * FROM NotificationEpg WHERE timeInMillis > :timeInMillis")
    fun getNotificationsEpg(timeInMillis: Long): Single<List<NotificationEpg>>

    /** Reminders that have gone off by currentTime and are still stored. */
    @Query("SELECT * FROM NotificationEpg WHERE timeInMillis <= :currentTime")
    fun getNotificationsForShowNext(currentTime: Long): Single<List<NotificationEpg>>

    /**
     * Emits every stored reminder once, whether or not its time has passed. Each call builds a new
     * list, so editing that list leaves the table untouched.
     */
    @Query("SELECT * FROM NotificationEpg")
    fun getAllNotifications(): Single<MutableList<NotificationEpg>>

    /** Emits the row id, which is the idNotification of the saved reminder. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveNotificationEpg(notificationEpg: NotificationEpg): Single<Long>

    /**
     * Nothing is deleted until the Completable is subscribed. The row is matched by
     * idNotification.
     */
    @Delete
    fun removeNotificationEpg(notificationEpg: NotificationEpg): Completable

    /**
     * Deletes all the listed ids in one statement, and ids that are not stored are ignored. Like
     * removeNotificationEpg, it runs only when subscribed.
     */
    @Query("DELETE FROM NotificationEpg WHERE idNotification IN (:ids)")
    fun deleteRemindersBunch(ids: List<Long>): Completable

    // Subscription check

    @Query("DELETE FROM CheckSubscriptionRes")
    fun clearSubscriptions()

    /**
     * Keyed by code, so a later answer with the same code replaces the earlier one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveSubscription(subscription: CheckSubscriptionRes)

    /**
     * Emits again on every change to CheckSubscriptionRes.
     */
    @Query("SELECT * FROM CheckSubscriptionRes")
    fun flowSubscriptions(): Flowable<List<CheckSubscriptionRes>>

    // Statistics events waiting to be sent

    @Query("SELECT * FROM SeoStatEvent")
    fun getStatEvents(): Single<List<SeoStatEvent>>

    /**
     * Blocking insert; an event whose id is already stored replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveStatEvent(event: SeoStatEvent)

    /**
     * Deletes every row, including events saved after the last getStatEvents read.
     */
    @Query("DELETE FROM SeoStatEvent")
    fun clearStatEvents()

    /**
     * Emits the row count now and after each change to the table. For example, it emits 3 after
     * three saves into an empty table, then 0 after clearStatEvents.
     */
    @Query("SELECT COUNT(*) FROM SeoStatEvent")
    fun flowStatEventsCount(): Flowable<Int>
}
