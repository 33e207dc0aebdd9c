/*
 * Row state for one social login type. At construction it derives the icon, background, round
 * background and label resource ids from socialType. Google gets its own resources, and every
 * other type falls back to the Facebook ones. Clicks reach the owner through
 * onItemClickedListener, which the adapter assigns when binding.
 */
package com.pelratra.v2.ui.profile.personaldata

import android.view.View

import com.pelratra.v2.repository.content.requests.login.SocialLoginRequest

import ua.lifecell.tv.R

data class SocialAccountItemViewState(
        val socialType: SocialLoginRequest.SocialType,
        val isEnabled: Boolean,
        val user: String? = null
) {
    /**
     * Declared outside the constructor, so it plays no part in equality and is not carried over by
     * copy().
     */
    var onItemClickedListener: ((SocialAccountItemViewState) -> Unit)? = null

    val iconId: Int = when (socialType) {
        SocialLoginRequest.SocialType.Google -> R.drawable.ic_google_logo
        else -> R.drawable.ic_facebook_logo
    }
    val backgroundId: Int = when (socialType) {
        SocialLoginRequest.SocialType.Google -> R.drawable.bg_solid_black_rounded
        else -> com.facebook.R.drawable.com_facebook_button_background
    }

    val roundBackgroundId: Int = when (socialType) {
        SocialLoginRequest.SocialType.Google -> R.drawable.social_icon_round_google_bg
        else -> R.drawable.social_icon_round_facebook_bg
    }

    val textId: Int = when (socialType) {
        SocialLoginRequest.SocialType.Google -> R.string.add_social_google_account
        else -> R.string.add_social_facebook_account
    }

    /**
     * Takes a View so that it fits a click-handler signature. The view is ignored, and nothing
     * happens while no listener is set.
     */
    fun onItemClicked(view: View) {
        onItemClickedListener?.invoke(this)
    }

    // Items are considered equal when they refer to the same social type
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SocialAccountItemViewState

        if (socialType != other.socialType) return false

        return true
    }

    /**
     * Hashes only socialType to stay consistent with equals. As a result, two items that differ
     * only in isEnabled or user compare and hash as the same.
     */
    override fun hashCode(): Int {
        var result = socialType.hashCode()
        return result
    }
}
