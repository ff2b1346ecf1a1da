package com.kwai.xyz.notice.follower

import androidx.fragment.app.Fragment
import app.notice.followers.FollowersFragment
import lib.core.app.base.activity.SingleFragmentActivity

/**
 * The screen of the follower notices: their list, alone.
 */
class NoticeFollowersActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment = FollowersFragment()

    override fun getUrl(): String = "notice/followers"

    override fun getPageName(): String = "NOTICE_FOLLOWER"
}
