/*
 * Holds up to one each of a channel, an EPG event and an EPG asset, decides whether a
 * parental-control PIN is needed, and opens the matching PlayerFragment. Callers first call
 * defineStartPlayerData, which stores the content and recomputes isParentalControlDialogNeed. They
 * then call checkWiFiAndStartPlayer, which may first show a Wi-Fi dialog. Nothing plays unless
 * isPublicControlsClicked was set true beforehand. isCheckingInProgress reports whether a purchase
 * or parental check is still flagged.
 */
package com.pelratra.v2.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgEventResponse
import com.pelratra.v2.repository.content.requests.channels.notification.EpgAssetContentItem
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.epg.EpgEventFinishHandler
import com.pelratra.v2.ui.exoplayer.PlayerFragment

import ua.lifecell.tv.R

class StartPlayerManager(private val epgEventFinishHandler: EpgEventFinishHandler) {

	var mChannelResponse: ChannelResponse? = null
	var mEpgEventResponse: EpgEventResponse? = null
	var mEpgAssetContentItem: EpgAssetContentItem? = null

	var isPublicControlsClicked = false

	var isParentalControlDialogNeed = false
	/**
	 * Read from preferences once at construction, and defineCheckFlow does not refresh it.
	 */
	var isPurchaseControlNeed = PreferenceUtil.isParentalControlPinDuringPurchase


	/**
	 * Every call overwrites all three fields, so any kind not passed is reset to null.
	 */
	fun defineStartPlayerData(
			channelResponse: ChannelResponse? = null,
			epgEvent: EpgEventResponse? = null,
			epgAssetContentItem: EpgAssetContentItem? = null
	) {
		mChannelResponse = channelResponse
		mEpgEventResponse = epgEvent
		mEpgAssetContentItem = epgAssetContentItem
		defineCheckFlow()
	}

	private fun defineCheckFlow() {
		val isAgeRestricted =
				PreferenceUtil.parentalControlAgeRestrictions != "age_restrictions_off"
		// With restrictions on and a limit of 16, content rated 18 needs the dialog (18 >= 16) and
		// content rated 12 does not. Content without a rating counts as 0.
		isParentalControlDialogNeed = isAgeRestricted && getMinRecommendedAge() >= PreferenceUtil.intAgeRestriction
	}

	fun checkWiFiAndStartPlayer(
			fragment: Fragment,
			fragmentManager: FragmentManager,
			containerId: Int
	) {
		if (PreferenceUtil.isUseOnlyWithWifi) {
			val connectivityManager: ConnectivityManager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			val activeNetwork: NetworkInfo? = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
			// A null NetworkInfo, as on a device without Wi-Fi, skips the dialog and plays
			// directly. Only a known but disconnected Wi-Fi shows it.
			if (activeNetwork != null && !activeNetwork.isConnected) {
				showWiFiErrorDialog(fragment, fragmentManager, containerId)
			} else startPlayer(fragmentManager, containerId)
		} else startPlayer(fragmentManager, containerId)
	}

	private fun showWiFiErrorDialog(
			fragment: Fragment,
			fragmentManager: FragmentManager,
			containerId: Int
	) {
		fragment.showOneButtonDialog(
				object : OneButtonDialog.Callback {
					// Confirming clears the Wi-Fi-only preference before playing, so later calls
					// skip this check.
					override fun obdFirstButtonClick() {
						PreferenceUtil.isUseOnlyWithWifi = false
						startPlayer(fragmentManager, containerId)
					}
				},
				R.string.turn_wifi,
				R.string.turn_wifi_bt,
				R.drawable.bg_obd_button_orange,
				null,
				null
		)
	}

	private fun startPlayer(fragmentManager: FragmentManager, containerId: Int) {
		// Every non-null field is started in turn, so several set at once start several fragments.
		// For a channel, the finish handler is cancelled and then given the channel's current EPG
		// event before playback.
		if (isPublicControlsClicked) {
			epgEventFinishHandler.cancelHandler()
			mChannelResponse?.let { channelResponse ->
				channelResponse.epgChannelResponse?.let { epgChannelResponse ->
					epgEventFinishHandler.updateEvent(epgChannelResponse)
				}
				PlayerFragment.startChannel(channelResponse, fragmentManager, containerId)
			}
			mEpgEventResponse?.let { epgEventResponse ->
				PlayerFragment.startEpg(epgEventResponse, fragmentManager, containerId)
			}
			mEpgAssetContentItem?.let { epgAssetContentItem ->
				PlayerFragment.startEpgAsset(epgAssetContentItem, fragmentManager, containerId)
			}
		}
	}

	/**
	 * Priority is channel, then EPG event, then EPG asset, which getMinRecommendedAge also
	 * follows.
	 */
	fun getContent(): IContent? = mChannelResponse ?: mEpgEventResponse ?: mEpgAssetContentItem

	fun getMinRecommendedAge(): Int {
		val content: IContent? = (mChannelResponse ?: mEpgEventResponse ?: mEpgAssetContentItem)
		return content?.minRecommendedAge ?: 0
	}

	fun isCheckingInProgress() = isPurchaseControlNeed || isParentalControlDialogNeed

	fun setVodAssetId(vodAssetId1: Int?) {
		// A null id is stored as the text "null".
		mEpgEventResponse?.vodAssetId = vodAssetId1.toString()
	}

}
