/*
 * Extension and top-level helpers that read and write User fields, reaching into profile,
 * settings, owner counts, links and shop. Setters return the same User through also, so calls can
 * chain, and they write nothing when profile or userSettingOption is null. Most getters fall back
 * to an empty string, false, "0" or zero instead of null. getUserOwnerCount and
 * getSafeSocialAccount create and store a missing object on first use, so later counter writes
 * land on the User.
 */
@file:JvmName("UserPropertiesKt")

package app.user.util

import app.action.util.isValid
import app.cdn.CdnUrlUtils
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.model.user.params.SocialAccount
import com.dalrario.kwik.model.user.params.UserOwnerCount

fun isUserIdInvalid(user: User?): Boolean {
    val userId = user?.let { getUserId(it) }
    // A null user gives a null id and counts as invalid; "0" is rejected because getUserId returns
    // it when the profile or id is missing, and "-1" is rejected too.
    return userId.isNullOrEmpty() || "0" == userId || "-1" == userId
}

fun User.isPrivateUser() = userSettingOption?.privacyUser ?: false

fun User.isVerified() = profile?.verified ?: false

fun User.isWomen() = "F" == getSex()

fun isLinkEmpty(user: User?) = getLinkName(user).isNullOrEmpty() && getLinkUrl(user).isNullOrEmpty()

fun User.setAvatarUrl(avatarUrl: String?) = also {
    it.profile?.headUrls = CdnUrlUtils.toCdnUrlList(avatarUrl)
}

fun User.setDefaultHead(defaultHead: Boolean) = also {
    it.profile?.defaultHead = defaultHead
}

fun User.setId(id: String?) = also {
    it.profile?.id = id
}

fun User.setName(name: String?) = also {
    it.profile?.name = name
}

/**
 * Unlike the profile setters this always writes, because getUserOwnerCount creates ownerCount when
 * it is null.
 */
fun User.setNumFollower(fan: Int) = also {
    it.getUserOwnerCount().fan = fan
}

fun User.setNumPhotos(photo: Int) = also {
    it.getUserOwnerCount().photo = photo
}

fun User.setPrivateUser(privacyUser: Boolean) = also {
    it.userSettingOption?.privacyUser = privacyUser
}

fun User.setSocialAccount(account: SocialAccount?) = also {
    // A null account is replaced by a new SocialAccount, so this setter never leaves socialAccount
    // null.
    it.socialAccount = account ?: SocialAccount()
}

fun User.setVerified(verified: Boolean) = also {
    it.profile?.verified = verified
}

fun isShopEmpty(user: User?) = getShopName(user).isNullOrEmpty() && getShopUrl(user).isNullOrEmpty()

fun User.syncFollowStatus(user: User?) {
    // Only the two follow flags are copied; a null source leaves this user unchanged.
    user ?: return
    isFollowing = user.isFollowing
    isFollowRequesting = user.isFollowRequesting
}

fun getAuthenticationIcon(user: User?) = user?.profile?.authenticationIcon

fun User.getAvatarUrl() = CdnUrlUtils.getFirstUrl(profile?.headUrls) ?: ""

fun User.getBackgroundUrl(): String? = CdnUrlUtils.getFirstUrl(profile?.backgroundUrls)

fun getCheerEntryName(user: User?) = user?.cheerEntry?.name

fun getCheerEntryUrl(user: User?): String = user?.cheerEntry?.action?.url ?: ""

/**
 * A null user, null profile or null id all give "0", which isUserIdInvalid then rejects.
 */
fun getUserId(user: User?) = user?.profile?.id ?: "0"

fun getLawsPageUrl(user: User?) = user?.userLink?.lawsPageUrl

fun getName(user: User?) = user?.profile?.name ?: ""

fun User.getNumFollower() = getUserOwnerCount().fan

fun User.getNumFollowing() = getUserOwnerCount().follow

fun User.getNumPhoto() = getUserOwnerCount().photo

fun getUsefulCount(user: User?): Int = user?.getUserOwnerCount()?.useful ?: 0

fun User.getSafeSocialAccount() = socialAccount ?: SocialAccount().also { socialAccount = it }

fun User.getSex() = profile?.sex

fun getShopName(user: User?) = user?.shop?.name

fun getShopUrl(user: User?) = user?.shop?.shopAction?.url

fun User.getText() = profile?.text

fun User.getTitle() = profile?.title

fun getLinkName(user: User?): String? = user?.userLink?.name

fun getLinkUrl(user: User?): String? = user?.userLink?.url

fun User.getUserOwnerCount() = ownerCount ?: UserOwnerCount().also { ownerCount = it }

/**
 * Comments count as allowed when commentDenied or the whole setting object is missing.
 */
fun User.isAllowComment() = !(userSettingOption?.commentDenied ?: false)

// True when the icon url is missing, or when an action exists that fails isValid().
fun hasCreatorCenter(user: User?) = user?.creatorCenter?.iconUrl.isNullOrEmpty() || user?.creatorCenter?.action?.isValid == false

fun User.isDefaultHead() = profile?.defaultHead ?: false

fun User.isFollowingOrFollowRequesting() = isFollowing || isFollowRequesting

fun User.isMen() = "M" == getSex()
