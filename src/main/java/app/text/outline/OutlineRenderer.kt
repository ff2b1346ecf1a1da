package app.text.outline

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.TextView
import com.dalrario.widget.advtext.SurroundBackground

/**
 * Draws a text view in layers: its surround background, a shadow copy of the text (offset, filled
 * with the shadow colour and stroked with the stroke colour), an outline around the glyphs, then
 * the text itself. Each layer is the view's own drawing, run through [ContentDrawer] with the
 * view's paint set to that layer's style and colour, so it follows the view's layout exactly.
 * The default renderer (nothing set) draws only the text.
 */
class OutlineRenderer private constructor(builder: Builder) {
  private val background: SurroundBackground? = builder.background
  private val outlineColor: Int? = builder.outlineColor
  private val outlineWidth: Float = builder.outlineWidth
  private val shadowColor: Int? = builder.shadowColor
  private val strokeColor: Int? = builder.strokeColor
  private val strokeWidth: Float = builder.strokeWidth
  private val offsetX: Float = builder.offsetX
  private val offsetY: Float = builder.offsetY
  private val strikeThrough: Boolean = builder.strikeThrough
  private var clipEnabled = false

  /** Runs the view's own text drawing. */
  interface ContentDrawer {
    fun drawContent(canvas: Canvas)
  }

  /** Called after each layout of the view, so the background follows the new lines. */
  fun attachView(view: TextView) {
    background?.update(view)
  }

  /** Clips drawing to the view's content area (a single line wider than the view). */
  fun setClipEnabled(enabled: Boolean) {
    clipEnabled = enabled
  }

  fun draw(canvas: Canvas, view: TextView, drawer: ContentDrawer) {
    canvas.save()
    if (clipEnabled) {
      canvas.clipRect(
        view.scrollX + view.paddingLeft,
        view.scrollY + view.paddingTop,
        view.scrollX + view.width - view.paddingRight,
        view.scrollY + view.height - view.paddingBottom
      )
    }
    background?.draw(canvas, view)
    if (shadowColor != null) {
      canvas.save()
      canvas.translate(offsetX, offsetY)
      if (strokeColor != null && strokeWidth > 0f) {
        drawLayer(canvas, view, drawer, Paint.Style.FILL_AND_STROKE, strokeWidth, strokeColor)
      }
      drawLayer(canvas, view, drawer, Paint.Style.FILL, 0f, shadowColor)
      canvas.restore()
    }
    if (outlineColor != null && outlineWidth > 0f) {
      drawLayer(canvas, view, drawer, Paint.Style.STROKE, outlineWidth, outlineColor)
    }
    val paint = view.paint
    val strike = paint.isStrikeThruText
    paint.isStrikeThruText = strike || strikeThrough
    drawer.drawContent(canvas)
    paint.isStrikeThruText = strike
    canvas.restore()
  }

  private fun drawLayer(
    canvas: Canvas,
    view: TextView,
    drawer: ContentDrawer,
    style: Paint.Style,
    width: Float,
    color: Int
  ) {
    val paint = view.paint
    val oldStyle = paint.style
    val oldWidth = paint.strokeWidth
    val oldJoin = paint.strokeJoin
    val oldFilter = paint.colorFilter
    paint.style = style
    paint.strokeWidth = width
    paint.strokeJoin = Paint.Join.ROUND
    // TextView sets the paint colour from its text colour on every draw; the filter recolours it.
    paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    drawer.drawContent(canvas)
    paint.style = oldStyle
    paint.strokeWidth = oldWidth
    paint.strokeJoin = oldJoin
    paint.colorFilter = oldFilter
  }

  class Builder {
    internal var background: SurroundBackground? = null
    internal var outlineColor: Int? = null
    internal var outlineWidth = 0f
    internal var shadowColor: Int? = null
    internal var strokeColor: Int? = null
    internal var strokeWidth = 0f
    internal var offsetX = 0f
    internal var offsetY = 0f
    internal var strikeThrough = false

    fun setBackground(background: SurroundBackground): Builder {
      this.background = background
      return this
    }

    fun setOutlineColor(color: Int): Builder {
      outlineColor = color
      return this
    }

    /** Color.parseColor throws on an unknown colour string. */
    fun setOutlineColor(color: String): Builder = setOutlineColor(Color.parseColor(color))

    fun setOutlineWidth(width: Float): Builder {
      outlineWidth = width
      return this
    }

    fun setShadowColor(color: String): Builder {
      shadowColor = Color.parseColor(color)
      return this
    }

    fun setStrokeColor(color: String): Builder {
      strokeColor = Color.parseColor(color)
      return this
    }

    fun setStrokeWidth(width: Float): Builder {
      strokeWidth = width
      return this
    }

    fun setOffsetX(offset: Float): Builder {
      offsetX = offset
      return this
    }

    fun setOffsetY(offset: Int): Builder {
      offsetY = offset.toFloat()
      return this
    }

    fun setStrikeThrough(strikeThrough: Boolean): Builder {
      this.strikeThrough = strikeThrough
      return this
    }

    fun build(): OutlineRenderer = OutlineRenderer(this)
  }
}
