/*
 * Normalises a login name, stripping the phone mask only when the phone tab is active.
 */
package com.pelratra.v2.ui.common

import ua.lifecell.tv.R

interface IUserNameCleaner {

    fun clearPhone(userName: String): String {
        // For example, "+38(012) 345-67-89" becomes "0123456789".
        return userName.replace("+38(", "").replace(")", "").replace(" ", "").replace("-", "")
    }

    fun getUserName(userName: String, activeTab: Int): String {
        return if (activeTab == R.id.loginPhoneTv) {
            clearPhone(userName)
        } else {
            userName
        }
    }
}
