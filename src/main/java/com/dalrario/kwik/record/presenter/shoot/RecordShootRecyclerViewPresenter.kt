/*
 * Drives a horizontal, center-snapping carousel of face effects on the recording screen and keeps
 * it, plus an anchor entry icon, in step with recording, panel and permission events. onModelBound
 * wires the bus listeners, builds the list and asynchronously loads the recommended effects;
 * populateFaceMagics then fills the adapter, installs the scroll listener and applies any
 * selection already held by the draft model. A selection from the list, the panel or the initial
 * id is posted as an ElreRixItem on the bus and stored on the model, and the panel and initial-id
 * paths then also run selectElreRix and updateShownState. The elreRixShown flag is the shared
 * state that decides whether the anchor icon and the list mask follow later visibility changes.
 */
package com.dalrario.kwik.record.presenter.shoot

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseDialogFragment
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.common.ui.doOnGlobalLayout
import app.common.ui.setOnFilterClickListener
import camera.callback.SafeCameraProgressCallback
import app.camera.log.RecordLogger
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft
import shoot.state.EffectParams
import shoot.state.ElreRixItem
import shoot.state.FlagState
import shoot.state.PermissionItem
import shoot.state.VisibilityEvent
import shoot.state.view.ViewVisibilityHandler
import app.list.adapter.BaseItemAdapter
import app.core.presenter.event.EventListener
import app.elrerix.ElreRixCache
import app.elrerix.ElreRixDownloader
import app.elrerix.ElreRixFragment
import elrerix.response.ElreRixResponse
import app.elrerix.horizontal.adapter.ElreRixHorizontalAdapter
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem.ElreRixMainItem as MainItem
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem.MoreItem
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem.ShootItem
import app.elrerix.ui.snap.CenterSnapHelper
import app.network.scheduler.RxSchedulers
import app.util2.ScreenSize
import app.util2.ViewUtils
import app.decoration.LinearSpacingDecoration
import com.dalrario.kwik.elrerix.horizontal.layoutmanager.ElreRixHorizontalLayoutManager
import com.dalrario.kwik.model.ElreRix
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.widget.RecordShootRecycleView
import com.dalrario.kwik.util.ToastUtil
import io.reactivex.functions.Consumer

class RecordShootRecyclerViewPresenter : RecordBasePresenter() {

    /**
     * Resolved lazily on first use; it is only passed as the view key to setRequiredFlag while the
     * effect panel is open.
     */
    private val mSwipeDetectorLayout by lazyViewById<View>(R.id.root_layout)
    private val mShootRecyclerView by lazyViewById<RecordShootRecycleView>(R.id.shoot_recycler_view)
    private val mAnchorElreRixEntryView by lazyViewById<ImageView>(R.id.face_magic_entry_view)
    /**
     * Written by the scroll listener and by updateShownState, and read by the FlagState and
     * recording handlers, ElreRixGatedListener and the panel dismiss listener, so the anchor icon
     * only reappears when this is true.
     */
    private var elreRixShown = false

    /**
     * Consumes the one-off initial effect id from the draft: after a successful fetch the effect
     * is announced, stored and selected exactly as a panel pick would be.
     */
    fun loadSelectedElreRix() {
        val selectedElreRixId = model.initElreRixId
        if (selectedElreRixId != null) {
            ElreRixDownloader.fetchElreRix(selectedElreRixId).subscribe({ elreRix ->
                if (isDestroyed()) {
                    return@subscribe
                }

                callerContext.listenerBus.post(ElreRixItem(elreRix, 1, -1, null, -1, "init"))
                model.elreRix = elreRix
                selectElreRix(elreRix)
                updateShownState(elreRix)
            }, DownloadErrorHandler)
            // Cleared right after subscribing, not when the fetch completes, so a second call does
            // not start another download for the same id.
            model.initElreRixId = null
        }
    }

