/*
 * EditText whose drawing is handed to an OutlineRenderer. onDraw passes the canvas, the view and a
 * delegate, and the delegate runs the stock EditText drawing, so the renderer controls when the
 * plain text is painted. Each layout pass reattaches the view and sets clipping.
 */
package com.dalrario.widget.advtext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText

import app.text.outline.OutlineRenderer

class AdvEditText : EditText {
  private val drawCallback: OutlineRenderer.ContentDrawer = DrawDelegate(this)
  private val defaultHelper: OutlineRenderer = OutlineRenderer.Builder().build()
  private var helper: OutlineRenderer = defaultHelper
  private val bounds: Rect = Rect()

  constructor(context: Context?) : super(context)
  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  /**
   * Lets DrawDelegate reach the inherited onDraw, which the override below replaces.
   */
  @SuppressLint("MissingSuperCall")
  private fun invokeSuperOnDraw(canvas: Canvas) {
    super.onDraw(canvas)
  }

  override fun onDraw(canvas: Canvas) {
    helper.draw(canvas, this, drawCallback)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    helper.attachView(this)
    if (maxLines == 1) { // single line: clip when the line is wider than the content area
      // For example, a line-bounds width of 300 against a 280-wide view with 20 padding on each
      // side (240 of content) turns clipping on.
      layout.getLineBounds(0, bounds)
      helper.setClipEnabled(bounds.width() > width - paddingLeft - paddingRight)
    } else {
      helper.setClipEnabled(false)
    }
  }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    // A disabled field returns false, so it consumes no touches.
    return if (!isEnabled) false else super.onTouchEvent(event)
  }

  fun setAdvTextHelper(helper: OutlineRenderer?) {
    // Setting the same renderer does nothing; a changed one is stored and redrawn, and null
    // restores the default.
    if (this.helper != helper) {
      this.helper = helper ?: defaultHelper
      invalidate()
    }
  }

  private class DrawDelegate(private val text: AdvEditText) : OutlineRenderer.ContentDrawer {
    override fun drawContent(canvas: Canvas) {
      text.invokeSuperOnDraw(canvas)
    }
  }
}
