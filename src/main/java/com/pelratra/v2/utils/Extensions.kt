/*
 * Extension helpers shared across the app: debug text for ExoPlayer tracks, Gson conversion, dp/px
 * conversion, carousel item sizing, dialog and toast display, login-type detection, stats sending,
 * locale and install checks. The two sizing functions use the same formula over PreferenceUtil's
 * screen size and the tab_size integer, so they must be changed together or images and their
 * containers will disagree. All the public message-dialog overloads funnel into one private
 * builder, and every dialog is shown through a fragment transaction tagged "dialog".
 * defineLoginType yields a login tab id that getUserNameType later maps to a username field name.
 */
package com.pelratra.v2.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.util.Log
import android.util.Patterns
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.pelratra.managers.LanguageManager
import com.pelratra.v2.broadcast.StatWorker
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.channels.epg.EpgEventResponse
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType
import com.pelratra.v2.repository.content.requests.seostat.SeoStatEventRequest
import com.pelratra.v2.ui.common.FavoritesNonPrivateDialog
import com.pelratra.v2.ui.common.MessageDialog
import com.pelratra.v2.ui.common.MessagePopupContent
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.common.PopupContent
import com.pelratra.v2.ui.common.VpnDialog
import com.pelratra.v2.ui.views.carousel.CarouselView
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

import ua.lifecell.tv.R

/**
 * Log tag used by the toast timer's error handler.
 */
private const val TAG = "Extensions"

/**
 * Writes a header, then the text of each group in index order; this@toInfoString is needed because
 * inside buildString the plain receiver is the StringBuilder.
 */
fun TrackGroupArray.toInfoString(): String {
    return buildString {
        append("TrackGroupArray: ").append('\n')
        for (i in 0 until this@toInfoString.length) {
            this@toInfoString[i]?.let { append(it.toInfoString()) }
        }
    }
}

/**
 * Walks the group's formats by index and appends each one's text under a header.
 */
fun TrackGroup.toInfoString(): String {
    return buildString {
        append("TruckGroup: ").append('\n')
        for (i in 0 until this@toInfoString.length) {
            getFormat(i)?.let { append(it.toInfoString()) }
        }
    }
}

/**
 * trimMargin strips everything up to and including each leading '|', so the block prints one "name
 * value" pair per line; null fields print as "null".
 */
fun Format.toInfoString(): String {
    return """
        |Format:
        |id $id
        |label $label
        |containerMimeType $containerMimeType
        |bitrate $bitrate
        |language $language
        |metadata $metadata
        |width $width
        |height $height
    """.trimMargin()
}

/**
 * Builds a new Gson per call and serializes against the Any type token.
 */
fun Any.toJson(): String {
    return Gson().toJson(this, object : TypeToken<Any>() {}.type)!!
}

/**
 * An empty string returns null without calling Gson. Otherwise Gson's defaults for an untyped
 * target apply: objects become maps, arrays become lists and numbers become Double. Malformed
 * input throws from Gson.
 */
fun String.fromJson(): Any? {
    if ("" == this) {
        return null
    }

    return Gson().fromJson<Any?>(this, object : TypeToken<Any>() {}.type)
}

/**
 * Divides by the system display density and truncates toward zero, e.g. 15 at density 2.625 gives
 * 5.71, which becomes 5.
 */
fun Int.toDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()
/**
 * Multiplies by the system display density and truncates, e.g. 100 at density 2.0 gives 200.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun ImageView.updateScaleType(scaleType: ImageView.ScaleType) {
    this.scaleType = scaleType
}

/**
 * Requires layoutParams to be MarginLayoutParams, or the cast throws. Margins are zeroed first so
 * that only the computed size decides the footprint.
 */