    /**
     * A null effect maps to the ShootItem and any other effect to a MainItem; lookup works on a
     * freshly built item, so it relies on the item types' equality rather than on object identity.
     */
    fun selectElreRix(elreRix: ElreRix?) {
        val adapter = mShootRecyclerView.adapter as ElreRixHorizontalAdapter
        val layoutManager = mShootRecyclerView.layoutManager as ElreRixHorizontalLayoutManager
        val item = when (elreRix) {
            null -> ShootItem()
            else -> MainItem(elreRix)
        }

        if (elreRix != null && !adapter.containsItem(item)) {
            // For an effect not yet in the list, recordRecentUse returns how many recent entries
            // to drop before the new one is added.
            val recentCount = ElreRixCache.recordRecentUse(elreRix)
            for (index in recentCount downTo 1) {
                // Each removal shrinks itemCount by one while index also drops by one, so the
                // position stays fixed at itemCount - 2 - recentCount; with 10 items and
                // recentCount 2 both removals hit position 6, removing two neighbouring items.
                adapter.removeAt(adapter.itemCount - 3 - index + 1)
            }
            adapter.addItem(item)
            adapter.notifyDataSetChanged()
        }

        // Posted so the centering scroll runs after the data-set change has been laid out.
        mShootRecyclerView.post {
            layoutManager.scrollToCenter(mShootRecyclerView, adapter.items2.indexOf(item), false, true)
        }
    }

    /**
     * Builds the list as MoreItem at index 0, ShootItem at index 1, then one MainItem per
     * recommended effect from index 2 on, and replaces the adapter contents with it.
     */
    private fun populateFaceMagics(response: ElreRixResponse) {
        val adapter = mShootRecyclerView.adapter as ElreRixHorizontalAdapter
        val items = arrayListOf<ElreRixHorizontalItem>()
        items += MoreItem()
        items += ShootItem()
        items.addAll(response.faceMagics.map { MainItem(it) })
        adapter.setItems(items)
        adapter.notifyDataSetChanged()

        mShootRecyclerView.post {
            (mShootRecyclerView.layoutManager as ElreRixHorizontalLayoutManager).apply {
                // Starts centered on index 1, the ShootItem.
                scrollToCenter(mShootRecyclerView, 1, false, false)
                setScrollListener(object : ElreRixHorizontalLayoutManager.ScrollListener {
                    override fun onScrolled(dx: Float) {
                        // The flag flips as soon as the scroll value passes the anchor's x; with
                        // the anchor at x 40, a value of 30 sets it true and 50 sets it false.
                        elreRixShown = dx < mAnchorElreRixEntryView.x
                        // While the list is hidden only the flag is updated; the mask and anchor
                        // are then set by the handlers that show the list again.
                        if (mShootRecyclerView.isVisible) {
                            mShootRecyclerView.maskVisible = elreRixShown
                            ViewUtils.setVisibilityAnimated(mAnchorElreRixEntryView,
                                    if (elreRixShown) View.VISIBLE else View.INVISIBLE, false)
                        }
                    }
                })
            }
        }

        // 计算魔法面具在列表位置，并滚动到中间
        model.elreRix?.apply {
            selectElreRix(this)
            updateShownState(this)
        }

        // Runs after the adapter has items, because selectElreRix casts and edits the adapter.
        loadSelectedElreRix()
    }

