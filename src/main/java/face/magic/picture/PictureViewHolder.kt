/*
 * Binds one picture cell. A type-0 entry shows an add icon that opens a single-image picker with
 * cropping, and other entries show their file as a thumbnail. Clicks and picker results are posted
 * as PictureSelectedEvent on the adapter's bus, and a per-holder listener on the same bus toggles
 * the cell's selected frame. Shared data comes from the adapter's extras in slots 0 to 2, so
 * onBind and the picker need those set first.
 */
package face.magic.picture

import android.content.Intent
import android.view.View
import app.activity.callback.SimpleResultCallback
import app.camera.log.RecordLogger
import app.common.ui.DensityUtils
import app.common.ui.ScreenSizes
import app.config.DrawableBuilder
import app.core.presenter.event.EventBus
import app.core.presenter.event.EventListener
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.page.ThemedPageActivity
import app.widget.RoundOutlineProvider
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.PickedMedia
import com.dalrario.kwik.module.impl.talrolia.CropOption
import com.dalrario.kwik.module.impl.talrolia.ImageTabOption
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams
import com.dalrario.kwik.module.impl.talrolia.TalroLiaOption
import com.dalrario.kwik.module.impl.talrolia.NextButtonOption
import com.dalrario.kwik.module.impl.talrolia.VideoTabOption
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.record.R
import com.xyz.library.inject.module.ModuleManager
import com.facebook.drawee.drawable.ScalingUtils
import media.model.MediaCropModule
import java.io.File

class PictureViewHolder : ItemPresenter<PictureInfo>() {

    override fun onBind(model: PictureInfo, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        // Slot 1 holds the adapter's bus and slot 2 the current selection, which is null when
        // nothing is chosen.
        val eventBus: EventBus<EventListener<*>> = getExtra2<Any?>(1) as EventBus<EventListener<*>>
        val selected: PictureInfo? = getExtra2<Any?>(2) as PictureInfo?
        val imageView = findViewById<KwaiImageView>(R.id.image_view)
        imageView.outlineProvider = RoundOutlineProvider(CORNER_RADIUS)
        imageView.clipToOutline = true
        // Type 0 is the add tile: it shows a fixed icon on a translucent rounded background
        // instead of a file.
        if (this.model!!.type == 0) {
            imageView.background = DrawableBuilder.createRoundedSolid(R.color.color_45ffffff).build()
            imageView.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER)
            imageView.setActualImageResource(R.drawable.ic_add_ocial)
        } else {
            imageView.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            // Without a path, no image is requested.
            model.path?.also {
                imageView.setFileImage(File(it), IMAGE_SIZE, IMAGE_SIZE)
            }
        }
        // The click reads this.model when it happens, so it follows whatever model the holder is
        // bound to at tap time.
        imageView.setOnClickListener {
            if (this.model!!.type == 0) {
                launchMediaPicker()
            } else {
                eventBus.post(PictureSelectedEvent(this.model!!))
            }
            // Logging runs in both branches, using the label from typeName.
            RecordLogger.logMagicFacePicture(this.model!!.typeName)
        }
        val selectedView = findViewById<View>(R.id.selected_view)
        // The border background and the bus listener are set only on the first bind, so a reused
        // holder does not register a second listener. The listener compares against holder.model
        // on each event, so it stays correct after rebinding.
        if (!isModelBound) {
            val drawable = DrawableBuilder.createRoundedLayer(0, CORNER_RADIUS)
            drawable.withStrokeRes(R.color.color_ffffff, BORDER_WIDTH)
            selectedView.background = drawable.build()
            eventBus.register(PictureSelectionListener(selectedView, this, eventBus))
        }
        // The initial state comes from slot 2; later changes arrive through
        // PictureSelectionListener.
        selectedView.isSelected = selected == this.model

    }

    /**
     * The picker is set up for one image, with the video tab disabled and the next button hidden;
     * the crop result comes back through the result callback.
     */
    private fun launchMediaPicker() {
        val passThroughParams = getExtra2<Any?>(0) as PassThroughParams
        val intentParams = TalroLiaIntentParams(passThroughParams)
        val pickOption = TalroLiaOption().apply {
            source = 12
            this.videoTabOption = VideoTabOption().apply {
                enabled = false
            }
            this.imageTabOption = ImageTabOption().apply {
                singleSelect = true
                spanCount = 1
                layoutType = 0
                showBadge = false
                cropOption = CropOption().apply {
                    showGrid = true
                    flipped = true
                    offsetX = ScreenSizes.getRealWidth()
                    offsetY = ScreenSizes.getRealHeight()
                }
            }
            this.nextButtonOption = NextButtonOption().apply {
                visible = false
            }
        }
        intentParams.pickOption = pickOption
        val intent =
            ModuleManager.getModule(MediaCropModule::class.java).createTalroLiaIntent(intentParams)
        val themedPageActivity = getActivity3<ThemedPageActivity>()
        themedPageActivity.startResultActivity(intent, 33, object : SimpleResultCallback() {
            override fun onActivityResultOk(data: Intent?) {
                data?.run {
                    val pickedMediaList =
                        this.getParcelableArrayListExtra<PickedMedia>("android.intent.extra.RETURN_RESULT")
                    // Only the first picked item is used; a missing extra or an empty list does
                    // nothing.
                    pickedMediaList?.firstOrNull()?.also { media ->
                        val eventBus = getExtra2<Any?>(1) as EventBus<EventListener<*>>
                        // The cropped file becomes a type-1 entry posted with needSort true, so
                        // the adapter moves it before the first list entry even if it is already
                        // shown.
                        val pictureInfo = PictureInfo(media.croppedPath, 1)
                        eventBus.post(PictureSelectedEvent(pictureInfo, true))
                    }
                }
            }
        })
        // Called right after starting the picker so the slide animations apply to that transition.
        themedPageActivity.overridePendingTransition(
            R.anim.slide_in_from_bottom,
            R.anim.slide_out_from_top
        )
    }

    class PictureSelectionListener(
        private val view: View,
        private val holder: PictureViewHolder,
        eventBus: EventBus<EventListener<*>>
    ) : EventListener<PictureSelectedEvent>() {

        override fun onEvent(it: PictureSelectedEvent) {
            // Every registered listener receives each event, so only cells whose model equals the
            // picked picture end up selected.
            view.isSelected = it.pictureInfo == holder.model
        }
    }

    companion object {
        /**
         * The pixel sizes are converted from dp once, when the companion is first initialised.
         */
        private val CORNER_RADIUS: Float = DensityUtils.dpToPx(4f).toFloat()
        private val BORDER_WIDTH: Int = DensityUtils.dpToPx(2f)
        private val IMAGE_SIZE: Int = DensityUtils.dpToPx(50f)
    }
}
