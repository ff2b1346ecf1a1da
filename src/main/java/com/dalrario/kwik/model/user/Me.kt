/*
 * Holds the signed-in account's profile in a single Me instance and mirrors each value into the
 * "beu_user" shared preferences. Construction reloads the fields from those preferences. Each
 * setter updates the in-memory User fields and queues a write on one shared editor. commitEdits
 * applies that editor and discards it, so the next put opens a fresh one through flushEdits and
 * ensurePreferences. Readers go straight to preferences, so they see a queued value only after it
 * is applied. Several keys end with the stored user id, so the id must be applied before per-user
 * settings are written or read.
 */
package com.dalrario.kwik.model.user

import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import app.account.session.SessionStore
import app.cdn.CdnUrlUtils
import app.model.response.HotStartupConfig
import app.user.util.isDefaultHead
import app.user.util.setDefaultHead
import app.user.util.setVerified
import app.user.util.isVerified
import app.user.util.syncFollowStatus
import app.util2.AppContext
import app.util2.prefs.PreferenceManager
import com.dalrario.kwik.model.CDNUrl
import com.dalrario.kwik.model.user.params.Entry
import com.dalrario.kwik.model.user.params.IconEntry
import com.dalrario.kwik.model.user.params.Shop
import com.dalrario.kwik.model.user.params.SocialAccount
import com.dalrario.kwik.model.user.params.UserLink
import com.dalrario.kwik.model.user.params.UserOwnerCount
import com.google.gson.Gson

class Me : User(), Parcelable {
    @JvmField
    var editor: SharedPreferences.Editor? = null
    @JvmField
    var preferences: SharedPreferences? = null
    @JvmField
    var pendingToken: String? = null
    @JvmField
    val gson = Gson()

    init {
        // Runs after User's defaults are set, so profile and userSettingOption exist for the
        // setters to write into. Each setter also queues the loaded value back on the editor.
        loadFromPreferences()
    }

    /**
     * True when either getServiceToken or the session store's own token is non-empty.
     * getServiceToken already prefers the session store while it reports a login.
     */
    fun hasServiceToken() = !getServiceToken().isNullOrEmpty() || SessionStore.getServiceToken().isNotEmpty()

    /** Every caller reads this as "a service token is held" (signed in), despite its name. */
    fun hasNoServiceToken() = hasServiceToken()

    /** Signed in means holding a service token. */
    fun isLoggedIn() = hasServiceToken()

    fun isLogin() = hasServiceToken()

    /**
     * Per-user key whose suffix is the stored id from userId. For example, id "42" reads
     * "beu_private_user42", with false as the default.
     */
    fun isPrivateUser() = getBoolean("beu_private_user" + userId, false)

    /**
     * Missing keys fall back to "0" for the id, "U" for sex, false for privacy, true for comments
     * and 0 for message privacy. The per-user keys take their suffix from the id already applied
     * in preferences.
     */
    fun loadFromPreferences() {
        setId(getString("beu_userid", "0"))
        setName(getStringOrNull("beu_name"))
        setText(getStringOrNull("beu_text"))
        setSex(getString("beu_sex", "U"))
        setAvatar(getStringOrNull("beu_avatar"))
        setBackground(getStringOrNull("beu_background"))
        setAuthenticationIcon(getStringOrNull("beu_authentication"))
        setPrivacyUser(getBoolean("beu_private_user" + userId, false))
        setCommentAllowed(getBoolean("beu_allow_comment" + userId, true))
        setMessagePrivacy(getInt("beu_message_privacy" + userId, 0))

        // Malformed stored JSON is ignored.
        try {
            // An absent key yields a null string, which Gson turns into null. ownerCount then
            // becomes null rather than an empty count.
            ownerCount = this.gson.fromJson(getString("beu_owner_count", null), UserOwnerCount::class.java)
        } catch (e: Exception) {
        }

        try {
            socialAccount = this.gson.fromJson(getString("beu_social_account", null), SocialAccount::class.java)
        } catch (e: Exception) {
        }

        try {
            shop = this.gson.fromJson(getString("beu_shop", null), Shop::class.java)
        } catch (e: Exception) {
        }

        try {
            creatorCenter = this.gson.fromJson(getString("beu_creator_center", null), IconEntry::class.java)
        } catch (e: Exception) {
        }

        try {
            userLink = this.gson.fromJson(getString("beu_user_link", null), UserLink::class.java)
        } catch (e: Exception) {
        }

        try {
            this.cheerEntry = this.gson.fromJson(getString("beu_cheer_entry", null), Entry::class.java)
        } catch (e: Exception) {
        }

    }