fun ImageView.setImageParams(contentSize: String, isSetOnlyWidth: Boolean = false) {
    val marginParams = (this.layoutParams as ViewGroup.MarginLayoutParams)
    marginParams.setMargins(0, 0, 0, 0)
    this.layoutParams = marginParams

    // Item size is derived from the shorter screen side and the tab layout
    val width = minOf(PreferenceUtil.widthInDP, PreferenceUtil.heightInDP) - 21
    // Tablets with tab_size 10 take the 4-item ratios below, other tablets the 3-item ones, and
    // phones the 2-item ones.
    val tabsCount = this.context.resources.getInteger(R.integer.tab_size)
    val widthProportional = when {
        PreferenceUtil.isTablet -> when {
            tabsCount == 10 -> 4.03
            else -> 3.03
        }
        else -> 2.3
    }
    // getDimension returns pixels; the value is truncated to an int, then converted to dp so it
    // matches the dp-based width.
    val marginEnd =
        (this.resources.getDimension(R.dimen.icl_root_end_padding).toInt()).toDp()
    val widthItems = when {
        PreferenceUtil.isTablet -> when {
            tabsCount == 10 -> 4
            else -> 3
        }
        else -> 2
    }

    // Phone example with a 360 dp short side, marginEnd 8 and density 2.0: 360 - 21 = 339, minus 2
    // * 8 gives 323 dp, which is 646 px. Width is 646 / 2.3 = 280 and height is 280 * 1.33 = 372.
    val widthContainer = (width - widthItems * (marginEnd)).toPx()
    var imgWidth = (widthContainer / widthProportional).toInt()
    var imgHeight = (imgWidth * 1.33).toInt()
    // LARGE and any unrecognized size keep the default width and height computed above; an
    // unrecognized size also leaves the scale type unchanged.
    when (contentSize) {
        CarouselType.SMALL.type -> {
            this.scaleType = ImageView.ScaleType.FIT_CENTER
            val marginsAroundWidget = when {
                PreferenceUtil.isTablet -> when {
                    tabsCount == 10 -> 8
                    else -> 6
                }
                else -> 4
            } * (marginEnd)

            val widthProportionalSmall = when {
                PreferenceUtil.isTablet -> when {
                    tabsCount == 10 -> 8.03
                    else -> 6.03
                }
                else -> 4.6
            }

            // Same phone example: 4 * 8 = 32, and 339 - 32 = 307 dp, which is 614 px. 614 / 4.6 =
            // 133, and the image is square.
            imgWidth =
                ((width - marginsAroundWidget).toPx() / widthProportionalSmall).toInt()
            imgHeight = imgWidth
        }

        CarouselType.LARGE.type -> {
            this.scaleType = ImageView.ScaleType.FIT_XY
        }
        CarouselType.MEDIUM.type -> {
            this.scaleType = ImageView.ScaleType.FIT_XY
            val widthProportionalMedium = when {
                PreferenceUtil.isTablet -> when {
                    tabsCount == 10 -> 2.15
                    else -> 1.5
                }
                else -> 1.15
            }

            // Same phone example: 339 - 10 = 329 dp, which is 658 px. Width is 658 / 1.15 = 572
            // and height is 572 * 0.64 = 366.
            imgWidth =
                ((width - 10).toPx() / widthProportionalMedium).toInt()
            imgHeight = (imgWidth * 0.64).toInt()
        }
    }
    // Writes straight into the existing params object, so requestLayout is what makes the new size
    // take effect.
    this.layoutParams.width = imgWidth
    this.layoutParams.height = imgHeight

    this.requestLayout()
}

/**
 * Repeats setImageParams' arithmetic without touching margins or scale type. LARGE has no branch,
 * so it gets the default 1.33 ratio size, which matches what setImageParams gives a LARGE image.
 */
fun ConstraintLayout.setContainerParams(contentSize: String) {
    val width = minOf(PreferenceUtil.widthInDP, PreferenceUtil.heightInDP) - 21
    val tabsCount = this.context.resources.getInteger(R.integer.tab_size)
    val widthProportional = when {
        PreferenceUtil.isTablet -> when {
            tabsCount == 10 -> 4.03
            else -> 3.03
        }
        else -> 2.3
    }
    val marginEnd =
        (this.resources.getDimension(R.dimen.icl_root_end_padding).toInt()).toDp()
    val widthItems = when {
        PreferenceUtil.isTablet -> when {
            tabsCount == 10 -> 4
            else -> 3
        }
        else -> 2
    }

    val widthContainer = (width - widthItems * (marginEnd)).toPx()
    var imgWidth = (widthContainer / widthProportional).toInt()
    var imgHeight = (imgWidth * 1.33).toInt()
    when (contentSize) {
        CarouselType.SMALL.type -> {
            val marginsAroundWidget = when {
                PreferenceUtil.isTablet -> when {
                    tabsCount == 10 -> 8
                    else -> 6
                }
                else -> 4
            } * (marginEnd)

            val widthProportionalSmall = when {
                PreferenceUtil.isTablet -> when {
                    tabsCount == 10 -> 8.03
                    else -> 6.03
                }
                else -> 4.6
            }

            imgWidth =
                ((width - marginsAroundWidget).toPx() / widthProportionalSmall).toInt()
            imgHeight = imgWidth
        }
        CarouselType.MEDIUM.type -> {
            val widthProportionalMedium = when {
                PreferenceUtil.isTablet -> when {
                    tabsCount == 10 -> 2.15
                    else -> 1.5
                }
                else -> 1.15
            }

            imgWidth =
                ((width - 10).toPx() / widthProportionalMedium).toInt()
            imgHeight = (imgWidth * 0.64).toInt()
        }
    }
    this.layoutParams.width = imgWidth
    this.layoutParams.height = imgHeight

    this.requestLayout()
}

