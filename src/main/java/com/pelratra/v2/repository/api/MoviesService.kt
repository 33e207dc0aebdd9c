/*
 * Declares the HTTP calls as a Retrofit interface: each method's annotations give the verb, path,
 * query, form fields or JSON body, and its return type picks how the call runs. Observable, Single
 * and Completable calls are sent on subscription, again on each new subscription, and signal a
 * non-success status as an error; suspend calls run inside a coroutine and return the parsed body
 * or throw. Calls returning Response<ResponseBody> instead hand back the status and raw body as a
 * value, whatever the status.
 */
package com.pelratra.v2.repository.api

import com.pelratra.network.PasswordBody
import com.pelratra.v2.repository.content.requests.addfavorites.FavoritesReq
import com.pelratra.v2.repository.content.requests.autoprovision.AutoprovisionRes
import com.pelratra.v2.repository.content.requests.autoprovision.LoginBody
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.v2.repository.content.requests.carelementssearch.CarouselContentSearch
import com.pelratra.v2.repository.content.requests.channelcategories.ChannelCategoriesResponse
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.FavoriteChannelsListReq
import com.pelratra.v2.repository.content.requests.channels.RemoveChannelReq
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgEventResponse
import com.pelratra.v2.repository.content.requests.channels.favorites.FavoriteChannelsResponse
import com.pelratra.v2.repository.content.requests.channels.notification.EpgAssetsResponse
import com.pelratra.v2.repository.content.requests.checkSubscription.CheckSubscriptionRes
import com.pelratra.v2.repository.content.requests.currentsubtminfo.CurrentSubTmInfoRes
import com.pelratra.v2.repository.content.requests.currenttminfo.CurrentTmInfoRes
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.repository.content.requests.deactivatesubtm.DeactivateSubTmReq
import com.pelratra.v2.repository.content.requests.deactivatesubtm.DeactivateSubTmRes
import com.pelratra.v2.repository.content.requests.generalinfo.GeneralInfoReq
import com.pelratra.v2.repository.content.requests.generalinfo.GeneralInfoRes
import com.pelratra.v2.repository.content.requests.getfirebase.GetFirebaseReq
import com.pelratra.v2.repository.content.requests.getpassword.PasswordReq
import com.pelratra.v2.repository.content.requests.getpassword.PasswordRes
import com.pelratra.v2.repository.content.requests.lifefollow.LifeFollowReq
import com.pelratra.v2.repository.content.requests.lifefollow.LifeFollowRes
import com.pelratra.v2.repository.content.requests.login.LoginInfo
import com.pelratra.v2.repository.content.requests.pin.AddPinReq
import com.pelratra.v2.repository.content.requests.pin.ChangePinReq
import com.pelratra.v2.repository.content.requests.pin.CheckPinReq
import com.pelratra.v2.repository.content.requests.pin.DeletePinReq
import com.pelratra.v2.repository.content.requests.profile.GeneralInfoResponse
import com.pelratra.v2.repository.content.requests.profile.TokenRequest
import com.pelratra.v2.repository.content.requests.profile.WebViewTokenResponse
import com.pelratra.v2.repository.content.requests.promoCode.PromoCodeReq
import com.pelratra.v2.repository.content.requests.promoCode.PromoCodeRes
import com.pelratra.v2.repository.content.requests.recovery.RecoveryReq
import com.pelratra.v2.repository.content.requests.recovery.RecoveryRes
import com.pelratra.v2.repository.content.requests.registration.CreateSmartTVContractRequest
import com.pelratra.v2.repository.content.requests.registration.CreateSmartTVContractResponse
import com.pelratra.v2.repository.content.requests.registration.PasswordRecoveryRequest
import com.pelratra.v2.repository.content.requests.registration.PasswordRecoveryResponse
import com.pelratra.v2.repository.content.requests.registration.PhoneUniquenessRequest
import com.pelratra.v2.repository.content.requests.registration.PhoneUniquenessResponse
import com.pelratra.v2.repository.content.requests.seostat.SeoStatEventRequest
import com.pelratra.v2.repository.content.requests.seostat.SeoStatRes
import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingBody
import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingResponse
import com.pelratra.v2.repository.content.requests.subscribe.SubscribeReq
import com.pelratra.v2.repository.content.requests.token.SetDeviceTokenReq
import com.pelratra.v2.repository.content.requests.videoasset.TvodOrderRequest
import com.pelratra.v2.repository.content.requests.videoasset.TvodOrderResponse
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.VideoAssetTvSeriesResponse
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.TvSeriesResponse
import com.pelratra.v2.ui.player.FavoritesBody
import com.pelratra.v2.ui.profile.personaldata.SocialAccountsResponse
import com.pelratra.v2.ui.profile.personaldata.model.AddSocialAccountRequest
import com.pelratra.v2.ui.profile.personaldata.model.AddSocialAccountResponse
import com.pelratra.v2.ui.profile.personaldata.model.SocialAccountsRequest

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every call of the app's services; ApiFactory creates it on each service's base URL.
 *
 * Paths the app spells elsewhere (the sb/ content paths, the search and asset paths) are used
 * as spelled. Every other path is the method's name without a Single, Observable or Suspend
 * marker and without a Private or Public suffix; a public variant has the same path under
 * "public/". Reads are GET, removals DELETE, everything else POST with a JSON body (the login
 * calls are forms). Methods taking a @Url get a path or a full URL from the server or the caller.
 */
