/*
 * Drives the horizontal, page-by-page picture strip of a detail item and turns its scroll state
 * into events. onModelBound creates the PictureAdapter, and onBind fills it with the current
 * photo's pictures. The page-change listener set up in onViewAttached reports each state change on
 * the detail event bus as a PhotoPositionEvent, and on the default EventBus as a ScrollingEvent or
 * ScrollIdleEvent. scrollState is shared between that listener and the window-attach callbacks,
 * which replay the last state on attach and post idle on every detach. onDestroy2 removes the
 * listeners and recycles the adapter's holders.
 */
package detail.pictures

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.params.PhotoPositionEvent
import app.common.params.ScrollIdleEvent
import app.common.params.ScrollingEvent
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.widget.PageRecyclerView
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase
import org.greenrobot.eventbus.EventBus
import photo.detail.base.BaseDetailFragment

class PictureListPresenter : DetailPresenterBase(), View.OnAttachStateChangeListener {

    private lateinit var mRecyclerView: PageRecyclerView
    private lateinit var mAdapter: PictureAdapter
    private var scrollState : Int = 0
    /**
     * Photo id stamped on each PhotoPositionEvent; it stays "-1" until onBind finds a photo id.
     */
    private var currentId : String = "-1"

    override fun onViewAttached() {
        super.onViewAttached()
        mRecyclerView = findChildView(R.id.content_rv) as PageRecyclerView
        mRecyclerView.layoutManager = LinearLayoutManager(viewContext, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView.addOnPageChangeListener(object : PageRecyclerView.OnPageChangeListener {
            override fun onPageChanged(rv: PageRecyclerView, newState: Int, oldState: Int) {
                // Carries currentId and the raw newState. PictureStatsPresenter ignores the event
                // unless the id matches its bound photo, and otherwise stores the value plus one.
                context3?.eventBus?.post(PhotoPositionEvent(currentId,newState)) //发送事件
                scrollState = newState
                if (newState != RecyclerView.SCROLL_STATE_IDLE) { //判断是否在滑动
                    EventBus.getDefault().post(ScrollingEvent())
                }else {
                    EventBus.getDefault().post(ScrollIdleEvent())
                }

            }
        })
        // Registers this presenter so that onViewAttachedToWindow and onViewDetachedFromWindow run
        // for the list.
        mRecyclerView.addOnAttachStateChangeListener(this)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        mRecyclerView.clearOnPageChangeListeners()
        mRecyclerView.removeOnAttachStateChangeListener(this)
        clearTouchListener()
        // Requires onModelBound to have run, since mAdapter is lateinit.
        mAdapter.recycleHolders()
    }

    private fun setupTouchListener() { //设置touch事件
        mRecyclerView.setOnTouchListener(object : View.OnTouchListener{ //拦截当前recycleView屑事件，防止被拖拽
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.getAction()) {
                    MotionEvent.ACTION_DOWN -> {
                        // Touch height as a fraction of the list height. With a 1000px list, a
                        // down at y=500 gives 0.5, which is inside the band, while y=100 gives 0.1
                        // and leaves the outer list free to intercept.
                        val touchDy = if (0.0f == event.y) 0.0f else event.y / mRecyclerView.height
                        if (touchDy.compareTo(0.14f) > 0 && touchDy.compareTo(0.77f) < 0) {
                            // Inside the middle band, the outer recycler's parent stops
                            // intercepting, so the gesture stays with this strip.
                            context3?.recyclerView?.parent?.requestDisallowInterceptTouchEvent(true)
                        }
                    }

                    // Lifting the finger hands interception back to the outer list's parent.
                    MotionEvent.ACTION_UP -> context3?.recyclerView?.parent?.requestDisallowInterceptTouchEvent(false)
                }
                // Returning false lets the RecyclerView still handle the touch itself.
                return false
            }
        })
    }

    private fun clearTouchListener() { // 清除当前对touch监听
        mRecyclerView.setOnTouchListener(null)
    }

    override fun onBind(detailFeed: DetailFeed, callerContext: DetailContext) {
        super.onBind(detailFeed, callerContext)

        // Installs the touch listener only while the model is not yet bound, so a rebind does not
        // replace it.
        if (!isModelBound) {
            setupTouchListener()
        }

        val mPhoto = detailFeed.feed.mPhoto
        // Without a photo or a photo id, the method returns here and the adapter keeps its
        // previous items.
        currentId = mPhoto?.mId ?: return


        // A null picture list also returns early and skips the refresh.
        mAdapter.setItems(mPhoto?.picture?.pictures?.asList() ?: return)
        mAdapter.notifyDataSetChanged()

    }

    override fun onModelBound(model: DetailFeed, callerContext: DetailContext) {
        super.onModelBound(model, callerContext)

        val eventBus = callerContext.eventBus
        val config = callerContext.getModel<BaseDetailFragment>()
        mAdapter = PictureAdapter(model,eventBus,config)
        mRecyclerView.adapter = mAdapter

    }

    override fun onViewAttachedToWindow(v: View) {

        // Any non-idle value, settling included, is reported as scrolling.
        if (scrollState == 0) { //判定滑动状态 0 判为静止 1 则为滑动
            EventBus.getDefault().post(ScrollIdleEvent())
        }else{
            EventBus.getDefault().post(ScrollingEvent())
        }
    }

    override fun onViewDetachedFromWindow(v: View) {

        // Detaching always reports idle, whatever the last scroll state was.
        EventBus.getDefault().post(ScrollIdleEvent())
    }

}