/**
 * Height is 0.512 of the shorter side value from PreferenceUtil, e.g. 800 gives 409; the width is
 * left unchanged.
 */
fun CarouselView.setTabletHeight() {
    val width = minOf(PreferenceUtil.widthInDP, PreferenceUtil.heightInDP)
    this.layoutParams.height = (width * 0.512).toInt()
}

/**
 * Uses childFragmentManager so the dialog belongs to this fragment; with a null callback the
 * dialog's own default handling of button clicks applies.
 */
fun Fragment.showOneButtonDialog(
    callback: OneButtonDialog.Callback?, messageId: Int,
    firstButtonTextId: Int?, firstButtonBgId: Int?,
    secondButtonTextId: Int?, secondButtonBgId: Int?,
    isCloseNeed: Boolean = true, isAutoRepeatNeed: Boolean = false, isCancelable: Boolean = true
) {
    val popupContent = PopupContent(
        messageId,
        firstButtonTextId,
        firstButtonBgId,
        secondButtonTextId,
        secondButtonBgId,
        isCloseNeed,
        isAutoRepeatNeed,
        isCancelable
    )
    val dialog = OneButtonDialog.newInstance(popupContent)
    if (callback != null) {
        dialog.setOneButtonCallback(callback)
    }
    dialog.show(childFragmentManager.beginTransaction(), "dialog")
}

fun Fragment.showMessageDialog(
    callback: (() -> Unit)? = null, closeCallback: (() -> Unit)? = null, message: String, firstButtonTextId: Int? = null,
    firstButtonBgId: Int? = null, secondButtonTextId: Int? = null, secondButtonBgId: Int? = null,
    isCloseNeed: Boolean = true, isAutoRepeatNeed: Boolean = false, isCancelable: Boolean = true,
    cancelCallback: (() -> Unit)? = null
) {
    // Resolves the first button's string resource here; the second button is still passed as a
    // resource id.
    showMessageDialog(
        childFragmentManager = childFragmentManager,
        callback = callback,
        closeCallback = closeCallback,
        message = message,
        firstButtonText = firstButtonTextId?.let { getString(it) },
        firstButtonBgId = firstButtonBgId,
        secondButtonTextId = secondButtonTextId,
        secondButtonBgId = secondButtonBgId,
        isCloseNeed = isCloseNeed,
        isAutoRepeatNeed = isAutoRepeatNeed,
        isCancelable = isCancelable,
        cancelCallback = cancelCallback
    )
}

/**
 * Takes the first button text as an already resolved string and passes it through unchanged.
 */
fun Fragment.showMessageDialog(
    callback: (() -> Unit)? = null, closeCallback: (() -> Unit)? = null, message: String, firstButtonText: String? = null,
    firstButtonBgId: Int? = null, secondButtonTextId: Int? = null, secondButtonBgId: Int? = null,
    isCloseNeed: Boolean = true, isAutoRepeatNeed: Boolean = false, isCancelable: Boolean = true,
    cancelCallback: (() -> Unit)? = null
) {
    showMessageDialog(
        childFragmentManager = childFragmentManager,
        callback = callback,
        closeCallback = closeCallback,
        message = message,
        firstButtonText = firstButtonText,
        firstButtonBgId = firstButtonBgId,
        secondButtonTextId = secondButtonTextId,
        secondButtonBgId = secondButtonBgId,
        isCloseNeed = isCloseNeed,
        isAutoRepeatNeed = isAutoRepeatNeed,
        isCancelable = isCancelable,
        cancelCallback = cancelCallback
    )
}

/**
 * Activity variant of the resource-id overload; it shows the dialog through
 * supportFragmentManager.
 */
