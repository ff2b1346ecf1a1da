/*
 * Forwards touches on the effect detector layer to the effect engine as points scaled to the
 * preview surface. It also tells the view manager whether the current effect wants gestures. The
 * description listener keeps the latest effect description, which the needs methods read on every
 * touch to decide whether the listener consumes the event.
 */
package camera.effect2

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.widget.RecordCameraView
import com.dalrario.widget.SwipeDetectorLayout
import com.kwai.video.westeros.models.EffectDescription
import com.kwai.video.westeros.models.EffectSlot
import com.kwai.video.westeros.models.Point
import camera.effect.EffectDescriptionListener
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft

class ElreRixTouchPresenter : RecordBasePresenter() {
    private val rootLayout: SwipeDetectorLayout by lazyViewById(R.id.root_layout)
    private val cameraView: RecordCameraView by lazyViewById(R.id.camera_view)
    private val detectorLayout: View by lazyViewById(R.id.face_magic_detector_layout)
    /**
     * Replaced on every description update, including null, which makes all three needs methods
     * return false.
     */
    private var effectDescription: EffectDescription? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        callerContext.camera.addEffectDescriptionListener(object : EffectDescriptionListener {
            override fun onEffectDescriptionUpdated(description: EffectDescription?, slot: EffectSlot?) {
                effectDescription = description
            }
        })
        detectorLayout.setOnTouchListener(object : View.OnTouchListener {
            val tag = "face_magic_touch"
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                forwardTouchEvent(event)
                // The event is forwarded before this check, but returning false from ACTION_DOWN
                // makes Android send the rest of that gesture elsewhere. As a result, move and up
                // events arrive here only for effects needing pinch, swipe or touch. The flag on
                // rootLayout is set to the inverse value under this tag.
                val needFocusEvent = needsPinch() || needsSwipe() || needsTouch()
                callerContext.viewManager.setRequiredFlag(rootLayout, tag, !needFocusEvent)
                return needFocusEvent
            }
        })
    }

    //给引擎发送手势
    private fun forwardTouchEvent(event: MotionEvent) {
        // Nothing is sent when the engine or its interaction handler is absent. Only down, move
        // and up actions match, so other actions such as cancel are not forwarded.
        callerContext.camera.westeros?.run {
            uiInteractionHandler?.run {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> onTouchBegan(event.toNormalizedPoints())
                    MotionEvent.ACTION_MOVE -> onTouchMoved(event.toNormalizedPoints())
                    MotionEvent.ACTION_UP -> onTouchEnded(event.toNormalizedPoints())
                }
            }
        }
    }

    /**
     * Divides each pointer's coordinates by the surface size, so x 540 on a 1080-pixel-wide
     * surface becomes 0.5; with no surface, every point becomes (0, 0).
     */
    private fun MotionEvent.toNormalizedPoints(): List<Point> {
        return mutableListOf<Point>().apply {
            for (i in 0 until pointerCount) {
                val surfaceView = cameraView.getSurfaceView()
                val x = if (surfaceView != null) {
                    getX(i) / surfaceView.width
                } else 0f
                val y = if (surfaceView != null) {
                    getY(i) / surfaceView.height
                } else 0f
                this.add(Point.newBuilder().setX(x).setY(y).build())
            }
        }
    }

    fun needsPinch(): Boolean {
        return effectDescription?.needPinch == true
    }

    fun needsSwipe(): Boolean {
        return effectDescription?.needSwipe == true
    }

    fun needsTouch(): Boolean {
        return effectDescription?.needTouch == true
    }
}
