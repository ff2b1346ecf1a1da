/*
 * Connects a sticker layout on a picture-editing page to a draft project and keeps the two in
 * step. When a model is bound, listeners are wired so that picker events build stickers, taps open
 * the text and location editors, and the layout's sticker list is copied back into model.stickers.
 * Each add method checks that the page's editor is user-visible, fills a Sticker with a type, tag,
 * control and layer, and spans it from 0 to the project's computed duration in milliseconds before
 * handing it to the layout. Changes to type 4 stickers are pushed into the effect pipeline. Bus
 * subscriptions open the editors and save the page's result into the activity's cache.
 */
package app.multipic.presenter

import android.app.Activity
import android.content.Intent
import app.dialog.BaseDialogFragment
import app.event.EventListener
import app.common.ui.ResourceUtils
import app.activity.callback.ResultCallback
import editor.clip.ui.handle.IndexHandle
import app.draft.model.DraftProject
import picedit.fragment.params.PicEditParams
import app.picedit.event.AddTextStickerEvent as BottomLayoutShowEvent
import picedit.model.ClearSelectionEvent
import picedit.model.IconStickerShowEvent
import picedit.model.PicListHolder
import picedit.model.StickerUpdatedEvent
import com.app.main.plugin.api.publish.PublishModule
import app.sticker.editor.filter.SubtitleEffectUtils
import app.sticker.cache.StickerCache
import app.sticker.icon.IconStickerFragment.IconStickerFragmentBuilder
import app.sticker.icon.model.EmojiSelectEvent
import app.sticker.icon.model.EmojiTapEvent
import app.sticker.icon.model.LocationData
import app.sticker.icon.model.StickerInfoModel
import app.sticker.icon.model.StickerSelectEvent
import app.sticker.icon.model.TextModel
import sticker.model.BlankElement
import sticker.model.DateElement
import sticker.model.ImageElement
import sticker.model.LocationElement as Location
import sticker.model.Sticker
import sticker.model.StringValue
import app.util2.ObjectUtils
import com.dalrario.kwik.model.LocationInfo
import com.dalrario.kwik.picedit.R
import com.dalrario.kwik.sticker.model.Text
import com.dalrario.kwik.sticker.text.TextEditActivity
import com.dalrario.kwik.sticker.widget.StickerLayout
import com.xyz.library.java.utils.time.DoubleTimeUnit
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.xyz.library.inject.module.ModuleManager
import com.xyz.library.mvps.Presenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Bound to a DraftProject model with PicEditParams as caller context; model and callerContext are
 * read with !! throughout, so every method below assumes both are set.
 */
