package com.kwai.xyz.notice.feed

import androidx.fragment.app.Fragment
import app.notice.feed.NoticeFeedFragment
import lib.core.app.base.activity.SingleFragmentActivity

/**
 * The screen of the activity notices: their list, alone.
 */
class NoticeFeedActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment = NoticeFeedFragment()

    override fun getUrl(): String = "notice/feed"

    override fun getPageName(): String = "NOTICE_ACTIVITY"
}
