/*
 * Shows a horizontal strip of categories, taken from the fixed PublishCategoryDataUtils.categories
 * list, with pull-to-refresh and load-more both disabled. A caller sets a CategoryListener and
 * calls showInContainer to place the fragment. The preselected category comes from the
 * "key_category" argument.
 */
package app.publish

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import g.m.d.publish.hashtag.CategoryAdapter
import app.data.paging.CategoryPager
import app.log.StackTraceLogger
import app.fragment.TipsPresenter
import ui.refresh.RefreshRecyclerFragment
import app.list.adapter.BaseItemAdapter
import ui.recycler.tips.TipsCallback
import app.paging.model.PagedCollection
import com.dalrario.kwik.model.CategoryInfo
import com.dalrario.kwik.publish.R
import com.dalrario.kwik.publish.utils.PublishCategoryDataUtils

class CategoryFragment : RefreshRecyclerFragment<CategoryInfo>() {

    private var listener: CategoryListener? = null

    private var category: CategoryInfo? = null

    override fun createAdapter(): BaseItemAdapter<CategoryInfo> {
        // The adapter receives the listener and category references held at this moment.
        // Reassigning either field later does not change the adapter that was already built.
        return CategoryAdapter(listener, category)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createPresenter(): PagedCollection<*, CategoryInfo> {
        // The pager is built over the in-memory category list, which is why refresh and load-more
        // are turned off below.
        return CategoryPager(PublishCategoryDataUtils.categories)
    }

    override fun createTipsPresenter(): TipsCallback {
        // A tips presenter for this fragment whose finish callback does nothing.
        return object : TipsPresenter(this) {
            override fun onFinish() {

            }
        }
    }

    interface CategoryListener {
        fun onCategorySelected(info: CategoryInfo)
    }

    fun setListener(listener: CategoryListener) {
        this.listener = listener
    }

    @SuppressLint("ResourceType")
    fun showInContainer(activity: FragmentActivity, containerId: Int) {
        if (containerId <= 0) {
            return
        }
        try {
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(0, 0)
            transaction.replace(containerId, this)
            transaction.commit()
        } catch (e: Throwable) {
            StackTraceLogger.logStackTrace(e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_publish_category, container, false)
        rootView = view.findViewById(R.id.category_root)!!

        arguments?.run {
            // Only read when arguments exist. If it is absent, category stays null and the adapter
            // gets null.
            category = getParcelable("key_category")
        }
        return view
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    private lateinit var rootView: View
}
