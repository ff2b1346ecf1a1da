/*
 * Reports profile-screen actions and impressions to the analytics log. Each log method builds an
 * optional Bundle of string extras and hands a fixed event name to the LogManager singleton. Taps
 * and actions go in as task events, and things displayed go in as show events. The object keeps no
 * state, so the calls have no required order. Only buildUserLinkParams is shared, by the two link
 * view and share methods.
 */
package app.settings.report

import android.os.Bundle
import app.evmero.log.LogManager
import app.user.util.getLinkName
import app.user.util.getLinkUrl
import app.user.util.getShopName
import app.user.util.getUserId
import app.user.util.isSameUser
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User
import java.util.Locale

object ProfileLogger {

    /**
     * One extras bundle serves both directions, and isFollow only picks the event name: true gives
     * USER_FOLLOW and false gives USER_UNFOLLOW. follow_source is always profile, and a null
     * userId is stored as a null extra rather than skipped.
     */
    fun logFollowToggle(userId: String?, isFollow: Boolean) {
        val extrasBundle = Bundle()
        extrasBundle.putString("follow_user_id", userId)
        extrasBundle.putString("follow_source", "profile")
        if (isFollow) {
            LogManager.getInstance().addTaskEventWithBundle("USER_FOLLOW", extrasBundle)
        } else {
            LogManager.getInstance().addTaskEventWithBundle("USER_UNFOLLOW", extrasBundle)
        }
    }

    fun logRightUpCornerMoreClick() {
        LogManager.getInstance().addTaskEventName("RIGHT_UP_CORNER_MORE")
    }

    fun logEditProfileClick() {
        LogManager.getInstance().addTaskEventName("EDIT_PROFILE")
    }

    /**
     * buttonName is passed through unchanged as button_name, so the callers decide which labels
     * appear.
     */
    fun logRightUpCornerMorePopButton(buttonName: String) {
        val extrasBundle = Bundle()
        extrasBundle.putString("button_name", buttonName)
        LogManager.getInstance().addTaskEventWithBundle("RIGHT_UP_CORNER_MORE_POP_BUTTON", extrasBundle)
    }

    fun logBackgroundClick() {
        LogManager.getInstance().addTaskEventName("BACKGROUND")
    }

    /**
     * Logs a show event when the avatar popup appears. Its camera, upload and cancel choices are
     * logged separately as task events.
     */
    fun logAvatarSetPopupShow() {
        LogManager.getInstance().addShowEventName("AVATAR_SET_POPUP")
    }

    fun logBackgroundCamera() {
        LogManager.getInstance().addTaskEventName("BACKGROUND_CAMERA")
    }

    fun logBackgroundUpload() {
        LogManager.getInstance().addTaskEventName("BACKGROUND_UPLOAD")
    }

    fun logAvatarSetPopupCancel() {
        LogManager.getInstance().addTaskEventName("AVATAR_SET_POPUP_CANCEL")
    }

    fun logBackgroundCancel() {
        LogManager.getInstance().addTaskEventName("BACKGROUND_CANCEL")
    }

    fun logAvatarSetPopupCamera() {
        LogManager.getInstance().addTaskEventName("AVATAR_SET_POPUP_CAMERA")
    }

    fun logAvatarSetPopupUpload() {
        LogManager.getInstance().addTaskEventName("AVATAR_SET_POPUP_UPLOAD")
    }

    fun logScanClick() {
        LogManager.getInstance().addTaskEventName("SCAN")
    }

    /**
     * A missing photo or user leaves photo_id or author_id null. photo_type, however, calls
     * toString on a nullable value, so a missing photo or type is logged as the literal string
     * null.
     */
    fun logPhotoPlay(feed: Feed) {
        val params = Bundle()
        params.putString("photo_id", feed.mPhoto?.mId)
        params.putString("author_id", feed.mUser?.getUserId())
        params.putString("photo_type", feed.mPhoto?.mType.toString())
        LogManager.getInstance().addTaskEventWithBundle("PHOTO_PLAY", params)
    }

    fun logLoginButtonShow() {
        LogManager.getInstance().addShowEventName("LOGIN_BUTTON")
    }

    fun logLoginButtonClick() {
        LogManager.getInstance().addTaskEventName("LOGIN_BUTTON")
    }

    /**
     * Tab clicks and tab impressions share the PROFILE_TAB name and the tab_name key; the only
     * difference is task event versus show event.
     */
    fun logProfileTabClick(tabName: String?) {
        val extras = Bundle()
        extras.putString("tab_name", tabName)
        LogManager.getInstance().addTaskEventWithBundle("PROFILE_TAB", extras)
    }