    /**
     * The subscription result is not kept, which this annotation allows.
     */
    @SuppressLint("CheckResult")
    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)

        // The gated handler below is registered for the anchor so bus visibility events only reach
        // it while elreRixShown holds.
        callerContext.listenerBus.register(ViewVisibilityHandler(mShootRecyclerView, this))
        callerContext.listenerBus.register(ElreRixGatedListener(mAnchorElreRixEntryView, this, this))

        callerContext.listenerBus.register(object : EventListener<PermissionItem>() {
            override fun onEvent(event: PermissionItem) {
                // Rebinds every item when storage write permission is reported.
                if (event.permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    mShootRecyclerView.adapter?.notifyDataSetChanged()
                }
            }
        })

        callerContext.listenerBus.register(object : EventListener<FlagState>() {
            override fun onEvent(event: FlagState) {
                // The anchor follows the list only while elreRixShown is true, and the mask is
                // switched on for both the show and the hide case.
                val visibility = if (event.isEnabled) View.VISIBLE else View.INVISIBLE
                ViewUtils.setVisibilityAnimated(mShootRecyclerView, visibility, true)
                if (elreRixShown) {
                    mShootRecyclerView.maskVisible = true
                    ViewUtils.setVisibilityAnimated(mAnchorElreRixEntryView, visibility, true)
                }
            }
        })

        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {
            // With every segment gone the list is shown again; resuming a recording hides it
            // below.
            override fun onAllSegmentsDeleted() {
                super.onAllSegmentsDeleted()
                ViewUtils.setVisibilityAnimated(mShootRecyclerView, View.VISIBLE, true)
                if (elreRixShown) {
                    mShootRecyclerView.maskVisible = true
                    ViewUtils.setVisibilityAnimated(mAnchorElreRixEntryView, View.VISIBLE, true)
                }
            }

            override fun onResumed(segmentId: Int) {
                super.onResumed(segmentId)
                ViewUtils.setVisibilityAnimated(mShootRecyclerView, View.INVISIBLE, true)
                if (elreRixShown) {
                    ViewUtils.setVisibilityAnimated(mAnchorElreRixEntryView, View.INVISIBLE, true)
                }
            }
        })

        mShootRecyclerView.apply {
            // Item animations are turned off for this list.
            itemAnimator = null
            layoutManager = ElreRixHorizontalLayoutManager(callerContext.activity, RecyclerView.HORIZONTAL, false)
            adapter = ElreRixHorizontalAdapter().apply {
                setItemListener(object : ElreRixHorizontalAdapter.OnItemEventListener {
                    override fun onItemClick(item: ElreRixHorizontalItem, position: Int) {
                        // Only type 2 items open the effect panel on click.
                        if (item.type == 2) {
                            showElreRixPanel()
                        }
                    }

                    override fun onItemShoot(item: ElreRixHorizontalItem, position: Int) {
                        when (item.type) {
                            // Type 1 items are cast to MainItem to read their effect and report
                            // their position; any other type is reported with a null effect and
                            // position -1.
                            1 -> callerContext.listenerBus.post(
                                    ElreRixItem((item as MainItem).elreRix, item.type, position, null, -1, "scroll"))
                            else -> callerContext.listenerBus.post(
                                    ElreRixItem(null, item.type, -1, null, -1, "scroll"))
                        }
                    }
                })
            }

            // side padding that lets the first and last items reach the center
            val padding = (ScreenSize.getScreenWidth() - ResourceUtils.getDimensionPixelSize(R.dimen.face_magic_horizontal_item_size)) / 2
            // With a 1080 px screen and a 200 px item, the padding is (1080 - 200) / 2 = 440 px on
            // each side.
            addItemDecoration(LinearSpacingDecoration(0, itemSpacing, padding))

            CenterSnapHelper().attachToRecyclerView(this)
        }

        // Matches the starting visibility to whether a recording is already in progress when the
        // model is bound.
        ViewUtils.setVisibilityAnimated(mShootRecyclerView, when {
            callerContext.camera.isRecording -> View.INVISIBLE
            else -> View.VISIBLE
        }, true)

        ElreRixCache.getRecommendList()
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe({ response -> populateFaceMagics(response) }, {
                    it.printStackTrace()
                    // show empty result
                    populateFaceMagics(ElreRixResponse())
                })

        mAnchorElreRixEntryView.doOnGlobalLayout {
            // Waits for layout so the anchor's right edge is known before it becomes the mask's
            // start position.
            mShootRecyclerView.maskStartPosition = mAnchorElreRixEntryView.right.toFloat()
        }
        mAnchorElreRixEntryView.setOnFilterClickListener {
            showElreRixPanel()
        }
    }

    private class ElreRixGatedListener(
            view: View, presenter: RecordBasePresenter,
            private val owner: RecordShootRecyclerViewPresenter
    ) : ViewVisibilityHandler(view, presenter) {
        /**
         * Reads the owner's flag when each event arrives, so a hidden anchor stays hidden while
         * elreRixShown is false.
         */
        override fun applyVisibility(event: VisibilityEvent) {
            if (owner.elreRixShown) {
                super.applyVisibility(event)
            }
        }
    }

    // update elreRixShown from the position of the selected item
    fun updateShownState(selectedElreRix: ElreRix?) {
        // Posted so the index is read after any pending adapter change from selectElreRix.
        mShootRecyclerView.post {
            // Reads the adapter contents current when the posted block runs.
            val items = ((mShootRecyclerView.adapter as ElreRixHorizontalAdapter)).items2
            val item = when (selectedElreRix) {
                null -> MoreItem()
                else -> MainItem(selectedElreRix)
            }
            // Indexes 0 to 2 count as not shown; in the list populateFaceMagics builds, a null
            // selection looks up the MoreItem at index 0 and gives false, while an effect found at
            // index 5 gives true.
            elreRixShown = items.indexOf(item) >= 3
        }
    }

    private fun showElreRixPanel() {
        // The !! fails at once if the container view is not in the activity's layout.
        val elreRixFragmentView = callerContext.activity.findViewById<View>(R.id.face_magic_fragment_container)!!

        val builder = ElreRixFragment.Builder().apply {
            elreRix(model.elreRix)
            title(model.elreRixTabId)
            val videoSegments = model.videoProject.segments
            // Scrolling in the panel is allowed only when the video project already has at least
            // one segment.
            allowScroll(!(videoSegments == null || videoSegments.isEmpty()))
            selectListener(object : ElreRixFragment.ElreRixSelectListener {
                // A panel pick follows the same path as the initial load: announce on the bus,
                // store effect and tab on the model, then select and update the shown state.
                override fun onSelect(elreRix: ElreRix?, index: Int, tabId: String, secondary: Int) {
                    callerContext.listenerBus.post(ElreRixItem(elreRix, 1, index, tabId, secondary, "more"))
                    model.elreRix = elreRix
                    model.elreRixTabId = tabId
                    selectElreRix(elreRix)
                    updateShownState(elreRix)
                }
            })
            eventListener(ElreRixTabSelectListener())
            scrollListener(object : ElreRixFragment.ScrollListener {
                override fun onScroll(page: Int, offset: Float) {
                    callerContext.listenerBus.post(EffectParams(page, true, offset))
                }

                override fun onSettle(page: Int) {
                    callerContext.listenerBus.post(EffectParams(page))
                }
            })
        }
        val fragment = builder.build()

        fragment.addShowListener(object : BaseDialogFragment.ShowListener {
            override fun onShow(dialog: BaseDialogFragment?) {
                // Opening the panel posts a hide event and makes the container catch taps, passing
                // outside taps to the fragment; the dismiss listener reverses each step.
                callerContext.listenerBus.post(VisibilityEvent(View.INVISIBLE, 1))
                elreRixFragmentView.isClickable = true
                elreRixFragmentView.setOnClickListener { fragment.handleOutsideClick() }
                // Uses the same view and key as the dismiss listener, which restores the flag to
                // true.
                callerContext.viewManager.setRequiredFlag(mSwipeDetectorLayout, "face_magic_dialog", false)
            }
        })
        fragment.addDismissListener(object : BaseDialogFragment.DismissListener {
            override fun onDismiss(dialog: BaseDialogFragment?) {
                // Restores the anchor and mask only if the effect position still calls for them
                // and the anchor was hidden while the panel was open.
                if (elreRixShown && !mAnchorElreRixEntryView.isVisible) {
                    mAnchorElreRixEntryView.visibility = View.VISIBLE
                    mShootRecyclerView.maskVisible = true
                }
                callerContext.listenerBus.post(VisibilityEvent(View.VISIBLE, 1))
                elreRixFragmentView.setOnClickListener(null)
                elreRixFragmentView.isClickable = false
                callerContext.viewManager.setRequiredFlag(mSwipeDetectorLayout, "face_magic_dialog", true)
            }
        })
        fragment.showInContainer(callerContext.activity.supportFragmentManager, R.id.face_magic_fragment_container)

        RecordLogger.logMagicFace()
    }

    override fun allowsExit(): Boolean {
        // Leaving is allowed when no recording is in progress, or during a recording when the
        // draft's effect switch is open.
        return !callerContext.camera.isRecording || model.isElreRixSwitchOpen
    }

    override fun onDestroy() {
        super.onDestroy()
        // Casts to BaseItemAdapter to release the adapter's view holders after the base teardown.
        mShootRecyclerView.adapter?.let { (it as BaseItemAdapter<*>).recycleHolders() }
    }

    /**
     * A single shared handler for fetch errors that shows the download failure toast.
     */
    private object DownloadErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ToastUtil.error(R.string.download_failure)
        }
    }

    private class ElreRixTabSelectListener : ElreRixFragment.StringIntListener {
        override fun onTagChanged(tabId: String, index: Int) {
            // Logs the tab with a one-based index, so index 0 is logged as 1.
            RecordLogger.logMagicFaceTabSwitch(tabId, index + 1)
        }
    }

    companion object {
        /**
         * Computed once for all instances and used as the spacing argument of the list decoration.
         */
        private val itemSpacing: Int = DensityUtils.dpToPx(20f)
    }
}
