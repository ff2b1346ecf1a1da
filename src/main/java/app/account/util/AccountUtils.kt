/*
 * Null-tolerant AccountInfo extensions that answer simple questions about an account. They check
 * for a bound phone or a bound email with a password, pick a login type name, and produce a masked
 * mobile number. getLoginTypeName falls back to getFirstLoginPlatform, which relies on
 * hasLoginPlatform so it never indexes an empty list.
 */
package app.account.util

import android.text.TextUtils
import com.dalrario.kwik.model.user.params.AccountInfo

/**
 * Returns "" for a null receiver, a null mobile or an empty mobile; otherwise the result of
 * maskMobile.
 */
fun AccountInfo?.getMaskedMobile(): String {
    val mobileNumber = this?.mobile ?: return ""
    if (mobileNumber.isEmpty()) {
        return ""
    }

    return mobileNumber.maskMobile()
}

/**
 * hasLoginPlatform is checked first, so index 0 is read only from a non-empty list.
 */
fun AccountInfo?.getFirstLoginPlatform(): String {
    return if (this != null && hasLoginPlatform()) {
        val loginPlatforms = loginPlatform
        loginPlatforms[0].platform
    } else {
        ""
    }
}

fun AccountInfo?.hasLoginPlatform(): Boolean {
    return if (this == null || loginPlatform == null) {
        false
    } else {
        !loginPlatform.isEmpty()
    }
}

/**
 * 0 maps to "email" and 1 to "phone" even when the receiver is null. Any other value gives the
 * first login platform, or null when the receiver is null.
 */
fun AccountInfo?.getLoginTypeName(loginMethod: Int): String? {
    return when (loginMethod) {
        0 -> "email"
        1 -> "phone"
        else -> this?.getFirstLoginPlatform()
    }
}

fun AccountInfo?.hasEmailAndPassword(): Boolean {
    return this?.run { isBindEmail && isSetPassword } ?: false
}

/**
 * Needs all three: the bound flag, a non-empty mobile and a non-empty country code.
 */
fun AccountInfo?.isPhoneBound(): Boolean {
    return this?.run {
        isBindPhone
                && !TextUtils.isEmpty(mobile)
                && !TextUtils.isEmpty(mobileCountryCode)
    } ?: false
}

// Keeps the first two and the last four digits, masking the rest.
fun String.maskMobile(): String {
    val mobile = this
    val mobileNumberLength = mobile.length
    // Only strings longer than 6 are masked, and always with exactly four stars. "13812345678"
    // becomes "13****5678", and the seven-character "1234567" becomes "12****4567", which is
    // longer than the input.
    return if (mobileNumberLength > 6) {
        val firstHalf = mobile.substring(0, 2)
        val startPos = mobileNumberLength - 4
        val secondHalf = mobile.substring(startPos, mobileNumberLength)
        "$firstHalf****$secondHalf"
    } else {
        mobile
    }
}
