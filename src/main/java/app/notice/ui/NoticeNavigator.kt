/*
 * Provides the profile module's intent builders for the notice screens. Each method returns an
 * explicit intent for one activity class in the given context, with no extras or flags. The
 * annotation marks the class as the ProfileModule implementation for module injection.
 */
package app.notice.ui

import android.content.Context
import android.content.Intent
import com.app.main.plugin.api.profile.ProfileModule
import com.dalrario.kwik.notice.NoticeActivity
import com.kwai.xyz.notice.comment.NoticeCommentActivity
import com.kwai.xyz.notice.feed.NoticeFeedActivity
import com.kwai.xyz.notice.follower.NoticeFollowersActivity
import com.xyz.library.inject.module.InjectModule

@InjectModule(moduleApi = ProfileModule::class)
class NoticeNavigator : ProfileModule {
    override fun intentComment(context: Context): Intent {
        return Intent(context, NoticeCommentActivity::class.java)
    }

    override fun intentFollowers(context: Context): Intent {
        return Intent(context, NoticeFollowersActivity::class.java)
    }

    override fun intentFeed(context: Context): Intent {
        return Intent(context, NoticeFeedActivity::class.java)
    }

    override fun intentNotice(context: Context): Intent {
        return Intent(context, NoticeActivity::class.java)
    }
}
