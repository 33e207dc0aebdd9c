/*
 * Hosts the app's bottom-navigation shell. It builds tabs from the dashboard list that
 * TabsViewModel emits and swaps tab, channel-guide, asset, profile and carousel fragments into
 * R.id.fragmentContainer. On launch it reads reminder and deep-link data from the intent and
 * routes to the matching tab once the first tab list arrives. It also reacts to view-model signals
 * by starting social auto-login, sending the push token or showing error dialogs. Most player and
 * guide callbacks are forwarded to fragments looked up by the tags "EPG_FRAGMENT", "VOD" and
 * "EXOPLAYER". A four-dot preloader runs while progress is shown and hides itself after fifteen
 * seconds.
 */
package com.pelratra.v2.ui.tabs

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Configuration
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pelratra.managers.AccountsManager
import com.pelratra.managers.LanguageManager
import com.pelratra.services.VoliaTvMessagingService
import com.pelratra.v2.events.ReminderEvent
import com.pelratra.v2.repository.DbTabInfo
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgEventResponse
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.repository.content.requests.login.SocialLoginRequest
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.Content
import com.pelratra.v2.ui.carousellvertical.CarousellVerticalFragment
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.common.VpnDialog
import com.pelratra.v2.ui.common.WhatsNewDialog
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.ui.epg.ChannelAdapter
import com.pelratra.v2.ui.epg.EpgChannelInfoAdapter
import com.pelratra.v2.ui.epg.EpgFragment
import com.pelratra.v2.ui.exoplayer.PlayerFragment
import com.pelratra.v2.ui.login.LoginFragment
import com.pelratra.v2.ui.main.MainFragment
import com.pelratra.v2.ui.main.favorites.FavoritesFragment
import com.pelratra.v2.ui.main.history.HistoryFragment
import com.pelratra.v2.ui.pin.PinCodeEnterDialogFragment
import com.pelratra.v2.ui.player.ExoplayerFragment
import com.pelratra.v2.ui.player.ExoplayerSettingsScreenFragment
import com.pelratra.v2.ui.profile.ProfileFragment
import com.pelratra.v2.ui.profile.ProfileParentalControlFragment
import com.pelratra.v2.ui.profile.ProfileSettingsFragment
import com.pelratra.v2.ui.profile.ProfileWebViewFragment
import com.pelratra.v2.ui.profile.SupportFragment
import com.pelratra.v2.ui.profile.personaldata.PersonalDataFragment
import com.pelratra.v2.ui.profile.promocode.ProfilePromoCodeFragment
import com.pelratra.v2.ui.profile.settings.externalStorageAccessible
import com.pelratra.v2.ui.reminder.ReminderStartEpgDialogFragment
import com.pelratra.v2.ui.reminder.reminder5minutes.Reminder5MinutesEpgDialogFragment
import com.pelratra.v2.ui.search.SearchFragment
import com.pelratra.v2.ui.video_asset.Playable
import com.pelratra.v2.ui.video_asset.VideoAssetFragment
import com.pelratra.v2.ui.video_asset.WebViewFragment
import com.pelratra.v2.ui.video_asset.order.VodOrderFragment
import com.pelratra.v2.ui.vod.VodFragment
import com.pelratra.v2.utils.AnalyticsUtil
import com.pelratra.v2.utils.CarouselType
import com.pelratra.v2.utils.DeeplinkUtils
import com.pelratra.v2.utils.EpgUtils
import com.pelratra.v2.utils.FragmentTransactions
import com.pelratra.v2.utils.LanguageUtils
import com.pelratra.v2.utils.OrientationManager
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.TrackingManager
import com.pelratra.v2.utils.connection.ConnectionLiveData
import com.pelratra.v2.utils.connection.Connectivity
import com.pelratra.v2.utils.isInstallFromUpdate
import com.pelratra.v2.utils.showMessageDialog
import com.pelratra.v2.utils.showOneButtonDialogA
import com.pelratra.v2.utils.showVpnDialogA
import com.pelratra.v2.utils.startStatWorker
import com.pelratra.voliatv.BuildConfig
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.ktx.Firebase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.tabs_activity.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ua.lifecell.tv.R
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class TabsActivity : AppCompatActivity(), ITabsHandler, OnProgressListener,
    ExoplayerFragment.ExoplayerAction, EpgFragment.EpgAction, VideoAssetFragment.VideoAssetAction,
    MainFragment.Callback, FavoritesFragment.Callback, OneButtonDialog.Callback, VpnDialog.VpnDialogListener,
    EpgFragment.Callback, OrientationManager.OrientationListener {

    /**
     * Two launch helpers. start() pushes this activity on top of the caller. startWithClearTask()
     * makes it the only activity in a fresh task and records whether the launch came from the
     * login screen.
     */
    companion object {
        private const val EXTRA_KEY_LAUNCH_FROM_LOGIN = "launch_from_login"

        fun start(activity: FragmentActivity) {
            val intent = Intent(activity, TabsActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * The launchFromLogin flag is read back in onCreate into isLaunchFromLogin. For private
         * users, the waLd observer uses it to choose between startUserFlow and relogin.
         */
        fun startWithClearTask(activity: FragmentActivity, launchFromLogin: Boolean = false) {
            val intent = Intent(activity, TabsActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(EXTRA_KEY_LAUNCH_FROM_LOGIN, launchFromLogin)
            }
            activity.startActivity(intent)
        }
    }
    /**
     * Created in initObservers during onCreate. onActivityResult dereferences it, so Facebook
     * login results can only be routed after onCreate has run.
     */
    private lateinit var callbackManager: CallbackManager
    /**
     * Counts configuration changes delivered to onConfigurationChanged. Nothing in this class
     * reads it back.
     */
    var rotateCount = 0

    private var orientationManager: OrientationManager? = null
    /**
     * Updated only by onOrientationChange, and only for non-null values, so the last known
     * orientation survives a null report. It starts as PORTRAIT until the sensor manager reports.
     */
    var screenOrientation = OrientationManager.ScreenOrientation.PORTRAIT
        private set

    /**
     * The four preloader dots. Their order in progressViews, 1 to 4, is the order in which
     * setAnimation cycles through them.
     */
    private lateinit var progress1: ImageView
    private lateinit var progress2: ImageView
    private lateinit var progress3: ImageView
    private lateinit var progress4: ImageView

    /**
     * Banner shown by showNetErrorMessage. The close icon only hides the group and does not reset
     * the text.
     */
    lateinit var alertGroup: Group
    lateinit var alertTv: TextView
    lateinit var alertTvClose: ImageView

    private lateinit var progressViews: ArrayList<ImageView>

    /**
     * Set only when the intent carries a "deeplink" extra or a data URI. Every reader is reached
     * only when isLaunchWithDeeplink or the isLaunchFromDeeplink argument is true; reading it
     * otherwise throws UninitializedPropertyAccessException.
     */
    lateinit var deeplink: Uri

    /**
     * tabsLd can emit more than once. This flag makes the reminder or deep-link target open only
     * on the first emission that has tabs; later emissions just rebuild the menu.
     */
    private var isTabFromRemoteSourceShown = false
    private var isLaunchFromReminderNotification = false
    /**
     * Keeps profile, carousel, asset and live-TV deep-link navigation from running a second time
     * once it has been performed.
     */
    private var isDeeplinkNavigationAlreadyPerformed = false
    private var isLaunchFromLogin = false
    private var isLaunchWithDeeplink = false

    /**
     * Non-null only between onStart and onStop, and only when Google Play services reports
     * SUCCESS. Callers must handle null.
     */
    var castContext: CastContext? = null
        private set
    /**
     * Back-stack size seen at the previous back-stack change. selectTabForFragmentIfNeeded
     * compares against it to detect a pop.
     */
    private var prevBackStackCount = 0
    /**
     * Publishes every orientation passed to setRequestedOrientation, so observers learn about
     * programmatic rotation requests.
     */
    val orientationSetLd = MutableLiveData<Int>()

    /**
     * True for two seconds after the first back press on the home tab root. A second press inside
     * that window exits.
     */
    private var doubleBackToExitPressedOnce: Boolean = false
    /**
     * Main-thread handler. It carries the 100 ms delayed tab rendering and the double-back reset;
     * onStop drops every pending message on it.
     */
    private val handler = Handler()

    /**
     * Index of the selected tab. Menu item ids are list indices (see setBottomNavigation), so this
     * value is both the selected item id and an index into tabs.
     */
    private var currentPosition: Int = 0
    /**
     * Guards showPreloader so that repeated show or hide calls do not restart the timer or the
     * animation.
     */
    private var preloaderShown = false
    /**
     * Holds only the preloader auto-hide timer. It is cleared before a new timer starts, when the
     * preloader hides and in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Same list as tabs, assigned on each tabsLd emission. changeBottomNavigationLanguage reads
     * it, so calling that method before the first emission throws.
     */
    private lateinit var dashboards: List<DashboardTab>

    /**
     * Created on first access and scoped to this activity, so fragments that ask for the same
     * ViewModel class from this activity share it.
     */
    private val viewModel: TabsViewModel by lazy {
        ViewModelProviders.of(this).get(TabsViewModel::class.java)
    }

    /**
     * Replaced with fresh sets on every dot step. stopAnimation therefore always acts on the sets
     * of the step currently running.
     */
    var animatorSetIn = AnimatorSet()
    var animatorSetOut = AnimatorSet()

    /**
     * The fragment most recently attached to the activity's fragment manager, which is not
     * necessarily the visible one. onBackPressed checks it for a full-screen channel guide.
     */
    private var attachedFragment: Fragment? = null

    /**
     * Setup order matters. The layout is inflated before any view lookup, launch flags and the
     * deep link are read before observers can react, and checkWa fires the login chain. LiveData
     * observers registered here receive values only once the activity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tabs_activity)

        // Stores the display density globally so code without a Context can convert dp to pixels.
        PreferenceUtil.density = resources.displayMetrics.density

        LanguageUtils.applyLanguage(this)

        // The reminder notification marks its launch with a string extra. This flag later sends
        // the first tab render to the live-TV tab with the notified programme.
        if (intent.hasExtra("extra_key_launch_type")
            && intent.getStringExtra("extra_key_launch_type") == "reminder_launch_type"
        ) {
            isLaunchFromReminderNotification = true
        }

        // Defaults to false, so plain launches and start() without the extra behave as not coming
        // from login.
        isLaunchFromLogin = intent.getBooleanExtra(EXTRA_KEY_LAUNCH_FROM_LOGIN, false)

        // A deep link passed as an extra string. If the intent also has a data URI, the block
        // below overwrites deeplink, so the data URI wins.
        if (intent.hasExtra("deeplink")) {
            isLaunchWithDeeplink = true
            val deeplinkUri = Uri.parse(intent.getStringExtra("deeplink"))
            deeplink = deeplinkUri
        }

        // Handles deep links delivered as the intent's data, for example a VIEW intent from
        // outside the app.
        intent.data?.let { uri ->
            isLaunchWithDeeplink = true
            deeplink = uri
        }

        AnalyticsUtil.setUserPropertyLanguageApp(this)
        AnalyticsUtil.setUserPropertyLanguageAudio(this)
        AnalyticsUtil.setUserPropertyLogged(this)

        // Triggers the check whose result arrives on waLd. The waLd observer then chooses the
        // login flow that eventually fills tabsLd.
        viewModel.checkWa()
        // Runs independently of tab loading; the dynamic-link result is handled asynchronously on
        // this activity's lifecycle.
        handleDynamicLink()
        countScreenSize()
        checkIsTablet()
        initUi()
        initObservers()
        setScreenParameters()

        // Starts each activity instance with an empty update-time map.
        PreferenceUtil.updateMap = HashMap<String, Long>()

    }

    private fun showWhatsNewDialog() {
        val whatsNewDialogShown = WhatsNewDialog.getShownCode(this)
        if (isInstallFromUpdate() && whatsNewDialogShown != 82) {
            WhatsNewDialog.setShownCode(this, 82)
            WhatsNewDialog.show(supportFragmentManager)
        }
    }

    @Throws(IOException::class)
    private fun requestStoragePermissionForSettings() {
        if (PreferenceUtil.isPrivate) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    externalStorageAccessible = true
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1221
                    )
                }
            } else {
                externalStorageAccessible = true
            }
        }
    }

    /**
     * Resolves a dynamic link from the launch intent. The booster flag is set before the three
     * query parameters are checked, so the first link seen consumes the one-time activation even
     * when UserId, TaskId or ShortLink is missing; the request is sent only when all three are
     * present.
     */
    private fun handleDynamicLink() {
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                val deepLink: Uri?
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                    deepLink?.let { uri ->
                        val userId = uri.getQueryParameter("UserId")
                        val taskId = uri.getQueryParameter("TaskId")
                        val shortLink = uri.getQueryParameter("ShortLink")
                        if (!PreferenceUtil.isLifecellBoosterAlreadyActivated) {
                            PreferenceUtil.isLifecellBoosterAlreadyActivated = true
                            if (userId != null && taskId != null && shortLink != null) {
                                viewModel.boosterLifecell(userId, taskId, shortLink)
                            }
                        }
                    }
                }
            }
            .addOnFailureListener(this) { e -> Log.w("TabsActivity", "getDynamicLink:onFailure", e) }
    }

    /**
     * Only toggles visibility. It does not change which tab is selected.
     */
    fun menuVisible(visible: Boolean) { if (visible) bottomBnv.visibility = View.VISIBLE else bottomBnv.visibility = View.GONE }

    /**
     * Binds the preloader dots and the alert banner and attaches the bottom-navigation listener.
     * It must run before any preloader or banner method, because those read the lateinit views.
     */
    private fun initUi() {

        progressViews = ArrayList()
        progress1 = findViewById(R.id.progress1)
        progress2 = findViewById(R.id.progress2)
        progress3 = findViewById(R.id.progress3)
        progress4 = findViewById(R.id.progress4)

        // Item ids equal tab indices. Picking a different tab empties the whole back stack first,
        // so the new tab's root replaces everything; reselecting the current tab returns false and
        // does nothing.
        bottomBnv.setOnNavigationItemSelectedListener {
            if (currentPosition != it.itemId) {
                supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                showTabContent(it.itemId)
                return@setOnNavigationItemSelectedListener true
            } else {
                return@setOnNavigationItemSelectedListener false
            }
        }

        progressViews.add(progress1)
        progressViews.add(progress2)
        progressViews.add(progress3)
        progressViews.add(progress4)

        alertGroup = findViewById(R.id.alertGroup)
        alertTv = findViewById(R.id.alertTv)
        alertTvClose = findViewById(R.id.alertTvClose)
        alertTvClose.setOnClickListener {
            alertGroup.visibility = View.GONE
        }
    }

    private val tabs = ArrayList<DashboardTab>()

    /**
     * Shows the tab at the given index and records it as current. It does nothing while the tab
     * list is empty.
     */
    private fun showTabContent(position: Int) {
        if (tabs.isNotEmpty() && position <= tabs.size) {
            showTab(tabs[position])
            currentPosition = position
        }
    }

    /**
     * Renders one dashboard tab into the container. The defaulted flags let launch routing open a
     * specific channel, programme, carousel or asset instead of the plain tab root. The search
     * leave event is recorded only for ordinary tab switches that move away from search.
     */
    private fun showTab(dashboardTab: DashboardTab, isLaunchFromReminderNotification: Boolean = false, isLaunchFromDeeplink: Boolean = false) {
        // если покидаем таб поиска - записываем аналитическое событие
        if (!isLaunchFromDeeplink) {
            if (!isLaunchFromReminderNotification) {
                if (dashboardTab.dashboardTag != DbTabInfo.SEARCH.tag) {
                    FragmentTransactions.getLastFragment(this)?.let { fragment ->
                        if (fragment is SearchFragment) {
                            fragment.createLeaveEvent()
                        }
                    }
                }
            }
        }

        when {
            // Search always opens fresh, with the tab's tag, and ignores both launch flags.
            dashboardTab.dashboardTag == DbTabInfo.SEARCH.tag -> {
                FragmentTransactions.replaceFragment(
                    this,
                    SearchFragment.newInstance(dashboardTab.dashboardTag)
                )
            }
            // For VOD deep links, the tag from the URI (which may name a VOD sub-section) picks
            // the VodFragment variant. The tab's own tag is used when the URI has none.
            dashboardTab.dashboardTag == DbTabInfo.VOD.tag -> {
                if (isLaunchFromDeeplink) {
                    val tagFromDeeplinkUri = DeeplinkUtils.getTagFromUri(deeplink)
                    if (tagFromDeeplinkUri != null) {
                        FragmentTransactions.replaceFragment(
                            this,
                            VodFragment.newInstance(tagFromDeeplinkUri)
                        )
                    } else {
                        FragmentTransactions.replaceFragment(
                            this,
                            VodFragment.newInstance(
                                0,
                                dashboardTab.dashboardTag
                            )
                        )
                    }

                    // A carousel or asset named by the link is fetched asynchronously. It arrives
                    // through dashboardItemFromDeeplink or carouselItemFromDeeplink and is pushed
                    // on top of the VOD root just placed.
                    if (DeeplinkUtils.isDeeplinkHasOnlyTagParamAndCarouselIdAndDashboardId(deeplink)) {
                        openCarouselFromDeeplink()
                    } else if (DeeplinkUtils.isDeeplinkHasTagParamAndCarouselIdAndAssetId(deeplink)) {
                        val assetId = DeeplinkUtils.getAssetIdFromUri(deeplink)
                        val carouselId = DeeplinkUtils.getCarouselIdFromUri(deeplink)
                        if (assetId != null && carouselId != null)
                            viewModel.getAssetById(assetId, carouselId)
                    }
                } else {
                    FragmentTransactions.replaceFragment(
                        this,
                        VodFragment.newInstance(
                            0,
                            dashboardTab.dashboardTag
                        )
                    )
                }
            }
            // Reminder launches take the programme id from the notification extra, defaulting to 0
            // when it is missing, and open that channel as the tab root without animation.
            dashboardTab.dashboardTag == DbTabInfo.LIVE_TV.tag -> {
                if (isLaunchFromReminderNotification) {
                    val epgId = intent.getIntExtra("extra_key_notification_epg", 0)

                    val epgChannelResponse = EpgUtils.convertNotificationEpgIdToCarouselItem(epgId)

                    openEpgChannel(epgChannelResponse, false)
                } else {
                    // Deep links with both a channel and a programme id open that programme. A
                    // channel id alone opens the channel. Anything non-numeric or missing falls
                    // back to the plain guide.
                    if (isLaunchFromDeeplink) {
                        val epgId = DeeplinkUtils.getChannelIdFromUri(deeplink)?.toIntOrNull()
                        val epgProgramId = DeeplinkUtils.getProgramIdFromUri(deeplink)?.toLongOrNull()

                        if (epgId != null && epgProgramId != null) {
                            val epgChannelResponse =
                                DeeplinkUtils.convertChannelIdAndProgramIdToCarouselItem(
                                    epgId, epgProgramId
                                )
                            openEpgChannel(epgChannelResponse, false)
                        } else if (epgId != null) {

                            val epgChannelResponse =
                                DeeplinkUtils.convertChannelIdToCarouselItem(epgId)
                            openEpgChannel(epgChannelResponse, false)
                        } else {
                            FragmentTransactions.replaceFragmentEpg(
                                this,
                                EpgFragment.newInstance(null, false),
                                "EPG_FRAGMENT"
                            )
                        }
                    } else {
                        FragmentTransactions.replaceFragmentEpg(
                            this,
                            EpgFragment.newInstance(null, false),
                            "EPG_FRAGMENT"
                        )
                    }
                }
            }
            else -> {
                FragmentTransactions.replaceFragment(
                    this,
                    MainFragment.newInstance(dashboardTab.dashboardTag!!)
                )
                // Same carousel and asset deep-link handling as the VOD branch, applied on top of
                // the MainFragment root.
                if (isLaunchFromDeeplink) {
                    if (DeeplinkUtils.isDeeplinkHasOnlyTagParamAndCarouselIdAndDashboardId(deeplink)) {
                        openCarouselFromDeeplink()
                    } else if (DeeplinkUtils.isDeeplinkHasTagParamAndCarouselIdAndAssetId(deeplink)) {
                        val assetId = DeeplinkUtils.getAssetIdFromUri(deeplink)
                        val carouselId = DeeplinkUtils.getCarouselIdFromUri(deeplink)

                        if (assetId != null && carouselId != null)
                            viewModel.getAssetById(assetId, carouselId)
                    }
                }
            }
        }

    }

    /**
     * Requests the carousel's elements only when the deep link carries both ids. The result
     * reaches the dashboardItemFromDeeplink observer, which pushes a CarousellVerticalFragment.
     */
    fun openCarouselFromDeeplink() {
        val carouselId = DeeplinkUtils.getCarouselIdFromUri(deeplink)
        val dashboardId = DeeplinkUtils.getDashboardIdFromUri(deeplink)

        if (dashboardId != null && carouselId != null)
            viewModel.getDashboardElementsById(dashboardId, carouselId)
    }

    /**
     * Replaces the current content with the profile and keeps it on the back stack, so Back
     * returns to the previous screen. The "PROFILE" tag lets other code find it.
     */
    fun openProfile() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                ProfileFragment.newInstance(),
                "PROFILE"
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Same as openProfile but passes the deep-link tag to the profile, and without a fragment tag.
     */
    fun openProfileWithDeeplink(tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                ProfileFragment.newInstance(tag)
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * EventBus subscriber, registered only between onStart and onStop. The body is posted to the
     * UI thread because fragment transactions and dialogs need it. Example with a programme from
     * 20:00 to 21:00: at 19:55 with isNotificationOnStart false, the five-minute dialog shows; at
     * 20:05 the start dialog shows; at 21:10 nothing happens.
     */
    @Subscribe
    fun onReminderEvent(reminderEvent: ReminderEvent) {
        runOnUiThread {

            val notificationEpgId = reminderEvent.notificationEpg.idNotification
            val isNotificationOnStart = reminderEvent.notificationEpg.isNotificationOnStart

            val currentDate = Date()

            // Both times are asserted non-null. A reminder event without start or end time throws
            // here on the UI thread.
            val startEpgDate =
                EpgUtils.getDateObjFromStartTime(reminderEvent.notificationEpg.epgChannelResponse?.startTime!!)
            val endEpgDate =
                EpgUtils.getDateObjFromEndTime(reminderEvent.notificationEpg.epgChannelResponse.endTime!!)

            if (currentDate.before(endEpgDate)) {

                // The start dialog is used when the reminder was set for the start itself, or when
                // the programme is already running even though this was an early reminder.
                if (isNotificationOnStart || currentDate.after(startEpgDate)) {
                    // Reapplies the chosen app language before building the dialog, so its strings
                    // use that locale rather than the system one.
                    applyLanguage()
                    val fragment = ReminderStartEpgDialogFragment.newInstance(reminderEvent.notificationEpg.epgChannelResponse.vodAssetId?.toString())
                    fragment.setReminderStartListener(TabsReminderStartListener(this@TabsActivity))
                    // Both dialog types receive the notification id under the same argument key.
                    // Both are shown with the same fragment tag.
                    val arguments = Bundle().apply {
                        putLong("reminderStartNotificationId", notificationEpgId)
                    }
                    fragment.arguments = arguments
                    fragment.show(supportFragmentManager, "reminderStartFragmentTag")

                    // Records that the start-of-programme reminder was displayed, with the
                    // channel's extra info as payload.
                    EventManager.saveEvent(
                        Event.NOTIFICATION_ESR_SHOW,
                        Event.NOTIFICATION_ESR_SHOW.eventValue,
                        reminderEvent.notificationEpg.channelResponse.addInfo)

                } else {
                    applyLanguage()
                    val fragment = Reminder5MinutesEpgDialogFragment.newInstance(reminderEvent.notificationEpg.epgChannelResponse.vodAssetId?.toString())
                    fragment.setReminder5MinutesListener(TabsReminder5MinutesListener(this@TabsActivity))
                    val arguments = Bundle().apply {
                        putLong("reminderStartNotificationId", notificationEpgId)
                    }
                    fragment.arguments = arguments
                    fragment.show(supportFragmentManager, "reminderStartFragmentTag")
                    // Same statistics event, but for the five-minute reminder.
                    EventManager.saveEvent(
                        Event.NOTIFICATION_FMR_SHOW,
                        Event.NOTIFICATION_FMR_SHOW.eventValue,
                        reminderEvent.notificationEpg.channelResponse.addInfo)
                }
            }
        }
    }

    private fun applyLanguage() {
        LanguageUtils.applyLanguage(this)
    }


    /**
     * Per-visibility setup. The Cast context is taken only when Play services is usable, and the
     * global availability flag is stored as a side effect of the same check. EventBus registration
     * here pairs with the unregister in onStop.
     */
    override fun onStart() {
        super.onStart()
        // check play services
        PreferenceUtil.isGooglePlayServicesAvailable = (
            if (GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
            ) {
                castContext = CastContext.getSharedInstance(this)
                true
            } else {
                false
            }
        )

        // Clears any relogin flag left from a previous session, so a new relogin is not blocked as
        // already running.
        PreferenceUtil.isReloginTokenInProcess = false
        EventBus.getDefault().register(this)

        // Refreshes the device id and marks the app active. onStop sets the active flag back to
        // false.
        PreferenceUtil.deviceUUID = getUUID(this)
        PreferenceUtil.isAppActive = true
    }

    /**
     * Mirrors onStart. It drops the Cast context, unregisters from EventBus and clears the shared
     * disposables. Removing all handler messages also cancels a tab render that has not run yet
     * and the double-back reset.
     */
    override fun onStop() {
        super.onStop()
        castContext = null

        handler.removeCallbacksAndMessages(null)

        EventBus.getDefault().unregister(this)
        PreferenceUtil.clearCompositeDisposable()
        PreferenceUtil.isAppActive = false
    }

    /**
     * The orientation listener is created fresh because onPause destroys it. The bottom bar is
     * re-evaluated for whatever fragment is now in the container. A session-start event is logged
     * on every resume.
     */
    override fun onResume() {
        super.onResume()
        setOrientationManager()

        val fragment =
            supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        hideOrShowBottomNavBar(fragment)

        EventManager.saveEvent(Event.OTHER_SESSION_START)
        checkPushNotifications()
    }

    private fun testCacheResetIn(seconds: Int) {
        startService(Intent(this, VoliaTvMessagingService::class.java))
        Handler().postDelayed({ Thread {
            VoliaTvMessagingService.TestPush.testClearCachePush()
        }.start() }, seconds * 1000L)
    }

    /**
     * Wires each channel-guide fragment back to this activity. Attaching any fragment other than
     * the guide, an asset screen or the player while a stream tracking body exists sends a
     * player-stop event, which ends stream tracking when playback screens are left.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        attachedFragment = fragment
        val isEpgFragment = fragment is EpgFragment
        if (isEpgFragment) {
            (fragment as EpgFragment).setCallback(this)
        }
        if (!isEpgFragment && fragment !is VideoAssetFragment && fragment !is PlayerFragment && TrackingManager.streamTrackingBody != null) {
            sendTrackingStop()
        }
    }

    fun sendTrackingStop() {
        viewModel.sendStopPlayerEvent()
    }

    /**
     * Locale code in upper case, as sent with social login requests.
     */
    private fun getUiLanguage(): String {
        return LanguageManager.getInstance(this).locale.uppercase()
    }

    /**
     * Registers the Facebook callback and starts a login for the public_profile and email
     * permissions. The result comes back through onActivityResult into callbackManager. Success
     * logs in with the Facebook user id, an error routes to autoLoginErrorLd, which sends the user
     * to StartActivity, and cancel does nothing.
     */
    private fun autoLoginFacebook() {
        LoginManager.getInstance()
            .registerCallback(callbackManager, object :
                FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    viewModel.socialLogin(
                        result.accessToken.userId,
                        SocialLoginRequest.SocialType.Facebook, getUiLanguage()
                    )
                }

                override fun onCancel() {

                }

                override fun onError(error: FacebookException) {
                    viewModel.autoLoginErrorLd.value = true
                }

            })
        LoginManager.getInstance()
            .logIn(this, listOf("public_profile", "email"))
    }

    /**
     * Tries Google silent sign-in with an ID-token request. A successful task with a token starts
     * social login, while a successful task without a token does nothing. A failed task with an
     * exception, or an ApiException thrown while setting up, posts API_403, which the apiErrorLd
     * observer turns into a restart at StartActivity.
     */
    private fun autoLoginGoogle() {

        try {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

            val googleSignInClient = GoogleSignIn.getClient(this, gso)
            googleSignInClient.silentSignIn().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val googleToken = (task.result as GoogleSignInAccount?)?.idToken
                    googleToken?.let { token ->
                        viewModel.socialLogin(token, SocialLoginRequest.SocialType.Google, getUiLanguage())
                    }
                } else {
                    if (task.exception != null) {
                        viewModel.apiErrorLd.value = ApiError.API_403
                        Log.e("TabsActivity", "Google sign failed - id token is null", task.exception)
                    }
                }
            }

        } catch (ex: ApiException) {
            viewModel.apiErrorLd.value = ApiError.API_403
            Log.e("TabsActivity", "Google sign in failed", ex)
        }
    }

    /**
     * Forwards every result to the Facebook callback manager, which ignores request codes it did
     * not issue.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Registers all view-model observers plus the back-stack and connectivity listeners. The
     * callback manager is created first because the Facebook observer and onActivityResult depend
     * on it.
     */
    private fun initObservers() {
        callbackManager = CallbackManager.Factory.create()

        viewModel.facebookAutoLoginLd.observe(this, Observer {
            autoLoginFacebook()
        })

        // Only a true value starts Google auto-login; false emissions are ignored.
        viewModel.googleAutoLoginLd.observe(this, Observer {
            if (it) {
                autoLoginGoogle()
            }
        })

        // Each tab list is handled 100 ms later on the handler. If onStop runs before that, the
        // pending render is removed and never happens.
        viewModel.tabsLd.observe(this, Observer {
            handler.postDelayed({
                Log.d("TabsActivity", "initObservers $it")
                Log.d("AUTOLOGIN", "viewModel.tabsLd.observe Success $it")

                // The menu is rebuilt on every emission. The routing below runs only while tabs is
                // non-empty.
                tabs.clear()
                tabs.addAll(it)
                setBottomNavigation(tabs)

                dashboards = it

                if (tabs.isNotEmpty()) {
                    // обработка при запуске приложения из системы уведомлений
                    // показываем страницу телепередач
                    if (isLaunchFromReminderNotification) {
                        if (!isTabFromRemoteSourceShown) {
                            isTabFromRemoteSourceShown = true

                            // The live-TV tab is looked up by tag, with index 0 if no such tab
                            // exists. It is shown with the reminder flag, so the notified
                            // programme opens.
                            currentPosition = getTvTabId()
                            val tvLiveTab = tabs[currentPosition]
                            showTab(tvLiveTab, true)
                        }
                    } else {
                        // ОБРАБОТКА DEEP LINK
                        if (isLaunchWithDeeplink) {
                            if (!isTabFromRemoteSourceShown) {
                                isTabFromRemoteSourceShown = true
                                // Routes by the form of the link. Tag-only links choose a tab or
                                // the profile, links with carousel or asset ids choose a tab and
                                // then load content, and other links with a live-TV tag open a
                                // channel.
                                val deeplinkTag = DeeplinkUtils.getTagFromUri(deeplink)

                                if (deeplinkTag != null) {
                                    if (DeeplinkUtils.isDeeplinkHasOnlyTagParam(deeplink)) {
                                        // A profile link first shows the current tab once, then
                                        // pushes the profile on top, so Back lands on that tab.
                                        if (deeplinkTag == DbTabInfo.PROFILE.tag) {
                                            if (!isDeeplinkNavigationAlreadyPerformed) {
                                                val tabFromServer = tabs[currentPosition]
                                                showTab(tabFromServer)
                                                isDeeplinkNavigationAlreadyPerformed = true
                                            }
                                            openProfileWithDeeplink(deeplinkTag)
                                        } else if (deeplinkTag == DbTabInfo.LIVE_TV.tag
                                            || deeplinkTag == DbTabInfo.HOME.tag
                                            || deeplinkTag == DbTabInfo.SPORT.tag
                                            || deeplinkTag == DbTabInfo.VOD.tag
                                            || deeplinkTag == DbTabInfo.SEARCH.tag
                                        ) {
                                            // For an exact known tag, the menu selection and
                                            // currentPosition move to that tab before it is shown.
                                            // A tag missing from the server list falls back to
                                            // index 0.
                                            assignBottomNvByTag(deeplinkTag)
                                            val tabFromServer = tabs[currentPosition]
                                            showTab(tabFromServer, isLaunchFromDeeplink = isLaunchWithDeeplink)
                                        } else if (deeplinkTag.contains(DbTabInfo.VOD.tag)) {
                                            assignBottomNvByTag(DbTabInfo.VOD.tag)
                                            val tabFromServer = tabs[currentPosition]
                                            showTab(tabFromServer, isLaunchFromDeeplink = true)
                                        } else if (deeplinkTag.contains(DbTabInfo.PROFILE.tag)
                                            && !isDeeplinkNavigationAlreadyPerformed
                                        ) {
                                            val tabFromServer = tabs[currentPosition]
                                            showTab(tabFromServer)
                                            openProfileWithDeeplink(deeplinkTag)
                                            isDeeplinkNavigationAlreadyPerformed = true
                                        } else {
                                            val tabFromServer = tabs[currentPosition]
                                            showTab(tabFromServer)
                                        }
                                    } else if (DeeplinkUtils.isDeeplinkHasOnlyTagParamAndCarouselIdAndDashboardId(
                                            deeplink
                                        ) || DeeplinkUtils.isDeeplinkHasTagParamAndCarouselIdAndAssetId(
                                            deeplink
                                        )
                                    ) {
                                        if (!isDeeplinkNavigationAlreadyPerformed) {
                                            if (deeplinkTag.contains(DbTabInfo.VOD.tag)) {
                                                assignBottomNvByTag(DbTabInfo.VOD.tag)
                                                val tabFromServer = tabs[currentPosition]
                                                showTab(tabFromServer, isLaunchFromDeeplink = true)
                                            } else if (deeplinkTag.contains(DbTabInfo.HOME.tag)) {
                                                assignBottomNvByTag(DbTabInfo.HOME.tag)
                                                val tabFromServer = tabs[currentPosition]
                                                showTab(tabFromServer, isLaunchFromDeeplink = true)
                                            } else if (deeplinkTag.contains(DbTabInfo.SPORT.tag)) {
                                                assignBottomNvByTag(DbTabInfo.SPORT.tag)
                                                val tabFromServer = tabs[currentPosition]
                                                showTab(tabFromServer, isLaunchFromDeeplink = true)
                                            } else {
                                                val tabFromServer = tabs[currentPosition]
                                                showTab(tabFromServer)
                                            }
                                            isDeeplinkNavigationAlreadyPerformed = true
                                        }
                                    } else {
                                        // обработка прямых линков на live tv
                                        if (deeplinkTag.contains(DbTabInfo.LIVE_TV.tag)) {
                                            if (!isDeeplinkNavigationAlreadyPerformed) {
                                                currentPosition = getTvTabId()
                                                val tvLiveTab = tabs[currentPosition]
                                                showTab(tvLiveTab, isLaunchFromDeeplink = true)
                                            }
                                        }
                                    }
                                } else {
                                    val tabFromServer = tabs[currentPosition]
                                    showTab(tabFromServer)
                                }
                            }
                        } else {
                            val tabFromServer = tabs[currentPosition]
                            showTab(tabFromServer)
                        }
                    }
                }
            }, 100)
        })

        // After each push or pop, the bottom bar is shown or hidden for the new top fragment, and
        // returning to the sport tab re-selects its menu item.
        supportFragmentManager.addOnBackStackChangedListener {
            val fragment =
                supportFragmentManager.findFragmentById(R.id.fragmentContainer)
            hideOrShowBottomNavBar(fragment)
            selectTabForFragmentIfNeeded(fragment)
        }

        // Each time connectivity reports connected, the IP address is requested again. Null and
        // false are ignored.
        ConnectionLiveData(this).observe(this, Observer {
            if (it != null && it) {
                viewModel.getIpAddress()
            }
        })

        // Picks the login flow once the check succeeds. An account stored on the device, outside
        // the build variant flagged in BuildConfig, is copied in as craft credentials only when no
        // login of any kind is stored (flow 0 to 2); otherwise flow 1 to 2 runs. Private users
        // relogin unless they just came from the login screen, and everyone else starts the user
        // flow.
        viewModel.waLd.observe(this, Observer {
            if (it) {
                val account = AccountsManager(this)
                if (account.username.isNotEmpty() && !BuildConfig.isLifecellTvPlus) {
                    //stage 0-1-2 try to autologin using craft credentials
                    if (PreferenceUtil.loginCraft.isEmpty() &&
                        PreferenceUtil.loginWeiss.isEmpty() &&
                        PreferenceUtil.loginValue.isEmpty()
                    ) {
                        PreferenceUtil.loginCraft = account.username
                        PreferenceUtil.passwordCraft = account.password
                        viewModel.start0To2Flow()
                    } else {
                        viewModel.start1To2Flow()
                    }
                } else {
                    if (PreferenceUtil.isPrivate) {
                        if (isLaunchFromLogin) {
                            viewModel.startUserFlow()
                        } else {
                            viewModel.relogin()
                        }
                    } else {
                        viewModel.startUserFlow()
                    }
                }
            }
        })

        // Each successful login re-sends the push token for the current customer reference.
        viewModel.loginLd.observe(this, Observer {
            if (it) {
                sendFcmToken(PreferenceUtil.customerRef)
            }
        })

        // Auto-login failure flags the error for StartActivity and closes this activity.
        viewModel.autoLoginErrorLd.observe(this, Observer {
            if (it) {
                PreferenceUtil.autoLoginError = true
                StartActivity.start(this)
                finish()
            }
        })

        viewModel.followErrorLd.observe(this, Observer {
            if (it) {
                showTryAgainDialog()
            }
        })

        // Maps API errors to actions. A 403 restarts at StartActivity like an auto-login error. A
        // location error shows the VPN dialog, lost connections the retry dialog, and timeouts or
        // generic errors the generic dialog. Other values are ignored.
        viewModel.apiErrorLd.observe(this, Observer {
            when (it) {
                ApiError.API_403 -> {
                    PreferenceUtil.autoLoginError = true
                    StartActivity.start(this)
                    finish()
                }
                ApiError.API_LOCATION_EXCEPTION -> showLocationDialog()
                ApiError.API_CONNECT_EXCEPTION, ApiError.API_UNKNOWN_HOST_EXCEPTION -> showLostInternetDialog()
                ApiError.API_SOCKET_TIMEOUT_EXCEPTION,
                ApiError.API_ANY_ERROR,
                -> showAnyErrorDialog()
                else -> {}
            }
        })

        // Carousel item fetched for an asset deep link. The non-null assertion throws if the view
        // model posts null.
        viewModel.carouselItemFromDeeplink.observe(this, Observer {carouselItem ->
            openVodAssetFromDeeplink(carouselItem!!)
        })

        // Pushes the vertical carousel loaded for a carousel deep link onto the back stack under
        // "CarousellVertical".
        viewModel.dashboardItemFromDeeplink.observe(this, Observer { dashboardTab ->
            supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
                .replace(
                    R.id.fragmentContainer,
                    CarousellVerticalFragment.newInstance(dashboardTab),
                    "CAROUSELL_VERTICAL"
                )
                .addToBackStack("CarousellVertical").commit()

        })

        // Starts the statistics worker at every multiple of 50 from 100 up. For example, 100, 150
        // and 200 trigger it, while 120 and 50 do not.
        viewModel.statCountLd.observe(this, Observer {
            if (it >= 100) {
                if (it % 50 == 0) {
                    startStatWorker()
                }
            }
        })

    }

    private fun showLocationDialog() {
        showVpnDialogA(this)
    }

    fun openPromoCode() {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right)
            .replace(R.id.fragmentContainer, ProfilePromoCodeFragment.newInstance()).addToBackStack(null).commit()
    }


    /**
     * Generic error dialog. Its first button reaches obdFirstButtonClick, which calls updateData.
     */
    private fun showAnyErrorDialog() {
        showOneButtonDialogA(
            this,
            R.string.obd_any_error_message,
            R.string.obd_lost_internet_repeat,
            R.drawable.bg_obd_button_orange,
            null,
            null,
            true,
            true,
            false)
    }

    /**
     * Offers a relogin. The second button and cancelling both restart at StartActivity and close
     * this activity, so the only way to stay is a successful relogin.
     */
    private fun showTryAgainDialog() {
        showMessageDialog({
            viewModel.relogin()
        }, {
            StartActivity.start(this)
            finish()
        }, getString(R.string.lf_try_again),R.string.login_repeat, R.drawable.bg_obd_button_orange, cancelCallback = {
            StartActivity.start(this)
            finish()
        })
    }

    private fun showLostInternetDialog() {
        showOneButtonDialogA(
            this,
            R.string.obd_lost_internet_message,
            R.string.obd_lost_internet_repeat,
            R.drawable.bg_obd_button_orange,
            null,
            null,
            true,
            true,
            false)
    }

    /**
     * The orientation listener is disabled and dropped so that onResume builds a new one.
     * View-model LiveData is cleared, and a close-app event is logged and flushed through the
     * statistics worker on every pause.
     */
    override fun onPause() {
        super.onPause()
        disableOrientationManager()
        viewModel.clearLd()
        EventManager.saveEvent(Event.OTHER_CLOSE_APP)

        startStatWorker()
    }

    /**
     * Disposes the preloader timer so its completion cannot call into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    /**
     * Fetches the Firebase instance token. If that fails, the view model autoprovisions instead.
     * On success the token is cached and sent with the customer reference, locale and device id; a
     * successful result without a token does nothing.
     */
    private fun sendFcmToken(customerRef: String) {
        Log.d("TabsActivity", "sendFcmToken")
        Log.d("AUTOLOGIN", "sendFcmToken in Activity")
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    viewModel.autoprovision()
                    return@OnCompleteListener
                }

                val fcmToken = task.result?.token

                fcmToken?.let {
                    PreferenceUtil.fcmToken = fcmToken

                    val deviceUUID = PreferenceUtil.deviceUUID
                    viewModel.sendFcmToken(
                        fcmToken,
                        customerRef,
                        LanguageManager.getInstance(this).locale,
                        deviceUUID
                    )
                }
            })
    }

    /**
     * A null fragment leaves the bar as it is. Profile, web, asset, player, PIN, login,
     * promo-code, order and personal-data screens hide it, as does any visible profile web view.
     * Other screens show it unless the channel guide is full-screen.
     */
    fun hideOrShowBottomNavBar(fragment: Fragment?) {
        if (fragment != null) {
            if (fragment is ProfileFragment
                || fragment is ProfileParentalControlFragment
                || fragment is ProfileWebViewFragment || fragment is ProfileSettingsFragment
                || fragment is SupportFragment || fragment is WebViewFragment
                || fragment is VideoAssetFragment
                || fragment is ExoplayerFragment
                || fragment is PinCodeEnterDialogFragment
                || fragment is LoginFragment
                || fragment is ProfilePromoCodeFragment
                || fragment is PlayerFragment
                || fragment is VodOrderFragment
                || fragment is PersonalDataFragment
                || ProfileWebViewFragment.hasVisibleInstance(supportFragmentManager)
            ) {
                bottomBnv.visibility = View.GONE
            } else {
                val fragmentEpg = getEpgFragment()
                if (fragmentEpg != null && fragmentEpg.isFullscreen) {
                    bottomBnv.visibility = View.GONE
                } else {
                    bottomBnv.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Re-selects the sport menu item when a pop lands on the sport MainFragment. For example,
     * going from 3 entries to 2 with the sport tab on top calls assignSport. The stored count is
     * updated on every change, including when the fragment is null.
     */
    private fun selectTabForFragmentIfNeeded(fragment: Fragment?) {
        if (fragment != null) {
            val currBackStackCount = supportFragmentManager.backStackEntryCount
            if (currBackStackCount < prevBackStackCount) {
                if (fragment is MainFragment && fragment.dashboardTag == "SPORT") {
                    assignSport()
                }
            }
        }
        prevBackStackCount = supportFragmentManager.backStackEntryCount

    }

    /**
     * Adds the asset screen on top of the current content instead of replacing it, so the content
     * underneath stays in place when Back is pressed.
     */
    fun openVodAssetFromDeeplink(carouselItem: CarouselItem) {
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )
            .add(
                R.id.fragmentContainer, VideoAssetFragment.newInstance(
                    carouselItem,
                    CarouselType.LARGE.type,
                    "",
                    this
                ), "VOD"
            )
            .addToBackStack("javaClass").commit()
    }

    fun tvSeriesClick(item: Content, contentSize: String) {
    }

    /**
     * Records the item's tab id before opening. The vertical carousel replaces the current content
     * and keeps it on the back stack.
     */
    fun carousellAllClick(item: DashboardItem) {
        val title = when (LanguageManager.getInstance(this).locale) {
            "uk" -> item.carousel?.titles?.uA
            "en" -> item.carousel?.titles?.eN
            "ru" -> item.carousel?.titles?.rU
            else -> null
        }

        checkTabIdsMap(item)

        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_reversed,
                R.anim.slide_out_reversed,
                R.anim.slide_in,
                R.anim.slide_out
            )
            .replace(
                R.id.fragmentContainer,
                CarousellVerticalFragment.newInstance(item.id, item.tabTag),
                "CAROUSELL_VERTICAL")
            .addToBackStack("CarousellVertical")
            .commit()
    }

    /**
     * Кладем в мап коректные id вкладок,
     * если таг и id не null
     * если таг уже есть, то не перезаписываем
     */
    private fun checkTabIdsMap(item: DashboardItem) {
        // Example: if the map already holds HOME→5, an item with tag HOME and id 7 leaves it
        // unchanged; a new tag is added. The map is assigned back to PreferenceUtil.tabIdsMap so
        // the property setter runs with the new entry.
        val prefMap = PreferenceUtil.tabIdsMap
        if (item.tabTag != null && item.tabId != null && !prefMap.containsKey(item.tabTag!!)) {
            prefMap[item.tabTag!!] = item.tabId!!
            PreferenceUtil.tabIdsMap = prefMap
        }
    }

    /**
     * Like carousellAllClick but adds the carousel over the current fragment, so both stay in the
     * container. It does not record the tab id.
     */
    fun carousellAllClickAdd(item: DashboardItem) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
            .add(
                R.id.fragmentContainer,
                CarousellVerticalFragment.newInstance(item.id, item.tabTag),
                "CAROUSELL_VERTICAL"
            )
            .addToBackStack("CarousellVertical")
            .commit()
    }

    /**
     * In the variant flagged in BuildConfig, non-private users are sent to StartActivity and this
     * activity stays. Otherwise history opens with a title in the current locale, or an empty
     * title for unknown locales.
     */
    fun historyClick(item: DashboardTab) {
        if (BuildConfig.isLifecellTvPlus && !PreferenceUtil.isPrivate) {
            StartActivity.start(this)
        } else {
            val title = when (LanguageManager.getInstance(this).locale) {
                "uk" -> item.titles?.UA
                "en" -> item.titles?.EN
                "ru" -> item.titles?.RU
                else -> ""
            }

            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                .replace(
                    R.id.fragmentContainer,
                    HistoryFragment.newInstance(title, item.dashboardTag!!, item.detailsUrl)
                )
                .addToBackStack("History")
                .commit()
        }
    }

    /**
     * Adds the guide for the item on top, marks it as a favourite when the item is one, and
     * selects the live-TV menu item.
     */
    fun openEpgScreen(item: CarouselItem, contentSize: String) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
            .add(
                R.id.fragmentContainer,
                EpgFragment.newInstance(item, false, favorite = item.favorite),
                "EPG_FRAGMENT"
            )
            .addToBackStack("EPG_FRAGMENT").commit()
        assignLiveTv()
    }

    /**
     * Resets the saved favourites channel position so the list starts at the top, then opens
     * favourites under the same access rule as historyClick.
     */
    fun favoritesClick(item: DashboardTab) {
        if (BuildConfig.isLifecellTvPlus && !PreferenceUtil.isPrivate) {
            StartActivity.start(this)
        } else {
            PreferenceUtil.savedFavoritesTvChannelPosition = 0
            val title = when (LanguageManager.getInstance(this).locale) {
                "uk" -> item.titles?.UA
                "en" -> item.titles?.EN
                "ru" -> item.titles?.RU
                else -> ""
            }

            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                .replace(
                    R.id.fragmentContainer,
                    FavoritesFragment.newInstance(title, item.dashboardTag!!, item.detailsUrl)
                )
                .addToBackStack("Favorites")
                .commit()
        }
    }

    fun carousellClickFavorites(
        item: CarouselItem,
        contentSize: String,
        tabTag: String
    ) {
        handleCarousellClick(item, contentSize, tabTag, true)
    }

    fun carousellClick(item: CarouselItem, contentSize: String, tabTag: String) {
        handleCarousellClick(item, contentSize, tabTag, false)
    }

    /**
     * Classifies a carousel tap, and the first match wins. Details URLs with an http or https
     * scheme start an ACTION_VIEW intent. Channels open the guide, or the favourites guide from
     * favourites. EPG events and items with an event id open the guide. Channel detail URLs open
     * the guide as well, and most other items open the asset screen.
     */
    private fun handleCarousellClick(
        item: CarouselItem,
        contentSize: String,
        tabTag: String,
        isFavorites: Boolean
    ) {
        // check for web content item
        if (item.detailsUrl.contains("http://") || item.detailsUrl.contains("https://")) {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("http://www.provider.example"))
            startActivity(intent)
        } else {

            // The null-safe equals treats a missing type as not a channel, so such items are
            // judged by their details URL alone.
            if (item.type?.equals("CHANNEL") ?: false
                || item.detailsUrl.contains("sb/channel")
                || item.detailsUrl.contains("sb/public/channel")
            ) {
                if (isFavorites) {
                    channelFavoritesClick(item)
                } else {
                    supportFragmentManager.beginTransaction().setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                        .add(
                            R.id.fragmentContainer,
                            EpgFragment.newInstance(
                                item,
                                false,
                                false
                            ),
                            "EPG_FRAGMENT"
                        )
                        .addToBackStack("EPG_FRAGMENT").commit()
                    assignLiveTv()
                }
            } else if (item.type?.equals("EPG_EVENT") ?: false) {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                    .add(
                        R.id.fragmentContainer,
                        EpgFragment.newInstance(
                            item,
                            false
                        ),
                        "EPG_FRAGMENT"
                    )
                    .addToBackStack("EPG_FRAGMENT").commit()
                assignLiveTv()
            } else {
                if (item.epgEventId != null) {
                    openEpgScreen(item, contentSize)
                } else if (item.detailsUrl.contains("/sb/channel/")) {
                    supportFragmentManager.beginTransaction().setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                        .add(
                            R.id.fragmentContainer,
                            EpgFragment.newInstance(
                                item,
                                false,
                                isFavorites
                            ),
                            "EPG_FRAGMENT"
                        )
                        .addToBackStack("EPG_FRAGMENT").commit()
                    assignLiveTv()
                } else if (item.type?.contains("VOD") == true || item.type.equals("TV_SERIES")

                    || item.detailsUrl.startsWith("/sb/public/asset/")

                    || (item.detailsUrl.startsWith("/sb/asset/") && item.type.isNullOrEmpty())

                    || item.type != "EPG_EVENT"
                ) {
                    supportFragmentManager.beginTransaction().setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                        .add(
                            R.id.fragmentContainer, VideoAssetFragment.newInstance(
                                item, contentSize,
                                tabTag, this
                            ), "VOD"
                        ).addToBackStack("javaClass").commit()
                }
            }
        }
    }

    /**
     * Removes every activity-level fragment tagged "EXOPLAYER" so that an old player does not keep
     * running. The guide then replaces the content without a back-stack entry and becomes the tab
     * root. The bar is shown and the live-TV item selected.
     */
    fun openEpgChannel(item: CarouselItem, animationEnabled: Boolean) {
        val fragments = supportFragmentManager.fragments
        for (i in fragments.indices) {
            if (fragments[i].tag.equals("EXOPLAYER")) {
                supportFragmentManager.beginTransaction().remove(fragments[i]).commit()
            }
        }
        val fragmentManager = supportFragmentManager.beginTransaction()
        if (animationEnabled) {
            fragmentManager.setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
        }

        fragmentManager.replace(
            R.id.fragmentContainer,
            EpgFragment.newInstance(
                item, true
            ), "EPG_FRAGMENT"
        )
        fragmentManager.commit()
        menuVisible(true)
        assignLiveTv()
    }

    /**
     * Adds the guide over search under the back-stack name "SEARCH". onBackPressed looks for that
     * name and re-selects the search item when it is the only entry.
     */
    fun openEpgChannelFromSearch(item: CarouselItem, animationEnabled: Boolean) {
        val fragmentManager = supportFragmentManager.beginTransaction()
        if (animationEnabled) {
            fragmentManager.setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
        }
        fragmentManager.add(
            R.id.fragmentContainer,
            EpgFragment.newInstance(
                item, true
            ), "EPG_FRAGMENT"
        )
        fragmentManager.addToBackStack("SEARCH")
        fragmentManager.commit()
        assignLiveTv()
    }

    /**
     * Adds the asset screen over the current content, marked with the tab tag "SEARCH" and the
     * from-search flag.
     */
    fun openAsset(item: CarouselItem, isOpenFromSearch: Boolean = false) {
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )
            .add(
                R.id.fragmentContainer, VideoAssetFragment.newInstance(
                    item,
                    CarouselType.LARGE.type,
                    "SEARCH",
                    isOpenFromSearch,
                    this
                ), "VOD"
            )
            .addToBackStack(null).commit()
    }

    /**
     * Opens the public agreement in a web view. The address depends on the build variant, and the
     * current screen is kept on the back stack.
     */
    fun showPublicAgreement() {
        if (BuildConfig.isLifecellTvPlus) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    WebViewFragment.newInstance("https://m.operator.example/ru/podderzhka/tv-plus-agreement/"),
                    "PUBLIC_AGREEMENT_WV"
                )
                .addToBackStack(null)
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    WebViewFragment.newInstance("https://ex.provider.example/ukr/promo/offerta/"),
                    "PUBLIC_AGREEMENT_WV"
                )
                .addToBackStack(null)
                .commit()
        }


    }

    /**
     * Adds support over the current content. hideOrShowBottomNavBar hides the bar for it.
     */
    fun showSupport() {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
            .add(R.id.fragmentContainer, SupportFragment.newInstance(), "SUPPORT")
            .addToBackStack(null).commit()
    }

    /**
     * Selects menu item 1 and sets currentPosition to 1 without looking up the tab by tag. If the
     * menu has fewer items, the IndexOutOfBoundsException is caught and the selection stays
     * unchanged.
     */
    fun assignLiveTv() {
        if (bottomBnv.menu != null) {
            try {
                if (bottomBnv.menu.getItem(1) != null) {
                    bottomBnv.menu.getItem(1).isChecked = true
                    currentPosition = 1
                }
            } catch (indexOutOfBounds: IndexOutOfBoundsException) {
                indexOutOfBounds.printStackTrace()
            }
        }
    }

    /**
     * Same pattern as assignLiveTv, for menu item 3. It is used when Back or a pop returns to the
     * sport MainFragment.
     */
    fun assignSport() {
        if (bottomBnv.menu != null) {
            try {
                if (bottomBnv.menu.getItem(3) != null) {
                    bottomBnv.menu.getItem(3).isChecked = true
                    currentPosition = 3
                }
            } catch (indexOutOfBounds: IndexOutOfBoundsException) {
                indexOutOfBounds.printStackTrace()
            }
        }
    }

    /**
     * Same pattern, for menu item 0. Back handling uses it when returning to the home root.
     */
    fun assignHome() {
        if (bottomBnv.menu != null) {
            try {
                if (bottomBnv.menu.getItem(0) != null) {
                    bottomBnv.menu.getItem(0).isChecked = true
                    currentPosition = 0
                }
            } catch (indexOutOfBounds: IndexOutOfBoundsException) {
                indexOutOfBounds.printStackTrace()
            }
        }
    }

    /**
     * Same pattern, for menu item 2. Back handling uses it when the entry under the guide is a VOD
     * screen.
     */
    fun assignCinema() {
        if (bottomBnv.menu != null) {
            try {
                if (bottomBnv.menu.getItem(2) != null) {
                    bottomBnv.menu.getItem(2).isChecked = true
                    currentPosition = 2
                }
            } catch (indexOutOfBounds: IndexOutOfBoundsException) {
                indexOutOfBounds.printStackTrace()
            }
        }
    }

    /**
     * Selects the item for a tab tag. An unknown tag resolves to index 0, so it silently selects
     * the first tab. The lookup runs twice but gives the same result, because tabs does not change
     * in between.
     */
    private fun assignBottomNvByTag(tag: String) {
        if (bottomBnv.menu != null) {
            try {
                bottomBnv.menu.getItem(getTabIdByTag(tag))?.run {
                    isChecked = true
                    currentPosition = getTabIdByTag(tag)
                }
            } catch (e: IndexOutOfBoundsException) {
                Log.e("TabsActivity", "TabsActivity: assignBottomNvByTag ", e)
            }
        }
    }

    /**
     * Item ids are the list positions, so a selected item's id can be passed straight to
     * showTabContent. Titles use the current locale, so a language change needs
     * changeBottomNavigationLanguage.
     */
    private fun setBottomNavigation(list: List<DashboardTab>) {
        val menu = bottomBnv.menu

        menu.clear()
        for (i in list.indices) {
            val tab = list[i]
            val locale = LanguageManager.getInstance(this).locale
            val title = getTabTitle(tab, locale)
            menu.add(0, i, 0, title).setIcon(iconMapper(tab))
        }
    }


    /**
     * Stores screen size in dp, the diagonal in inches rounded to one decimal, and the connection
     * type. Example: 1080×2340 px at 440 dpi on both axes gives 2.45 and 5.32 inches, a diagonal
     * of 5.857, ×10 = 58.57, rounded 59, stored as 5.9. At density 2.75 the width is 393 dp.
     */
    private fun countScreenSize() {
        val dm = DisplayMetrics()
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        PreferenceUtil.heightInDP = (dm.heightPixels / dm.density).roundToInt()
        PreferenceUtil.widthInDP = (dm.widthPixels / dm.density).roundToInt()
        val diagonalInches = Math.sqrt(
            (dm.widthPixels / dm.xdpi).toDouble().pow(2.0) +
                    (dm.heightPixels / dm.ydpi).toDouble().pow(2.0)
        )
        PreferenceUtil.screenInches = (diagonalInches * 10.toDouble()).roundToLong() / 10.toDouble()
        PreferenceUtil.connectionType = if (Connectivity.isConnectedWifi(this)) "Wifi" else "Mobile"
    }

    override fun showProgress(caller: String?) {
        showPreloader(true, caller)
    }

    override fun hideProgress(caller: String?) {
        showPreloader(false, caller)
    }

    /**
     * Idempotent in both directions. Showing starts the dots and a 15-second auto-hide; hiding
     * cancels that timer, resets the dots and hides the group. The caller argument has no effect
     * here.
     */
    fun showPreloader(show: Boolean, caller: String?) {

        if (show && !preloaderShown) {
            startHideLoaderTimer()
            animatePreloader(true)
            preloaderGroupTabs.visibility = View.VISIBLE
            preloaderShown = true
        }

        if (!show && preloaderShown) {
            compositeDisposable.clear()
            stopAnimation()
            preloaderGroupTabs.visibility = View.GONE
            preloaderShown = false
        }

    }

    /**
     * Emits fifteen one-second ticks, then hides the preloader on the main thread, about fifteen
     * seconds after it was shown. A manual hide clears the disposable first, so the completion
     * never runs twice.
     */
    private fun startHideLoaderTimer() {
        compositeDisposable.clear()
        compositeDisposable.add(Observable.interval(1, TimeUnit.SECONDS)
            .take(15)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { Log.d("TabsActivity", "startHideLoaderTimer onNext: $it") },
                { Log.d("TabsActivity", "startHideLoaderTimer onError: ${it.message}", it) },
                {
                    Log.d("TabsActivity", "startHideLoaderTimer onComplete")
                    showPreloader(false, "TabsActivity startHideLoaderTimer()")
                }))
    }

    /**
     * Always starts the dot cycle from the first dot.
     */
    private fun animatePreloader(animate: Boolean) {
        setAnimation(0)
    }

    /**
     * Every programmatic orientation request is also published to orientationSetLd after the
     * platform applies it.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)

        orientationSetLd.value = requestedOrientation
    }

    /**
     * Handles Back in three stages. First, only the menu selection is adjusted from the shape of
     * the back stack, before anything is popped. Then a full-screen guide leaves full-screen and
     * consumes the press. Otherwise Back exits or pops, or returns to the first tab when a
     * non-home tab root is showing.
     */
    override fun onBackPressed() {
        val isFullscreen = (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment?)?.isFullscreen ?: false
        val backStackCount = supportFragmentManager.backStackEntryCount
        when {
            // Two entries with the guide on top: the lower entry decides where Back lands. A name
            // starting "VodFragment" selects cinema, and anything else selects home.
            backStackCount == 2 && supportFragmentManager.getBackStackEntryAt(1).name == "EPG_FRAGMENT" -> {
                if (!isFullscreen) {
                    // target: CINEMA or HOME
                    val secondBackTag = supportFragmentManager.getBackStackEntryAt(0).name ?: ""
                    if (secondBackTag.startsWith("VodFragment")) {
                        // target: CINEMA
                        assignCinema()
                    } else {
                        // otherwise should be HOME
                        assignHome()
                    }
                }
            }
            // Three entries with the guide on top: the home item is selected only when the bottom
            // entry is history or favourites; other bottom entries leave the selection alone.
            backStackCount == 3 && supportFragmentManager.getBackStackEntryAt(2).name == "EPG_FRAGMENT" -> {
                if (!isFullscreen) {
                    // target: HOME
                    (supportFragmentManager.getBackStackEntryAt(0).name ?: "").let { tag ->
                        when {
                            tag.startsWith("History") -> {
                                assignHome()
                            }
                            tag.startsWith("Favorite") -> {
                                assignHome()
                            }
                        }
                    }
                }
            }
            backStackCount == 1 && supportFragmentManager.getBackStackEntryAt(0).name == "CarousellVerticalLarge" -> {
                // target: HOME
                if (!isFullscreen) {
                    assignHome()
                }
            }
            backStackCount == 1 && supportFragmentManager.getBackStackEntryAt(0).name == "Favorites" -> {
                // target: HOME
                if (!isFullscreen) {
                    // Unlike the assign helpers, this reads item 0 directly without catching an
                    // index error, so an empty menu throws here.
                    bottomBnv.menu.getItem(0).isChecked = true
                }
            }
            // A single guide entry means the guide was opened over the home root, so home is
            // selected.
            backStackCount == 1 && supportFragmentManager.getBackStackEntryAt(0).name == "EPG_FRAGMENT" -> {
                if (!isFullscreen) {
                    assignBottomNvByTag(DbTabInfo.HOME.tag)
                }
            }
            backStackCount == 1 && supportFragmentManager.getBackStackEntryAt(0).name == "SEARCH" -> {
                if (!isFullscreen) {
                    assignBottomNvByTag(DbTabInfo.SEARCH.tag)
                }
            }
        }

        for (i in 0 until backStackCount) {
            Log.i("TabsActivity", "Found fragment: " + supportFragmentManager.getBackStackEntryAt(i).name)
        }

        var isNeedForProcessBackPressed = true

        // Full-screen guide playback is left first. The press is not processed further, so the
        // back stack stays as it is.
        if (attachedFragment is EpgFragment && attachedFragment!!.isAdded) {
            if ((attachedFragment as EpgFragment).isFullscreen) {
                (attachedFragment as EpgFragment).changeFullscreen()
                isNeedForProcessBackPressed = false
            }
        }

        if (isNeedForProcessBackPressed) {
            if (shouldExitFromRoot()) {
                // Exit needs two presses within two seconds, and only on tab 0 with an empty back
                // stack. Any other state with a tab root showing is passed to the default Back
                // handling.
                if (currentPosition == 0 && backStackCount == 0) {
                    if (doubleBackToExitPressedOnce) {
                        super.onBackPressed()
                        return
                    }
                    doubleBackToExitPressedOnce = true
                    Toast.makeText(this, getString(R.string.back_for_exit), Toast.LENGTH_SHORT)
                        .show()

                    handler.postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
                } else {
                    super.onBackPressed()
                }
            } else {
                // Reached when a VOD, sport, guide or search root is visible with an empty back
                // stack. Back then switches to the first tab instead of exiting.
                openMainFragment()
            }
        }
    }

    /***
     * Обновляет активный таб на первый
     */
    fun openMainFragment() {
        // Selects item 0 when the menu has items and renders tab 0. Nothing is rendered while the
        // tab list is empty.
        val menu = bottomBnv.menu
        if (menu.size() != 0) {
            menu.getItem(0).isChecked = true
        }
        showTabContent(0)
        bottomBnv.visibility = View.VISIBLE
    }

    /**
     * True when no VOD, sport MainFragment, guide or search fragment is the visible root with an
     * empty back stack. Example: a visible search root with no entries makes this false, so Back
     * opens the first tab.
     */
    private fun shouldExitFromRoot(): Boolean = supportFragmentManager.fragments.none {
        fun Fragment.isSingleFragmentAsRoot(): Boolean {
            return supportFragmentManager.backStackEntryCount == 0 && isVisible
        }

        when {
            it is VodFragment -> it.isSingleFragmentAsRoot()
            it is MainFragment -> it.dashboardTag == "SPORT" && it.isSingleFragmentAsRoot()
            it is EpgFragment -> it.isSingleFragmentAsRoot()
            it is SearchFragment -> it.isSingleFragmentAsRoot()
            else -> false
        }
    }

    /**
     * One step of the preloader loop. The dot fades from accent to grey and shrinks to 0.7 over
     * 400 ms. When that ends, it grows back and returns to accent while the next dot starts its
     * shrink, so the shrinking moves round the four dots. The listener is added after start, but
     * onAnimationEnd still arrives because the end happens 400 ms later on the main thread.
     */
    private fun setAnimation(index: Int) {
        val imageView = progressViews[index]

        val animatorsIn: MutableList<Animator> = java.util.ArrayList()
        val animatorsOut: MutableList<Animator> = java.util.ArrayList()

        animatorSetIn = AnimatorSet()
        animatorSetOut = AnimatorSet()

        // The drawable is mutated so that animating its tint does not change other views sharing
        // the same background resource.
        var drawable = imageView.background
        drawable = drawable.mutate()

        animatorsIn.add(
            ObjectAnimator.ofObject(
                drawable,
                "tint",
                ArgbEvaluator(),
                ContextCompat.getColor(this, R.color.label_accent),
                ContextCompat.getColor(this, R.color.grey_preloader)
            )
                .setDuration(400)
        )

        animatorsIn.add(
            ObjectAnimator.ofPropertyValuesHolder(
                imageView,
                PropertyValuesHolder.ofFloat("scaleX", 0.7f),
                PropertyValuesHolder.ofFloat("scaleY", 0.7f)
            )
                .setDuration(
                    400
                )
        )

        animatorsOut.add(
            ObjectAnimator.ofObject(
                imageView.background.mutate(),
                "tint",
                ArgbEvaluator(),
                ContextCompat.getColor(this, R.color.grey_preloader),
                ContextCompat.getColor(this, R.color.label_accent)
            ).setDuration(400)
        )


        animatorsOut.add(
            ObjectAnimator.ofPropertyValuesHolder(
                imageView,
                PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f)
            )
                .setDuration(
                    400
                )
        )

        animatorSetIn.playTogether(animatorsIn)
        animatorSetIn.start()
        animatorSetOut.playTogether(animatorsOut)


        animatorSetIn.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                animatorSetOut.start()
                nextElement(index)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Listeners are removed before end() so that ending the in-set cannot start the out-set or
     * schedule the next dot. Afterwards every dot is put back to full scale and the accent tint,
     * whichever step was running.
     */
    private fun stopAnimation() {
        animatorSetIn.removeAllListeners()
        animatorSetIn.end()
        animatorSetIn.setupStartValues()
        animatorSetIn.cancel()
        animatorSetOut.removeAllListeners()
        animatorSetOut.end()
        animatorSetOut.setupStartValues()
        animatorSetOut.cancel()

        for (i in 0 until progressViews.size) {
            progressViews[i].scaleX = 1f
            progressViews[i].scaleY = 1f

            // Drawable.setTint exists only from API 21, so on older devices the tint is not reset
            // here.
            if (Build.VERSION.SDK_INT >= 21) {
                progressViews[i].background.setTint(
                    ContextCompat.getColor(
                        this,
                        R.color.label_accent
                    )
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        rotateCount++
    }

    /**
     * Advances to the next dot and wraps after the fourth: 0→1→2→3→0. This matches the four
     * entries in progressViews.
     */
    private fun nextElement(index: Int) {

        var indexCurrent = index
        indexCurrent++
        if (indexCurrent == 4) {
            setAnimation(0)
        } else {
            setAnimation(indexCurrent)
        }
    }


    /**
     * Stores the screen size in pixels. When the requested orientation is landscape, the measured
     * width and height are stored swapped.
     */
    private fun setScreenParameters() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        val widthPixels: Int = metrics.widthPixels
        val heightPixels: Int = metrics.heightPixels

        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            PreferenceUtil.screenWidthPixels = heightPixels
            PreferenceUtil.screenHeightPixels = widthPixels
        } else {
            PreferenceUtil.screenWidthPixels = widthPixels
            PreferenceUtil.screenHeightPixels = heightPixels
        }
    }

    /**
     * Relabels existing menu items in the current locale. It assumes the menu still matches
     * dashboards item for item, as setBottomNavigation builds it.
     */
    fun changeBottomNavigationLanguage() {
        val menu = bottomBnv.menu
        for (i in 0 until dashboards.size) {
            val item = menu.getItem(i)
            val locale = LanguageManager.getInstance(this).locale
            item.title = getTabTitle(dashboards[i], locale)
        }
    }

    /**
     * Shows the alert banner with the generic error text until the user closes it.
     */
    fun showNetErrorMessage() {
        alertTv.text = getString(R.string.an_error_ccoured)
        alertGroup.visibility = View.VISIBLE
    }

    /**
     * Settings.Secure.ANDROID_ID, which Android scopes per device, user and signing key.
     */
    private fun getUUID(context: Context): String {
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    /**
     * Replaces the content with the full channel list through FragmentTransactions and selects the
     * live-TV item.
     */
    override fun allChannelsClick() {
        FragmentTransactions.replaceFragmentEpgBackStack(this, EpgFragment.newInstance(null, false, false), "EPG_FRAGMENT", true)
        assignLiveTv()
    }

    /**
     * Same as allChannelsClick, but the guide is opened with the favourites flags set.
     */
    override fun allChannelsFavoritesClick() {
        FragmentTransactions.replaceFragmentEpgBackStack(
            this,
            EpgFragment.newInstance(null, false, true, true),
            "EPG_FRAGMENT",
            true
        )
        assignLiveTv()
    }

    /**
     * Opens one favourite channel in the guide through the same back-stack replace, and selects
     * the live-TV item.
     */
    override fun channelFavoritesClick(item: CarouselItem) {
        FragmentTransactions.replaceFragmentEpgBackStack(
            this,
            EpgFragment.newInstance(item, false, true),
            "EPG_FRAGMENT",
            true
        )
        assignLiveTv()
    }

    /**
     * Index of the first live-TV tab, or 0 when none exists, so reminder and live-TV launches
     * without such a tab land on the first tab.
     */
    private fun getTvTabId(): Int {

        for (i in tabs.indices) {
            if (tabs[i].dashboardTag == DbTabInfo.LIVE_TV.tag) {
                return i
            }
        }
        return 0
    }

    /**
     * Index of the first tab with this exact tag, or 0 when none matches. assignBottomNvByTag
     * relies on this fallback.
     */
    private fun getTabIdByTag(tag: String): Int {
        for (i in tabs.indices) {
            if (tabs[i].dashboardTag == tag) {
                return i
            }
        }
        return 0
    }

    /**
     * Looks for the player fragment at activity level first, then inside the guide's child
     * fragments. It returns null if neither has one.
     */
    fun getExoPlayerFragment(): ExoplayerFragment? {
        var exoPlayerFragment =
            supportFragmentManager.findFragmentByTag("EXOPLAYER") as ExoplayerFragment?
        if (exoPlayerFragment == null) {
            exoPlayerFragment = getEpgFragment()?.childFragmentManager?.findFragmentByTag("EXOPLAYER") as ExoplayerFragment?
        }
        return exoPlayerFragment
    }

    fun getEpgFragment(): EpgFragment? {
        return supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment?
    }

    override fun showElements(show: Boolean) {
        getExoPlayerFragment()?.showElementsInEpg(show)
    }

    /**
     * The player callbacks below assert non-null, so they throw when no player fragment can be
     * found. They must only be called while a player is attached.
     */
    override fun getCurrentLanguagePosition(): Int {
        return getExoPlayerFragment()?.getCurrentLanguagePositionToSettings()!!
    }

    /**
     * The guide callbacks cast the "EPG_FRAGMENT" lookup without a null check, so they throw when
     * no guide fragment is in the activity's manager.
     */
    override fun getChannelsAdapterFromEpg(): ChannelAdapter? {
        return (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).channelsAdapterFromEPG
    }

    override fun getProgramsAdapterFromEpg(): EpgChannelInfoAdapter? {
        return (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).programsAdapterFromEPG
    }

    override fun getAudiotracks(): ArrayList<ExoplayerSettingsScreenFragment.SettingsPair> {
        return getExoPlayerFragment()?.audiotracksToSettings!!
    }

    override fun showSeekBarInEPG(show: Boolean) {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).showSeekbar(show)
    }

    override fun disableButtons(disable: Boolean) {
        getExoPlayerFragment()?.setDisableButtons(disable)!!
    }

    override fun setMaxEpg(max: Int) {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).setMax(max)
    }

    override fun setProgressEpg(progress: Int) {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).setProgress(
            progress
        )
    }

    override fun getVideotracks(): ArrayList<String> {
        return getExoPlayerFragment()?.videotracksToSettings!!
    }

    override fun getUserChoice(): Boolean {
        return getExoPlayerFragment()?.userChoice!!
    }

    override fun getCurrentVideoPosition(): Int {
        return getExoPlayerFragment()?.currentVideoPositionnToSettings!!
    }

    override fun setAudiotrack(lang: String?, savePreferences: Boolean) {
        getExoPlayerFragment()?.setAudioTrack(lang, savePreferences)
    }

    override fun settingsShow(show: Boolean) {
        getExoPlayerFragment()?.setSettingsShown(show)
    }

    override fun setVideotrack(position: Int) {
        getExoPlayerFragment()?.setVideoTrack(position)
    }

    override fun getCurrentChannelEPG(): MutableList<EpgChannelResponse> {
        return (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).currentChannelEPG
    }

    override fun showTvInPlayer(show: Boolean) {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).showTv(show)
    }

    override fun showProgramsInPlayer(show: Boolean) {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).showPrograms(
            show
        )
    }

    override fun setFullscreen(isFullscreen: Boolean) {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).setFullscreen(isFullscreen)
    }

    override fun playerToLandscape(full: Boolean) {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).resizeToLandscape(
            full
        )
    }

    override fun getInScreen(): Boolean {
        return (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).playerInScreen
    }

    override fun showProgress(show: Boolean) {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).showProgress(
            show
        )
    }

    override fun setStreamError() {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).setStreamError(
            false
        )
    }

    override fun playerToPortrait() {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).resizeToPortrait()
    }

    override fun login() {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).gotoLogin()
    }

    override fun openSettingsInEPG() {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).openSettings()
    }

    override fun favoritesChange() {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).changeFavoritesByPlayer()
    }

    override fun favoriteEpgChanged() {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).updateFavoriteEpgs()
    }

    override fun getChannelsList(): MutableList<ChannelResponse> {
        return (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).channelsListMax
    }

    override fun setEpgId(epgId: Long) {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).setEpgId(epgId)
    }

    override fun prepareProgramm(epg: EpgEventResponse) {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).prepareProgramm(
            epg
        )

    }

    override fun prepareChannel(channelId: Int) {
        (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).prepareChannel(
            channelId
        )
    }

    override fun onPauseInfo(): Boolean {
        return (supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment).onPauseInfo
    }

    /**
     * Player callbacks about series expect the asset screen under the "VOD" tag, and the cast
     * throws otherwise.
     */
    override fun setSelectedSeriesFromPlayer(seasonNumber: Int, epizodeNumber: Int) {
        (supportFragmentManager.findFragmentByTag("VOD") as VideoAssetFragment).setSelectedFromPlayer(
            seasonNumber,
            epizodeNumber
        )
    }

    override fun getPlaylistFromVodAsset(
        season: String?,
        epizode: String?,
        next: Boolean,
        requireLoading: Boolean
    ): Playable {
        val videoAssetFragment =
            supportFragmentManager.findFragmentByTag("VOD") as VideoAssetFragment

        // load the next page two episodes before the end of each page of 20
        if (requireLoading && epizode != null) {
            // The episode string must be numeric, or parseInt throws NumberFormatException.
            // Examples: episode 18 gives 20 % 20 = 0 and triggers paging, and 38 does too; 19
            // gives 21 and does not.
            if ((Integer.parseInt(epizode) + 2) % 20 == 0) {
                videoAssetFragment.checkPaging()
            }
        }

        return videoAssetFragment.getPlaylist(season, epizode, next)
    }

    override fun favoritesChanged(isFavorite: Boolean) {
        (supportFragmentManager.findFragmentByTag("VOD") as VideoAssetFragment).favoritesChanged(
            isFavorite
        )
    }

    /**
     * Any device whose screen-layout size is LARGE or XLARGE counts as a tablet.
     */
    private fun checkIsTablet() {
        var smallScreen: Boolean =
            (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
        var largeScreen: Boolean =
            (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE
        PreferenceUtil.isTablet = smallScreen || largeScreen
    }

    /**
     * First button of the generic and lost-connection dialogs: it asks the view model to reload
     * data.
     */
    override fun obdFirstButtonClick() {
        viewModel.updateData()
    }

    /**
     * Logs a push-state event only when the state differs from the last stored value. Turning
     * notifications off and on between resumes therefore produces one event for each change.
     */
    private fun checkPushNotifications() {
        val areNotificationsEnabled = areNotificationsEnabled()
        if (areNotificationsEnabled != PreferenceUtil.areNotificationsEnabled) {
            PreferenceUtil.areNotificationsEnabled = areNotificationsEnabled
            Event.STATE_PUSH.save(eventValue = if (areNotificationsEnabled) "enabled" else "disabled")
        }
    }

    /**
     * On Android O and later, notifications count as off when they are disabled for the app or
     * when any single channel is set to IMPORTANCE_NONE. With no channels at all, the result
     * depends only on the app setting. Older versions use NotificationManagerCompat.
     */
    private fun areNotificationsEnabled(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (!manager.areNotificationsEnabled()) {
                return false
            }
            val channels = manager.notificationChannels
            for (channel in channels) {
                if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
                    return false
                }
            }
            true
        } else {
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        }
    }

    /**
     * The retry button of the VPN dialog repeats the initial check, which restarts the whole login
     * chain through waLd.
     */
    override fun onRepeat() {
        viewModel.checkWa()
    }

    /**
     * Returns the assets of the activity's current resources.
     */
    override fun getAssets(): AssetManager {
        return resources.assets
    }

    /**
     * Routes fragment requests for bottom-bar visibility to menuVisible. The selected tab stays
     * unchanged.
     */
    override fun setNavigationVisibilite(visivle: Boolean) {
        menuVisible(visivle)
    }

    override fun showBottomNavigation() {
        menuVisible(true)
    }

    override fun hideBottomNavigation() {
        menuVisible(false)
    }

    /**
     * Called by OrientationManager from the sensor, while it is enabled between onResume and
     * onPause.
     */
    override fun onOrientationChange(screenOrientation: OrientationManager.ScreenOrientation?) {
        screenOrientation?.let { this.screenOrientation = it }
    }

    /**
     * Creates the sensor-based orientation listener only when none exists, so repeated resumes do
     * not stack listeners.
     */
    private fun setOrientationManager() {
        if (orientationManager == null) {
            orientationManager = OrientationManager(this, SensorManager.SENSOR_DELAY_NORMAL, this)
            orientationManager!!.enable()
        }
    }

    /**
     * Disables and drops the listener. The null check in setOrientationManager then lets the next
     * resume build a fresh one.
     */
    private fun disableOrientationManager() {
        orientationManager?.disable()
        orientationManager = null
    }

    override fun setInfoToPublicUi(marketingName: String, bonusOffer: String) {
    }
}
