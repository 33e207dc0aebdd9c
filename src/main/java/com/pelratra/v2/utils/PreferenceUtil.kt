/*
 * Keeps app state in Hawk key-value storage behind one singleton. Each property reads its key from
 * Hawk on every get and writes it on every set, and this object keeps no copy of the values, so
 * they survive restarts and every caller sees the same stored data. Identity and login values pass
 * through the private IdentityData object and profile settings through PersonalSettings, while the
 * rest call Hawk directly with keys from the constants at the top. Two analytics writes run on an
 * RxJava io thread and are tracked in one CompositeDisposable. Hawk must be built before any
 * accessor runs, and clear() wipes every stored key at once.
 */
package com.pelratra.v2.utils

import android.util.Log
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.login.SocialLoginRequest
import com.pelratra.v2.repository.content.requests.seostat.SeoStatEvent
import com.pelratra.v2.ui.epg.EpgChannelInfoAdapter
import com.pelratra.v2.ui.exoplayer.PlayerAudioInfo
import com.pelratra.v2.ui.exoplayer.PlayerVideoInfo
import com.orhanobut.hawk.Hawk
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ua.lifecell.tv.R

/**
 * A Kotlin object, so one instance serves the whole process; its only in-memory state is cd, since
 * every value lives in Hawk.
 */
object PreferenceUtil {

    /**
     * Public values stored under PARENTAL_CONTROL_AGE_RESTRICTIONS and turned into numbers by
     * intAgeRestriction, where any other string counts as no restriction.
     */
    const val AGE_RESTRICTIONS_OFF = "age_restrictions_off"
    const val AGE_RESTRICTIONS_12 = "age_restrictions_12"
    const val AGE_RESTRICTIONS_16 = "age_restrictions_16"
    const val AGE_RESTRICTIONS_18 = "age_restrictions_18"

    /**
     * Public, unlike most keys here, so other code can refer to the same Hawk entry that
     * PersonalSettings.areNotificationsEnabled reads and writes.
     */
    const val ARE_NOTIFICATIONS_ENABLED = "are_notifications_enabled"

    /**
     * Each private constant below is a Hawk storage key; changing a key's string orphans any value
     * already saved under the old one, and the getter falls back to its default.
     */
    private const val IS_APP_OPEN_FIRST_TIME = "IS_APP_OPEN_FIRST_TIME"

    private const val AUTO_TOKEN = "auto_token"

    private const val LOGIN_VALUE = "login_value"
    private const val RESEND_TIMER = "resend_timer"

    private const val CONTRACT_NUMBER = "contract_number"
    private const val COOKIE = "cookie"
    private const val TOKEN = "token"

    private const val LOGIN_ACTIVE_TAB = "login_active_tab"
    private const val RECOVERY_ACTIVE_TAB = "recovery_active_tab"

    private const val LOGIN_TAB = "login_tab"

    private const val ERROR_MESSAGE = "error_message"
    private const val RECOVERY_SUCCESS_MESSAGE = "recovery_success_message"

    /**
     * Public so other code can use the same key string that assetId reads and writes.
     */
    const val ASSET_ID = "asset_id"
    private const val LIFE_COOKIE = "life_cookie"

    private const val SCREEN_INCHES = "screen_inches"

    private const val CONNECTION_TYPE = "connection_type"

    private const val TAB_IDS_MAP = "tab_ids_map"

    private const val PERSONAL_DATA_PIN = "PERSONAL_DATA_PIN"

    private const val PASSWORD_WEISS = "password_weiss"
    private const val LOGIN_WEISS = "login_weiss"

    private const val PASSWORD_CRAFT = "password_craft"
    private const val LOGIN_CRAFT = "login_craft"

    private const val DEVICEUUID = "device_uuid"

    private const val DEVICE_ID = "device_id"

    private const val IS_READ_SMS_ASKED = "is_read_sms_asked"

    private const val PROFILE_SETTINGS_USE_ONLY_WITH_WIFI = "profile_settings_use_only_with_wifi"
    private const val PARENTAL_CONTROL_AGE_RESTRICTIONS = "profile_settings_parental_age_restrictions"
    private const val PARENTAL_CONTROL_PIN_DURING_PURCHASE = "profile_settings_pin_during_purchase"