fun AppCompatActivity.showMessageDialog(
    callback: (() -> Unit)? = null, closeCallback: (() -> Unit)? = null, message: String, firstButtonTextId: Int? = null,
    firstButtonBgId: Int? = null, secondButtonTextId: Int? = null, secondButtonBgId: Int? = null,
    isCloseNeed: Boolean = true, isAutoRepeatNeed: Boolean = false, isCancelable: Boolean = true,
    cancelCallback: (() -> Unit)? = null
) {
    showMessageDialog(
        childFragmentManager = supportFragmentManager,
        callback = callback,
        closeCallback = closeCallback,
        message = message,
        firstButtonText = firstButtonTextId?.let { getString(it) },
        firstButtonBgId = firstButtonBgId,
        secondButtonTextId = secondButtonTextId,
        secondButtonBgId = secondButtonBgId,
        isCloseNeed = isCloseNeed,
        isAutoRepeatNeed = isAutoRepeatNeed,
        isCancelable = isCancelable,
        cancelCallback = cancelCallback
    )
}

/**
 * Adapts each optional lambda to a OneButtonDialog.Callback. Only non-null callbacks are
 * registered, so a missing lambda leaves the dialog's default for that event.
 */
private fun showMessageDialog(
    childFragmentManager: FragmentManager, callback: (() -> Unit)? = null,
    closeCallback: (() -> Unit)? = null, message: String, firstButtonText: String? = null,
    firstButtonBgId: Int? = null, secondButtonTextId: Int? = null, secondButtonBgId: Int? = null,
    isCloseNeed: Boolean = true, isAutoRepeatNeed: Boolean = false, isCancelable: Boolean = true,
    cancelCallback: (() -> Unit)? = null
) {
    val popupContent = MessagePopupContent(
        message = message,
        firstButtonText = firstButtonText,
        firstButtonBgId = firstButtonBgId,
        secondButtonTextId = secondButtonTextId,
        secondButtonBgId = secondButtonBgId,
        isCloseNeed = isCloseNeed,
        isAutoRepeatNeed = isAutoRepeatNeed,
        isCancelable = isCancelable
    )
    val dialog = MessageDialog.newInstance(popupContent)
    if (callback != null) {
        dialog.setOneButtonCallback(object : OneButtonDialog.Callback {
            override fun obdFirstButtonClick() {
                callback()
            }

        })
    }
    if (closeCallback != null) {
        dialog.setCloseCallback(object : OneButtonDialog.Callback {
            override fun obdFirstButtonClick() {
                closeCallback()
            }

        })
    }

    if (cancelCallback != null) {
        dialog.setCancelCallback(object : OneButtonDialog.Callback {
            override fun obdFirstButtonClick() {
                cancelCallback()
            }

        })
    }
    dialog.show(childFragmentManager.beginTransaction(), "dialog")
}

/**
 * Activity counterpart of showOneButtonDialog; here the callback is required and always
 * registered.
 */
fun AppCompatActivity.showOneButtonDialogA(
    callback: OneButtonDialog.Callback,
    messageId: Int,
    firstButtonTextId: Int?, firstButtonBgId: Int?,
    secondButtonTextId: Int?, secondButtonBgId: Int?,
    isCloseNeed: Boolean = true, isAutoRepeatNeed: Boolean = false, isCancelable: Boolean = true
) {
    val popupContent = PopupContent(
        messageId,
        firstButtonTextId,
        firstButtonBgId,
        secondButtonTextId,
        secondButtonBgId,
        isCloseNeed,
        isAutoRepeatNeed,
        isCancelable
    )
    val dialog = OneButtonDialog.newInstance(popupContent)
    dialog.setOneButtonCallback(callback)
    dialog.show(supportFragmentManager.beginTransaction(), "dialog")
}

/**
 * The dialog is made non-cancelable, so it can only be left through its own controls and the
 * listener.
 */
fun Fragment.showVpnDialog(callback: VpnDialog.VpnDialogListener?) {
    val dialog = VpnDialog.newInstance()
    if (callback != null) {
        dialog.vpnDialogListener = callback
    }
    dialog.isCancelable = false
    dialog.show(childFragmentManager.beginTransaction(), "dialog")
}

/**
 * Activity counterpart of showVpnDialog with a required listener.
 */
