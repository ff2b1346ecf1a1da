/*
 * Drives the bottom photo/shoot tab strip of the record screen. Once the model is bound, it fills
 * the strip with tabs that depend on the draft's recordAction. It hides the strip while recorded
 * segments exist and shows it again when all of them are deleted. A tab selection writes the
 * chosen tab and media type back into the draft, then posts a TabSelectEvent on the shared
 * listener bus.
 */
package camera.model

import android.view.View
import app.camera.log.RecordLogger
import app.common.ui.ResourceUtils
import app.util2.LayoutUtil
import app.util2.ViewUtils
import camera.callback.SafeCameraProgressCallback
import app.client.core.record.presenter.context.CallerContext
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.widget.tab.RecordBottomTabLayout
import shoot.draft.ShootDraft
import shoot.state.TabSelectEvent
import shoot.state.view.ViewVisibilityHandler
import java.util.Arrays

class BottomTabPresenter : RecordBasePresenter() {

    private val mBottomTabLayout: RecordBottomTabLayout by lazyViewById<RecordBottomTabLayout>(R.id.bottom_tab_layout)

    /**
     * Exit is allowed only while the camera holds no recorded segments.
     */
    override fun allowsExit(): Boolean {
        return !callerContext.camera.hasRecordedSegments()
    }

    private fun createTabs(): List<RecordBottomTabLayout.TabItem> {
        // A recordAction of 1 yields only the photo tab and 2 yields only the shoot tab. Any other
        // value yields both tabs, photo first.
        return when (model.recordAction) {
            1 -> Arrays.asList(RecordBottomTabLayout.TabItem("photo", ResourceUtils.getString3(R.string.photograph)))
            2 -> Arrays.asList(RecordBottomTabLayout.TabItem("shoot", ResourceUtils.getString3(R.string.shoot)))
            else -> Arrays.asList(RecordBottomTabLayout.TabItem("photo", ResourceUtils.getString3(R.string.photograph)),
                    RecordBottomTabLayout.TabItem("shoot", ResourceUtils.getString3(R.string.shoot)))
        }
    }

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)

        // Registers a handler on the bus that receives the strip view and this presenter.
        callerContext.listenerBus.register(ViewVisibilityHandler(mBottomTabLayout, this))

        // Resuming a recording hides the strip, while deleting every segment brings it back, so
        // tabs cannot be switched in the middle of a multi-segment recording.
        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {
            override fun onAllSegmentsDeleted() {
                super.onAllSegmentsDeleted()
                ViewUtils.setVisibilityAnimated(mBottomTabLayout, View.VISIBLE, true)
            }

            override fun onResumed(segmentIndex: Int) {
                super.onResumed(segmentIndex)
                ViewUtils.setVisibilityAnimated(mBottomTabLayout, View.INVISIBLE, true)
            }
        })

        mBottomTabLayout.setOnTabSelectListener(BottomTabSelectListener(model, callerContext))

        // The anchor is half the strip's measured width, so it has to wait until a measure pass
        // has produced that width.
        LayoutUtil.runWhenMeasured(mBottomTabLayout, Runnable {
            mBottomTabLayout.setAnchorPointX(mBottomTabLayout.measuredWidth / 2)
        })

        // The tab list is built from recordAction and handed over together with the draft's stored
        // tabId.
        mBottomTabLayout.setTabs(createTabs(), model.tabId)

        // Sets the starting visibility for a draft that already holds segments, such as one whose
        // camera kept earlier recordings.
        val visibility = if (callerContext.camera.hasRecordedSegments()) View.INVISIBLE else View.VISIBLE
        ViewUtils.setVisibilityAnimated(mBottomTabLayout, visibility, true)
    }

    class BottomTabSelectListener(private val model: ShootDraft, private val callerContext: CallerContext) : RecordBottomTabLayout.OnTabSelectListener {

        override fun onTabSelected(tabId: String) {
            model.tabId = tabId
            // The id "photo" maps to "image". Every other id, including "shoot", maps to "video".
            model.passThroughParams.mediaType = if (tabId == "photo") "image" else "video"
            // Other presenters on the bus learn about the switch after the model has been updated.
            callerContext.listenerBus.post(TabSelectEvent(tabId))
            // Throws if getStatParams() returns null.
            RecordLogger.logBottomTab(tabId, callerContext.activity.getStatParams()!!)
        }

    }

}