interface MoviesService {

    /**
     * Sends the seven values as a urlencoded form; a null password or appName leaves that field
     * out rather than sending it empty. The Observable yields one LoginInfo and completes.
     */
    @FormUrlEncoded
    @POST("login")
    fun login(
        @Field("username") username: String,
        @Field("password") password: String?,
        @Field("loginType") loginType: String,
        @Field("language") language: String,
        @Field("deviceUUID") deviceUUID: String,
        @Field("appVersion") appVersion: String,
        @Field("appName") appName: String?
    ): Observable<LoginInfo>

    /**
     * Same form as login, sent to lifeLogin and returned as a Single that yields one LoginInfo or
     * an error.
     */
    @FormUrlEncoded
    @POST("lifeLogin")
    fun lifeLogin(
        @Field("username") username: String,
        @Field("password") password: String?,
        @Field("loginType") loginType: String,
        @Field("language") language: String,
        @Field("deviceUUID") deviceUUID: String,
        @Field("appVersion") appVersion: String,
        @Field("appName") appName: String?
    ): Single<LoginInfo>

    /**
     * The deviceUUID argument goes out under the form field callback, and code is written as its
     * decimal text; unlike login, every field here is non-null and always sent.
     */
    @FormUrlEncoded
    @POST("socialLogin")
    fun socialLogin(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("language") language: String,
        @Field("callback") deviceUUID: String,
        @Field("code") code: Int,
        @Field("loginType") loginType: String,
        @Field("state") state: String,
        @Field("external") external: String
    ): Single<LoginInfo>

    @POST("recovery")
    fun recovery(@Body req: RecoveryReq): Observable<RecoveryRes>

    @POST("follow")
    fun follow(@Body body: LoginBody): Observable<LoginBody>

    /**
     * Posts a PasswordBody; getPasswordSingle posts a PasswordReq to the same path, and both parse
     * the reply as PasswordRes.
     */
    @POST("getPassword")
    fun getPassword(@Body body: PasswordBody): Observable<PasswordRes>

    @POST("getPassword")
    fun getPasswordSingle(@Body req: PasswordReq): Single<PasswordRes>

    @POST("setPromoCode")
    fun setPromoCode(@Body req: PromoCodeReq): Single<PromoCodeRes>

    /**
     * Sends the same LoginBody type as follow but parses the reply as AutoprovisionRes.
     */
    @POST("autoprovision")
    fun autoprovision(@Body body: LoginBody): Observable<AutoprovisionRes>

    /**
     * generalInfo, getCurrentTmInfo, getCurrentSubTmInfo and getGeneralInfoFirst all post a
     * GeneralInfoReq; they differ only in path and reply type.
     */
    @POST("generalInfo")
    fun generalInfo(@Body req: GeneralInfoReq): Observable<GeneralInfoRes>

    @POST("getCurrentTmInfo")
    fun getCurrentTmInfo(@Body req: GeneralInfoReq): Observable<CurrentTmInfoRes>

    @POST("getCurrentSubTmInfo")
    fun getCurrentSubTmInfo(@Body req: GeneralInfoReq): Observable<CurrentSubTmInfoRes>

