/*
 * Maps a login-type code to the drawable shown for it in the login row.
 */
package com.pelnemex.account.bean

import com.pelnemex.mindmap.R

/** One icon of the third-party login row. */
data class ThirdLoginItem(val type: Int) {

    /**
     * Any type other than 1 or 2, including THIRD_LOGIN_TWITTER and unknown codes such as 0, gets
     * the twitter icon.
     */
    val icon: Int
        get() = when (type) {
            THIRD_LOGIN_FACEBOOK -> R.drawable.account_ic_facebook
            THIRD_LOGIN_GOOGLE -> R.drawable.account_ic_google
            else -> R.drawable.account_ic_twitter
        }

    companion object {
        const val THIRD_LOGIN_FACEBOOK = 1
        const val THIRD_LOGIN_GOOGLE = 2
        const val THIRD_LOGIN_TWITTER = 3
    }
}