fun AppCompatActivity.showVpnDialogA(callback: VpnDialog.VpnDialogListener) {
    val dialog = VpnDialog.newInstance()
    dialog.vpnDialogListener = callback
    dialog.isCancelable = false
    dialog.show(supportFragmentManager.beginTransaction(), "dialog")
}

/**
 * Non-cancelable, so back presses and outside taps do not close it.
 */
fun Fragment.showNonPrivateFavorites() {
    val dialog = FavoritesNonPrivateDialog.newInstance()
    dialog.isCancelable = false
    dialog.show(childFragmentManager.beginTransaction(), "dialog")
}

fun AppCompatActivity.showNonPrivateFavorites() {
    val dialog = FavoritesNonPrivateDialog.newInstance()
    dialog.isCancelable = false
    dialog.show(supportFragmentManager.beginTransaction(), "dialog")
}

/**
 * Opens a fixed landing page with ACTION_VIEW; if no app can handle the intent, startActivity
 * throws ActivityNotFoundException.
 */
fun Context.openExternalLifecellLanding() {
    startActivity(
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://tv-landing.example/uk")
        )
    )
}


/**
 * Same as above, but for a caller-supplied address; the URL is parsed without any checks.
 */
fun Context.openLanding(url: String) {
    startActivity(
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
    )
}

/**
 * Returns the id of the login tab that fits the input, or 0 for an empty string. The order of
 * checks matters: an email match wins first. For a phone, the input must be 10 characters that
 * parse as an Int and start with a listed prefix, e.g. "0671234567". "1234567890" parses, but its
 * prefix "123" is not listed, so it falls to the contract-number tab, as does any other input.
 */
fun String.defineLoginType(): Int {
    with(this) {
        return when {
            isEmpty() -> 0
            Patterns.EMAIL_ADDRESS.matcher(this).matches() -> R.id.loginEmailTv
            this.length == 10 && this.toIntOrNull() != null && checkSubstring(this) -> R.id.loginPhoneTv
            else -> R.id.loginContractNumTv
        }
    }
}

// Accepted mobile operator prefixes
private fun checkSubstring(login: String): Boolean {

    // Needs at least three characters or substring throws; the only caller guarantees exactly 10.
    return when (login.substring(0, 3)) {
        "039",
        "067",
        "068",
        "096",
        "097",
        "098",
        "050",
        "066",
        "095",
        "099",
        "063",
        "073",
        "093",
        "091",
        "092",
        "094" -> true
        else ->
            false
    }
}

/**
 * Does nothing while EventManager.ignoreStatSendRequest is set. Each call enqueues a separate,
 * unnamed one-time StatWorker run with no constraints.
 */
fun Context.startStatWorker() {
    if (!EventManager.ignoreStatSendRequest) {
        val statWorkRequest: WorkRequest =
            OneTimeWorkRequest.Builder(StatWorker::class.java)
                .build()
        WorkManager
            .getInstance(this)
            .enqueue(statWorkRequest)
    }
}

@Suppress("DEPRECATION")
fun Context.applyLanguage() {
    val resources = this.resources
    val displayMetrics = resources.displayMetrics
    val configuration = resources.configuration

    // Changes the shared Configuration object in place with the language from LanguageManager, and
    // updateConfiguration applies it to this context's resources. Strings loaded afterwards use
    // that locale.
    configuration.locale = Locale(LanguageManager.getInstance(this).locale)
    resources.updateConfiguration(configuration, displayMetrics)
}

fun Fragment.showCustomToast(message: String, @LayoutRes layoutId: Int) {
    // Inflated with a null parent. The layout must contain a TextView with id
    // favoriteToastMessageTv, or setting its text fails. requireContext throws if the fragment is
    // detached.
    val customView = this.layoutInflater.inflate(layoutId,null)
    with(Toast(this.requireContext())) {
        view = customView
        duration = Toast.LENGTH_SHORT
        customView
            .findViewById<TextView>(R.id.favoriteToastMessageTv)
            .text = message
        show()
    }
}


/**
 * Shows a MessageDialog with no buttons or close control as a toast-like popup. The user can also
 * cancel it early, and onDialogClosed runs on dismissal.
 */
