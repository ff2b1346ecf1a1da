/*
 * Loads the list of ElreRix groups and turns it into pager tabs on an ElreRixTabFragment. It shows
 * a loading tip while waiting and, on error, a styled failure tip with a retry button. The group
 * response is held in an object-level cache, so later loads emit it at once without a network call
 * until clearCachedGroup is called. Control runs loadTabs, fetchGroups, then LoadSuccessConsumer
 * or LoadErrorConsumer, then showTabs or showLoadError; retry starts again at loadTabs.
 */
package elrerix.tab

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import app.fragment.TipsPresenter
import ui.recycler.tips.TipsUtils
import app.tab.pager2.TabItem
import app.elrerix.list.ElreRixGroupFragment
import elrerix.tab.ElreRixTabFragment.ElreRixTabItem
import app.elrerix.response.ElreRixGroupResponse
import app.elrerix.view.MagicTextView
import app.media.util.ErrorHandler
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import com.dalrario.kwik.app.fragment.recycler.tips.TipsType
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip
import com.dalrario.kwik.design.progressbar.DesignIndeterminateProgressBar
import com.dalrario.kwik.elrerix.R
import com.dalrario.kwik.elrerix.api.ElreRixApi
import com.dalrario.retrofit.model.KwaiException
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.functions.Consumer

object ElreRixTabHelper {
    /**
     * Shared by every tab fragment in the process. It is written by both the network path and
     * showTabs, and only clearCachedGroup resets it.
     */
    private var cachedGroup: ElreRixGroupResponse? = null

    fun clearCachedGroup() {
        cachedGroup = null
    }

    /**
     * The returned Disposable is not kept. The subscription ends when the fragment's view is
     * destroyed, and results are handled on AppSchedulers.
     */
    @SuppressLint("CheckResult")
    fun loadTabs(fragment: ElreRixTabFragment, tabId: String?) {
        showLoading(fragment)
        fetchGroups()
            .compose(fragment.bindUntilEvent<ElreRixGroupResponse>(FragmentEvent.DESTROY_VIEW))
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe(LoadSuccessConsumer(fragment, tabId), LoadErrorConsumer(fragment, tabId))
    }

    /**
     * With a cached response this emits it synchronously. Otherwise it calls the API, maps the
     * result with ResponseMapper and caches each response before it reaches subscribers.
     */
    fun fetchGroups(): Observable<ElreRixGroupResponse> {
        cachedGroup?.let {
            return Observable.just(it)
        }
        return ElreRixApi.service.getElreRixGroups()
            .map(ResponseMapper())
            .doOnNext(ElreRixCacheSetter)
    }

    private fun showLoading(fragment: ElreRixTabFragment) {
        TipsUtils.removeTips(fragment.view, TipsType.LOADING_FAILED)
        val view = TipsUtils.createTips(fragment.view, TipsType.LOADING)
        // A null tip view ends the method here, leaving the bar uncoloured.
        val progressBar = view as DesignIndeterminateProgressBar? ?: return
        progressBar.setIndeterminateColor(
            ResourceUtils.getColor2(R.color.color_ffffff_alpha_87))
    }

    /**
     * Builds one tab per group, each hosting an ElreRixGroupFragment with that group's id under
     * "group_id". For example, ids [a,b,c] with tabId "b" give selectedIndex 1. With no match it
     * stays 0, and if ids repeat, the last match wins.
     */
    private fun showTabs(fragment: ElreRixTabFragment, response: ElreRixGroupResponse, tabId: String?) {
        cachedGroup = response
        TipsUtils.removeTips(fragment.view, TipsType.LOADING)
        val items = mutableListOf<TabItem<*>>()
        var selectedIndex = 0
        for ((index, it) in response.elreRixGroups.withIndex()) {
            // A group with a null id throws here through it.id!!.
            items.add(ElreRixTabItem(
                fragment,
                PagerSlidingTabStrip.Tab(
                    it.id!!, it.name, MagicTextView(fragment.requireActivity())
                ),
                ElreRixGroupFragment::class.java,
                createGroupArgs(it.id),
            ))
            if (it.id == tabId) {
                selectedIndex = index
            }
        }
        fragment.setPageItems(items)
        fragment.setCurrentPage(selectedIndex)
    }

    /**
     * Swaps the loading tip for the failure tip and recolours its text. The description shows the
     * server message only for a KwaiException with a non-empty mErrorMessage.
     */
    private fun showLoadError(fragment: ElreRixTabFragment, error: Throwable, tabId: String?) {
        TipsUtils.removeTips(fragment.view, TipsType.LOADING)
        val tipsView = TipsUtils.createTips(fragment.view, TipsType.LOADING_FAILED)
        tipsView.findViewById<ImageView>(R.id.icon)!!.visibility = View.GONE
        tipsView.findViewById<TextView>(R.id.title)!!.setTextColor(ResourceUtils.getColor2(R.color.color_66ffffff))
        tipsView.findViewById<TextView>(R.id.description)!!.setTextColor(ResourceUtils.getColor2(R.color.color_45ffffff))
        if (error is KwaiException && !error.mErrorMessage.isNullOrEmpty()) {
            tipsView.findViewById<TextView>(R.id.description)!!.text = error.mErrorMessage
        }
        tipsView.findViewById<View>(R.id.retry_btn)!!.setOnClickListener(RetryClickListener(error, fragment, tabId))
        // The retry button gets a transparent background with a 1dp stroke and corners rounded by
        // TipsPresenter.iconSize.
        DrawableBuilder.gradient(Color.TRANSPARENT).let {
            val designDrawable = it
                .also {
                    it.withStrokeRes(R.color.color_66ffffff, DensityUtils.dpToPx(1f))
                    it.withCornerRadius(TipsPresenter.iconSize.toFloat())
                }
                .build()

            tipsView.findViewById<TextView>(R.id.retry_btn)!!.setBackground(designDrawable)
        }
        tipsView.findViewById<TextView>(R.id.retry_btn)!!.setTextColor(
            DrawableBuilder.colorState(R.color.color_b2ffffff).build())
        // Receives both the error and the tip view, after the styling above has been applied.
        ErrorHandler.handleLoginExpired(error, tipsView)
    }

    private fun createGroupArgs(groupId: String?): Bundle {
        val bundle = Bundle()
        bundle.putString("group_id", groupId)
        return bundle
    }

    /**
     * Runs through doOnNext, so the cache is filled before the success consumer builds tabs.
     */
    object ElreRixCacheSetter : Consumer<ElreRixGroupResponse> {
        override fun accept(t: ElreRixGroupResponse) {
            cachedGroup = t
        }
    }

    /**
     * Passes the error and the requested tab id on, so a retry can restore the same selection.
     */
    class LoadErrorConsumer(private val fragment: ElreRixTabFragment,
                            private val tagId: String?) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            showLoadError(fragment, t, tagId)
        }
    }

    class LoadSuccessConsumer(private val fragment: ElreRixTabFragment,
                              private val tabId: String?) : Consumer<ElreRixGroupResponse> {
        override fun accept(t: ElreRixGroupResponse) {
            showTabs(fragment, t, tabId)
        }
    }

    /**
     * A click reruns the whole load, including the loading tip, with the tab id from the first
     * request.
     */
    class RetryClickListener(throwable: Throwable,
                             private val fragment: ElreRixTabFragment,
                             private val tabId: String?) : View.OnClickListener {
        override fun onClick(v: View?) {
            ElreRixTabHelper.loadTabs(fragment, tabId)
        }
    }
}
