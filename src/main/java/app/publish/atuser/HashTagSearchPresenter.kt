/*
 * Drives the hashtag suggestion list under the publish editor: it listens on EventBus for
 * KeyHolder text events, queries the hashtag API and shows the results in a recycler view that
 * starts hidden. The presenter registers with EventBus in onViewAttached and unregisters in
 * onDestroy2, so events are handled only between those calls. When the text is a single space, it
 * posts a TaggedLong for the first listed tag.
 */
package app.publish.atuser

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SafeRecyclerView
import g.m.d.y1.api.PublishApi
import g.m.d.publish.hashtag.HashtagSearchAdapter
import app.model.values.KeyHolder
import app.model.values.TaggedLong
import app.model.response.TagPage
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.util2.KeyboardUtils
import com.dalrario.kwik.entity.TagItem
import com.dalrario.kwik.publish.R
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HashTagSearchPresenter : BasePublishPresenter() {

    private lateinit var hashTagResultView: SafeRecyclerView
    private lateinit var adapter: HashtagSearchAdapter
    private var hasExactMatch = false
    private var searchDisposable: Disposable? = null

    override fun onViewAttached() {
        super.onViewAttached()
        EventBus.getDefault().register(this)
        hashTagResultView = findChildView(R.id.recycler_view) as SafeRecyclerView
        adapter = HashtagSearchAdapter()
        hashTagResultView.layoutManager = LinearLayoutManager(viewContext)
        hashTagResultView.adapter = adapter
        hashTagResultView.visibility = View.GONE
        // Hides the keyboard as soon as the user starts dragging the results.
        hashTagResultView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideSoftInput(hashTagResultView)
                }
            }
        })
    }

    override fun onDestroy2() {
        super.onDestroy2()
        EventBus.getDefault().unregister(this)
    }

    fun searchHashTags(tag: String) {
        // Cancels the previous query so only the latest tag's results reach the list.
        if (searchDisposable?.isDisposed == false) {
            searchDisposable?.dispose()
        }

        // The request runs on the IO scheduler, and its response is mapped and delivered on the
        // app scheduler before the results are shown.
        searchDisposable = PublishApi.service.getHashTagList(tag).subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers).map(ResponseMapper<TagPage>()).subscribe({ response ->
                    showHashTagResults(response.mTags, tag)
                })
    }

    fun showHashTagResults(hashTags: List<TagItem>, tag: String) {
        // hasExactMatch is true if any returned item has mIsMatch set. The loop stops at the first
        // one found.
        hasExactMatch = false
        for (item in hashTags) {
            if (item.mIsMatch) {
                hasExactMatch = true
                break
            }
        }
        val newItems = hashTags.toMutableList()

        // Without an exact match, offer the typed tag itself as the first entry
        if (!hasExactMatch && tag.isNotEmpty()) {
            val item = TagItem()
            item.mTag = tag
            item.isSelected = true
            newItems.add(0, item)
        }
        hashTagResultView.visibility = View.VISIBLE
        adapter.setItems(newItems)
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(keyHolder: KeyHolder) {
        // Null or empty text cancels any running query and hides the list.
        if (keyHolder.text == null || keyHolder.text.isEmpty()) {
            searchDisposable?.run {
                if (!isDisposed) {
                    dispose()
                }
            }
            hashTagResultView.visibility = View.GONE
            return
        } else if (keyHolder.text.contains("\u1090")) {
            hashTagResultView.visibility = View.GONE
            return
        } else if (TextUtils.equals(keyHolder.text, " ")) {
            // A lone space picks the first listed item, which may be the typed tag added above,
            // and does nothing when the list is empty.
            if (adapter.itemCount > 0) {
                EventBus.getDefault().post(TaggedLong(adapter.getItem(0)!!.mTagId, adapter.getItem(0)!!.mTag))
            }
            return
        }

        // The first character is dropped before searching, so the text "xab" searches "ab", and a
        // one-character text searches "".
        searchHashTags(keyHolder.text.substring(1))
    }


}
