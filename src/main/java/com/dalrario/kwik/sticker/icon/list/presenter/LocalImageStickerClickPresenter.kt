/*
 * Makes a local-image sticker cell open the media picker. A click reports the selection, builds
 * picker options for a single image with cropping, and starts the picker through the hosting
 * activity. The picked result comes back to LocalImageStickerPickCallback. For each picked image,
 * it posts a TextModel carrying the image's file path on the default EventBus.
 */
package com.dalrario.kwik.sticker.icon.list.presenter

import android.content.Intent
import app.common.ui.ScreenSizes
import app.common.ui.setOnFilterClickListener
import app.page.ThemedPageActivity as BaseActivity
import app.activity.callback.SimpleResultCallback
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.PickedMedia
import com.dalrario.kwik.module.impl.talrolia.CropOption
import com.dalrario.kwik.module.impl.talrolia.ImageTabOption
import media.model.MediaCropModule
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams
import com.dalrario.kwik.module.impl.talrolia.TalroLiaOption
import com.dalrario.kwik.module.impl.talrolia.NextButtonOption
import com.dalrario.kwik.module.impl.talrolia.VideoTabOption
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.sticker.R
import app.sticker.icon.model.TextModel
import com.dalrario.kwik.sticker.icon.model.StickerInfo
import app.sticker.report.StickerReporter
import com.xyz.library.inject.module.ModuleManager
import org.greenrobot.eventbus.EventBus

class LocalImageStickerClickPresenter : ItemPresenter<StickerInfo>() {

    /**
     * Assigned in onViewAttached, so onBind must run after attach.
     */
    private lateinit var mStickerCoverView: KwaiImageView

    override fun onViewAttached() {
        super.onViewAttached()
        mStickerCoverView = findViewById(R.id.sticker_cover)
    }

    override fun onBind(model: StickerInfo, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)

        // The listener is replaced on each bind, and the picker reads the current model when it is
        // clicked.
        mStickerCoverView.setOnFilterClickListener {
            openLocalImagePicker()
        }
    }

    private fun openLocalImagePicker() {
        model?.let {
            StickerReporter.reportStickerSelect(
                it.id,
                position,
                false,
                // IconStickerAdapter.KEY_IMAGE_INDEX
                getExtra2<Int>(99)
            )
        }

        // Wraps the picker options in pass-through params tagged local_image_sticker; pickOption
        // is attached below, before the intent is built.
        val option = TalroLiaIntentParams(PassThroughParams("local_image_sticker"))

        val pickOption = TalroLiaOption().apply {
            source = 11
            // Videos cannot be picked here, and the callback also drops any video results.
            videoTabOption = VideoTabOption().apply {
                enabled = false
            }
            imageTabOption = ImageTabOption().apply {
                isSingleSelect = true
                isShowBadge = false
                isShowTitle = false
                setIndex(1)
                setLayoutType(0)
                cropOption = CropOption().apply {
                    isShowGrid = true
                    // The crop offsets are set to the full physical screen width and height.
                    offsetX = ScreenSizes.getRealWidth()
                    offsetY = ScreenSizes.getRealHeight()
                }
            }

            nextButtonOption = NextButtonOption().apply {
                isVisible = false
            }
        }

        option.pickOption = pickOption

        val intent = ModuleManager.getModule(MediaCropModule::class.java).createTalroLiaIntent(option)
        // The picker is started through the hosting activity so that its result reaches the
        // callback below.
        val baseActivity = context?.model2?.activity as BaseActivity
        baseActivity.startResultActivity(
            intent, 35,
            LocalImageStickerPickCallback()
        )
    }

    private class LocalImageStickerPickCallback : SimpleResultCallback() {
        override fun onActivityResultOk(intent: Intent?) {
            intent ?: return
            // Each picked item is handled in turn; if the intent has no extra under this key,
            // nothing is posted.
            intent.getParcelableArrayListExtra<PickedMedia>("android.intent.extra.RETURN_RESULT")?.forEach {
                if (!it.isVideo) {
                    // A cropped file is preferred, and the original path is used when no crop was
                    // made.
                    val path = it.croppedPath ?: it.path
                    EventBus.getDefault().post(TextModel(path))
                }
            }
        }
    }

}