    @POST("deactivateSubTm")
    fun deactivateSubTm(@Body req: DeactivateSubTmReq): Observable<DeactivateSubTmRes>

    /**
     * The reply is wrapped in Response, so a failing status reaches onNext as a value; callers
     * must check the status before reading the body, which may be null.
     */
    @GET("getDashboards")
    fun getDashboards(): Observable<Response<ResponseBody>>

    @POST("getGeneralInfoFirst")
    fun getGeneralInfoFirst(@Body req: GeneralInfoReq): Observable<GeneralInfoResponse>

    /**
     * The four PIN calls also return Response<ResponseBody>, so a refused request arrives in
     * onSuccess with its status, and errorBody rather than body carries the reply.
     */
    @POST("pinCheck")
    fun pinCheck(@Body req: CheckPinReq): Single<Response<ResponseBody>>

    @POST("pinChange")
    fun pinChange(@Body req: ChangePinReq): Single<Response<ResponseBody>>

    @POST("pinDelete")
    fun pinDelete(@Body req: DeletePinReq): Single<Response<ResponseBody>>

    @POST("pinAdd")
    fun pinAdd(@Body req: AddPinReq): Single<Response<ResponseBody>>

    /**
     * Each map entry becomes a request header next to the JSON body; the Completable discards the
     * reply and only signals completion or failure.
     */
    @POST("sendFcmToken")
    fun sendFcmToken(@HeaderMap headers: Map<String, String>, @Body req: SetDeviceTokenReq): Completable

    /**
     * Same headers and body shape as sendFcmToken, but it emits the raw reply body instead of only
     * completing.
     */
    @POST("sendLifeFcmToken")
    fun sendLifeFcmToken(
        @HeaderMap headers: Map<String, String>,
        @Body req: SetDeviceTokenReq
    ): Single<ResponseBody>

    /**
     * The caller passes the whole target: a relative path resolves against the base URL, an
     * absolute URL replaces it. getVideoAssetInfoSingle makes the same request as a Single.
     */
    @GET
    fun getVideoAssetInfo(@Url url: String): Observable<VideoAssetResponse>

    @GET
    fun getVideoAssetInfoSingle(@Url url: String): Single<VideoAssetResponse>

    /**
     * Parses the reply as a JSON list of EpgEventResponse; an empty array gives an empty list, not
     * an error.
     */
    @GET
    fun getEpgEventIfo(@Url url: String): Single<List<EpgEventResponse>>

    @GET
    fun getVideoAssetTvSeriesInfo(@Url url: String): Observable<VideoAssetTvSeriesResponse>

    /**
     * All four values go out as query parameters in declaration order, tenantId as its decimal
     * text.
     */
    @GET("dashboardType")
    fun dashboardTypePrivate(
        @Query("dashboardType") dashboardType: String,
        @Query("tenantId") tenantId: Int,
        @Query("deviceType") deviceType: String,
        @Query("appVersion") appVersion: String
    ): Single<List<DashboardTab>>

    @GET("public/dashboardType")
    fun dashboardTypePublic(
        @Query("dashboardType") dashboardType: String,
        @Query("tenantId") tenantId: Int,
        @Query("deviceType") deviceType: String,
        @Query("appVersion") appVersion: String
    ): Single<List<DashboardTab>>

    /**
     * The element and carousel reads that follow take a caller-built URL, so paging or filters, if
     * any, must already be in it.
     */
    @GET
    fun dashboardElements(@Url url: String): Single<List<DashboardItem>>

    @GET
    fun carouselElements(@Url url: String): Single<CarouselContent>

    @GET
    fun carouselElementsObservable(@Url url: String): Observable<CarouselContent>

    /**
     * Same URL style as carouselElements, but the reply is parsed as CarouselContentSearch.
     */
    @GET
    fun carouselElementsSearch(@Url url: String): Single<CarouselContentSearch>

    /**
     * Reads a list of seasons, whereas getTvSeasonInfoDesc parses a single TvSeasonResponse from
     * its URL.
     */
    @GET
    fun getTvSeasonInfo(@Url url: String): Observable<List<TvSeasonResponse>>

    @GET
    fun getTvSeasonInfoDesc(@Url url: String): Observable<TvSeasonResponse>