class StickerPresenter:Presenter<DraftProject, PicEditParams>() {
    /**
     * Looked up lazily by view id, so it must not be touched before the presenter's view exists;
     * all sticker adding, refreshing and reading goes through this one layout.
     */
    private val mStickerLayout: StickerLayout by lazyViewById(R.id.sticker_view )
    /**
     * Runs super first, then wires listeners, then re-adds each saved sticker; it iterates a copy
     * taken with toList(), since each add goes through the added listener, which reassigns
     * model.stickers.
     */
    override fun onModelBound(model: DraftProject, callerContext: PicEditParams) {
        super.onModelBound(model, callerContext)
        // Listeners are added only while isModelBound() is false; every pass through this block adds
        // another full set to the layout and the event bus.
        if(!this.isModelBound()) {
            // Registers for the @Subscribe methods below; onDestroy unregisters it.
            EventBus.getDefault().register(this)
        // Each registration maps one event class on callerContext.items to one add method; nothing
        // is registered when items is null.
        callerContext.items?.let{
            it.register(object :EventListener<EmojiSelectEvent>(){
                override fun onEvent(event: EmojiSelectEvent) {
                    addEmojiSticker(event)
                }
            })
            it.register(object :EventListener<StickerInfoModel>(){
                override fun onEvent(event: StickerInfoModel) {
                    addImageSticker(event)
                }
            })
            it.register(object :EventListener<StickerSelectEvent>(){
                override fun onEvent(event: StickerSelectEvent) {
                    addMosaicSticker(event)
                }
            })
            it.register(object :EventListener<TextModel>(){
                override fun onEvent(event: TextModel) {
                    addLocalImageSticker(event)
                }
            })
            it.register(object :EventListener<EmojiTapEvent>(){
                override fun onEvent(event: EmojiTapEvent) {
                    addDateSticker(event)
                }
            })
            it.register(object :EventListener<LocationData>(){
                override fun onEvent(event: LocationData) {
                    addLocationSticker(event)
                }
            })
        }
            // A tap opens an editor only for types 2 and 6; every other type is ignored here.
            mStickerLayout.addStickerSelectedListener(object : StickerLayout.StickerSelectedListener{
                override fun onStickerSelected(sticker: Sticker<*>) {
                    // type 2 is a text sticker, type 6 a location sticker
                    if (sticker.type == 2) {
                        editText(sticker as Sticker<Text>)
                    }
                    if (sticker.type == 6) {
                        editLocation(sticker)
                    }
                }
            })
            // Only type 4 stickers are forwarded to the effect pipeline, on deselect, on layout
            // and on update.
            mStickerLayout.addStateListener(object :StickerLayout.StickerStateListener{
                override fun onStateChanged(sticker: Sticker<*>, selected: Boolean) {
                    // type 4 is a mosaic sticker
                    if (!selected) {
                        if (sticker.type == 4) {
                            this@StickerPresenter.onStickerUpdated(sticker)
                        }
                    }
                    // Posted on every selection change, whether the sticker became selected or
                    // not.
                    EventBus.getDefault().post(IndexHandle(0, false))

                }

                override fun onStickerLaidOut(sticker: Sticker<*>) {
                    if (sticker.type == 4) {
                        this@StickerPresenter.onStickerUpdated(sticker)
                    }
                }

                override fun onStickerUpdated(sticker: Sticker<*>) {
                    if (sticker.type == 4) {
                        this@StickerPresenter.onStickerUpdated(sticker)
                    }
                    // Posted after every update, for all sticker types, not only type 4.
                    EventBus.getDefault().post(IndexHandle(8, false))
                }

            })
            // A type 4 sticker is first taken out of the effect pipeline, then the model's list is
            // replaced with the layout's current list.
            mStickerLayout.addStickerRemovedListener(object : StickerLayout.StickerRemovedListener{
                override fun onStickerRemoved(sticker: Sticker<*>) {
                    if (sticker.type == 4) {
                        this@StickerPresenter.onStickerRemoved(sticker)
                    }
                    model.stickers = this@StickerPresenter.mStickerLayout.getStickers()
                }
            })
            // Keeps model.stickers equal to the layout's list after each add, including adds from
            // the restore loop below and from the add methods.
            mStickerLayout.addStickerAddedListener(object :StickerLayout.StickerAddedListener{
                override fun onStickerAdded(sticker: Sticker<*>) {
                    model.stickers = this@StickerPresenter.mStickerLayout.getStickers()
                }
            })
        }

        // An empty or absent list means nothing to restore; the listeners above are already set by
        // this point.
        if (ObjectUtils.isEmpty(model.stickers)) {
            return
        }
        // restore the stickers kept in the model
        for (sticker in model.stickers.toList()) {
            mStickerLayout.addSticker(sticker)
        }
    }

    /**
     * Builds a type 5 sticker: serverId is the emoji id, and the tag and the DateElement type both
     * come from event.index, e.g. index 3 gives tag "date_3". It returns early when the editor is
     * absent or not user-visible, so only the visible page adds it.
     */
    fun addDateSticker(event:EmojiTapEvent){
        var editor =callerContext!!.editor
        if(editor == null || !editor.userVisibleHint) { return }
        val sticker:Sticker<DateElement> = Sticker()
        sticker.serverId = (event.emojiId)
        sticker.tag = ("date_" + event.index)
        sticker.type = (5)
        sticker.control = (25)
        val element = DateElement()
        element.type = (event.index)
        sticker.element = (element)
        sticker.layer = (1)
        sticker.startTime = (0)
        // getComputedDuration gives seconds as a double; converting to milliseconds and truncating
        // to Long turns, e.g., 12.5 s into 12500, so the sticker spans the whole project.
        sticker.endTime = (DoubleTimeUnit.SECONDS.toMillis(
            EditorSdk2Utils.getComputedDuration(model!!.editorSdkProject)
        ).toLong())
        mStickerLayout.addSticker(sticker)
    }

