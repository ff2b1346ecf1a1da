package app.notice.list

import app.core.badge.BadgeManager

/**
 * The notice page: one entry for each kind of notice (new followers, activity on the user's
 * posts, comments, the system's own messages), each with the badge type that counts its unseen
 * notices.
 */
class NoticePageModel {

    enum class Entry(@JvmField val badgeType: Int) {
        FOLLOWERS(1),
        ACTIVITY(2),
        COMMENTS(3),
        OFFICIAL(6)
    }

    @JvmField
    val entries: List<Entry> = Entry.values().toList()

    /** Unseen notices of this kind, as the badge store counts them now. */
    fun countOf(entry: Entry): Int = BadgeManager.getInstance().getCount(entry.badgeType)

    /** The user has opened this kind of notice: its badge goes. */
    fun markSeen(entry: Entry) {
        BadgeManager.getInstance().remove(entry.badgeType)
    }
}