    /**
     * getTvSeriesInfo and getTvSerialInfo send identical requests for the same URL and parse the
     * same TvSeriesResponse.
     */
    @GET
    fun getTvSeriesInfo(@Url url: String): Observable<TvSeriesResponse>

    @GET
    fun getTvSerialInfo(@Url url: String): Observable<TvSeriesResponse>

    /**
     * Favourite and bookmark reads share the EpgAssetsResponse type; only the URL decides which
     * list comes back.
     */
    @GET
    fun getFavoriteEpgAssets(@Url url: String): Single<EpgAssetsResponse>

    @GET
    fun geBookmarkEpgAssets(@Url url: String): Single<EpgAssetsResponse>

    @POST("getStreamAvailable")
    fun getStreamAvailable(@Body body: StreamTrackingBody): Observable<StreamTrackingResponse>

    /**
     * assetId is URL-encoded into its path segment; the raw reply body is emitted for the caller
     * to read or ignore.
     */
    @DELETE("removeBookmark/{assetId}")
    fun removeBookmark(@Path("assetId") assetId: String): Observable<ResponseBody>

    /**
     * A success status completes the Completable; the reply body is not read.
     */
    @POST("addAssetFavorites")
    fun addAssetFavorites(@Body req: FavoritesReq): Completable

    @DELETE("removeAssetFavorites/{assetId}")
    fun removeAssetFavorites(@Path("assetId") assetId: String): Observable<ResponseBody>

    /**
     * Fetches the full channel list in one reply; no paging or filter parameters are sent.
     */
    @GET("sb/channel")
    fun getAllChannels(): Observable<List<ChannelResponse>>

    @GET("sb/public/channel")
    fun getAllPublicChannels(): Observable<List<ChannelResponse>>

    /**
     * channelId fills the path as decimal text; endTime and startTime are sent as the caller's
     * strings, URL-encoded, in declaration order.
     */
    @GET("sb/epg/channel/{channelId}")
    fun getEpgChannelInfo(
        @Path("channelId") channelId: Int,
        @Query("endTime") endTime: String,
        @Query("startTime") startTime: String
    ): Observable<List<EpgChannelResponse>>

    /**
     * Takes the same arguments as getEpgChannelInfo plus tenantId, sent as a fourth query
     * parameter.
     */
    @GET("sb/public/epg/channel/{channelId}")
    fun getEpgPublicChannelInfo(
        @Path("channelId") channelId: Int,
        @Query("endTime") endTime: String,
        @Query("startTime") startTime: String,
        @Query("tenantId") tenantId: Int
    ): Observable<List<EpgChannelResponse>>

    /**
     * The caller builds the whole channelIds text, which is sent as one query value rather than
     * once per channel; this batch form returns a Single.
     */
    @GET("sb/epg/channel")
    fun getEpgChannelsInfo(
        @Query("channelIds") channelIds: String,
        @Query("endTime") endTime: String,
        @Query("startTime") startTime: String
    ): Single<List<EpgChannelResponse>>

    @GET("sb/public/epg/channel")
    fun getEpgPublicChannelsInfo(
        @Query("channelIds") channelIds: String,
        @Query("endTime") endTime: String,
        @Query("startTime") startTime: String
    ): Single<List<EpgChannelResponse>>

    @GET("getAllChannelFavoriteList")
    fun getAllChannelFavoriteList(): Observable<List<FavoriteChannelsResponse>>

    @GET("public/getAllChannelFavoriteList")
    fun getAllChannelPublicFavoriteList(): Observable<List<FavoriteChannelsResponse>>

    /**
     * getChannelInfo and getChannelInfoSingle request the same caller-built URL and differ only in
     * Observable versus Single.
     */
    @GET
    fun getChannelInfo(@Url url: String): Observable<ChannelResponse>

    @GET
    fun getChannelInfoSingle(@Url url: String): Single<ChannelResponse>

    /**
     * id is a string here, URL-encoded into the path, whereas the EPG calls take an Int channel
     * id.
     */
    @GET("sb/channel/{id}")
    fun getChannelInfoById(@Path("id") id: String): Observable<ChannelResponse>

    @GET("sb/public/channel/{id}")
    fun getChannelPublicInfoById(@Path("id") id: String): Observable<ChannelResponse>