    /**
     * Same pattern as addDateSticker with type 3: the emoji string is both the StringValue and the
     * tag suffix, e.g. emoji "x" gives tag "emoji_x", and the numeric id becomes the serverId
     * string.
     */
    fun addEmojiSticker(event:EmojiSelectEvent){
        var editor =callerContext!!.editor
        if(editor == null || !editor.userVisibleHint) { return }
        val  sticker:Sticker<StringValue> = Sticker()
        sticker.serverId = (event.id.toString())
        sticker.tag = ("emoji_" + event.emoji)
        sticker.type = (3)
        sticker.control = (25)
        val element = StringValue()
        element.string = (event.emoji)
        sticker.element = (element)
        sticker.layer = (1)
        sticker.startTime = (0)
        sticker.endTime = (DoubleTimeUnit.SECONDS.toMillis(
            EditorSdk2Utils.getComputedDuration(model!!.editorSdkProject)
        ).toLong())
        mStickerLayout.addSticker(sticker)
    }

    /**
     * The cached file's extension follows stickerInfo.type: 2 gives "gif", any other value "png".
     * The sticker's file is that cached file's absolute path, while the element keeps the original
     * imageUri.
     */
    fun addImageSticker(event: StickerInfoModel) {
        var editor =callerContext!!.editor
        if(editor == null || !editor.userVisibleHint) {
            return }
        val  extension =
            if (event.stickerInfo.type == 2) "gif" else "png"
        val sticker = Sticker<ImageElement>()
        sticker.serverId = (event.stickerInfo.id)
        sticker.tag = ("image")
        sticker.type = (0)
        sticker.control = (25)
        val file = StickerCache.getInstance().getFile(event.stickerInfo.imageUri, extension)
        sticker.file = (file.absolutePath)
        val element = ImageElement()
        element.uri =event.stickerInfo.imageUri
        sticker.element = (element)
        sticker.layer = (1)
        sticker.startTime = (0)
        sticker.endTime = (DoubleTimeUnit.SECONDS.toMillis(
            EditorSdk2Utils.getComputedDuration(model!!.editorSdkProject)
        ).toLong())
        mStickerLayout.addSticker(sticker)
    }

    /**
     * The TextModel's text is used as both the file path and the element uri, so it must hold a
     * local image path; unlike the other add methods, no serverId is set.
     */
    fun addLocalImageSticker(event: TextModel) {
        var editor =callerContext!!.editor
        if(editor == null || !editor.userVisibleHint) {
            return }
        val sticker = Sticker<ImageElement>()
        sticker.tag = ("local_image")
        sticker.type = (0)
        sticker.control = (25)
        sticker.file = (event.text)
        val element = ImageElement()
        element.uri = event.text
        sticker.element = (element)
        sticker.layer = (1)
        sticker.startTime = (0)
        sticker.endTime = (DoubleTimeUnit.SECONDS.toMillis(
            EditorSdk2Utils.getComputedDuration(model!!.editorSdkProject)
        ).toLong())
        mStickerLayout.addSticker(sticker)
    }

    /**
     * Location stickers use control 29 instead of 25 and carry an indexMap. The element copies id,
     * rank (stored as type), address and coordinates from the event, and the tag is "location_"
     * plus the rank, e.g. rank 2 gives "location_2".
     */
    fun addLocationSticker(event:LocationData ){
        var editor =callerContext!!.editor
        if(editor == null || !editor.userVisibleHint) {
            return }

        val sticker:Sticker<Location> = Sticker()
        sticker.serverId = (event.id)
        sticker.tag = ("location_" + event.rank)
        sticker.type = (6)
        sticker.control = (29)
        // Key 4 is paired with the edit drawable; LinkedHashMap keeps insertion order.
        val indexMap: MutableMap<Int, Int> = LinkedHashMap<Int, Int>()
        indexMap.put(4, R.drawable.ic_lc_edit)
        sticker.indexMap = (indexMap)
        val element = Location()
        element.id = event.id
        element.type = event.rank
        element.address = event.address
        element.latitude = event.latitude
        element.longitude = event.longitude
        sticker.element = (element)
        sticker.layer = (1)
        sticker.startTime = (0)
        sticker.endTime = (DoubleTimeUnit.SECONDS.toMillis(
            EditorSdk2Utils.getComputedDuration(model!!.editorSdkProject)
        ).toLong())
        mStickerLayout.addSticker(sticker)
    }