    fun openPreferences() {
        // Replaces any current editor with a new one, so values queued on the old editor and not
        // yet applied are dropped.
        val preferences = PreferenceManager.getInstance(AppContext.getApp()).getSharedPreferences("beu_user")
        this.editor = preferences.edit()
        this.preferences = preferences
    }

    /**
     * A null user clears all stored state. Otherwise every value is queued and then applied by
     * commitEdits().
     */
    fun updateFromUser(user: User?) {
        if (user == null) {
            logout()
        } else {
            // When the incoming profile is null, the profile fields are skipped and the held ones
            // are kept.
            val info = user.profile
            if (info != null) {
                setId(info.id)
                setName(info.name)
                setSex(info.sex)
                setText(info.text)
                setHeadUrls(info.headUrls)
                setBackgroundUrls(info.backgroundUrls)
                setAuthenticationIcon(info.authenticationIcon)
            }

            setBlocked(user.isBlocked)
            setVerified(user.isVerified())
            syncFollowStatus(user)
            setDefaultHead(user.isDefaultHead())
            val setting = user.userSettingOption
            if (setting != null) {
                // Applies the queued id first, so userId, which reads preferences, builds the
                // per-user setting keys with the new id instead of the old one.
                flushEdits()
                setCommentAllowed(!setting.commentDenied)
                setPrivacyUser(setting.privacyUser)
                setMessagePrivacy(setting.messagePrivacy)
            }

            setOwnerCount(user.ownerCount)
            setSocialAccount(user.socialAccount)
            setShop(user.shop)
            setCreatorCenter(user.creatorCenter)
            saveUserLink(user.userLink)
            setCheerEntry(user.cheerEntry)
            commitEdits()
        }
    }

    fun setCommentAllowed(allow: Boolean): Me {
        // Stored as allowed but held as denied, so allow true sets commentDenied false.
        this.userSettingOption?.commentDenied = !allow
        putBoolean("beu_allow_comment" + userId, allow)
        return this
    }

    fun setAuthenticationIcon(icon: String?): Me {
        this.profile?.authenticationIcon = icon
        putString("beu_authentication", icon)
        return this
    }

    fun setAvatar(url: String?): Me {
        val info = this.profile
        info?.headUrls = CdnUrlUtils.toCdnUrlList(url)
        putString("beu_avatar", url)
        return this
    }

    fun setHeadUrls(headUrls: List<CDNUrl>?): Me {
        // Only the first head URL is kept, and setAvatar rebuilds the held list from that single
        // URL.
        return setAvatar(CdnUrlUtils.getFirstUrl(headUrls))
    }

    fun setBackground(background: String?): Me {
        return setBackgroundUrls(CdnUrlUtils.toCdnUrlList(background))
    }

    /**
     * The profile keeps the whole list, but only the first URL is stored. After a reload,
     * loadFromPreferences rebuilds the list from that one URL through setBackground.
     */
    fun setBackgroundUrls(backgroundUrls: List<CDNUrl>?): Me {
        val info = this.profile
        info?.backgroundUrls = backgroundUrls
        putString("beu_background", CdnUrlUtils.getFirstUrl(backgroundUrls))
        return this
    }

    fun setBlocked(blocked: Boolean): Me {
        this.isBlocked = blocked
        return this
    }

    /**
     * A null entry is stored as null, which SharedPreferences treats as removing the key.
     */
    fun setCheerEntry(entry: Entry?): Me {
        this.cheerEntry = entry
        putString("beu_cheer_entry", toJson(entry))
        return this
    }

    /**
     * On null the field stays null, but the stored JSON is that of an empty IconEntry. A reload
     * therefore yields an empty entry instead of null.
     */
    fun setCreatorCenter(center: IconEntry?): Me {
        val entry = center ?: IconEntry()
        this.creatorCenter = center
        putString("beu_creator_center", toJson(entry))
        return this
    }

    /**
     * The new id reaches userId, and so every per-user key, only once this edit is applied.
     */
    fun setId(id: String?): Me {
        val info = this.profile
        info?.id = id
        putString("beu_userid", id)
        return this
    }

    fun setMessagePrivacy(privacy: Int): Me {
        this.userSettingOption?.messagePrivacy = privacy
        putInt("beu_message_privacy" + userId, privacy)
        return this
    }

