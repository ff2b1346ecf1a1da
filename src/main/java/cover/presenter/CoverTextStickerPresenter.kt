/*
 * Manages the text sticker on the cover preview. Selecting a type 2 sticker opens TextEditActivity
 * and writes the result back, either into that sticker or as a new one; a TextStickerEvent
 * restyles the first text sticker or creates one with that style. Removing a text sticker posts a
 * TextStickerEvent with a null style, which the handler here ignores. editText posts ActionEvent 4
 * before launching the editor and ActionEvent 0 after the result returns.
 */
package cover.presenter

import android.app.Activity
import android.content.Intent
import app.activity.callback.ResultCallback
import com.dalrario.kwik.publish.R
import com.dalrario.kwik.sticker.model.Text
import com.dalrario.kwik.sticker.text.TextEditActivity
import com.dalrario.kwik.sticker.widget.StickerLayout
import cover.event.ActionEvent
import cover.event.TextStickerEvent
import app.cover.context.CoverContext
import app.cover.layout.CoverLayoutInfo
import eventbus.NoCrashEventListener
import sticker.model.Sticker
import sticker.model.SubtitleConfig
import app.sticker.editor.filter.setStyle

class CoverTextStickerPresenter : CoverBasePresenter() {
    private val stickerLayout by lazyViewById<StickerLayout>(R.id.preview_panel)

    /**
     * A null sticker means a new one is created on success; styleId only seeds the blank Text in
     * that case.
     */
    fun editText(sticker: Sticker<Text>?, styleId: String? = null) {
        stickerLayout.clearStickerFocus()

    val activity = callerContext.activity
    callerContext.listeners.post(ActionEvent(4))
    var text = sticker?.element

    if (text == null) {
        text = Text()
        text.styleId = styleId
    }

    activity.startResultActivity(TextEditActivity.createIntent(activity, text, true, -1, true, true), 0, object : ResultCallback {
      override fun onActivityResult(resultCode: Int, resultOk: Int, data: Intent?) {
        if (resultOk == Activity.RESULT_OK) {
          // A missing result returns from the callback, so clearPreRemoveChild and ActionEvent 0
          // below are skipped too.
          val newText = data?.getParcelableExtra<Text>(Intent.EXTRA_RETURN_RESULT) ?: return
      if (sticker == null) {
          stickerLayout.addSticker(Sticker<Text>().apply {
              id = "sticker_text_${System.currentTimeMillis()}"
              // Type 2 is the code the selection, removal and style handlers test for.
              type = 2
              control = 29
              element = newText
              startTime = 0L
              endTime = 1L
              layer = 1
          })
      } else {
          // An existing sticker gets the edited Text in place and is redrawn.
          sticker.element = newText
          sticker.layer = 1
          stickerLayout.refreshSticker(sticker, true)
      }

    }

    stickerLayout.clearPreRemoveChild()
    callerContext.listeners.post(ActionEvent(0))
    }
  })

  }

    fun addTextSticker(config: SubtitleConfig) {
        val text = Text()
        text.setStyle(config)
        // Placeholder shown until the user types; the new Text carries only the preset style.
        text.hint = "Enter text"

        stickerLayout.addSticker(Sticker<Text>().apply {
            id = "sticker_text_${System.currentTimeMillis()}"
            type = 2
            control = 29
            element = text
            startTime = 0L
            endTime = 1L
            layer = 1
        })
    }

    override fun onModelBound(model: CoverLayoutInfo, callerContext: CoverContext) {
        super.onModelBound(model, callerContext)
        if (!modelBound) {
            stickerLayout.addStickerSelectedListener(object : StickerLayout.StickerSelectedListener {
                override fun onStickerSelected(sticker: Sticker<*>) {
                    // Only text stickers open the editor; the cast relies on type 2 stickers
                    // holding Text.
                    if (sticker.type == 2) {
                        editText(sticker as Sticker<Text>)
                        return
                    } else {
                        return
                    }
                }
            })
            stickerLayout.addStickerRemovedListener(StickerSelectListener(callerContext))
            callerContext.listeners.register(object : NoCrashEventListener<TextStickerEvent>() {
                override fun onEvent(event: TextStickerEvent) {
                    val style = event.style
                    if (style != null) {
                        // Only the first type 2 sticker is restyled; with two text stickers the
                        // second keeps its style.
                        val sticker = stickerLayout.getStickers().firstOrNull { it.type == 2 }
                        if (sticker != null) {
                            val text = sticker.element as Text
                            text.setStyle(style)
                            stickerLayout.refreshSticker(sticker, true)
                        } else {
                            addTextSticker(style)
                        }
                    }
                }
            })
        }
    }

    /**
     * Posts TextStickerEvent(null) when a type 2 sticker is removed; other types are ignored.
     */
    class StickerSelectListener(private val callerContext: CoverContext) : StickerLayout.StickerRemovedListener {
        override fun onStickerRemoved(sticker: Sticker<*>) {
            if (sticker.type == 2) {
                callerContext.listeners.post(TextStickerEvent(null))
            }
        }
    }
}