    /**
     * Builds a type 4 sticker, the only type the layout callbacks forward to the effect pipeline.
     * It sits on layer 0, takes its minimum resize width and height from dimension resources, and
     * carries an empty BlankElement.
     */
    fun addMosaicSticker(event:StickerSelectEvent ){
        var editor =callerContext!!.editor
        if(editor == null || !editor.userVisibleHint) { return }
        var callerContext = callerContext!!.editor
        if (callerContext == null) { return }
        val sticker:Sticker<BlankElement> = Sticker()
        sticker.serverId = (event.stickerInfo.id)
        sticker.tag = ("mosaic")
        sticker.type = (4)
        sticker.control = (33)
        sticker.minResizeWidth = (ResourceUtils.getDimensionPixelSize(R.dimen.mosaic_default_width))
        sticker.minResizeHeight = (
            ResourceUtils.getDimensionPixelSize(R.dimen.mosaic_default_height)
        )
        sticker.element = (BlankElement())
        sticker.layer = (0)
        sticker.startTime = (0)
        sticker.endTime = (
            DoubleTimeUnit.SECONDS.toMillis(
                EditorSdk2Utils.getComputedDuration(model!!.editorSdkProject)
            ).toLong()
        )
        mStickerLayout.addSticker(sticker)
    }

    /**
     * Pushes a changed sticker into the effect pipeline, then posts StickerUpdatedEvent to
     * callerContext.items; when callerContext.effect is null, neither happens.
     */
    fun onStickerUpdated(sticker: Sticker<*>?) {
        val effect = callerContext!!.effect
        if (effect != null) {
            SubtitleEffectUtils.updateEffectInPipeline(effect, sticker)
            var itemEvent = callerContext!!.items
            if (itemEvent != null) {
                itemEvent.post(StickerUpdatedEvent())
            }
        }
    }

    /**
     * Drafts whose passThroughParams.source is "comment" pass filter id 3000, and all others pass
     * an empty array. The tab opens at the model's position, and the data source is
     * callerContext.items, the same object the listeners in onModelBound are registered on.
     * Nothing is shown when the activity is null.
     */
    fun openIconEditor() {
        val filterIds = if (model!!.passThroughParams.source=="comment") intArrayOf(3000) else IntArray(0)
        val builder = IconStickerFragmentBuilder()
        builder.setFilterIds(filterIds)
        builder.setTabPosition(model!!.position)
        builder.setDataSource(callerContext!!.items)
        builder.setDefaultKeyword("EDIT")
        val iconStickerFragment = builder.build()
        iconStickerFragment.addDismissListener(StickerDismissListener())
        val activity = callerContext!!.activity
        if (activity != null) {
            iconStickerFragment.attachToActivity(activity)
        }
    }

    /**
     * super.onDestroy runs first; the bus is unregistered only when isModelBound() still returns
     * true.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!this.isModelBound()) { return }
        EventBus.getDefault().unregister(this)
    }

    /**
     * With no threadMode, this runs on the posting thread. It snapshots the layout's stickers into
     * the model, then puts the model into the activity's picEditCache keyed by the model's
     * position.
     */
    @Subscribe
    fun onDoWorkEvent(event: PicListHolder) {
        val position = model!!.position
        model!!.stickers = mStickerLayout.getStickers()
        val activity = callerContext!!.activity
        if (activity != null) {
            // keep this page's result in the activity's edit results
            val picEditCache = activity.picEditCache
            if (picEditCache != null) {
                picEditCache.editResults.put(position, model)
            }
        }
    }

    /**
     * Drops focus from whichever sticker is selected.
     */
    @Subscribe
    fun onEvent(event: ClearSelectionEvent) {
        this.mStickerLayout.clearStickerFocus()
    }