    fun setName(name: String?): Me {
        val info = this.profile
        info?.name = name
        putString("beu_name", name)
        return this
    }

    /**
     * When no count is held, an empty UserOwnerCount is created and the new fan value is applied
     * to it. This writes immediately instead of waiting for a batch.
     */
    fun setFan(fan: Int): Me {
        val ownerCount = this.ownerCount ?: UserOwnerCount()
        ownerCount.fan = fan
        setOwnerCount(ownerCount)
        commitEdits()
        return this
    }

    fun setFollow(follow: Int): Me {
        // Like setFan, this changes the held count object in place before storing it, then applies
        // at once.
        val ownerCount = this.ownerCount ?: UserOwnerCount()
        ownerCount.follow = follow
        setOwnerCount(ownerCount)
        commitEdits()
        return this
    }

    fun setPhoto(photo: Int): Me {
        val ownerCount = this.ownerCount ?: UserOwnerCount()
        ownerCount.photo = photo
        setOwnerCount(ownerCount)
        commitEdits()
        return this
    }

    fun setPrivacyUser(privacy: Boolean): Me {
        this.userSettingOption?.privacyUser = privacy
        putBoolean("beu_private_user" + userId, privacy)
        return this
    }

    /**
     * Queued only; the token is stored when commitEdits next runs.
     */
    fun setRefreshToken(token: String?): Me {
        putString("beu_refresh_token", token)
        return this
    }

    /**
     * getServiceToken ignores this stored value while SessionStore reports a login.
     */
    fun setServiceToken(token: String?): Me {
        putString("beu_service_token", token)
        return this
    }

    fun setSex(sex: String?): Me {
        val info = this.profile
        info?.sex = sex
        putString("beu_sex", sex)
        return this
    }

    fun setShop(shop: Shop?): Me {
        this.shop = shop
        putString("beu_shop", toJson(shop))
        return this
    }

    fun setSid(token: String?): Me {
        putString("beu_sid", token)
        return this
    }

    /**
     * Null is replaced by an empty SocialAccount, both in memory and in storage.
     */
    fun setSocialAccount(account: SocialAccount?): Me {
        val socialAccount = account ?: SocialAccount()
        this.socialAccount = socialAccount
        putString("beu_social_account", toJson(socialAccount))
        return this
    }

    fun setText(text: String?): Me {
        val info = this.profile
        info?.text = text
        putString("beu_text", text)
        return this
    }

    fun setTokenSecurity(token: String?): Me {
        putString("beu_token_security", token)
        return this
    }

    fun setTokenSecurityBase64(data: String?): Me {
        putString("beu_token_security_base64", data)
        return this
    }

    fun saveUserLink(userLink: UserLink?): Me {
        (this as User).userLink = userLink
        // A null link removes the stored key, as with setCheerEntry.
        putString("beu_user_link", toJson(userLink))
        return this
    }

    /**
     * Clears through a separate editor taken from preferences. The freshly opened this.editor
     * stays in place and empty, and the held in-memory fields keep their values.
     */
    fun logout() {
        openPreferences()
        this.preferences?.edit()?.clear()?.apply()
        this.pendingToken = null
    }

    /**
     * Null becomes an empty count, so ownerCount is never null after this call.
     */
    fun setOwnerCount(count: UserOwnerCount?): Me {
        val ownerCount = count ?: UserOwnerCount()
        this.ownerCount = ownerCount
        putString("beu_owner_count", toJson(ownerCount))
        return this
    }

    /**
     * Applies asynchronously through apply(), then drops the editor so the next write opens a new
     * batch. A second call with no writes in between does nothing.
     */
    fun commitEdits() {
        synchronized(this) {
            if (this.editor != null) {
                this.editor!!.apply()
                this.editor = null
            }
        }
    }

    /**
     * Uses the same monitor as commitEdits, so the nested synchronized block re-enters. An editor
     * is always open afterward.
     */
    @Synchronized
    fun flushEdits(): Me {
        commitEdits()
        ensurePreferences()
        return this
    }

    fun ensurePreferences() {
        // Because this also reopens when only the editor is null, a plain read right after
        // commitEdits opens a new empty editor.
        if (this.preferences == null || this.editor == null) {
            openPreferences()
        }
    }

    fun putBoolean(key: String, value: Boolean): Me {
        // flushEdits guarantees an editor, so the non-null assertion below holds.
        if (this.editor == null) {
            flushEdits()
        }

        this.editor!!.putBoolean(key, value)
        return this
    }

