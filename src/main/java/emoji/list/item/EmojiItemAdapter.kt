/*
 * Binds emoji items into grid cells inflated from emoji_sticker_item. Every view type uses the
 * same presenter with EmojiViewHolder as its child. Tapping a cell first reports the selection
 * through StickerReporter, then posts an EmojiSelectEvent on the default EventBus.
 */
package emoji.list.item

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.sticker.icon.model.EmojiSelectEvent
import emoji.response.EmojiListResponse
import app.sticker.report.StickerReporter
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.ViewUtils
import com.dalrario.kwik.sticker.R
import org.greenrobot.eventbus.EventBus

class EmojiItemAdapter : BaseItemAdapter<EmojiListResponse.Emoji>() {
    override fun createPresenter(viewType: Int): ItemPresenter<EmojiListResponse.Emoji> {
        val itemPresenter: ItemPresenter<EmojiListResponse.Emoji> = ItemPresenter<EmojiListResponse.Emoji>()
        // The presenter tree is the same whatever viewType is passed.
        itemPresenter.addChild(0, EmojiViewHolder())
        return itemPresenter
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.emoji_sticker_item, false)
    }

    inner class EmojiViewHolder : ItemPresenter<EmojiListResponse.Emoji>() {
        lateinit var emojiView: TextView
        override fun onViewAttached() {
            super.onViewAttached()
            // Looked up once when the view is attached; onBind depends on this having run first,
            // otherwise the lateinit field throws.
            emojiView = findViewById<TextView>(R.id.emoji)
        }

        override fun onBind(model: EmojiListResponse.Emoji, callerContext: ItemViewHolder.HolderContext) {
            super.onBind(model, callerContext)
            emojiView.setText(model.emoji)
            // The listener is replaced on every bind, so a recycled cell reports the model it
            // currently shows.
            getView<View>().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Reports the emoji id as a string, the adapter position and extra 0 as an
                    // int; extra 0 must be set or the non-null assertion throws.
                    StickerReporter.reportStickerSelect(model.id.toString(), getPosition(), true, getExtra2<Int?>(0)!!.toInt())
                    EventBus.getDefault().post(EmojiSelectEvent(model.id, model.emoji))
                }
            })
        }
    }
}