    /**
     * Posts a RemoveChannelReq body to add a channel; favoriteChannelListId goes into the path as
     * decimal text.
     */
    @POST("addChannelToFavoriteList/{favoriteChannelListId}")
    fun addChannelToFavoriteList(
        @Path("favoriteChannelListId") favoriteChannelListId: Int,
        @Body req: RemoveChannelReq
    ): Completable

    /**
     * Both ids go into the path and no body is sent; the Completable ignores any reply body.
     */
    @DELETE("removeChannelFromFavoriteList/{favoriteChannelListId}/{channelId}")
    fun removeChannelFromFavoriteList(
        @Path("favoriteChannelListId") favoriteChannelListId: Int,
        @Path("channelId") channelId: Int
    ): Completable

    /**
     * Creates a list from the FavoriteChannelsListReq body and only signals success or failure.
     */
    @POST("createChannelFavoriteList")
    fun createChannelFavoriteList(@Body req: FavoriteChannelsListReq): Completable

    /**
     * Same request shape as carouselElementsObservable: a caller-built URL parsed as
     * CarouselContent.
     */
    @GET
    fun getCarousellById(@Url url: String): Observable<CarouselContent>

    /**
     * Unlike removeAssetFavorites, this DELETE completes without emitting the reply body.
     */
    @DELETE("removeMovieFromFavorites/{id}")
    fun removeMovieFromFavorites(@Path("id") id: String): Completable

    @POST("getWebViewToken")
    fun getWebViewToken(@Body req: TokenRequest): Observable<WebViewTokenResponse>

    /**
     * Posts the same TokenRequest to the same path as getWebViewToken, but from a coroutine: it
     * returns the parsed response or throws.
     */
    @POST("getWebViewToken")
    suspend fun getSuspendWebViewToken(@Body req: TokenRequest): WebViewTokenResponse

    @POST("addMovieToFavorites")
    fun addMovieToFavorites(@Body body: FavoritesBody): Completable

    /**
     * id is URL-encoded into the path; the Single yields one EpgEventResponse.
     */
    @GET("getEpgById/{id}")
    fun getEpgById(@Path("id") id: String): Single<EpgEventResponse>

    @GET("public/getEpgById/{id}")
    fun getEpgByIdPublic(@Path("id") id: String): Single<EpgEventResponse>

    /**
     * No parameters; the reply goes through the installed converter into an untyped value, so
     * callers can rely only on success versus error.
     */
    @GET("checkWa")
    fun checkWa(): Single<Any>

    /**
     * Returns the raw reply body for a caller-built URL, leaving all parsing to the caller.
     */
    @GET
    fun getHlsInfo(@Url url: String): Single<ResponseBody>

    /**
     * The leading slash makes this path resolve from the host root, dropping any path the base URL
     * carries; paths without it, such as sb/channel, resolve under the base path.
     */
    @GET("/sb/asset/{assetId}")
    fun getAssetById(@Path("assetId") assetId: String): Single<VideoAssetResponse>

    @GET("/sb/public/asset/{assetId}")
    fun getAssetByIdPublic(@Path("assetId") assetId: String): Single<VideoAssetResponse>

    /**
     * dashboardId is URL-encoded into the path, and the reply parses as a list of DashboardItem.
     */
    @GET("dashboardElementsById/{dashboardId}")
    fun dashboardElementsByIdPrivate(
        @Path("dashboardId") dashboardId: String
    ): Single<List<DashboardItem>>

    @GET("public/dashboardElementsById/{dashboardId}")
    fun dashboardElementsByIdPublic(
        @Path("dashboardId") dashboardId: String
    ): Single<List<DashboardItem>>

    /**
     * Reads all channel categories in one list; no parameters are sent.
     */
    @GET("getChannelCategoriesList")
    fun getChannelCategoriesList(): Single<List<ChannelCategoriesResponse>>

    @GET("public/getChannelCategoriesList")
    fun getChannelCategoriesListPublic(): Single<List<ChannelCategoriesResponse>>

    /**
     * Sends the two credentials as a urlencoded form and returns the raw reply body unparsed.
     */
    @FormUrlEncoded
    @POST("authenticate")
    fun authenticate(
        @Field("username") username: String,
        @Field("password") password: String
    ): Single<ResponseBody>

