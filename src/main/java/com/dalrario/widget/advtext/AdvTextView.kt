/*
 * TextView drawn through an OutlineRenderer. onDraw gives the renderer the canvas, the view and a
 * delegate that runs the stock TextView drawing, and each layout pass reattaches the view to the
 * current renderer.
 */
package com.dalrario.widget.advtext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.TextView

import app.text.outline.OutlineRenderer

class AdvTextView : TextView {
  private val drawCallback: OutlineRenderer.ContentDrawer = DrawDelegate(this)
  private val defaultHelper: OutlineRenderer = OutlineRenderer.Builder().build()
  private var helper: OutlineRenderer = defaultHelper

  constructor(context: Context?) : super(context)
  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  /**
   * Exposes the inherited onDraw to DrawDelegate, since the override below replaces it.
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
  }

  fun setAdvTextHelper(helper: OutlineRenderer?) {
    // Only a changed renderer is stored and triggers a redraw; null reverts to the default built
    // at construction.
    if (this.helper != helper) {
      this.helper = helper ?: defaultHelper
      invalidate()
    }
  }

  private class DrawDelegate(private val text: AdvTextView) : OutlineRenderer.ContentDrawer {
    override fun drawContent(canvas: Canvas) {
      text.invokeSuperOnDraw(canvas)
    }
  }
}
