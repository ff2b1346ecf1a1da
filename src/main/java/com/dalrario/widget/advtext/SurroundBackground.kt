/*
 * Fills a rounded outline, shaded by a gradient, behind the lines of a TextView. update rebuilds
 * everything from the view. collectPoints turns each run of consecutive non-blank lines into one
 * polygon of corner points. buildPaths rounds every corner into a closed Path, and updateShader
 * sizes a mirrored linear gradient to the text block. draw reruns update whenever the view's
 * layout object has changed, then fills the paths. Points and paths are reused through two pools
 * between rebuilds.
 */
package com.dalrario.widget.advtext

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.text.Layout
import android.text.StaticLayout
import android.widget.TextView
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * positions must match colors in length, as LinearGradient requires; radius caps how far each
 * corner's curve reaches along its edges.
 */
class SurroundBackground(
  private var colors: IntArray,
  private val positions: FloatArray,
  private val radius: Float
) {
  /**
   * Supplies corner points and curve endpoints; collectPoints returns the previous corner points
   * here before rebuilding.
   */
  private val pointRecycler = ObjectPool { PointF() }
  private val pointLists = mutableListOf<MutableList<PointF>>()
  private val pathRecycler = ObjectPool { Path() }
  /**
   * One closed path per polygon in pointLists, in the same order.
   */
  private val paths = mutableListOf<Path>()
  /**
   * Layout used for the last rebuild; draw compares it by reference to detect a relayout.
   */
  private var layout: Layout? = null
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  /**
   * An insertIndex of -1 appends; any other value inserts at that position and shifts later points
   * back.
   */
  private fun addPoint(x: Float, y: Float, container: MutableList<PointF>, insertIndex: Int) {
    val point = pointRecycler.acquire()
    point.set(x, y)
    if (insertIndex == -1) {
      container.add(point)
    } else {
      container.add(insertIndex, point)
    }
  }

  fun update(v: TextView) {
    layout = v.layout
    collectPoints(v)
    buildPaths()
    updateShader(v)
  }

  private fun distance(p0: PointF, p1: PointF): Float {
    return (sqrt((p0.x.toDouble() - p1.x).pow(2.0) + (p0.y.toDouble() - p1.y).pow(2.0))).toFloat()
  }

  fun draw(canvas: Canvas, v: TextView) {
    // A new Layout object from the view means its text or size changed, so everything is rebuilt
    // before drawing.
    if (layout != v.layout) {
      update(v)
    }

    canvas.save()
    // Points are in layout coordinates, so the canvas is shifted into the padded area; restore
    // undoes the shift.
    canvas.translate(v.paddingLeft.toFloat(), v.paddingTop.toFloat())

    paint.style = Paint.Style.FILL
    for (path in paths) {
      canvas.drawPath(path, paint)
    }
    canvas.restore()
  }

  private fun updateShader(text: TextView) {
    // With empty text and a hint, a centered layout of the hint at content width is measured
    // instead, as in collectPoints.
    val layout = if (text.text.isEmpty() && text.hint != null)
      StaticLayout(text.hint, text.paint, text.width - text.paddingLeft - text.paddingRight, Layout.Alignment.ALIGN_CENTER, 1f, 0f, true)
    else
      text.layout

    var width = 0f
    var height = 0f
    for (i in 0 until (layout.lineCount)) {
      width = max(width, (layout.getLineRight(i) - layout.getLineLeft(i) + text.paddingLeft + text.paddingRight).toFloat())
      height += layout.getLineBottom(i) - layout.getLineTop(i).toFloat()
    }
    // 顶部和底部分别额外有个 padding 值，排除掉之后是真实显示的文本高度
    height += layout.topPadding - layout.bottomPadding
    // Adds the extra spacing once, as collectPoints does below the last line.
    height += text.lineSpacingExtra

    // The gradient runs diagonally from the origin to (width, height), and MIRROR reflects it
    // beyond that box.
    paint.shader = LinearGradient(0f, 0f, width, height, colors, positions, Shader.TileMode.MIRROR)
  }

  private fun buildPaths() {
    // Returns the previous paths to the pool and empties the list before refilling it.
    pathRecycler.releaseAll(paths)

    for (points in pointLists) {
      val path = pathRecycler.acquire()
      path.reset()

      // Each corner becomes a curve between two points on its edges. Each point lies at most
      // radius from the corner and at most halfway to the neighbouring corner, so adjacent curves
      // do not overlap. For example, radius 8 with a neighbour 10 away uses 5.
      for (i in points.indices) {
        val curr = points[i]
        // Indices wrap around, so the first and last points are neighbours on the closed polygon.
        val prev = points[(i - 1 + points.size) % points.size]
        val next = points[(i + 1) % points.size]

        val prevDis = distance(curr, prev) / 2
        val nextDis = distance(curr, next) / 2

        val start = interpolate(curr, prev, prevDis.coerceAtMost(radius))
        val end = interpolate(curr, next, nextDis.coerceAtMost(radius))

        // The first corner starts the path; each later one draws a straight edge from the end of
        // the previous curve.
        if (i == 0) {
          path.moveTo(start.x, start.y)
        } else {
          path.lineTo(start.x, start.y)
        }
        // Both control points lie on the start-to-corner edge, so the curve bends toward the
        // corner.
        path.cubicTo(start.x, start.y, curr.x, curr.y, end.x, end.y)
      }
      // Draws the final edge back to the first corner's start point.
      path.close()

      paths.add(path)
    }
  }

  private fun collectPoints(text: TextView) {
    // Returns every old corner point to the pool; the lists themselves are dropped.
    for (points in pointLists) {
      for (point in points) {
        pointRecycler.release(point)
      }
    }
    pointLists.clear()

    var points = mutableListOf<PointF>()
    val layout = if (text.text.isEmpty() && text.hint != null)
      StaticLayout(text.hint, text.paint, text.width - text.paddingLeft - text.paddingRight, Layout.Alignment.ALIGN_CENTER, 1f, 0f, true)
    else
      text.layout
    // Chooses the string that matches the chosen layout, so its line offsets index the right
    // characters.
    val content = if (text.text.isEmpty() && text.hint != null) text.hint else text.text

    // number of consecutive non-empty lines in the current outline
    var renderedLines = 0
    for (i in 0 until (layout.lineCount)) {
      // Each line box is widened by the horizontal padding. The first line's top subtracts
      // topPadding and the last line's bottom subtracts bottomPadding.
      val left = layout.getLineLeft(i) - text.paddingLeft.toFloat()
      val top = layout.getLineTop(i) - (if (i == 0) layout.topPadding.toFloat() else 0f)
      val right = layout.getLineRight(i) + text.paddingRight.toFloat()
      val bottom = layout.getLineBottom(i) - (if (i == (layout.lineCount - 1)) layout.bottomPadding.toFloat() else 0f)
      val line = content.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString()
      val isEmptyLine = line.trim().isEmpty()

      val currWidth = (layout.getLineRight(i) - layout.getLineLeft(i)).toFloat()
      val prevWidth = if (i == 0) 0f else (layout.getLineRight(i - 1) - layout.getLineLeft(i - 1)).toFloat()
      val nextWidth = if (i == (layout.lineCount - 1)) 0f else (layout.getLineRight(i + 1) - layout.getLineLeft(i + 1)).toFloat()

      val finalLeft = left
      var finalTop = top
      val finalRight = right
      var finalBottom = bottom
      if (currWidth > prevWidth) {
        finalTop -= text.lineSpacingExtra
      }
      if (currWidth <= nextWidth) {
        finalBottom -= text.lineSpacingExtra
      }
      if (i == (layout.lineCount - 1)) {
        finalBottom += text.lineSpacingExtra
      }

      // A blank line ends the current polygon, so runs separated by blank lines get separate
      // outlines.
      if (isEmptyLine) {
        if (points.isNotEmpty()) {
          pointLists.add(points)
          points = mutableListOf()
        }
        renderedLines = 0
      } else {
        if (renderedLines == 0) {
          // The first line of a run adds its corners as bottom-left, top-left, top-right,
          // bottom-right.
          addPoint(finalLeft, finalBottom, points, -1)
          addPoint(finalLeft, finalTop, points, -1)
          addPoint(finalRight, finalTop, points, -1)
          addPoint(finalRight, finalBottom, points, -1)
        } else {
          // Later lines go after the run's right-side points and before its left-side points,
          // keeping the polygon ordered around the block. For example, the second line inserts at
          // 4 - 0 = 4, and the third at 8 - 2 = 6.
          var index = points.size - (2 * (renderedLines - 1))
          addPoint(finalRight, finalTop, points, index++)
          addPoint(finalRight, finalBottom, points, index++)
          addPoint(finalLeft, finalBottom, points, index++)
          addPoint(finalLeft, finalTop, points, index)
        }
        renderedLines++
      }
    }
    // Stores the last run, which no blank line closed.
    if (points.isNotEmpty()) {
      pointLists.add(points)
    }
  }

  /**
   * Returns a pooled point on the segment from from toward to, at targetDistance from from;
   * coincident points yield to itself.
   */
  private fun interpolate(from: PointF, to: PointF, targetDistance: Float): PointF {
    // 目标点到 ctrl 点的向量长度为 radius，向量 from to 的长度为 originDistance，那么就是 [from + (to - from) * (targetDistance / originDistance)] 获取该点
    val originDistance = distance(from, to)
    val percent = if (originDistance == 0f) 1f else (targetDistance / originDistance)
    return pointRecycler.acquire().apply { set(from.x + (to.x - from.x) * percent, from.y + (to.y - from.y) * percent) }
  }

  /**
   * LIFO pool: acquire reuses the most recently released object or calls factory. Objects are not
   * reset, so callers set every field.
   */
  private class ObjectPool<T>(private val factory: () -> T) {
    private val pool = mutableListOf<T>()

    fun acquire(): T {
      return if (pool.isNotEmpty()) pool.removeAt(pool.size - 1) else factory.invoke()
    }

    fun release(t: T) {
      pool.add(t)
    }

    /**
     * Releases every element and then empties the list, so the pool and the list never hold the
     * same objects.
     */
    fun releaseAll(list: MutableList<T>) {
      for (t in list) {
        release(t)
      }
      list.clear()
    }
  }
}