    private const val SCREEN_HEIGHT = "screen_height"
    private const val DENSITY = "density"
    private const val SCREEN_WIDTH = "screen_width"

    private const val CUSTOMER_REF = "customer_ref"
    private const val LOCATION = "location"
    private const val UPDATE_MAP = "update_map"

    private const val SCREEN_HEIGHT_PIXELS = "screen_height_pixels"
    private const val SCREEN_WIDTH_PIXELS = "screen_width_pixels"

    private const val FCM_TOKEN: String = "fcm_token"
    private const val MESSAGE_SERVICE_TOKEN: String = "message_service_token"

    private const val AUTO_LOGIN_ERROR = "auto_login_error"
    private const val IS_TO_LOGIN: String = "is_to_login"
    private const val IS_LOGOUT: String = "is_logout"

    private const val DASHBOARD_ITEM = "dashboard_item"
    private const val CAROUSEL_ITEM = "carousel_item"

    private const val IS_PRIVATE = "is_private"
    private const val RECOVERY_MODE_OPEN = "recovery_mode_open"

    private const val IS_WA = "is_wa"

    private const val WHATS_NEW_CODE = "WHATS_NEW_CODE"

    private const val SCREEN_NAME_ANALYTICS = "screen_name_analytics"
    private const val ITEM_CATEGORY_NAME_ANALYTICS = "item_category_name_analytics"
    private const val ITEM_ID_ANALYTICS = "item_id_analytics"

    private const val IS_TABLET = "is_tablet"

    private const val SAVED_FAVORITES_TV_CHANNEL_POSITION = "saved_favorites_tv_channel_position"

    private const val IS_CONNECTED = "is_connected"

    private const val IS_RELOGIN_TOKEN_IN_PROCESS = "is_relogin_token_in_process"

    private const val IS_LIFECELL_BOOSTER_ALREADY_ACTIVATED = "is_lifecell_booster_already_activated"

    private const val IS_APP_ACTIVE = "is_app_active"

    private const val IS_RELOGIN_AT_START = "is_relogin_at_start"

    private const val PUBLIC_DEVICE_IP = "public_device_ip"

    private const val LOGGED_WITH_SOCIAL: String = "logged_with_social"

    private const val VIDEO_FAVORITES = "video_favorites"

    private const val EPG_FAVORITES = "epg_favorites"

    private const val CHANNEL_FAVORITES = "channel_favorites"

    private const val EPG_SCREEN_ORIENTATION = "epg_screen_orientation"

    private const val DASHBOARD_ASSET_EVENT = "dashboard_asset_event"

    private const val TRACKING_INTERVAL = "tracking_interval"

    private const val CAST_PLAYER_CONTENT = "cast_player_content"

    private const val CAST_DEVICE_NAMES = "cast_device_names"

    private const val PLAY_SERVICES_AVAILABLE = "play_services_available"

    private const val PLAYER_AUDIO_INFO = "player_audio_info"

    private const val VIDEO_INFO = "video_info"

    private const val VIDEO_MANIFEST = "video_manifest"

    /**
     * Holds the subscriptions made by saveScreenNameAnalytics and saveItemIdAnalytics until they
     * finish or clearCompositeDisposable disposes them.
     */
    private val cd = CompositeDisposable()

    /**
     * Reads as false until a value has been stored.
     */
    var isGooglePlayServicesAvailable: Boolean
        get() = Hawk.get(PLAY_SERVICES_AVAILABLE, false)
        set(value) {
            Hawk.put(PLAY_SERVICES_AVAILABLE, value)
        }

    /**
     * No fallback is given, so this is null until a set of names has been stored.
     */
    var castDeviceNames: Set<String>?
        get() = Hawk.get(CAST_DEVICE_NAMES)
        set(value) {
            Hawk.put(CAST_DEVICE_NAMES, value)
        }

    /**
     * Null until content has been stored, since no fallback is passed to Hawk.get.
     */
    var castPlayerContent: IContent?
        get() = Hawk.get(CAST_PLAYER_CONTENT)
        set(value) {
            Hawk.put(CAST_PLAYER_CONTENT,value)
        }

