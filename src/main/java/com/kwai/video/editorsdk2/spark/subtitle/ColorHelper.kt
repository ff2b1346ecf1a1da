/*
 * Converts between color ints, hex strings and channel arrays, falling back to white when a string
 * cannot be parsed.
 */
package com.kwai.video.editorsdk2.spark.subtitle

import android.graphics.Color

object ColorHelper {
  fun toHexColor(colorInt: Int?, intensity: Int) =
      if (colorInt == null || colorInt == Color.TRANSPARENT) {
        ""
      } else {
        // Intensity is a percentage that becomes the alpha byte. For example, 50 gives 127, so
        // pure red becomes #7fFF0000, with lowercase alpha and uppercase RGB.
        val alphaHex = String.format("%02x", (255 * (intensity / 100.0)).toInt())
        val rgbColor = colorInt and 0xFFFFFF
        "#" + alphaHex + String.format("%06X", rgbColor)
      }

  fun parseColor(colorStr: String): Int {
    return try {
      Color.parseColor(colorStr)
    } catch (e: Exception) {
      e.printStackTrace()
      Color.WHITE
    }
  }

  fun parseColorWithAlpha(
      hexColor: String?,
      alpha: Int?
  ): Int {
    if (hexColor.isNullOrEmpty()) return Color.WHITE
    return try {
      val baseColor = Color.parseColor(hexColor)
      val red = Color.red(baseColor)
      val green = Color.green(baseColor)
      val blue = Color.blue(baseColor)

      // Alpha is a percentage: null means fully opaque, and 40 gives alpha 102.
      val opacity = alpha?.let { it / 100f } ?: 1f
      Color.argb((255 * opacity).toInt(), red, green, blue)
    } catch (e: Exception) {
      e.printStackTrace()
      Color.WHITE
    }
  }

  /**
   * Channels are ordered red, green, blue, alpha, not ARGB.
   */
  fun splitArgb(color: Int): IntArray {
    val colorArray = intArrayOf(0, 0, 0, 0)
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)
    val a = Color.alpha(color)
    colorArray[0] = r
    colorArray[1] = g
    colorArray[2] = b
    colorArray[3] = a
    return colorArray
  }
}
