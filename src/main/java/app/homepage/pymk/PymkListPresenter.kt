/*
 * Shows a horizontal row of suggested users: the bound model is read as a list of WorksUserInfo,
 * its non-null users fill a new PymkAdapter, and the row is hidden when there are none. Each bind
 * swaps in a fresh PymkFollowLogger attached to the recycler view. onDestroy detaches that logger,
 * recycles the adapter's holders and clears the adapter. onViewAttached must run before onBind,
 * because it sets up the recycler view that the bind uses.
 */
package app.homepage.pymk

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.ResourceUtils
import app.common.ui.dpToPx
import app.list.adapter.BaseItemAdapter
import app.model.content.WorksUserInfo
import app.core.presenter.Presenter2
import app.tab.AppContext
import app.util2.StatusBarUtils
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.model.user.User
import pymk.adapter.PymkImpressionTracker
import pymk.recommend.PymkFollowLogger

class PymkListPresenter : Presenter2<Any, PymkListHolder>() {
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mDecoration: PymkSpacingDecoration
    private lateinit var mLogger: PymkFollowLogger

    override fun onViewAttached() {
        super.onViewAttached()
        initRecyclerView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mLogger.detach(null, mRecyclerView)
        (mRecyclerView.adapter as? BaseItemAdapter<*>)?.recycleHolders()
        mRecyclerView.adapter = null
    }

    private fun bindUsers(feedList: List<WorksUserInfo>?) {
        val userList: MutableList<User> = ArrayList()
        // A null or empty list hides the row and leaves the previous adapter in place.
        if (feedList == null || feedList.isEmpty()) {
            mRecyclerView.visibility = View.GONE
            return
        }

        mRecyclerView.visibility = View.VISIBLE

        // Entries that are null or have no user are skipped.
        feedList.forEach {
            it?.mUser?.let { user ->
                userList.add(user)
            }
        }

        mRecyclerView.adapter = PymkAdapter().apply {
            setItems(userList)
        }
        mRecyclerView.setPadding(
            0,
            TITLE_OFFSET,
            0,
            2f.dpToPx()
        )
        // Scroll back to the first item once the new list is about to be drawn
        callerContext!!.recyclerView.post {
            callerContext!!.recyclerView.invalidate()
            callerContext!!.recyclerView.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        callerContext!!.recyclerView.scrollToPosition(0)
                        callerContext!!.recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                        // The listener removes itself so it runs only once. Returning false
                        // cancels this one frame, so the row is drawn again after the scroll
                        // instead of at its old position.
                        return false
                    }
                }
            )
        }
    }

    private fun initRecyclerView() {
        mRecyclerView = getView<View>().findViewById<RecyclerView>(R.id.list_recommend_user)!!
        mDecoration = PymkSpacingDecoration(6.dpToPx())
        val layoutManager = LinearLayoutManager(viewContext, RecyclerView.HORIZONTAL, false)
        // Only the first decoration is removed, so attaching again does not stack a second spacing
        // decoration on top of the earlier one.
        if (mRecyclerView.itemDecorationCount > 0) {
            mRecyclerView.removeItemDecorationAt(0)
        }
        mRecyclerView.addItemDecoration(mDecoration)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.layoutManager = layoutManager
    }

    override fun onBind(model: Any, callerContext: PymkListHolder) {
        super.onBind(model, callerContext)

        // The previous logger is detached before a new one is attached, so only one logger tracks
        // the recycler view.
        if (::mLogger.isInitialized) mLogger.detach(null, mRecyclerView)
        mLogger = PymkFollowLogger(
            2,
            null,
            PymkImpressionTracker()
        )
        mLogger.attach(null, mRecyclerView)
        bindUsers(model as List<WorksUserInfo>?)
    }

    companion object {
        /**
         * Top padding is the title bar height plus 10 dp plus the status bar height, computed once
         * when the class is first used.
         */
        private val TITLE_OFFSET = ResourceUtils.getDimension(R.dimen.title_bar_height)
            .toInt() + 10f.dpToPx() + StatusBarUtils.getStatusBarHeight(AppContext.getContext())
    }
}