    var trackingInterval: Int
        get() = Hawk.get(TRACKING_INTERVAL)
        set(value) {
            Hawk.put(TRACKING_INTERVAL,value)
        }

    var dashboardAssetEvent: SeoStatEvent?
        get() = Hawk.get(DASHBOARD_ASSET_EVENT)
        set(value) {
            Hawk.put(DASHBOARD_ASSET_EVENT,value)
        }

    /**
     * Falls back to PORTRAIT when nothing has been stored.
     */
    var epgScreenOrientation: OrientationManager.ScreenOrientation
        get() = Hawk.get(EPG_SCREEN_ORIENTATION, OrientationManager.ScreenOrientation.PORTRAIT)
        set(value) {
            Hawk.put(EPG_SCREEN_ORIENTATION, value)
        }

    var channelFavorites: Boolean
        get() = Hawk.get(CHANNEL_FAVORITES)
        set(value) {
            Hawk.put(CHANNEL_FAVORITES,value)
        }

    var epgFavorites: Boolean
        get() = Hawk.get(EPG_FAVORITES)
        set(value) {
            Hawk.put(EPG_FAVORITES,value)
        }

    var videoFavorites: Boolean
        get() = Hawk.get(VIDEO_FAVORITES)
        set(value) {
            Hawk.put(VIDEO_FAVORITES,value)
        }

    /**
     * Defaults to true, so on a fresh install, or after clear(), the first reads report a first
     * launch until something stores false.
     */
    var isAppOpenFirstTime: Boolean
        get() = Hawk.get(IS_APP_OPEN_FIRST_TIME, true)
        set(value) {
            Hawk.put(IS_APP_OPEN_FIRST_TIME,value)
        }

    var playerAudioInfo: PlayerAudioInfo?
        get() = Hawk.get(PLAYER_AUDIO_INFO)
        set(value) {
            Hawk.put(PLAYER_AUDIO_INFO,value)
        }

    /**
     * When the key is absent, returns a new PlayerVideoInfo built from two empty lists rather than
     * null.
     */
    var playerVideoInfo: PlayerVideoInfo
        get() = Hawk.get(VIDEO_INFO, PlayerVideoInfo(emptyList(), emptyList()))
        set(value) {
            Hawk.put(VIDEO_INFO,value)
        }

    /**
     * Typed as nullable, but the getter falls back to an empty string when the key is absent.
     */
    var videoManifest: String?
        get() = Hawk.get(VIDEO_MANIFEST, "")
        set(value) {
            Hawk.put(VIDEO_MANIFEST,value)
        }

    /**
     * Hawk.deleteAll removes every key at once, including device metrics, profile settings and
     * login data, so every getter returns its fallback afterwards; cd and its pending writes are
     * left untouched.
     */
    fun clear() {
        Hawk.deleteAll()
    }

    /**
     * Runs on the io thread when called from saveScreenNameAnalytics and simply goes through the
     * screenNameAnalytics setter.
     */
    private fun saveScreenName(value: String) {
        screenNameAnalytics = value
    }

    /**
     * Moves the Hawk write off the caller's thread. fromCallable defers the write until
     * subscription, subscribeOn runs it on the io scheduler, and observeOn delivers the completion
     * or error log on the main thread. The call returns at once, so reading screenNameAnalytics
     * right after it may still give the old value.
     */
    fun saveScreenNameAnalytics(value: String) {
        cd.add(Completable.fromCallable { saveScreenName(value) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { Log.d("PreferenceUtil", "saveScreenNameAnalytics onComplete") },
                { error -> Log.d("PreferenceUtil", "saveScreenNameAnalytics error: ${error.message}", error) }
            )
        )
    }