    /**
     * Runs on the main thread; only the visible page opens the text editor, passing null so that a
     * new text sticker is created when it returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBottomLayoutShow(event: BottomLayoutShowEvent?) {
        var callerContext = callerContext!!.editor
        if( callerContext != null && callerContext.userVisibleHint){
            editText(null)
        }
    }

    /**
     * Same visibility check as above, but it opens the icon picker instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventIconStickerShow(event: IconStickerShowEvent?) {
        var callerContext = callerContext!!.editor
        if( callerContext != null && callerContext.userVisibleHint){
            openIconEditor()
        }
    }

    /**
     * Opens the location picker at the sticker's coordinates with request code 771. On a return
     * with that code and a LocationInfo whose name is not empty, the address is changed in place
     * and the layout refreshes the sticker. clearPreRemoveChild runs on every return.
     */
    fun editLocation(sticker: Sticker<*>) {
        // The cast means only stickers holding a Location element may be passed, as the selection
        // listener does for type 6.
        val mLocation: Location = sticker.element as Location
        val activity = callerContext!!.activity
        if (activity != null) {
            activity.startResultActivity(
                ModuleManager.getModule<PublishModule>(PublishModule::class.java).createLocationIntent(
                    mLocation.latitude,mLocation.longitude,"EDIT"),
                771,
                object : ResultCallback {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        if (requestCode == 771 && data != null) {
                            val result = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT) as LocationInfo?
                            if (result != null && !result.locationName.isNullOrEmpty()) {
                                mLocation.address = result.locationName
                                mStickerLayout.refreshSticker(sticker, true)
                            }
                        }
                        mStickerLayout.clearPreRemoveChild()
                    }
                })
        }
    }

    /**
     * Passing null edits a new text; passing a sticker edits its Text. IndexHandle(8) is posted
     * right after the editor starts, and IndexHandle(0) when it returns.
     */
    fun editText(sticker: Sticker<Text>?) {
        mStickerLayout.clearStickerFocus()
        val  activity =callerContext!!.activity
        if( activity != null) {
            activity.startResultActivity(
                TextEditActivity.createIntent(
                    activity,
                    sticker?.element,
                    true,
                    model!!.position
                ),
                0, object : ResultCallback {
                    // Only RESULT_OK with a Text extra changes anything. With no sticker, a
                    // non-empty text becomes a new type 2 sticker. With a sticker, empty text
                    // removes it and any other text replaces its element and refreshes it.
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        if (resultCode == Activity.RESULT_OK) {
                            if (data == null) { return }
                            val text = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT) as Text?
                            if (text == null) { return }
                            if (sticker == null) {
                                if (!text.string.isNullOrEmpty()) {
                                    val  textSticker = Sticker<Text>()
                                    textSticker.tag = ("text")
                                    textSticker.type = (2 )
                                    textSticker.control = (29)
                                    textSticker.element = (text)
                                    // Texts with a text effect go to layer 0, others to layer 1.
                                    textSticker.layer = (if (!SubtitleEffectUtils.hasTextEffect(text)) 1 else 0)
                                    textSticker.startTime = (0)
                                    textSticker.endTime = (
                                        DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(model!!.editorSdkProject)).toLong()
                                    )
                                    mStickerLayout.addSticker(textSticker)
                                    model.stickers = mStickerLayout.getStickers()
                                }
                            } else if (text.string.isNullOrEmpty()) {
                                mStickerLayout.removeSticker(sticker)
                            } else {
                                sticker.element = text
                                sticker.layer = if (!SubtitleEffectUtils.hasTextEffect(text)) 1 else 0
                                mStickerLayout.refreshSticker(sticker)
                            }
                        }
                        // Runs for any result code, including a cancelled edit, before the closing
                        // IndexHandle post.
                        mStickerLayout.clearPreRemoveChild()
                        EventBus.getDefault().post(IndexHandle(0))
                    }
                })
            EventBus.getDefault().post(IndexHandle(8))
        }
    }

    /**
     * Counterpart of onStickerUpdated: it unregisters the sticker from the effect pipeline and
     * posts StickerUpdatedEvent, only when an effect is present.
     */
    fun onStickerRemoved(sticker: Sticker<*>?) {
        val effect = callerContext!!.effect
        if (effect != null) {
            SubtitleEffectUtils.unregisterFromPipeline(effect, sticker)
            val itemsEvent =callerContext!!.items
            if (itemsEvent != null) {
                itemsEvent.post(StickerUpdatedEvent())
            }
        }
    }


    /**
     * Attached to the icon picker in openIconEditor; on dismiss it posts IndexHandle(0), the same
     * value posted when the text editor returns.
     */
    class StickerDismissListener : BaseDialogFragment.DismissListener {
        override fun onDismiss(dialog: BaseDialogFragment?) {
            EventBus.getDefault().post(IndexHandle(0))
        }
    }
}
