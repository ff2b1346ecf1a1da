/*
 * Reads and clears the saved login session held in the "kwik" preferences, and copies it into the
 * user object returned by Me.getInstance(). isLoggedIn and getServiceToken both treat a missing
 * service token as an empty string, so an empty token means logged out. restoreUser reads the
 * tokens and profile values from the same preferences and hands them to that user object.
 * decodeToken turns the stored Base64 security token into the hex form passed alongside it.
 */
package app.account.session

import android.util.Base64
import app.util2.AppContext
import app.util2.Md5Utils
import app.util2.prefs.PreferenceManager
import com.dalrario.kwik.model.user.Me

object SessionStore {

    /**
     * True only when the stored service token is non-empty, so it turns false after clearSession
     * removes the key.
     */
    fun isLoggedIn(): Boolean = getServiceToken().isNotEmpty()

    /**
     * A null result from getString falls back to "", so callers never get null.
     */
    fun getServiceToken(): String {
        return PreferenceManager.getInstance(AppContext.getApp())
                .getPreferences("kwik")
                .getString("zikzak_service_token", "") ?: ""
    }

    /**
     * Clears every key in the "kwik" preferences, including the profile and per-user privacy keys,
     * not only the tokens.
     */
    fun clearSession() {
        PreferenceManager.getInstance(AppContext.getApp())
                .getPreferences("kwik")
                ?.edit()
                ?.clear()
                ?.apply()
    }

    // Restores the logged-in user from the stored session preferences.
    fun restoreUser() {
        // Returns without touching the user object if the preferences, or the service token at the
        // next step, are null; an empty token also exits early.
        val preferenceWrapper =
                PreferenceManager.getInstance(AppContext.getApp())
                        .getPreferences("kwik") ?: return

        val serviceToken =
                preferenceWrapper
                        .getString("zikzak_service_token", "")
                        ?: return

        if (serviceToken.isEmpty()) {
            return
        }

        val base64TokenSecurity =
                preferenceWrapper
                        .getString("zikzak_token_security_base64", "")!!

        // Gets "" if the stored value is not valid Base64, so a bad value still restores the
        // session with an empty decoded token.
        val tokenSecurity = decodeToken(base64TokenSecurity)

        val refreshToken =
                preferenceWrapper
                        .getString("zikzak_refresh_token", "")

        val sessionId =
                preferenceWrapper
                        .getString("zikzak_sid", "")

        val userName =
                preferenceWrapper.getString("gifshow_name", "")

        val userSex =
                preferenceWrapper
                        .getString("gifshow_sex", "U")

        val userId =
                preferenceWrapper.getString("gifshow_userid", "0")

        val userAvatar =
                preferenceWrapper
                        .getString("gifshow_avatar", "")

        val userBackground =
                preferenceWrapper
                        .getString("gifshow_background", null)

        // This key and the next two end with the user id, so for id "42" the key read is
        // "gifshow_private_user42". They default to false, true and 0 when the key is absent.
        val userPrivate =
                preferenceWrapper
                        .getBoolean("gifshow_private_user" + userId, false)

        val userAllowComment =
                preferenceWrapper
                        .getBoolean("gifshow_allow_comment" + userId, true)

        val userAllowMsg =
                preferenceWrapper
                        .getInt("gifshow_message_privacy" + userId, 0)

        val kwikLoggedInUser = Me.getInstance()
        // All setters run between flushEdits and commitEdits on the same instance, in this order.
        kwikLoggedInUser.flushEdits()
        kwikLoggedInUser.setRefreshToken(refreshToken)
        kwikLoggedInUser.setSid(sessionId)
        kwikLoggedInUser.setTokenSecurity(tokenSecurity)
        kwikLoggedInUser.setTokenSecurityBase64(base64TokenSecurity)
        kwikLoggedInUser.setId(userId)
        kwikLoggedInUser.setName(userName)
        kwikLoggedInUser.setSex(userSex)
        kwikLoggedInUser.setAvatar(userAvatar)
        kwikLoggedInUser.setBackground(userBackground)
        kwikLoggedInUser.setPrivacyUser(userPrivate)
        kwikLoggedInUser.setCommentAllowed(userAllowComment)
        kwikLoggedInUser.setMessagePrivacy(userAllowMsg)
        kwikLoggedInUser.commitEdits()
    }

    /**
     * Decodes with Base64.DEFAULT and passes the whole byte array, from 0 to its size, to
     * Md5Utils.toHexString. Any Throwable, such as a decoding error, yields "".
     */
    fun decodeToken(base64TokenSecurity: String): String =
            try {
                val tokenSecurityArray =
                        Base64.decode(base64TokenSecurity, Base64.DEFAULT)

                Md5Utils.toHexString(
                        tokenSecurityArray,
                        0,
                        tokenSecurityArray.size
                )
            } catch (ignored: Throwable) {
                ""
            }
}