fun Fragment.showOldFashionedToast(message: String, isFullscreen:Boolean,onDialogClosed: Runnable? = null) {
    val content = MessagePopupContent(
        message = message,
        firstButtonText = null,
        firstButtonBgId = null,
        secondButtonTextId = null,
        secondButtonBgId = null,
        isCloseNeed = false,
        isAutoRepeatNeed = false
    )
    val dialog = MessageDialog.newToastInstance(content,isFullscreen)
    dialog.isCancelable = true
    dialog.setOnDismissCallback(onDialogClosed)
    dialog.show(childFragmentManager, null)
    // interval's first tick comes after one 3-second period, and take(1) stops it there, so this
    // is a single delayed dismiss on the main thread. dismissAllowingStateLoss avoids a crash if
    // the fragment's state was already saved.
    val disposable = Flowable.interval(3, TimeUnit.SECONDS)
        .take(1)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                dialog.dismissAllowingStateLoss()
            },
            {
                Log.d(TAG, "showOldFashionedToast error: ${it.message}", it)
            }
        )
    // Disposes the pending timer when the fragment is destroyed, so the dismiss never runs against
    // a dead fragment.
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose()
        }
    })

}

/**
 * Reads the current stream tracking type. CATCHUP yields epgEventId, CHANNEL yields channelId, and
 * anything else, including a missing tracking body, yields videoId. A null id becomes the string
 * "null" through Kotlin's nullable toString.
 */
fun IContent.getTrackingStateDependentVideoId(): String {
    val videoType = TrackingManager.streamTrackingBody?.videoType
    return (
            if (videoType == VideoType.CATCHUP.trackingValue ||
                videoType == VideoType.CHANNEL.trackingValue
            ) {
                if (videoType == VideoType.CATCHUP.trackingValue) epgEventId
                else channelId
            } else {
                videoId
            }
            ).toString()
}

fun IContent.getTrackingStateDependentVideoType(): String? {
    val videoType = TrackingManager.streamTrackingBody?.videoType
    // Only EPG events can take on the tracking state's type, and only when it is CATCHUP or
    // CHANNEL. E.g., an EPG event played while tracking says CHANNEL reports CHANNEL's tracking
    // value. Every other content reports its own type.
    val videoTypeToUse = if (this is EpgEventResponse) {
        if (videoType == VideoType.CATCHUP.trackingValue ||
            videoType == VideoType.CHANNEL.trackingValue
        ) {
            videoType
        } else {
            this.videoType.trackingValue
        }
    } else {
        this.videoType.trackingValue
    }

    return videoTypeToUse
}

/**
 * Lazy until subscribed. It loads the stored events, maps each one to a request and sends them in
 * one seoStat call. Stats are cleared only after that call emits, then the result is success. An
 * error at any stage becomes failure instead of an error signal.
 */
fun ViewModel.sendStatsBeforeLogout(statRepository: DataRepository): Single<ListenableWorker.Result> {
    return statRepository.getStatEvents()
        .flatMap {
            statRepository.seoStat(
                it.map { event ->
                    SeoStatEventRequest.createFromSeoStatEvent(
                        origin = event
                    )
                }
            )
        }
        .flatMap {
            statRepository.clearStats()
            Single.just(it)
        }
        .map {
            ListenableWorker.Result.success()
        }
        .onErrorReturn {
            ListenableWorker.Result.failure()
        }
}

/**
 * Same pipeline as the ViewModel version, offered for AndroidViewModel receivers.
 */
fun AndroidViewModel.sendStatsBeforeLogout(statRepository: DataRepository): Single<ListenableWorker.Result> {
    return statRepository.getStatEvents()
        .flatMap {
            statRepository.seoStat(
                it.map { event ->
                    SeoStatEventRequest.createFromSeoStatEvent(
                        origin = event
                    )
                }
            )
        }
        .flatMap {
            statRepository.clearStats()
            Single.just(it)
        }
        .map {
            ListenableWorker.Result.success()
        }
        .onErrorReturn {
            ListenableWorker.Result.failure()
        }
}

@Suppress("DEPRECATION")
fun Context.isInstallFromUpdate(): Boolean {
    return try {
        this
            .packageManager
            .getPackageInfo(this.packageName, 0).run {
                this.firstInstallTime != this.lastUpdateTime
            }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        false
    }
}

/**
 * Maps the tab ids produced by defineLoginType to a username type name; 0 and any unknown id fall
 * back to "login".
 */
fun Context.getUserNameType(activeTab: Int): String {
    return when (activeTab) {
        R.id.loginEmailTv -> "login"
        R.id.loginPhoneTv -> "MSISDN"
        R.id.loginContractNumTv -> "externalRef"
        else -> "login"
    }
}
