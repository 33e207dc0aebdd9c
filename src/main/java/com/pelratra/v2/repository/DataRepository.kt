/*
 * Sits between the remote API (MoviesService) and the local store (MoviesDao) and gives the UI one
 * place to fetch, cache and read back account, dashboard, channel, EPG, reminder and statistics
 * data. Most methods hand the service call straight back. Others put a flatMap on the response
 * that writes it into MoviesDao and then re-emits it, so the cache is updated only when a response
 * arrives and before subscribers see it. Many methods choose between a private and a public
 * endpoint by reading PreferenceUtil.isPrivate when the method is called, not when the stream is
 * subscribed. The lazily computed language code is attached to most login and info requests.
 */
package com.pelratra.v2.repository

import android.os.Build
import android.text.TextUtils
import android.util.Patterns

import androidx.lifecycle.LiveData

import com.pelratra.network.PasswordBody
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.api.MoviesService
import com.pelratra.v2.repository.content.common.EventManager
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
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.pelratra.v2.repository.content.requests.checkSubscription.CheckSubscriptionRes
import com.pelratra.v2.repository.content.requests.currentsubtminfo.CurrentSubTmInfoRes
import com.pelratra.v2.repository.content.requests.currentsubtminfo.SubTmPayload
import com.pelratra.v2.repository.content.requests.currenttminfo.CurrentTmInfoRes
import com.pelratra.v2.repository.content.requests.currenttminfo.TmPayload
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.repository.content.requests.deactivatesubtm.DeactivateSubTmReq
import com.pelratra.v2.repository.content.requests.deactivatesubtm.DeactivateSubTmRes
import com.pelratra.v2.repository.content.requests.generalinfo.GeneralInfoReq
import com.pelratra.v2.repository.content.requests.generalinfo.GeneralInfoRes
import com.pelratra.v2.repository.content.requests.generalinfo.GeneralPayload
import com.pelratra.v2.repository.content.requests.getfirebase.GetFirebaseReq
import com.pelratra.v2.repository.content.requests.getpassword.PasswordReq
import com.pelratra.v2.repository.content.requests.getpassword.PasswordRes
import com.pelratra.v2.repository.content.requests.lifefollow.LifeFollowReq
import com.pelratra.v2.repository.content.requests.lifefollow.LifeFollowRes
import com.pelratra.v2.repository.content.requests.login.LoginInfo
import com.pelratra.v2.repository.content.requests.login.SocialLoginRequest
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
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.content.requests.seostat.SeoStatEvent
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
import com.pelratra.v2.repository.db.MoviesDao
import com.pelratra.v2.ui.player.FavoritesBody
import com.pelratra.v2.ui.profile.personaldata.SocialAccountsResponse
import com.pelratra.v2.ui.profile.personaldata.model.AddSocialAccountRequest
import com.pelratra.v2.ui.profile.personaldata.model.AddSocialAccountResponse
import com.pelratra.v2.ui.profile.personaldata.model.SocialAccountsRequest
import com.pelratra.v2.utils.DateUtils
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.voliatv.BuildConfig

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response

import ua.lifecell.tv.R

import java.util.Locale

/**
 * Holds no mutable state of its own apart from the lazy language value. All persistence goes
 * through moviesDao, and all session flags are read from PreferenceUtil, so two instances share
 * the same cache and preferences.
 */
