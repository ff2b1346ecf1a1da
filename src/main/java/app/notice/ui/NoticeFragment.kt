/*
 * Hosts the notice page and drives it through a NoticePagePresenter. onCreateView inflates the
 * layout, creates the presenter and attaches it to the root view. onActivityCreated then builds
 * the caller context and page model and binds them to the presenter. onDestroyView destroys the
 * presenter.
 */
package app.notice.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.badge.BadgeManager
import app.fragment.BaseFragment
import app.notice.list.NoticeCallerContext
import app.notice.list.NoticePageModel
import app.notice.list.NoticePagePresenter
import app.page.ThemedPageActivity
import app.realtimelog.cache.JsonParams
import com.kwai.xyz.notice.R

class NoticeFragment : BaseFragment() {

    private lateinit var mPresenter: NoticePagePresenter

    private lateinit var mCallerContext: NoticeCallerContext
    private lateinit var mProject: NoticePageModel
    private var cachedViews: java.util.HashMap<Any, Any>? = null

    /**
     * Reports the current badge counts from BadgeManager: count 1 under follower_news, count 2
     * under activity_news and count 3 under comment_news.
     */
    override fun getPlayerHelper(): JsonParams {
        val builder = JsonParams.newBuilder()
        builder.put("follower_news", BadgeManager.getInstance().getCount(1))
        builder.put("activity_news", BadgeManager.getInstance().getCount(2))
        builder.put("comment_news", BadgeManager.getInstance().getCount(3))
        return builder.build()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView, so mPresenter already exists. The host must be a
        // ThemedPageActivity or the cast throws.
        mCallerContext = NoticeCallerContext(activity as ThemedPageActivity, this)
        mProject = NoticePageModel()
        mPresenter.bindModel(mProject, mCallerContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.notice_activity_layout, container, false)
        mPresenter = NoticePagePresenter()
        mPresenter.attachView(rootView)
        return rootView
    }

    /**
     * The presenter is destroyed after the base teardown, so a view recreated later gets a new
     * presenter in onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.destroy()
        clearCachedViews()
    }

    private fun clearCachedViews() {
        cachedViews?.clear()
    }
}