    /**
     * Same io-thread pattern as saveScreenNameAnalytics, but here the search through items also
     * runs on the io thread, inside saveItemId, before the found title is written.
     */
    fun saveItemIdAnalytics(items: List<EpgChannelInfoAdapter.Item>, currentEpgId: Long) {
        cd.add(Completable.fromCallable { saveItemId(items, currentEpgId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { Log.d("PreferenceUtil", "saveScreenNameAnalytics onComplete") },
                { error -> Log.d("PreferenceUtil", "saveScreenNameAnalytics error: ${error.message}", error) }
            )
        )
    }

    // Stores the title of the channel whose EPG id matches currentEpgId ("null" if none matches)
    private fun saveItemId(items: List<EpgChannelInfoAdapter.Item>, currentEpgId: Long) {
        // firstOrNull takes the earliest match, so if several items share currentEpgId only the
        // first one's title is kept; a matching item whose title is null is also stored as the
        // text "null".
        itemIdAnalytics = items.firstOrNull { it.epgChannelResponse?.id == currentEpgId }?.epgChannelResponse?.title.toString()
    }

    /**
     * clear disposes every subscription still held in cd and empties it, but cd stays usable, so
     * later save calls still run; a write disposed before the io thread reaches it may never
     * happen.
     */
    fun clearCompositeDisposable() {
        cd.clear()
    }

    /**
     * Falls back to a new empty HashMap. Only the setter calls Hawk.put for this key, so entries
     * changed on a returned map are kept only after the map is assigned back here.
     */
    var tabIdsMap: HashMap<String, Int>
        get() = Hawk.get(TAB_IDS_MAP, HashMap())
        set(value) {
            Hawk.put(TAB_IDS_MAP, value)
        }

    /**
     * Forwards to PersonalSettings, which stores the value under the public
     * ARE_NOTIFICATIONS_ENABLED key with a default of false.
     */
    var areNotificationsEnabled: Boolean
        get() = PersonalSettings.areNotificationsEnabled
        set(value) {
            PersonalSettings.areNotificationsEnabled = value
        }

    /**
     * Reads as an empty string when never stored, as do the other String properties below that
     * pass "" as the fallback.
     */
    var connectionType: String
        get() = Hawk.get(CONNECTION_TYPE, "")
        set(value) {
            Hawk.put(CONNECTION_TYPE, value)
        }

    /**
     * Reads 0.0 until a size is stored, so an unset size cannot be told apart from a stored zero.
     */
    var screenInches: Double
        get() = Hawk.get(SCREEN_INCHES, 0.0)
        set(value) {
            Hawk.put(SCREEN_INCHES, value)
        }

    var assetId: String
        get() = Hawk.get(ASSET_ID, "")
        set(value) {
            Hawk.put(ASSET_ID, value)
        }

    /**
     * Declared nullable, yet reads back an empty string when the key is absent.
     */
    var lifeCookie: String?
        get() = Hawk.get(LIFE_COOKIE, "")
        set(value) {
            Hawk.put(LIFE_COOKIE, value)
        }

    var messageServiceToken: String
        get() = Hawk.get(MESSAGE_SERVICE_TOKEN, "")
        set(value) {
            Hawk.put(MESSAGE_SERVICE_TOKEN, value)
        }

    var recoverySuccessMessage: String
        get() = Hawk.get(RECOVERY_SUCCESS_MESSAGE, "")
        set(value) {
            Hawk.put(RECOVERY_SUCCESS_MESSAGE, value)
        }

    var errorMessage: String
        get() = Hawk.get(ERROR_MESSAGE, "")
        set(value) {
            Hawk.put(ERROR_MESSAGE,value)
        }

    /**
     * Forwards to IdentityData, as do the other login and account properties below; the key and
     * the default live there, and this property adds nothing of its own.
     */
    var token: String
        get() = IdentityData.token
        set(value) {
            IdentityData.token = value
        }

    /**
     * Holds a view resource id; when absent, IdentityData returns R.id.loginPhoneTv, and
     * currentRecoveryTab uses the same fallback.
     */
    var currentLoginTab: Int
        get() = IdentityData.currentLoginTab
        set(value) {
            IdentityData.currentLoginTab = value
        }

    var currentRecoveryTab: Int
        get() = IdentityData.currentRecoveryTab
        set(value) {
            IdentityData.currentRecoveryTab = value
        }

    var loginValue: String
        get() = IdentityData.loginValue
        set(value) {
            IdentityData.loginValue = value
        }

    var recoveryTime: Long
        get() = IdentityData.recoveryTime
        set(value) {
            IdentityData.recoveryTime = value
        }

    var contractNumber: String
        get() = IdentityData.contractNumber
        set(value) {
            IdentityData.contractNumber = value
        }

    var cookie: String?
        get() = IdentityData.cookie
        set(value) {
            IdentityData.cookie = value
        }

    var passwordCraft: String
        get() = IdentityData.passwordCraft
        set(value) {
            IdentityData.passwordCraft = value
        }

    var loginCraft: String
        get() = IdentityData.loginCraft
        set(value) {
            IdentityData.loginCraft = value
        }

    /**
     * Kept directly in Hawk rather than in IdentityData, with an empty string as the fallback.
     */
    var deviceUUID: String
        get() = Hawk.get(DEVICEUUID, "")
        set(value) {
            Hawk.put(DEVICEUUID, value)
        }

    var passwordWeiss: String
        get() = IdentityData.passwordWeiss
        set(value) {
            IdentityData.passwordWeiss = value
        }

    var loginWeiss: String
        get() = IdentityData.loginWeiss
        set(value) {
            IdentityData.loginWeiss = value
        }

    /**
     * Nullable type, but reads return an empty string when the key is absent.
     */
    var deviceId: String?
        get() = Hawk.get(DEVICE_ID, "")
        set(value) {
            Hawk.put(DEVICE_ID, value)
        }

    /**
     * Falls back to 0, unlike currentLoginTab, whose fallback is a view id.
     */
    var loginTab: Int
        get() = IdentityData.loginTab
        set(value) {
            IdentityData.loginTab = value
        }

    var isReadSmsAsked: Boolean
        get() = Hawk.get(IS_READ_SMS_ASKED, false)
        set(value) {
            Hawk.put(IS_READ_SMS_ASKED, value)
        }

    /**
     * Forwards to PersonalSettings, false until stored.
     */
    var isUseOnlyWithWifi: Boolean
        get() = PersonalSettings.isUseOnlyWiFi
        set(value) {
            PersonalSettings.isUseOnlyWiFi = value
        }

    /**
     * The raw string held by PersonalSettings, AGE_RESTRICTIONS_OFF when absent; intAgeRestriction
     * converts it to a number.
     */
    var parentalControlAgeRestrictions: String
        get() = PersonalSettings.parentalControlAgeRestrictions
        set(value) {
            PersonalSettings.parentalControlAgeRestrictions = value
        }

    /**
     * Worked out on every read from parentalControlAgeRestrictions and never stored. For example,
     * a stored AGE_RESTRICTIONS_16 gives 16, while an absent key reads as AGE_RESTRICTIONS_OFF,
     * falls to else and gives 0, as does any unrecognized string.
     */
    val intAgeRestriction: Int
        get() = when(parentalControlAgeRestrictions) {
            AGE_RESTRICTIONS_12 -> 12
            AGE_RESTRICTIONS_16 -> 16
            AGE_RESTRICTIONS_18 -> 18
            else -> 0
        }

    var isParentalControlPinDuringPurchase: Boolean
        get() = PersonalSettings.isParentalControlPinDuringPurchase
        set(value) {
            PersonalSettings.isParentalControlPinDuringPurchase = value
        }

    /**
     * Height and width in dp are stored as separate ints, both 0 until a value is saved.
     */
    var heightInDP: Int
        get() = Hawk.get(SCREEN_HEIGHT, 0)
        set(value) {
            Hawk.put(SCREEN_HEIGHT, value)
        }

    /**
     * Defaults to 1f rather than 0, so dividing by it before a real density is saved does not
     * divide by zero.
     */
    var density: Float
        get() = Hawk.get(DENSITY, 1f)
        set(value) {
            Hawk.put(DENSITY, value)
        }

    var widthInDP: Int
        get() = Hawk.get(SCREEN_WIDTH, 0)
        set(value) {
            Hawk.put(SCREEN_WIDTH, value)
        }

    var customerRef: String
        get() = IdentityData.customerRef
        set(value) {
            IdentityData.customerRef = value
        }

    var location: Boolean
        get() = Hawk.get(LOCATION, false)
        set(value) {
            Hawk.put(LOCATION, value)
        }

    /**
     * Same write-back rule as tabIdsMap: entries changed on the returned map are kept only once
     * the map is assigned through this setter.
     */
    var updateMap: HashMap<String, Long>
        get() = Hawk.get(UPDATE_MAP, HashMap())
        set(value) {
            Hawk.put(UPDATE_MAP, value)
        }

    /**
     * Pixel sizes are kept apart from heightInDP and widthInDP; both read 0 until stored.
     */
    var screenHeightPixels: Int
        get() = Hawk.get(SCREEN_HEIGHT_PIXELS, 0)
        set(value) {
            Hawk.put(SCREEN_HEIGHT_PIXELS, value)
        }

    var screenWidthPixels: Int
        get() = Hawk.get(SCREEN_WIDTH_PIXELS, 0)
        set(value) {
            Hawk.put(SCREEN_WIDTH_PIXELS, value)
        }

    var fcmToken: String
        get() = IdentityData.fcmToken
        set(value) {
            IdentityData.fcmToken = value
        }

    var autoToken: String
        get() = IdentityData.autoToken
        set(value) {
            IdentityData.autoToken = value
        }

    /**
     * Hawk.get is given an explicit null fallback, so this reads null when nothing is stored;
     * carouselItem works the same way.
     */
    var dashboardItem: DashboardItem?
        get() = Hawk.get(DASHBOARD_ITEM,null)
        set(value) {
            Hawk.put(DASHBOARD_ITEM, value)
        }

    var carouselItem: CarouselItem?
        get() = Hawk.get(CAROUSEL_ITEM,null)
        set(value) {
            Hawk.put(CAROUSEL_ITEM, value)
        }

    var isPrivate: Boolean
        get() = IdentityData.isPrivate
        set(value) {
            IdentityData.isPrivate = value
        }

    var recoveryModeOpen: String
        get() = IdentityData.recoveryModeOpen
        set(value) {
            IdentityData.recoveryModeOpen = value
        }

    /**
     * Unlike most flags here, this one reads as true when absent, because IdentityData passes true
     * as the fallback.
     */
    var isWa: Boolean
        get() = IdentityData.isWa
        set(value) {
            IdentityData.isWa = value
        }

    var autoLoginError: Boolean
        get() = IdentityData.autoLoginError
        set(value) {
            IdentityData.autoLoginError = value
        }

    /**
     * Stored directly in Hawk, not through IdentityData, with false as the fallback.
     */
    var isToLogin: Boolean
        get() = Hawk.get(IS_TO_LOGIN, false)
        set(value) {
            Hawk.put(IS_TO_LOGIN, value)
        }

    /**
     * Written in the background by saveScreenNameAnalytics, or at once when assigned directly
     * here.
     */
    var screenNameAnalytics: String
        get() = Hawk.get(SCREEN_NAME_ANALYTICS, "")
        set(value) {
            Hawk.put(SCREEN_NAME_ANALYTICS, value)
        }

    var itemCategoryNameAnalytics: String
        get() = Hawk.get(ITEM_CATEGORY_NAME_ANALYTICS, "")
        set(value) {
            Hawk.put(ITEM_CATEGORY_NAME_ANALYTICS, value)
        }

    /**
     * Written by saveItemId, possibly as the text "null" when no title was found.
     */
    var itemIdAnalytics: String
        get() = Hawk.get(ITEM_ID_ANALYTICS, "")
        set(value) {
            Hawk.put(ITEM_ID_ANALYTICS, value)
        }

    var isTablet: Boolean
        get() = Hawk.get(IS_TABLET, false)
        set(value) {
            Hawk.put(IS_TABLET, value)
        }

    var savedFavoritesTvChannelPosition: Int
        get() = Hawk.get(SAVED_FAVORITES_TV_CHANNEL_POSITION, 0)
        set(value) {
            Hawk.put(SAVED_FAVORITES_TV_CHANNEL_POSITION, value)
        }

    /**
     * This and the following flags are persisted rather than held in memory, so a true value left
     * when the process ends is read back as true at the next start unless something resets it.
     */
    var isConnected: Boolean
        get() = Hawk.get(IS_CONNECTED, false)
        set(value) {
            Hawk.put(IS_CONNECTED, value)
        }

    var isReloginTokenInProcess: Boolean
        get() = Hawk.get(IS_RELOGIN_TOKEN_IN_PROCESS, false)
        set(value) {
            Hawk.put(IS_RELOGIN_TOKEN_IN_PROCESS, value)
        }

    var isLifecellBoosterAlreadyActivated: Boolean
        get() = Hawk.get(IS_LIFECELL_BOOSTER_ALREADY_ACTIVATED, false)
        set(value) {
            Hawk.put(IS_LIFECELL_BOOSTER_ALREADY_ACTIVATED, value)
        }

    var isAppActive: Boolean
        get() = Hawk.get(IS_APP_ACTIVE, false)
        set(value) {
            Hawk.put(IS_APP_ACTIVE, value)
        }

    /**
     * Forwards to IdentityData, false until stored.
     */
    var isReloginAtStart: Boolean
        get() = IdentityData.isReloginAtStart
        set(value) {
            IdentityData.isReloginAtStart = value
        }

    var publicDeviceIp: String
        get() = Hawk.get(PUBLIC_DEVICE_IP, "")
        set(value) {
            Hawk.put(PUBLIC_DEVICE_IP, value)
        }

    /**
     * Null when no provider has been stored; the value is kept under the LOGGED_WITH_SOCIAL key.
     */
    var socialAuthProvider: SocialLoginRequest.SocialType?
        get() = Hawk.get(LOGGED_WITH_SOCIAL, null)
        set(value) {
            Hawk.put(LOGGED_WITH_SOCIAL, value)
        }

    /**
     * Forwards to PersonalSettings under PERSONAL_DATA_PIN, false until stored.
     */
    var isPersonalDataPinEnabled: Boolean
        get() = PersonalSettings.isPersonalDataPinEnabled
        set(value) {
            PersonalSettings.isPersonalDataPinEnabled = value
        }

    /**
     * Groups the identity and login keys. It is private, so the rest of the app reaches these
     * values only through the forwarding properties on PreferenceUtil.
     */
    private object IdentityData {
        var token: String
            get() = Hawk.get(TOKEN, "")
            set(value) {
                Hawk.put(TOKEN, value)
            }

        var passwordCraft: String
            get() = Hawk.get(PASSWORD_CRAFT, "")
            set(value) {
                Hawk.put(PASSWORD_CRAFT, value)
            }

        var loginCraft: String
            get() = Hawk.get(LOGIN_CRAFT, "")
            set(value) {
                Hawk.put(LOGIN_CRAFT, value)
            }

        var passwordWeiss: String
            get() = Hawk.get(PASSWORD_WEISS, "")
            set(value) {
                Hawk.put(PASSWORD_WEISS, value)
            }

        var loginWeiss: String
            get() = Hawk.get(LOGIN_WEISS, "")
            set(value) {
                Hawk.put(LOGIN_WEISS, value)
            }

        var currentLoginTab: Int
            get() = Hawk.get(LOGIN_ACTIVE_TAB, R.id.loginPhoneTv)
            set(value) {
                Hawk.put(LOGIN_ACTIVE_TAB, value)
            }

        var currentRecoveryTab: Int
            get() = Hawk.get(RECOVERY_ACTIVE_TAB, R.id.loginPhoneTv)
            set(value) {
                Hawk.put(RECOVERY_ACTIVE_TAB, value)
            }

        var loginValue: String
            get() = Hawk.get(LOGIN_VALUE, "")
            set(value) {
                Hawk.put(LOGIN_VALUE, value)
            }

        /**
         * Stored under the RESEND_TIMER key; reads 0L when absent.
         */
        var recoveryTime: Long
            get() = Hawk.get(RESEND_TIMER, 0L)
            set(value) {
                Hawk.put(RESEND_TIMER, value)
            }

        var contractNumber: String
            get() = Hawk.get(CONTRACT_NUMBER, "")
            set(value) {
                Hawk.put(CONTRACT_NUMBER, value)
            }

        var cookie: String?
            get() = Hawk.get(COOKIE, "")
            set(value) {
                Hawk.put(COOKIE, value)
            }

        var loginTab: Int
            get() = Hawk.get(LOGIN_TAB, 0)
            set(value) {
                Hawk.put(LOGIN_TAB, value)
            }

        var fcmToken: String
            get() = Hawk.get(FCM_TOKEN, "")
            set(value) {
                Hawk.put(FCM_TOKEN, value)
            }

        var autoToken: String
            get() = Hawk.get(AUTO_TOKEN, "")
            set(value) {
                Hawk.put(AUTO_TOKEN, value)
            }

        var autoLoginError: Boolean
            get() = Hawk.get(AUTO_LOGIN_ERROR, false)
            set(value) {
                Hawk.put(AUTO_LOGIN_ERROR, value)
            }

        var isPrivate: Boolean
            get() = Hawk.get(IS_PRIVATE, false)
            set(value) {
                Hawk.put(IS_PRIVATE, value)
            }

        /**
         * Falls back to the string open_from_login when nothing has been stored.
         */
        var recoveryModeOpen: String
            get() = Hawk.get(RECOVERY_MODE_OPEN, "open_from_login")
            set(value) {
                Hawk.put(RECOVERY_MODE_OPEN, value)
            }

        var isWa: Boolean
            get() = Hawk.get(IS_WA,true)
            set(value) {
                Hawk.put(IS_WA, value)
            }

        var isReloginAtStart: Boolean
            get() = Hawk.get(IS_RELOGIN_AT_START, false)
            set(value) {
                Hawk.put(IS_RELOGIN_AT_START, value)
            }

        var customerRef: String
            get() = Hawk.get(CUSTOMER_REF, "")
            set(value) {
                Hawk.put(CUSTOMER_REF, value)
            }

        fun clearAll() {
            Hawk.delete(PASSWORD_WEISS)
            Hawk.delete(LOGIN_WEISS)
            Hawk.delete(PASSWORD_CRAFT)
            Hawk.delete(LOGIN_CRAFT)
            Hawk.delete(LOGIN_VALUE)
            Hawk.delete(RESEND_TIMER)
            Hawk.delete(CONTRACT_NUMBER)
            Hawk.delete(COOKIE)
            Hawk.delete(TOKEN)
            Hawk.delete(LOGIN_ACTIVE_TAB)
            Hawk.delete(RECOVERY_ACTIVE_TAB)
            Hawk.delete(LOGIN_TAB)
            Hawk.delete(FCM_TOKEN)
            Hawk.delete(AUTO_TOKEN)
            Hawk.delete(AUTO_LOGIN_ERROR)
            Hawk.delete(IS_PRIVATE)
            Hawk.delete(RECOVERY_MODE_OPEN)
            Hawk.delete(IS_WA)
            Hawk.delete(IS_RELOGIN_AT_START)
            Hawk.delete(CUSTOMER_REF)
        }
    }

    /**
     * Groups the profile settings; every Boolean here falls back to false, and the age setting
     * falls back to AGE_RESTRICTIONS_OFF.
     */
    private object PersonalSettings {
        var isUseOnlyWiFi: Boolean
            get() = Hawk.get(PROFILE_SETTINGS_USE_ONLY_WITH_WIFI, false)
            set(value) {
                Hawk.put(PROFILE_SETTINGS_USE_ONLY_WITH_WIFI, value)
            }

        /**
         * The AGE_RESTRICTIONS_OFF fallback is what intAgeRestriction turns into 0.
         */
        var parentalControlAgeRestrictions: String
            get() = Hawk.get(PARENTAL_CONTROL_AGE_RESTRICTIONS, AGE_RESTRICTIONS_OFF)
            set(value) {
                Hawk.put(PARENTAL_CONTROL_AGE_RESTRICTIONS, value)
            }

        var isParentalControlPinDuringPurchase: Boolean
            get() = Hawk.get(PARENTAL_CONTROL_PIN_DURING_PURCHASE, false)
            set(value) {
                Hawk.put(PARENTAL_CONTROL_PIN_DURING_PURCHASE, value)
            }

        var areNotificationsEnabled: Boolean
            get() = Hawk.get(ARE_NOTIFICATIONS_ENABLED, false)
            set(value) {
                Hawk.put(ARE_NOTIFICATIONS_ENABLED,value)
            }

        var isPersonalDataPinEnabled: Boolean
            get() = Hawk.get(PERSONAL_DATA_PIN, false)
            set(value) {
                Hawk.put(PERSONAL_DATA_PIN, value)
            }
    }

}
