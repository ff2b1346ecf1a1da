/*
 * Feeds a list of pictures to item presenters and keeps one selection in sync across them. The
 * constructor stores three shared values and a private event bus. Presenters post
 * PictureSelectedEvent on that bus, and the adapter's own listener records the new selection,
 * reorders items when needed and passes the picture on to the caller's listener.
 */
package face.magic.picture

import android.view.View
import android.view.ViewGroup
import app.core.presenter.event.EventBus
import app.core.presenter.event.EventListener
import app.list.adapter.BaseItemAdapter
import app.util2.ViewUtils
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.record.R
import java.util.ArrayList

class PictureAdapter(
    val mPassThroughParams: PassThroughParams,
    val mPictureInfos: List<PictureInfo>,
    val selectedPicture: PictureInfo?,
    val mSelectedListener: OnPictureSelectedListener,
) : BaseItemAdapter<PictureInfo>() {

    init {
        items = mPictureInfos
        // Reports the initial selection to the caller once, without going through the bus, so the
        // item order is left untouched.
        selectedPicture?.also(mSelectedListener::onPictureSelected)
        val eventBus = EventBus<EventListener<*>>()
        eventBus.register(object : EventListener<PictureSelectedEvent>() {
            override fun onEvent(it: PictureSelectedEvent) {
                // Slot 2 is overwritten first so that holders bound afterwards read the new
                // selection.
                setState(2, it.pictureInfo)
                updateSelection(it.pictureInfo, it.needSort)
                mSelectedListener.onPictureSelected(it.pictureInfo)
            }
        })
        // These slot indices must match the ones PictureViewHolder casts through getExtra2: 0 for
        // params, 1 for the bus and 2 for the selection.
        setState(0, mPassThroughParams)
        setState(1, eventBus)
        setState(2, selectedPicture)
    }

    override fun createView(parent: ViewGroup?, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.record_face_magic_picture_item_layout)!!
    }

    override fun createPresenter(viewType: Int): PictureViewHolder {
        return PictureViewHolder()
    }

    private fun updateSelection(pictureInfo: PictureInfo, needSort: Boolean) {
        // A picture that is already listed moves only when needSort is set, and matching uses
        // PictureInfo's path-and-type equality. Example: items [album, A, B, C], with A to C of
        // type 1, and a new P. P goes before A, giving [album, P, A, B, C], and take(4) drops C.
        val needSwitch = needSort || !items.contains(pictureInfo)
        if (!needSwitch) {
            return
        }
        val oldList: MutableList<PictureInfo> = items.toMutableList()
        val size: Int = items.size
        if (oldList.contains(pictureInfo)) {
            oldList.remove(pictureInfo)
        }
        // The picture goes in front of the first list-type entry; the list keeps its old size.
        val listPicture = oldList.find { it.type == 1 }
        if (null == listPicture) {
            addItem(pictureInfo)
        } else {
            val pos = oldList.indexOf(listPicture)
            val first = oldList.subList(0, pos)
            val second = oldList.subList(pos, oldList.size)
            val list = ArrayList<PictureInfo>().apply {
                addAll(first)
                add(pictureInfo)
                addAll(second)
            }
            clearItems()
            addItems(list.take(size))
        }
    }

    interface OnPictureSelectedListener {
        fun onPictureSelected(pictureInfo: PictureInfo)
    }
}
