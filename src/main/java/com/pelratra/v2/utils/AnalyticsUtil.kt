/*
 * Sends analytics events and user properties to Firebase Analytics, with each public method
 * building a Bundle or property value and passing it to the FirebaseAnalytics instance for the
 * given context. Every send is gated by isHmsAvailable, which returns false for any context, so
 * the Firebase branch is the one that runs. The favorite, select-content and player-start events
 * take their screen, category and item id from PreferenceUtil rather than from arguments, so those
 * values must be stored there before the event fires. setUserPropertyLogged likewise reads
 * PreferenceUtil.isPrivate and contractNumber at call time.
 */
package com.pelratra.v2.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.pelratra.managers.LanguageManager
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsUtil {
    /**
     * Fetches the FirebaseAnalytics instance on every call instead of caching it, so any Context
     * can be passed; the library hands back the same process-wide instance each time.
     */
    private fun getInstanceFirebase(
        app: Context,
    ): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(app)
    }


    /**
     * Records the current screen only when pageEnd is false; a call with pageEnd = true sends
     * nothing.
     */
    fun setScreenName(app: Activity, name: String, pageEnd: Boolean = false, fragment: Fragment? = null) {
        if (!isHmsAvailable(app)) {
            if (!pageEnd) {
                getInstanceFirebase(app).setCurrentScreen(app, name, null)
            }
        }
    }


    /**
     * Only setUserPropertyLogged calls this, and it passes PreferenceUtil.contractNumber, which
     * may be null.
     */
    private fun setUserIdForLoggedUsers(app: Context, userId: String?) {
        if (!isHmsAvailable(app)) {
            getInstanceFirebase(app).setUserId(userId)
        }
    }

    /**
     * Chooses User_Status from PreferenceUtil.isPrivate: true gives LoginUser and also sets the
     * user ID to the contract number, while false gives NotLoginUser and sets no user ID, so any
     * ID set earlier is left in place.
     */
    fun setUserPropertyLogged(app: Context) {
        if (PreferenceUtil.isPrivate) {
            if (!isHmsAvailable(app)) {
                getInstanceFirebase(app).setUserProperty("User_Status", "LoginUser")
            }
            setUserIdForLoggedUsers(app, PreferenceUtil.contractNumber)
        } else {
            if (!isHmsAvailable(app)) {
                getInstanceFirebase(app).setUserProperty("User_Status", "NotLoginUser")
            }
        }
    }

    /**
     * Sends the interface locale that LanguageManager holds at call time, so the property changes
     * only when this is called again after a language switch.
     */
    fun setUserPropertyLanguageApp(app: Context) {
        if (!isHmsAvailable(app)) {
            getInstanceFirebase(app)
                .setUserProperty("language_app", LanguageManager.getInstance(app).locale)
        }
    }

    /**
     * Same as the app language property but reads the audio locale, kept as a separate property so
     * the two values can differ.
     */
    fun setUserPropertyLanguageAudio(app: Context) {
        if (!isHmsAvailable(app)) {
            getInstanceFirebase(app).setUserProperty(
                "language_audio",
                LanguageManager.getInstance(app).audioLocale
            )
        }
    }

    /**
     * type is sent unchanged as the method parameter of the login event, with no check on its
     * value.
     */
    fun eventLogin(app: Context, type: String) {
        if (!isHmsAvailable(app)) {
            val bundle = Bundle()
            bundle.putString("method", type)
            getInstanceFirebase(app).logEvent("login", bundle)
        } else {
            val bundle = Bundle()
            bundle.putString("method", type)
        }
    }

    /**
     * The method is fixed to via_website, so every sign-up reported here carries that value.
     */
    fun eventSignUp(app: Context) {
        if (!isHmsAvailable(app)) {
            val bundle = Bundle()
            bundle.putString("method", "via_website")
            getInstanceFirebase(app).logEvent("sign_up", bundle)
        } else {
            val bundle = Bundle()
            bundle.putString("method", "via_website")
        }
    }

    /**
     * The raw search text goes out as search_term; an empty string is sent as it is.
     */
    fun eventSearchTerm(app: Context, searchTerm: String) {
        if (!isHmsAvailable(app)) {
            val bundle = Bundle()
            bundle.putString("search_term", searchTerm)
            getInstanceFirebase(app).logEvent("search", bundle)
        } else {
            val bundle = Bundle()
            bundle.putString("search_term", searchTerm)
        }
    }

    /**
     * Category and id come from PreferenceUtil, so calling this before they are stored for the
     * current item reports whatever values were stored last.
     */
    fun eventAddToFavorites(app: Context) {
        if (isHmsAvailable(app)) {
            val bundle = Bundle()
            bundle.putString("item_category", PreferenceUtil.itemCategoryNameAnalytics)
            bundle.putString("item_id", PreferenceUtil.itemIdAnalytics)
        } else {
            val bundle = Bundle()
            bundle.putString("item_category", PreferenceUtil.itemCategoryNameAnalytics)
            bundle.putString("item_id", PreferenceUtil.itemIdAnalytics)
            getInstanceFirebase(app).logEvent("add_favorite", bundle)
        }
    }

    /**
     * Adds content_type, taken from the stored screen name, to the two item fields that
     * eventAddToFavorites sends.
     */
    fun eventSelectContent(app: Context) {
        if (isHmsAvailable(app)) {
            val bundle = Bundle()
            bundle.putString("content_type", PreferenceUtil.screenNameAnalytics)
            bundle.putString("item_category", PreferenceUtil.itemCategoryNameAnalytics)
            bundle.putString("item_id", PreferenceUtil.itemIdAnalytics)
        } else {
            val bundle = Bundle()
            bundle.putString("content_type", PreferenceUtil.screenNameAnalytics)
            bundle.putString("item_category", PreferenceUtil.itemCategoryNameAnalytics)
            bundle.putString("item_id", PreferenceUtil.itemIdAnalytics)
            getInstanceFirebase(app).logEvent("select_content", bundle)
        }
    }

    /**
     * Sends the same three stored fields as eventSelectContent, under the player_start event name.
     */
    fun eventPlayerStart(app: Context) {
        if (isHmsAvailable(app)) {
            val bundle = Bundle()
            bundle.putString("content_type", PreferenceUtil.screenNameAnalytics)
            bundle.putString("item_category", PreferenceUtil.itemCategoryNameAnalytics)
            bundle.putString("item_id", PreferenceUtil.itemIdAnalytics)
        } else {
            val bundle = Bundle()
            bundle.putString("content_type", PreferenceUtil.screenNameAnalytics)
            bundle.putString("item_category", PreferenceUtil.itemCategoryNameAnalytics)
            bundle.putString("item_id", PreferenceUtil.itemIdAnalytics)
            getInstanceFirebase(app).logEvent("player_start", bundle)
        }
    }

    /**
     * The bundle is built before the gate, and the event name Support starts with a capital
     * letter, unlike the lowercase names of the other events.
     */
    fun eventContact(app: Context, contact: String) {
        val bundle = Bundle()
        bundle.putString("contact", contact)
        if (!isHmsAvailable(app)) {
            getInstanceFirebase(app).logEvent("Support", bundle);
        }
    }

    private fun isHmsAvailable(context: Context): Boolean {
        return false
    }
}