    fun logProfileTabShow(tabName: String?) {
        val extras = Bundle()
        extras.putString("tab_name", tabName)
        LogManager.getInstance().addShowEventWithBundle("PROFILE_TAB", extras)
    }

    fun logFansListClick() {
        LogManager.getInstance().addTaskEventName("FANS_LIST")
    }

    fun logFollowListClick() {
        LogManager.getInstance().addTaskEventName("FOLLOW_LIST")
    }

    fun logFavoritesClick() {
        LogManager.getInstance().addTaskEventName("FAVORITES")
    }

    /**
     * JvmStatic lets Java callers write ProfileLogger.logDraftsClick() without going through
     * INSTANCE.
     */
    @JvmStatic
    fun logDraftsClick() {
        LogManager.getInstance().addTaskEventName("DRAFTS")
    }

    fun logCreatorCenterClick() {
        LogManager.getInstance().addTaskEventName("CREATOR_CENTER")
    }

    /**
     * The flag is logged as text: true gives type open and false gives type close.
     */
    fun logPymkViewState(isOpen: Boolean) {
        val extras = Bundle()
        extras.putString("type", if (isOpen) "open" else "close")
        LogManager.getInstance().addTaskEventWithBundle("PYMK_VIEW", extras)
    }

    fun logSponsoredUrlClick() {
        LogManager.getInstance().addTaskEventName("URL_SPONSORED")
    }

    fun logChatClick() {
        LogManager.getInstance().addTaskEventName("CHAT")
    }

    fun logNotificationClick() {
        LogManager.getInstance().addTaskEventName("NOTIFICATION")
    }

    /**
     * confirm_type is always link for this call.
     */
    fun logConfirmLink(userId: String) {
        val params = Bundle()
        params.putString("user_id", userId)
        params.putString("confirm_type", "link")
        LogManager.getInstance().addTaskEventWithBundle("CONFIRM", params)
    }

    /**
     * Both link methods send the same bundle from buildUserLinkParams under the LINK name. This
     * one records it as a task event, while logLinkShare records it as a show event.
     */
    fun logLinkView(user: User?) {
        LogManager.getInstance().addTaskEventWithBundle("LINK", buildUserLinkParams(user))
    }

    fun logLinkShare(user: User?) {
        LogManager.getInstance().addShowEventWithBundle("LINK", buildUserLinkParams(user))
    }

    fun logThirdPlatformEnter(platform: String?) {
        val bundle = Bundle()
        val platformLowCase = platform?.lowercase(Locale.ENGLISH)
        bundle.putString("platform", platformLowCase)
        LogManager.getInstance().addTaskEventWithBundle("THIRD_PLATFORM_ENTER", bundle)
    }

    /**
     * Uses the LINK name as well, but carries only user_id, without the page and link fields that
     * logLinkView sends.
     */
    fun logLinkClick(userId: String) {
        val extras = Bundle()
        extras.putString("user_id", userId)
        LogManager.getInstance().addTaskEventWithBundle("LINK", extras)
    }

    fun logShareProfile(user: User) {
        val params = Bundle()
        params.putString("owner_id", user.getUserId())
        LogManager.getInstance().addTaskEventWithBundle("SHARE_PROFILE", params)
    }

    /**
     * The unblocked user is recorded under the key author_id rather than user_id.
     */
    fun logUnblockClick(userId: String) {
        val extras = Bundle()
        extras.putString("author_id", userId)
        LogManager.getInstance().addTaskEventWithBundle("CLICK_UNBLOCK", extras)
    }

    /**
     * Both extras are read from the same user through helper functions, which receive it even when
     * it is null.
     */
    fun logProfileShopEnter(user: User?) {
        val bundle = Bundle()
        bundle.putString("owner_id", user.getUserId())
        bundle.putString("shop_name", getShopName(user))
        LogManager.getInstance().addTaskEventWithBundle("PROFILE_SHOP_ENTER", bundle)
    }

    fun onEmpty() {
    }

    /**
     * Page type is host when isSameUser matches the user to the current Me instance, otherwise
     * visitor. The link name and URL come from helpers on that same user.
     */
    private fun buildUserLinkParams(user: User?): Bundle {
        val bundle = Bundle()
        val pageType = if (isSameUser(Me.getInstance(), user)) "host" else "visitor"
        bundle.putString("page_type ", pageType)
        bundle.putString("link_name ", getLinkName(user))
        bundle.putString("url ", getLinkUrl(user))
        return bundle
    }
}
