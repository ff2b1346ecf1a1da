package com.kwai.xyz.notice.comment

import androidx.fragment.app.Fragment
import app.notice.comment.CommentFragment
import lib.core.app.base.activity.SingleFragmentActivity

/**
 * The screen of the comment notices: their list, alone.
 */
class NoticeCommentActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment = CommentFragment()

    override fun getUrl(): String = "notice/comment"

    override fun getPageName(): String = "NOTICE_COMMENT"
}