    /**
     * Both values go out as query parameters; the raw body is returned for the caller to parse.
     */
    @GET("clientQuery")
    fun clientQuery(
        @Query("action") action: String,
        @Query("stbModel") stbModel: String
    ): Single<ResponseBody>

    @POST("lifeFollow")
    fun lifeFollow(@Body req: LifeFollowReq): Single<LifeFollowRes>

    /**
     * Posts a SubscribeReq but parses the reply with the same LifeFollowRes type that lifeFollow
     * returns.
     */
    @POST("subscribe")
    fun subscribe(@Body req: SubscribeReq): Single<LifeFollowRes>

    @GET("checkSubscription")
    fun checkSubscription(): Single<CheckSubscriptionRes>

    /**
     * Posts a GetFirebaseReq; the Completable discards any reply body.
     */
    @POST("getFirebase")
    fun getFirebase(@Body req: GetFirebaseReq): Completable

    /**
     * The whole list is sent as one JSON array body; an empty list still sends a request.
     */
    @POST("seoStat")
    fun seoStat(@Body events: List<SeoStatEventRequest>): Single<SeoStatRes>

    /**
     * The following suspend calls return the parsed body directly and throw on a failing status or
     * network error, so callers catch exceptions rather than reading a status.
     */
    @POST("orderTVOD")
    suspend fun orderTVOD(@Body req: TvodOrderRequest): TvodOrderResponse

    @POST("checkUniqueness")
    suspend fun checkUniqueness(@Body req: PhoneUniquenessRequest): PhoneUniquenessResponse

    @POST("createSmartTvContract")
    suspend fun createSmartTvContract(
        @Body req: CreateSmartTVContractRequest
    ): CreateSmartTVContractResponse

    @POST("passWordRecovery")
    suspend fun passWordRecovery(@Body req: PasswordRecoveryRequest): PasswordRecoveryResponse

    @POST("getSocialAccounts")
    suspend fun getSocialAccounts(@Body req: SocialAccountsRequest): SocialAccountsResponse

    @POST("addSocialAccount")
    suspend fun addSocialAccount(@Body req: AddSocialAccountRequest): AddSocialAccountResponse

    /**
     * The fixed type filter stays in the path and Retrofit appends query and page after it; page
     * is written as decimal text.
     */
    @GET("/sb/videoContent/search?type=VOD_ASSET")
    suspend fun searchVodAssets(
        @Query("query") query: String,
        @Query("page") page: Int
    ): CarouselContentSearch

    @GET("/sb/public/videoContent/search?type=VOD_ASSET")
    suspend fun searchVodAssetsPublic(
        @Query("query") query: String,
        @Query("page") page: Int
    ): CarouselContentSearch

    @GET("/sb/videoContent/search?type=TV_SERIES")
    suspend fun searchTvSeries(
        @Query("query") query: String,
        @Query("page") page: Int
    ): CarouselContentSearch

    @GET("/sb/public/videoContent/search?type=TV_SERIES")
    suspend fun searchTvSeriesPublic(
        @Query("query") query: String,
        @Query("page") page: Int
    ): CarouselContentSearch

    /**
     * Adds a second fixed filter on the metadata content type to the VOD_ASSET search, then the
     * query and page.
     */
    @GET("/sb/videoContent/search?type=VOD_ASSET&f_metadata.contentType=EPG_EVENT")
    suspend fun searchBroadcasts(
        @Query("query") query: String,
        @Query("page") page: Int
    ): CarouselContentSearch

    @GET("/sb/public/videoContent/search?type=VOD_ASSET&f_metadata.contentType=EPG_EVENT")
    suspend fun searchBroadcastsPublic(
        @Query("query") query: String,
        @Query("page") page: Int
    ): CarouselContentSearch

    /**
     * Channel search sends no page parameter and parses the reply as CarouselContent, not
     * CarouselContentSearch.
     */
    @GET("/sb/videoContent/search?type=CHANNEL")
    suspend fun searchEpgChannels(@Query("query") query: String): CarouselContent

    @GET("/sb/public/videoContent/search?type=CHANNEL")
    suspend fun searchEpgChannelsPublic(@Query("query") query: String): CarouselContent
}
