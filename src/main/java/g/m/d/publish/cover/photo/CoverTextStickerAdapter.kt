/*
 * Shows the text sticker choices for a cover as a list, with three child presenters per row: one
 * sets the icon, one outlines the selected row, and one posts a TextStickerEvent on click.
 * Selection moves through the event bus in extra 1: a click posts the row's model, and each
 * registered SelectedViewHolder listener stores the new text with setState(0) and rechecks its own
 * row. Rows bound later compare that stored text against their model's text.
 */
package g.m.d.publish.cover.photo

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dalrario.kwik.publish.R
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import cover.event.TextStickerEvent
import cover.log.CoverEditLogger
import app.sticker.editor.filter.StickerIdMapper
import sticker.model.SubtitleConfig
import app.util2.Provider
import app.util2.TouchFeedback
import app.util2.ViewUtils
import app.config.DrawableBuilder
import drawable.state.GradientBuilder
import app.event.EventBus
import app.event.EventListener
import app.common.ui.DensityUtils

internal class CoverTextStickerAdapter : BaseItemAdapter<SubtitleConfig>() {
  override fun createView(parent: ViewGroup?, viewType: Int): View {
    return ViewUtils.inflate(parent, R.layout.publish_cover_text_sticker_item)
  }

  // extra 0 holds the text of the selected sticker, extra 1 the event bus
  override fun createPresenter(viewType: Int): ItemPresenter<SubtitleConfig> {
    val presenters = ItemPresenter<SubtitleConfig>()
    presenters.addChild(
        R.id.icon,
        IconViewHolder())
    presenters.addChild(
        R.id.selected_view,
        SelectedViewHolder())
    presenters.addChild(
        0,
        ClickViewHolder())
    return presenters
  }

  inner class IconViewHolder : ItemPresenter<SubtitleConfig>() {
    lateinit var mCoverView: ImageView

    override fun onViewAttached() {
      super.onViewAttached()
      val view: View = findViewById(R.id.icon)
      mCoverView = view as ImageView
    }

    override fun onBind(model: SubtitleConfig, callerContext: ItemViewHolder.HolderContext) {
      super.onBind(model, callerContext)
      // Guarded by isModelBound so the placeholder background is not rebuilt on rebinds, while the
      // image below is refreshed on every bind.
      if (!isModelBound) {
        mCoverView.setBackground(
            DrawableBuilder.ofColorRes(R.color.color_1affffff).build())
      }
      // A missing provider, or one that yields null, clears the icon through
      // setImageDrawable(null).
      val drawableProvider: Provider<Drawable>? = model.drawableHolder.drawable
      val drawable: Drawable? = drawableProvider?.get()
      mCoverView.setImageDrawable(drawable)
    }
  }

  inner class SelectedViewHolder : ItemPresenter<SubtitleConfig>() {
    lateinit var mSelectedView: View
    var selectedBackground: Drawable? = null

    override fun onViewAttached() {
      super.onViewAttached()
      val view: View = findViewById(R.id.selected_view)
      mSelectedView = view
    }

    override fun onBind(model: SubtitleConfig, callerContext: ItemViewHolder.HolderContext) {
      super.onBind(model, callerContext)
      // The outline is built and the bus listener registered only while isModelBound is false, so
      // rebinding a recycled presenter does not add a second listener.
      if (!isModelBound) {
        val builder: GradientBuilder = DrawableBuilder.ofColor(Color.TRANSPARENT)
        builder.withInnerStrokeRes(R.color.color_ffffff, borderWidth)
        selectedBackground = builder.build()
        val bus: EventBus<EventListener<*>>? = getExtra2(1)
        bus?.register(object : EventListener<TextStickerEvent>() {
          override fun onEvent(event: TextStickerEvent) {
            // Stores the picked text on the adapter so rows bound later, at the check below,
            // highlight the same sticker.
            this@CoverTextStickerAdapter.setState(0, event.style?.text)
            // compare against the model currently bound to this presenter
            mSelectedView.setBackground(if (event.style?.text == this@SelectedViewHolder.model?.text) selectedBackground else null)
          }
        })
      }
      // The outline shows only when the stored text equals this model's text; for example, stored
      // "Hi" and model text "Hi" give the outline, and any other pair gives null.
      mSelectedView.setBackground(if (getExtra2<String?>(0) == model.text) selectedBackground else null)
    }
  }

  inner class ClickViewHolder : ItemPresenter<SubtitleConfig>() {
    override fun onBind(model: SubtitleConfig, callerContext: ItemViewHolder.HolderContext) {
      super.onBind(model, callerContext)
      val view: View = getView()
      // The listener captures this bind's model, and each rebind replaces it, so a click reports
      // the row's current model.
      view.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
          CoverEditLogger.logTextStickerFunc(
              StickerIdMapper.mapId(model.text))
          val bus: EventBus<EventListener<*>>? = getExtra2(1)
          bus?.post(TextStickerEvent(model))
        }
      })
      TouchFeedback.applyBounce(view)
    }
  }

  companion object {
    /**
     * Width of the selection outline's stroke, 2 dp converted to pixels once, when the companion
     * is first used.
     */
    val borderWidth: Int = DensityUtils.dpToPx(2f)
  }
}