@Suppress("UNUSED_PARAMETER")
class DataRepository constructor(
    private val service: MoviesService,
    private val moviesDao: MoviesDao
) {

    /**
     * Builds a SocialLoginRequest from the social provider token and delegates to
     * internalSocialLogin. The token travels in the username slot and the SocialType enum in the
     * password slot. The device UUID comes from PreferenceUtil, and external is a fixed app
     * string.
     */
    fun socialLogin(
        token: String,
        type: SocialLoginRequest.SocialType,
        loginType: SocialLoginRequest.LoginType,
        uiLanguage: String,
    ): Single<LoginInfo> {
        return internalSocialLogin(
            SocialLoginRequest(
                username = token,
                password = type,
                language = uiLanguage,
                deviceUUID = PreferenceUtil.deviceUUID,
                code = loginType.value,
                external = "Volia",
            )
        )
    }

    /**
     * Flattens the request object into the named service parameters. On success it replaces the
     * stored LoginInfo with the returned one before emitting it. A failed call emits the error and
     * leaves the cache untouched.
     */
    private fun internalSocialLogin(
        request: SocialLoginRequest,
    ): Single<LoginInfo> {
        // The SocialType is sent as its enum constant name, so renaming a constant changes what
        // reaches the server.
        return service.socialLogin(
            username = request.username,
            password = request.password.name,
            language = request.language,
            deviceUUID = request.deviceUUID,
            code = request.code,
            loginType = request.loginType,
            state = request.state,
            external = request.external
        )
            .flatMap {
                // Clearing before saving keeps at most the one LoginInfo from this response
                // stored. Any observer of flowLoginInfo or getAllLoginInfoLD will briefly see the
                // cleared state followed by the new record.
                moviesDao.clearLoginInfo()
                moviesDao.saveLoginInfo(it)
                // Each successful password or social login starts with an empty updateMap. The
                // token-based logins further down do not reset it.
                PreferenceUtil.updateMap = HashMap()
                Single.just(it)
            }
    }

    /**
     * Password login in which the on-screen tab decides the loginType through getUserNameType: the
     * contract tab gives "externalRef", the phone tab gives "MSISDN", and anything else gives
     * "login". Device id, app version and app name are fixed strings, and the result replaces the
     * cached LoginInfo as in internalSocialLogin.
     */
    fun login(phone: String, password: String, activeTab: Int): Observable<LoginInfo> {
        return service.login(
            username = phone,
            password = password,
            loginType = getUserNameType(activeTab),
            language = language,
            deviceUUID = "MOBILE",
            appVersion = "3.0",
            appName = "Volia",
        )
            .flatMap {
                moviesDao.clearLoginInfo()
                moviesDao.saveLoginInfo(it)
                PreferenceUtil.updateMap = HashMap()
                Observable.just(it)
            }
    }

    /**
     * Same caching steps as login, but loginType is always "MSISDN" and appName is sent as null.
     * It returns a Single of a nullable LoginInfo.
     */
    fun lifeLogin(phone: String, password: String): Single<LoginInfo?>{
        return service.lifeLogin(
            username = phone,
            password = password,
            loginType = "MSISDN",
            language = language,
            deviceUUID = "MOBILE",
            appVersion = "3.0",
            appName = null,
        ).flatMap {
            moviesDao.clearLoginInfo()
            moviesDao.saveLoginInfo(it)
            PreferenceUtil.updateMap = HashMap()
            Single.just(it)
        }
    }

    /**
     * Re-login with stored credentials, where the loginType is inferred from the text of phone
     * through defineLoginType rather than taken from a tab. An email gives "login", a recognised
     * 10-digit phone gives "MSISDN", and anything else gives "externalRef".
     */
    fun recoverySessionLogin(phone: String, password: String, activeTab: Int): Observable<LoginInfo> {
        return service.login(
            username = phone,
            password = password,
            loginType = getUserNameType(defineLoginType(phone)),
            language = language,
            deviceUUID = "MOBILE",
            appVersion = "3.0",
            appName = "Volia",
        )
            .flatMap {
                moviesDao.clearLoginInfo()
                moviesDao.saveLoginInfo(it)
                PreferenceUtil.updateMap = HashMap()
                Observable.just(it)
            }
    }

    /**
     * Sends the same request and performs the same cache replacement as recoverySessionLogin. The
     * only difference is that the emitted type is declared nullable.
     */
    fun recoverySessionLoginLife(phone: String, password: String, activeTab: Int): Observable<LoginInfo?> {
        return service.login(
            username = phone,
            password = password,
            loginType = getUserNameType(defineLoginType(phone)),
            language = language,
            deviceUUID = "MOBILE",
            appVersion = "3.0",
            appName = "Volia",
        ).flatMap {
            moviesDao.clearLoginInfo()
            moviesDao.saveLoginInfo(it)
            PreferenceUtil.updateMap = HashMap()
            Observable.just(it)
        }
    }

    /**
     * Token login: the username is PreferenceUtil.autoToken, the password is null and the
     * loginType is "token". Only a successful response records the auto-login statistics event and
     * replaces the cached LoginInfo. updateMap is left as it was.
     */
    fun recoverySessionWithToken(token: String): Observable<LoginInfo?>{
        return service.login(
            username = PreferenceUtil.autoToken,
            password = null,
            loginType = "token",
            language = language,
            deviceUUID = "MOBILE",
            appVersion = "3.0",
            appName = null,
        ).flatMap {
            // EventManager is called before the DAO writes, so the event is recorded even if
            // saving LoginInfo then throws.
            EventManager.saveLifeEvent(Event.LIFE_AUTOLOGIN)
            moviesDao.clearLoginInfo()
            moviesDao.saveLoginInfo(it)
            Observable.just(it)
        }
    }

    private fun defineLoginType(login: String): Int {
        return if (Patterns.EMAIL_ADDRESS.matcher(login).matches()) {
            R.id.loginEmailTv
        } else if (login.length == 10
            && login.toIntOrNull() != null
            && checkSubstring(login)
        ) {
            R.id.loginPhoneTv
        } else {
            R.id.loginContractNumTv
        }
    }

    // Checks the mobile operator prefix of a 10-digit phone number
    private fun checkSubstring(login: String): Boolean {
        // The substring is safe only because defineLoginType checks length == 10 first. Calling
        // this from anywhere else with a string shorter than 3 characters would throw
        // StringIndexOutOfBoundsException.
        return when(login.substring(0,3)) {
            "039", "067", "068", "096", "097", "098", "050", "066", "095", "099", "063",
            "073", "093", "091", "092", "094" -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Token login identical to the request in recoverySessionWithToken. It records no statistics
     * event and does not reset updateMap, but it does replace the cached LoginInfo.
     */
    fun loginToken(): Observable<LoginInfo> {
        return service.login(
            username = PreferenceUtil.autoToken,
            password = null,
            loginType = "token",
            language = language,
            deviceUUID = "MOBILE",
            appVersion = "3.0",
            appName = null,
        )
            .flatMap {
                moviesDao.clearLoginInfo()
                moviesDao.saveLoginInfo(it)
                Observable.just(it)
            }
    }

    /**
     * Builds a recovery request whose login type comes from the chosen tab. Country and app values
     * are fixed strings.
     */
    fun recovery(
        loginValue: String, contract: String, currentRecoveryTab: Int
    ): Observable<RecoveryRes> {
        // Two constructor forms: an empty contract is left out of the request, and a non-empty one
        // is passed before the language argument.
        val req = if (TextUtils.isEmpty(contract)) {
            RecoveryReq(loginValue, getUserNameType(currentRecoveryTab), "Volia", "UA", language)
        } else {
            RecoveryReq(
                loginValue, getUserNameType(currentRecoveryTab), "Volia", "UA", contract, language
            )
        }
        return service.recovery(req)
    }

    fun follow(followBody: LoginBody): Observable<LoginBody> {
        return service.follow(followBody)
    }

    fun getPassword(passwordBody: PasswordBody): Observable<PasswordRes> {
        return service.getPassword(passwordBody)
    }

    fun getPasswordSingle(passwordReq: PasswordReq): Single<PasswordRes> {
        return service.getPasswordSingle(passwordReq)
    }

    /**
     * Uses the language argument supplied by the caller, not the repository's lazy language
     * property.
     */
    fun sendPromoCode(code: String, contract: String, language: String): Single<PromoCodeRes> {
        return service.setPromoCode(
            PromoCodeReq(contractCode = contract, promoCode = code, language = language)
        )
    }

    fun autoprovision(loginBody: LoginBody): Observable<AutoprovisionRes> {
        return service.autoprovision(loginBody)
    }

    /**
     * Fetches general info and, if the response holds a payload, stores it before re-emitting. A
     * response without data or without a payload is passed on without touching the cache.
     */
    fun generalInfo(contract: String): Observable<GeneralInfoRes> {
        return service.generalInfo(GeneralInfoReq(contract, language))
            .flatMap {
                // The payload id is overwritten with the current epoch milliseconds before saving,
                // so the stored id reflects save time rather than any id from the server.
                it.data?.generalPayload?.let { generalPayload ->
                    generalPayload.id = System.currentTimeMillis()
                    moviesDao.saveGeneralPayload(generalPayload)
                }
                Observable.just(it)
            }
    }

    /**
     * Syncs the cached TmPayload rows with the server list. Cached entries missing from the new
     * list are deleted one by one, and then the whole new list is saved. A null list leaves the
     * cache unchanged, while an empty list deletes every cached entry.
     */
    fun getCurrentTmInfo(contract: String): Observable<CurrentTmInfoRes> {
        return service.getCurrentTmInfo(GeneralInfoReq(contract, language))
            .flatMap {
                val tmList = it.data?.tmPayload
                if (tmList != null) {
                    val currentList = moviesDao.getTmPayloads()
                    for (item in currentList) {
                        // contains relies on TmPayload equality. An entry whose fields changed on
                        // the server counts as missing, so the old row is deleted before the new
                        // one is saved.
                        if (!tmList.contains(item)) {
                            moviesDao.deleteTmPayload(item)
                        }
                    }
                    moviesDao.saveTmPayloads(tmList)
                }
                Observable.just(it)
            }

    }

    /**
     * Same delete-missing-then-save sync as getCurrentTmInfo, applied to SubTmPayload rows through
     * their own DAO methods.
     */
    fun getCurrentSubTmInfo(contract: String): Observable<CurrentSubTmInfoRes> {
        return service.getCurrentSubTmInfo(GeneralInfoReq(contract, language))
            .flatMap {
                val list = it.data?.subTmPayloads
                if (list != null) {
                    val currentList = moviesDao.getSubTmPayloads()
                    for (item in currentList) {
                        if (!list.contains(item)) {
                            moviesDao.deleteSubTmPayload(item)
                        }
                    }
                    moviesDao.saveSubTmPayloads(list)
                }
                Observable.just(it)
            }
    }

    fun deactivateSubTm(req: DeactivateSubTmReq): Observable<DeactivateSubTmRes> {
        return service.deactivateSubTm(req)
    }

    /**
     * These read methods hand back the DAO's own Flowable or LiveData unchanged. Updates to them
     * therefore come from the DAO writes made elsewhere in this class.
     */
    fun flowLoginInfo(): Flowable<List<LoginInfo>> = moviesDao.flowLoginInfo()

    fun getAllLoginInfoLD(): LiveData<List<LoginInfo>> = moviesDao.getAllLoginInfoLD()

    fun flowGeneralPayloads(): Flowable<List<GeneralPayload>> = moviesDao.flowGeneralPayloads()

    fun flowTmPayloads(): Flowable<List<TmPayload>> = moviesDao.flowTmPayloads()

    fun flowSubTmPayloads(): Flowable<List<SubTmPayload>> = moviesDao.flowSubTmPayloads()

    /**
     * Deletes exactly the given payloads synchronously on the calling thread. It does nothing on
     * the network.
     */
    fun removeGeneralPayloads(list: List<GeneralPayload>) {
        moviesDao.deleteGeneralPayloads(list)
    }

    /**
     * Returns the raw Retrofit Response, so the caller reads the HTTP status and parses the body
     * itself.
     */
    fun getDashboards(): Observable<Response<ResponseBody>> = service.getDashboards()

    /**
     * The language parameter shadows the class property, so the caller's value is what gets sent.
     */
    fun getGeneralInfoFirst(
        contactCode: String,
        language: String
    ): Observable<GeneralInfoResponse> {
        val req = GeneralInfoReq(
            contactCode,
            language
        )
        return service.getGeneralInfoFirst(req)
    }

    /**
     * The PIN calls return Response<ResponseBody>, so a non-2xx status arrives as a normal
     * emission that the caller must check, rather than as an error.
     */
    fun pinCheck(pin: String): Single<Response<ResponseBody>> =
        service.pinCheck(CheckPinReq(pin))

    fun pinChange(oldPin: String, newPin: String): Single<Response<ResponseBody>> =
        service.pinChange(ChangePinReq(oldPin, newPin))

    fun pinDelete(oldPin: String): Single<Response<ResponseBody>> =
        service.pinDelete(DeletePinReq(oldPin))

    fun pinAdd(newPin: String): Single<Response<ResponseBody>> =
        service.pinAdd(AddPinReq(newPin))

    /**
     * Registers a push token with a request-specific header map. The locale comes from the caller,
     * and the app version and app name header values are fixed strings here, separate from the
     * "3.0" used by the login calls.
     */
    fun sendFcmToken(
        token: String, customerId: String, locale: String, uuid: String
    ): Completable {
        val map = HashMap<String, String>().apply {
            put("Accept-Language", locale)
            put("OS-NAME", "Android")
            put("appVersion", "3.10.3")
            put("appName", "Volia_TV")
            put("X-MB-DEVICE-KEY", uuid)
        }
        return service.sendFcmToken(map, SetDeviceTokenReq(customerId, token))
    }

    fun getVideoAssetInfo(endpoint: String): Observable<VideoAssetResponse> {
        return service.getVideoAssetInfo(endpoint)
    }

    fun getVideoAssetInfoSingle(endpoint: String): Single<VideoAssetResponse> {
        return service.getVideoAssetInfoSingle(endpoint)
    }

    fun getEpgEventIfo(url: String): Single<List<EpgEventResponse>> {
        return service.getEpgEventIfo(url)
    }

    /**
     * On success only the latest series response stays cached: the table is cleared before the new
     * response is saved. getCachedVideoAssetTvSeriesResponse can then read it back by id.
     */
    fun getVideoAssetTvSeriesInfo(endpoint: String): Observable<VideoAssetTvSeriesResponse> {
        return service.getVideoAssetTvSeriesInfo(endpoint)
            .flatMap {
                moviesDao.clearVideoAssetTvSeriesResponse()
                moviesDao.saveVideoAssetTvSeriesResponse(it)
                Observable.just(it)
            }
    }

    fun getCachedVideoAssetTvSeriesResponse(id: Int): Observable<VideoAssetTvSeriesResponse>{
        return moviesDao.getVideoAssetTvSeriesResponse(id)
    }

    /**
     * Computed once per repository instance from the default locale's display language, lowercased
     * at the first letter. A locale change after the first access is not picked up. Example: a
     * Ukrainian default locale displays "українська" and maps to "UK", while a German locale maps
     * to "EN".
     */
    val language: String by lazy {
        val lang = Locale.getDefault().displayLanguage.decapitalize()
        when (lang) {
            "українська" -> "UK"
            "русский" -> "RU"
            else -> "EN"
        }
    }

    /**
     * Fetches dashboard tabs and replaces the cached tabs only when the list is non-empty. An
     * empty response therefore keeps the previously saved tabs, and the empty list is still
     * emitted to the caller.
     */
    fun dashboardType(): Single<List<DashboardTab>> {
        return singleDashboardType()
            .flatMap {
                if (it.isNotEmpty()) {
                    moviesDao.clearDashboardTabs()
                    moviesDao.saveDashboardTabs(it)
                }
                Single.just(it)
            }
    }

    /**
     * The BuildConfig flag picks the first argument ("MOBILE_LC" or "MOBILE"), and
     * PreferenceUtil.isPrivate picks the private or public endpoint. The remaining arguments are
     * identical in all four branches.
     */
    private fun singleDashboardType(): Single<List<DashboardTab>> {
        return if (BuildConfig.isLifecellTvPlus) {
            if (PreferenceUtil.isPrivate) service.dashboardTypePrivate("MOBILE_LC", 1, "MOBILE", "3.0")
            else service.dashboardTypePublic("MOBILE_LC", 1, "MOBILE", "3.0")
        } else {
            if (PreferenceUtil.isPrivate) {
                service.dashboardTypePrivate("MOBILE", 1, "MOBILE", "3.0")
            } else {
                service.dashboardTypePublic("MOBILE", 1, "MOBILE", "3.0")
            }
        }
    }

    /**
     * Returns a new list holding only the tabs that have a non-null dashboardTag, in their
     * original order. The input list is not modified.
     */
    private fun sortList(tabs: List<DashboardTab>): List<DashboardTab> {

        val resTabs = mutableListOf<DashboardTab>()
        for (item in tabs) {
            if (item.dashboardTag != null) {
                resTabs.add(item)
            }
        }

        return resTabs

    }

    /**
     * The dashboard and carousel fetches pass the given URL straight to the service. They do not
     * cache or check anything.
     */
    fun dbElements(detailsUrl: String): Single<List<DashboardItem>> {
        return service.dashboardElements(detailsUrl)
    }

    fun carouselElements(detailsUrl: String): Single<CarouselContent> {
        return service.carouselElements(detailsUrl)
    }

    fun carouselElementsObservable(detailsUrl: String): Observable<CarouselContent> {
        return service.carouselElementsObservable(detailsUrl)
    }

    fun carouselElementsSearch(detailsUrl: String): Single<CarouselContentSearch> {
        return service.carouselElementsSearch(detailsUrl)
    }

    fun flowSavedTabs(): Flowable<List<DashboardTab>> {
        return moviesDao.flowDashboardTabs()
    }

    fun getSavedTabs(): Single<List<DashboardTab>> = moviesDao.getDashboardTabs()

    fun flowDashboardSpecificTab(dashboardTag: String): Single<DashboardTab> =
        moviesDao.flowDashboardSpecificTab(dashboardTag)

    /**
     * Passes null to the DAO query as its filter argument.
     */
    fun flowSavedVodTabs(): Flowable<List<DashboardTab>> {
        return moviesDao.flowVodTabs(null)
    }

    /**
     * Syncs the stored items of one tab, identified by tag. Cached items not present in the new
     * list are removed, and then the new list is saved. The delete uses item equality, so a
     * changed item is removed before its new version is written.
     */
    fun saveDashboardItems(dashboardItems: List<DashboardItem>, tabTag: String?) {
        val currentList = moviesDao.getDashboardItems(tabTag)
        currentList.forEach { item ->
            if (item !in dashboardItems) {
                moviesDao.clearDashboardItem(item)
            }
        }
        moviesDao.saveDashboardItems(dashboardItems)
    }

    /**
     * Same sync as the tag-based overload, but the cached items are looked up by numeric tab id.
     */
    fun saveDashboardItems(dashboardItems: List<DashboardItem>, tabId: Int) {
        val currentList = moviesDao.getDashboardItems(tabId)
        currentList.forEach { item ->
            if (item !in dashboardItems) {
                moviesDao.clearDashboardItem(item)
            }
        }
        moviesDao.saveDashboardItems(dashboardItems)
    }

    /**
     * Writes the single item through the DAO. The tag argument plays no part in the write.
     */
    fun saveDashboardItem(dashboardItem: DashboardItem, tabTag: String) {
        moviesDao.saveDashboardItem(dashboardItem)

    }


    fun flowSavedDashboardItems(tabTag: String): Flowable<List<DashboardItem>> {
        return moviesDao.flowDashboardItems(tabTag)
    }

    fun getSingleSavedDashboardItems(tabTag: String): Single<List<DashboardItem>> {
        return moviesDao.singleDashboardItems(tabTag)
    }

    /**
     * Queries by the tab's numeric id, whereas the String overload queries by tag.
     */
    fun flowSavedDashboardItems(dashboardTab: DashboardTab): Flowable<List<DashboardItem>> {
        return moviesDao.flowDashboardItems(dashboardTab.id)
    }

    fun getTvSeasonInfo(endpoint: String): Observable<List<TvSeasonResponse>> {
        return service.getTvSeasonInfo(endpoint)
    }

    /**
     * These EPG and series fetches are direct service passthroughs with no caching.
     */
    fun getFavoriteEpgAssets(endpoint: String): Single<EpgAssetsResponse> {
        return service.getFavoriteEpgAssets(endpoint)
    }

    fun geBookmarkEpgAssets(endpoint: String): Single<EpgAssetsResponse> {
        return service.geBookmarkEpgAssets(endpoint)
    }

    fun getTvSeasonInfoDesc(endpoint: String): Observable<TvSeasonResponse> {
        return service.getTvSeasonInfoDesc(endpoint)
    }

    fun getTvSeriesInfo(endpoint: String): Observable<TvSeriesResponse> {
        return service.getTvSeriesInfo(endpoint)
    }

    /**
     * Sends the request through a service created by ApiFactory.createLoginService() on each call,
     * not through the injected service.
     */
    fun getStreamAvailable(streamTrackingBody: StreamTrackingBody): Observable<StreamTrackingResponse> {
        return ApiFactory.createLoginService().getStreamAvailable(streamTrackingBody)
    }

    fun removeBookmark(assetId: String): Observable<ResponseBody> {
        return service.removeBookmark(assetId)
    }

    /**
     * The asset id must be numeric, because toInt() throws NumberFormatException otherwise. The
     * conversion happens when the method is called, before any Completable exists.
     */
    fun addAssetFavorites(assetId: String): Completable {
        return service.addAssetFavorites(FavoritesReq(assetId.toInt()))
    }

    fun removeAssetFavorites(assetId: String): Observable<ResponseBody> {
        return service.removeAssetFavorites(assetId)
    }

    /**
     * The reminder methods are DAO-only and return the DAO's reactive types unchanged.
     */
    fun deleteRemindersBunch(idList: List<Long>): Completable{
        return moviesDao.deleteRemindersBunch(idList)
    }

    fun getAllReminders(): Single<MutableList<NotificationEpg>>{
        return moviesDao.getAllNotifications()
    }

    /**
     * On every successful fetch, the whole channel table is replaced with the response list. A
     * failed fetch leaves the cached channels as they were.
     */
    fun getAllChannels(): Observable<List<ChannelResponse>> {
        return getAllChannelsObservable()
            .flatMap {
                moviesDao.clearChannelItems()
                moviesDao.saveAllChannels(it)
                Observable.just(it)
            }
    }

    /**
     * Whether the private or public channel list is requested is fixed when getAllChannels is
     * called, not when it is subscribed.
     */
    private fun getAllChannelsObservable(): Observable<List<ChannelResponse>> {
        return if (PreferenceUtil.isPrivate) {
            service.getAllChannels()
        } else {
            service.getAllPublicChannels()
        }
    }

    /**
     * Both save methods write synchronously and do not clear existing channels first, unlike
     * getAllChannels.
     */
    fun saveChannel(channelResponse: ChannelResponse) {
        moviesDao.saveChannel(channelResponse)
    }

    fun saveChannels(channelsResponse: List<ChannelResponse>) {
        moviesDao.saveAllChannels(channelsResponse)
    }

    fun getCachedAllChannels(): Observable<List<ChannelResponse>> {
        return moviesDao.getAllChannels()
    }

    fun getChannelsByListIds(channelsId: List<Int>): Single<List<ChannelResponse>> {
        return moviesDao.getChannelsByListIds(channelsId)
    }

    fun getEpgChannelInfo(
        channelId: Int,
        endTime: String,
        startTime: String
    ): Observable<List<EpgChannelResponse>> {
        return getEpgChannelInfoObservable(channelId, endTime, startTime)
    }

    /**
     * The public variant takes an extra trailing argument that the private call does not.
     */
    private fun getEpgChannelInfoObservable(
        channelId: Int,
        endTime: String,
        startTime: String
    ): Observable<List<EpgChannelResponse>> {
        return if (PreferenceUtil.isPrivate) {
            service.getEpgChannelInfo(channelId, endTime, startTime)
        } else {
            service.getEpgPublicChannelInfo(channelId, endTime, startTime, 1)

        }
    }

    fun getEpgChannelsInfo(
        channelIds: List<String>,
        endTime: String,
        startTime: String
    ): Single<List<EpgChannelResponse>> {
        return getEpgChannelsInfoSingle(channelIds, endTime, startTime)
    }

    private fun getEpgChannelsInfoSingle(
        channelIds: List<String>,
        endTime: String,
        startTime: String
    ): Single<List<EpgChannelResponse>> {
        return if (PreferenceUtil.isPrivate) {
            // The ids are sent as one comma-separated string. For example, ["5", "7"] becomes
            // "5,7".
            service.getEpgChannelsInfo(channelIds.joinToString(","), endTime, startTime)
        } else {
            service.getEpgPublicChannelsInfo(channelIds.joinToString(","), endTime, startTime)
        }
    }

    fun updateEpgChannels(id: Int, listEpgChannelInfo: List<EpgChannelResponse>) {
        moviesDao.updateEpgChannels(id, listEpgChannelInfo)
    }

    /**
     * Replaces the cached favorite channel lists wholesale on every successful fetch, picking the
     * private or public endpoint at call time.
     */
    fun getAllChannelFavoriteList(): Observable<List<FavoriteChannelsResponse>> {
        return getAllChannelFavoriteListObservable()
            .flatMap {
                moviesDao.clearFavoriteChannels()
                moviesDao.saveFavoriteChannels(it)
                Observable.just(it)
            }
    }

    private fun getAllChannelFavoriteListObservable(): Observable<List<FavoriteChannelsResponse>> {
        return if (PreferenceUtil.isPrivate) {
            service.getAllChannelFavoriteList()
        } else {
            service.getAllChannelPublicFavoriteList()
        }
    }

    fun getCachedFavoriteChannels(): Observable<List<FavoriteChannelsResponse>> {
        return moviesDao.getFavoriteChannels()
    }

    fun getChannelInfo(endpoint: String): Observable<ChannelResponse> {
        return service.getChannelInfo(endpoint)
    }

    fun getChannelInfoSingle(endpoint: String): Single<ChannelResponse> {
        return service.getChannelInfoSingle(endpoint)
    }

    fun getChannelInfoById(id: String): Observable<ChannelResponse> {
        return getChannelInfoByIdObservable(id)
    }

    /**
     * Chooses the private or public by-id endpoint from PreferenceUtil.isPrivate.
     */
    private fun getChannelInfoByIdObservable(id: String): Observable<ChannelResponse> {
        return if (PreferenceUtil.isPrivate) {
            service.getChannelInfoById(id)
        } else {
            service.getChannelPublicInfoById(id)
        }
    }

    /**
     * The channel id goes in a RemoveChannelReq body, while the list id is a separate argument.
     */
    fun addChannelToFavoriteList(favoriteChannelListId: Int, channelId: Int): Completable {
        return service.addChannelToFavoriteList(
            favoriteChannelListId,
            RemoveChannelReq(channelId)
        )
    }

    fun removeChannelFromFavoriteList(favoriteChannelListId: Int, channelId: Int): Completable {
        return service.removeChannelFromFavoriteList(favoriteChannelListId, channelId)
    }

    /**
     * Creates a new favorite list with the fixed name "list" that contains only the given channel.
     */
    fun createChannelFavoriteList(channelId: Int): Completable {
        return service.createChannelFavoriteList(FavoriteChannelsListReq("list", listOf(channelId)))
    }

    fun getTvSerialInfo(endpoint: String): Observable<TvSeriesResponse> {
        return service.getTvSerialInfo(endpoint)
    }

    fun getCarousellById(endpoint: String): Observable<CarouselContent> {
        return service.getCarousellById(endpoint)
    }

    fun removeMovieFromFavorites(id: String): Completable {
        return service.removeMovieFromFavorites(id)
    }

    fun getWebToken(tokenRequest: TokenRequest): Observable<WebViewTokenResponse> {
        return service.getWebViewToken(tokenRequest)
    }

    /**
     * The coroutine counterpart of getWebToken. Failures are thrown to the caller instead of being
     * emitted as Rx errors.
     */
    suspend fun getSuspendWebToken(tokenRequest: TokenRequest): WebViewTokenResponse {
        return service.getSuspendWebViewToken(tokenRequest)
    }

    fun addMovieToFavorites(favoritesBody: FavoritesBody): Completable {
        return service.addMovieToFavorites(favoritesBody)
    }

    fun getEpgById(id: String): Single<EpgEventResponse> {
        return service.getEpgById(id)
    }

    /**
     * Deletes all stored items of a tab in one DAO call. The delete is skipped when the tab has
     * none.
     */
    fun clearAllDashboardItems(tabTag: String) {
        val list = moviesDao.getDashboardItems(tabTag)
        if (list.isNotEmpty()) {
            moviesDao.clearAllDashboardItem(list)
        }
    }

    fun clearDashboardItem(item: DashboardItem) {
        moviesDao.clearDashboardItem(item)
    }

    fun clearDashboardItemById(id: Int) {
        moviesDao.clearDashboardItemById(id)
    }

    /**
     * Merges a newly loaded carousel page into the cached copy of the dashboard item and saves it
     * back. Example: cached content [A, B] plus a new page [B, C] gives [A, B, C]. The paging
     * fields are then taken from the new page. The cached item must already have carouselContent
     * with a non-null content list.
     */
    fun saveNextPageToDb(dashboardItem: DashboardItem, carouselContent: CarouselContent){
        val dashboardItemCache = moviesDao.getDashboardItem(dashboardItem.id)
        val itemCache = dashboardItemCache.carouselContent
        carouselContent.content.forEach { item ->
            if (itemCache?.content?.contains(item)!!){
                return@forEach
            }else{
                itemCache.content.add(item)
            }
        }
        // Only these four paging fields are copied from the new page. Any other fields of the
        // cached carousel keep their old values.
        itemCache?.first = carouselContent.first
        itemCache?.last = carouselContent.last
        itemCache?.number = carouselContent.number
        itemCache?.numberOfElements = carouselContent.numberOfElements
        moviesDao.saveDashboardItem(dashboardItemCache)
    }

    fun getEpgByIdPublic(id: String): Single<EpgEventResponse> {
        return service.getEpgByIdPublic(id)
    }

    fun checkWa(): Single<Any> {
        return service.checkWa()
    }

    /**
     * Sends a login request with positional arguments and an explicit "login" type. Unlike the
     * other logins, it does not clear or save LoginInfo.
     */
    fun loginAuth(loginCraft: String, passwordCraft: String): Observable<LoginInfo> {
        return service.login(
            loginCraft,
            passwordCraft,
            "login",
            language,
            "MOBILE", appVersion = "3.0",
            null
        )
    }

    /**
     * All notification lookups are DAO-only. Callers choose the time boundary in milliseconds.
     */
    fun getNotificationEpgById(id: Long): Single<NotificationEpg?> {
       return moviesDao.getNotificationEpgById(id)
    }

    fun getNotificationsEpg(timeInMillis: Long): Single<List<NotificationEpg>> {
        return moviesDao.getNotificationsEpg(timeInMillis)
    }

    fun getNotificationsForShowNext(currentTime: Long): Single<List<NotificationEpg>> {
        return moviesDao.getNotificationsForShowNext(currentTime)
    }

    fun observeDashboardItem(id: Int): Flowable<DashboardItem> {
        return moviesDao.flowDashboardItem(id)
    }

    /**
     * Returns the Long emitted by the DAO insert. The caller can use it with
     * getNotificationEpgById.
     */
    fun saveNotificationEpg(notificationEpg: NotificationEpg):Single<Long>{
        return moviesDao.saveNotificationEpg(notificationEpg)
    }

    fun removeNotificationEpg(notificationEpg: NotificationEpg):Completable{
        return moviesDao.removeNotificationEpg(notificationEpg)
    }

    fun getHlsInfo(url: String): Single<ResponseBody> {
        return service.getHlsInfo(url)
    }

    /**
     * The three lookups below choose their private or public endpoint at call time from
     * PreferenceUtil.isPrivate.
     */
    fun getAssetById(assetId: String): Single<VideoAssetResponse>{
        return if (PreferenceUtil.isPrivate) service.getAssetById(assetId) else service.getAssetByIdPublic(assetId)
    }

    fun getDashboardElementsById(dashboardId: String): Single<List<DashboardItem>> {
        return if (PreferenceUtil.isPrivate) service.dashboardElementsByIdPrivate(dashboardId) else service.dashboardElementsByIdPublic(dashboardId)
    }

    fun getChannelCategoriesList(): Single<List<ChannelCategoriesResponse>> {
        return if (PreferenceUtil.isPrivate) service.getChannelCategoriesList() else service.getChannelCategoriesListPublic()
    }

    fun authenticate(username: String, password: String): Single<ResponseBody>{
        return service.authenticate(username, password)
    }

    fun clientQuery(action: String, stbModel: String): Single<ResponseBody> {
        return service.clientQuery(action, stbModel)
    }

    fun lifeFollow(req: LifeFollowReq): Single<LifeFollowRes> {
        return service.lifeFollow(req)
    }

    fun subscribe(req: SubscribeReq): Single<LifeFollowRes> {
        return service.subscribe(req)
    }

    /**
     * Like sendFcmToken, but the Accept-Language header comes from the lazy language property, and
     * the numeric customer id is converted to a String for the request body.
     */
    fun sendLifeFcmToken(
        token: String, customerId: Long, uuid: String
    ): Single<ResponseBody> {
            val map = HashMap<String, String>().apply {
                put("Accept-Language", language)
                put("OS-NAME", "Android")
                put("appVersion", "3.10.3")
                put("appName", "Lifecell")
                put("X-MB-DEVICE-KEY", uuid)
            }
            return service.sendLifeFcmToken(map, SetDeviceTokenReq(customerId.toString(), token))
    }

    /**
     * Each successful subscription check replaces the cached subscriptions, which are then
     * observable through flowSubscriptions.
     */
    fun checkSubscription(): Single<CheckSubscriptionRes> {
        return service.checkSubscription()
            .flatMap {
                moviesDao.clearSubscriptions()
                moviesDao.saveSubscription(it)
                Single.just(it)
            }
    }

    /**
     * Builds the request with the current time formatted as yyyy-MM-dd'T'HH:mm:ssZ. The device
     * UUID is used for both the msisdn and uid fields.
     */
    fun getFirebase(userId: String, taskId: String, shortLink: String): Completable {
        val req = GetFirebaseReq(
            userId = userId,
            taskId = taskId,
            tsClick = DateUtils.getStringDateInFormat("yyyy-MM-dd'T'HH:mm:ssZ"),
            msisdn = PreferenceUtil.deviceUUID,
            dynamicLink = shortLink,
            uid = PreferenceUtil.deviceUUID
        )
        return service.getFirebase(req)
    }

    fun flowSubscriptions(): Flowable<List<CheckSubscriptionRes>> {
        return moviesDao.flowSubscriptions()
    }

    fun seoStat(statEvents: List<SeoStatEventRequest>): Single<SeoStatRes> {
        return service.seoStat(statEvents)
    }

    fun getStatEvents(): Single<List<SeoStatEvent>> {
        return moviesDao.getStatEvents()
    }

    /**
     * Outside the flagged build every event is accepted. Inside it, an event must match the
     * LIFE_LOGIN group and be named LIFE_LOGIN or LIFE_AUTOLOGIN.
     */
    private fun isEnabled(event: SeoStatEvent):Boolean {
        return if (!BuildConfig.isLifecellTvPlus) true
        else {
            // если LC, то разрешаем только избранное событие
            event.eventGroup == Event.LIFE_LOGIN.eventGroup
                    && (event.eventName == Event.LIFE_LOGIN.eventName || event.eventName == Event.LIFE_AUTOLOGIN.eventName)
        }
    }

    /**
     * The DAO write happens only when the Completable is subscribed. An event rejected by
     * isEnabled completes normally without being stored.
     */
    fun saveStatEvent(event: SeoStatEvent): Completable {
        return Completable.fromCallable {
            if (isEnabled(event)) moviesDao.saveStatEvent(event)
        }
    }

    /**
     * Synchronous delete of all stored statistics events. The count seen through flowEventCount
     * follows from the DAO.
     */
    fun clearStats(){
        moviesDao.clearStatEvents()
    }

    fun flowEventCount(): Flowable<Int> {
        return moviesDao.flowStatEventsCount()
    }

    /**
     * The suspend calls below throw their failures to the calling coroutine and do not touch the
     * cache.
     */
    suspend fun orderTvod(orderRequest: TvodOrderRequest): TvodOrderResponse {
        return service.orderTVOD(orderRequest)
    }

    suspend fun checkUniqueness(phone: String): PhoneUniquenessResponse {
        return service.checkUniqueness(
            PhoneUniquenessRequest(phone, language)
        )
    }

    /**
     * The device brand and model come from android.os.Build at call time, and the sales channel is
     * a fixed string.
     */
    suspend fun createSmartTVContract(phone: String): CreateSmartTVContractResponse {
        return service.createSmartTvContract(
            CreateSmartTVContractRequest(
                phone = phone,
                locale = language,
                salesChannel = "Mobile Android",
                brand = Build.MANUFACTURER,
                model = Build.MODEL
            )
        )
    }

    suspend fun passwordRecovery(phone: String, contract: String): PasswordRecoveryResponse {
        return service.passWordRecovery(
            PasswordRecoveryRequest(phone, contract, language)
        )
    }

    /**
     * The contract code is read from PreferenceUtil when called, and socialId is sent in the
     * request's language field.
     */
    suspend fun getSocialAccounts(socialId: String): SocialAccountsResponse {
        val request = SocialAccountsRequest(
            appName = "VoliaTV",
            contractCode = PreferenceUtil.contractNumber,
            language = socialId,
        )
        return service.getSocialAccounts(request)
    }

    /**
     * The network is sent as the SocialType enum constant name, alongside the stored contract
     * code.
     */
    suspend fun addSocialAccount(token: String, socialNetwork: SocialLoginRequest.SocialType, socialId: String): AddSocialAccountResponse {
        return service.addSocialAccount(
            AddSocialAccountRequest(
                token = token,
                language = socialId,
                contractCode = PreferenceUtil.contractNumber,
                socialNetwork = socialNetwork.name,
                appName = "VoliaTV"
            )
        )
    }

    /**
     * The search calls default to page 0 and choose their private or public endpoint from
     * PreferenceUtil.isPrivate.
     */
    suspend fun searchVodAssets(
        query: String,
        page: Int = 0
    ): CarouselContentSearch {
        return if (PreferenceUtil.isPrivate) service.searchVodAssets(query, page) else service.searchVodAssetsPublic(query, page)
    }

    suspend fun searchTvSeries(
        query: String,
        page: Int = 0
    ): CarouselContentSearch {
        return if (PreferenceUtil.isPrivate) service.searchTvSeries(query, page) else service.searchTvSeriesPublic(query, page)
    }

    suspend fun searchBroadcasts(query: String, page: Int = 0): CarouselContentSearch {
        return if (PreferenceUtil.isPrivate) service.searchBroadcasts(query, page) else service.searchBroadcastsPublic(query, page)
    }

    suspend fun searchEpgChannels(query: String): CarouselContent {
        return if (PreferenceUtil.isPrivate) service.searchEpgChannels(query) else service.searchEpgChannelsPublic(query)
    }

    /**
     * Maps a login tab view id to the server loginType: loginContractNumTv gives "externalRef",
     * loginPhoneTv gives "MSISDN", and every other id, including loginEmailTv, gives "login".
     */
    fun getUserNameType(activeTab: Int): String {
        return when (activeTab) {
            R.id.loginContractNumTv -> {
                "externalRef"
            }
            R.id.loginPhoneTv -> {
                "MSISDN"
            }
            else -> { "login" }
        }
    }
}
