/*
 * Shows at most one effect tip at a time over the camera preview: an image tip, a text tip, a
 * fullscreen cover or a no-face tip. Engine callbacks registered in onModelBound decide which tip
 * to show. enqueueTip appends to visibleViews, dismissTip removes from it, and only the head of
 * that list is ever made visible, so a later tip waits until the earlier ones are dismissed. Image
 * and text tips dismiss themselves through delayed runnables posted on their own views, while
 * cover and no-face tips stay until a matching stop hint arrives.
 */
package camera.effect2

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.ui.ResourceUtils
import camera.effect.EffectDescriptionListener
import camera.effect.EffectHintListener
import g.m.d.effect.locale.EffectTips
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.record.R
import com.kwai.video.westeros.models.EffectDescription
import com.kwai.video.westeros.models.EffectHint
import com.kwai.video.westeros.models.EffectHintType
import com.kwai.video.westeros.models.EffectSlot
import java.io.File

class ElreRixTipsPresenter : RecordBasePresenter() {
    val textTips: TextView by lazyViewById(R.id.face_magic_text_tips)
    val imageTips: KwaiImageView by lazyViewById(R.id.face_magic_image_tips)
    val fullscreenImageTips: KwaiImageView by lazyViewById(R.id.face_magic_fullscreen_image_tips)
    val noFaceTips: TextView by lazyViewById(R.id.no_face_text_tips)
    //tip显示队列，只有队首的tip可见
    val visibleViews = mutableListOf<View>()
    /**
     * Posted on imageTips with the effect's display duration; it does nothing once the activity is
     * finishing.
     */
    private val hideImageTipsRunnable = object : Runnable {
        override fun run() {
            if (callerContext.activity.isFinishing) return
            dismissTip(imageTips)
        }
    }
    private val hideTextTipsRunnable = object : Runnable {
        override fun run() {
            if (callerContext.activity.isFinishing) return
            dismissTip(textTips)
        }
    }

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        // Each tip's bottom margin is half the face_magic_fragment_height dimension, so a 240 px
        // dimension gives a 120 px margin.
        textTips.setShadowLayer(ResourceUtils.getDimensionPixelSize(R.dimen.radius_2).toFloat(), 0f, ResourceUtils.getDimensionPixelSize(R.dimen.shadow_dy_1).toFloat(), ResourceUtils.getColor(R.color.color_000000_alpha_24))
        textTips.layoutParams.let {
            it as ViewGroup.MarginLayoutParams
            it.bottomMargin = (ResourceUtils.getDimensionPixelSize(R.dimen.face_magic_fragment_height)/2)
        }
        imageTips.layoutParams.let {
            it as ViewGroup.MarginLayoutParams
            it.bottomMargin = (ResourceUtils.getDimensionPixelSize(R.dimen.face_magic_fragment_height)/2)
        }
        noFaceTips.setShadowLayer(ResourceUtils.getDimensionPixelSize(R.dimen.radius_2).toFloat(), 0f, ResourceUtils.getDimensionPixelSize(R.dimen.shadow_dy_1).toFloat(), ResourceUtils.getColor(R.color.color_000000_alpha_24))
        noFaceTips.layoutParams.let {
            it as ViewGroup.MarginLayoutParams
            it.bottomMargin = (ResourceUtils.getDimensionPixelSize(R.dimen.face_magic_fragment_height)/2)
        }
        noFaceTips.layoutParams.let {  //没有人脸时bottomMargin与其他tip一致
            it as ViewGroup.MarginLayoutParams
            it.bottomMargin = (ResourceUtils.getDimensionPixelSize(R.dimen.face_magic_fragment_height)/2)
        }
        callerContext.camera.addEffectDescriptionListener(object : EffectDescriptionListener {
            override fun onEffectDescriptionUpdated(
                effectDescription: EffectDescription?,
                effectSlot: EffectSlot?
            ) {
                // Every new description first hides all tips and empties the queue, so tips from
                // the previous effect never linger; a null description leaves everything hidden.
                hideAllTips()
                effectDescription ?: return
                if(visibleViews.isNotEmpty()) return
                val duration = EffectTips.getDisplayDuration(effectDescription)
                //image tips
                val imageTips = EffectTips.getTips(callerContext.activity, effectDescription)
                if (!imageTips.isNullOrEmpty() && File(imageTips).exists()) {
                    this@ElreRixTipsPresenter.imageTips.setFileImage(File(imageTips), 0, 0)
                    this@ElreRixTipsPresenter.imageTips.apply {
                        // Cancelling the earlier timer first stops a timer from the previous
                        // effect from dismissing this tip before its own duration ends.
                        removeCallbacks(hideImageTipsRunnable)
                        postDelayed(hideImageTipsRunnable, duration.toLong())
                    }
                    enqueueTip(this@ElreRixTipsPresenter.imageTips)
                    return
                }
                //camera tips
                val cameraTips = EffectTips.getCameraTips(callerContext.activity,effectDescription,callerContext.camera.isFrontCamera)
                // The camera text can differ between the front and back cameras; an empty string
                // means no text tip is shown.
                if (cameraTips.isNotEmpty()) {
                    textTips.text = cameraTips
                    this@ElreRixTipsPresenter.textTips.apply {
                        removeCallbacks(hideTextTipsRunnable)
                        postDelayed(hideTextTipsRunnable, duration.toLong())
                    }
                    enqueueTip(textTips)
                }
            }
        })
        callerContext.camera.addEffectHintListener(object : EffectHintListener {
            override fun onEffectHintUpdated(effectHint: EffectHint?) {
                effectHint ?: return
                // A null type or an unlisted type ends handling; show hints enqueue a tip and stop
                // hints dismiss it.
                when (effectHint.type ?: return) {
                    EffectHintType.kShowEffectCover -> {
                        // Without a cover path nothing is enqueued, so a later stop hint has
                        // nothing to remove.
                        if (effectHint.coverImage.isNullOrEmpty()) return
                        fullscreenImageTips.setImageURI(Uri.fromFile(File(effectHint.coverImage)))
                        enqueueTip(fullscreenImageTips)
                    }
                    EffectHintType.kStopShowEffectCover -> dismissTip(fullscreenImageTips)
                    EffectHintType.kShowFaceNotDetected -> enqueueTip(noFaceTips)
                    EffectHintType.kStopShowFaceNotDetected -> dismissTip(noFaceTips)
                    else -> Unit
                }
            }
        })
    }

    /**
     * Removing the head hides it and reveals the next entry. Removing a waiting entry needs no
     * visibility change, because only the head was made visible. A view not in the list leaves
     * everything unchanged.
     */
    private fun dismissTip(view: View) {
        if (visibleViews.firstOrNull() == view) {
            visibleViews.remove(view)
            view.visibility = View.GONE
            showHeadTip()
        } else {
            visibleViews.remove(view)
        }
    }

    /**
     * 显示队列中的第一个Tip
     */
    private fun showHeadTip() {
        visibleViews.firstOrNull()?.visibility = View.VISIBLE
    }

    /**
     * 插入竞争队列
     */
    private fun enqueueTip(view: View) {
        // A tip already in the queue is not added twice, so repeated show hints do not need
        // repeated dismissals.
        if(visibleViews.contains(view)){
            return
        }
        // Example: if noFaceTips arrives while imageTips is shown, the list becomes [imageTips,
        // noFaceTips], and noFaceTips stays hidden until the image timer dismisses imageTips.
        if (visibleViews.isEmpty()) {
            visibleViews.add(view)
           showHeadTip()
        } else {
            visibleViews.add(view)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending hide timers so they do not run after the presenter is destroyed.
        textTips.removeCallbacks(hideTextTipsRunnable)
        imageTips.removeCallbacks(hideImageTipsRunnable)
    }

    /**
     * Pending hide timers stay posted. When one fires, dismissTip finds its view absent from the
     * cleared list and changes nothing, unless that view has been queued again since.
     */
    private fun hideAllTips() {
        fullscreenImageTips.visibility = View.GONE
        imageTips.visibility = View.GONE
        textTips.visibility = View.GONE
        noFaceTips.visibility = View.GONE
        visibleViews.clear()
    }
}