    /**
     * Nothing is applied here; the caller's later commitEdits stores it. A null or empty owner id
     * is skipped so the stored id is kept. Text, background, name, sex and avatar are overwritten
     * even when null.
     */
    fun updateFromResponse(response: HotStartupConfig) {
        setText(response.mOwnerInfo.mUserText)
        setBackground(response.mOwnerInfo.mUserProfileBgUrl)
        val id = response.mOwnerInfo.mOwnerId
        if (!id.isNullOrEmpty()) {
            setId(id)
        }

        setName(response.mOwnerInfo.mOwnerName)
        this.setSex(response.mOwnerInfo.mOwnerSex)
        this.setAvatar(response.mOwnerInfo.mOwnerHead)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        ensurePreferences()
        return this.preferences!!.getBoolean(key, defaultValue)
    }

    fun putInt(key: String, value: Int): Me {
        if (this.editor == null) {
            flushEdits()
        }

        this.editor!!.putInt(key, value)
        return this
    }

    val userId: String
        get() = getString("beu_userid", "0") ?: "0"

    /**
     * Unknown types change nothing but still apply any pending edits. "comment_deny" with true
     * stores comments as not allowed.
     */
    fun applyPrivacySetting(type: String?, value: Boolean) {
        flushEdits()
        when (type) {
            "privacy_user" -> setPrivacyUser(value)
            "comment_deny" -> setCommentAllowed(!value)
        }

        commitEdits()
    }

    fun getInt(key: String, defaultValue: Int): Int {
        ensurePreferences()
        return this.preferences!!.getInt(key, defaultValue)
    }

    fun putString(key: String, value: String?): Me {
        if (this.editor == null) {
            flushEdits()
        }

        this.editor!!.putString(key, value)
        return this
    }

    fun toJson(value: Any?): String? {
        // Null stays null instead of Gson's "null" text, so putString removes the key.
        return value?.let { this.gson.toJson(it) }
    }

    fun setPendingToken(token: String?) {
        this.pendingToken = token
    }

    fun getMessagePrivacy(): Int {
        return getInt("beu_message_privacy" + userId, 0)
    }

    fun getName(): String {
        // An absent name reads as an empty string.
        return getString("beu_name", null) ?: ""
    }

    fun getRefreshToken(): String? {
        return getString("beu_refresh_token", "")
    }

    fun getServiceToken(): String? {
        // The session store wins while it reports a login. Otherwise the stored token is returned,
        // or an empty string when none is stored.
        return if (SessionStore.isLoggedIn()) {
            SessionStore.getServiceToken()
        } else {
            getString("beu_service_token", "")
        }

    }

    fun getSex(): String? {
        // The "U" default matches the one used by loadFromPreferences.
        return getString("beu_sex", "U")
    }

    fun getSid(): String? {
        return getString("beu_sid", "")
    }

    fun getStringOrNull(key: String): String? {
        ensurePreferences()
        return this.preferences!!.getString(key, null)
    }

    fun getString(key: String, defaultValue: String?): String? {
        ensurePreferences()
        return this.preferences!!.getString(key, defaultValue)
    }

    fun getText(): String? {
        return getString("beu_text", null)
    }

    fun getTokenSecurity(): String? {
        return getString("beu_token_security", "")
    }

    fun getTokenSecurityBase64(): String? {
        return getString("beu_token_security_base64", "")
    }

    fun getPendingToken(): String? {
        return this.pendingToken
    }

    val isCommentAllowed: Boolean
        get() = getBoolean("beu_allow_comment" + userId, true)

    // Only a presence marker is written; the state is reloaded from preferences.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    /**
     * A non-zero marker yields a new Me that reloads from preferences, not the shared instance. A
     * zero marker yields null.
     */
    class ParcelCreator : Parcelable.Creator<Me?> {
        override fun createFromParcel(`in`: Parcel): Me? {
            return if (`in`.readInt() != 0) Me() else null
        }

        override fun newArray(size: Int): Array<Me?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Me?> = ParcelCreator()

        /**
         * get and getInstance both return the one instance held by InstanceHolder.
         */
        @JvmStatic
        fun get(): Me {
            return InstanceHolder.get()
        }

        @JvmStatic
        fun getInstance(): Me = InstanceHolder.get()
    }

    /**
     * The instance is created on first access to this object, which runs the constructor and its
     * preference load once.
     */
    object InstanceHolder {
        @JvmField
        val instance = Me()

        fun get(): Me {
            return instance
        }
    }
}
