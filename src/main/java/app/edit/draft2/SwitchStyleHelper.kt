/*
 * Tints a SwitchCompat's track and thumb with state lists built from color resources, so the
 * colors follow the switch's checked state with no further calls.
 */
package app.edit.draft2

import android.content.res.ColorStateList
import androidx.appcompat.widget.SwitchCompat
import com.dalrario.kwik.publish.R
import app.common.ui.ResourceUtils as ResourcesUtil

internal class SwitchStyleHelper {
  companion object {
    fun applyColors(switchCompat: SwitchCompat) {
      // ✅ Track (轨道)：开 = 紫色, 关 = 灰色
      val trackStates = arrayOf(
        intArrayOf(android.R.attr.state_checked),
        intArrayOf()
      )
      // ColorStateList uses the first state set that matches, so the checked entry must come
      // before the empty set, which matches every state.
      val trackColors = intArrayOf(
        ResourcesUtil.getColor(R.color.color_7547ff),
        ResourcesUtil.getColor(R.color.color_1affffff)
      )
      switchCompat.trackTintList = ColorStateList(trackStates, trackColors)

      // ✅ Thumb (滑块)：开 = 白色, 关 = 白色
      val thumbStates = arrayOf(
        intArrayOf(android.R.attr.state_checked),
        intArrayOf()
      )
      val thumbColors = intArrayOf(
        ResourcesUtil.getColor(R.color.color_ffffff),
        ResourcesUtil.getColor(R.color.color_ffffff)
      )
      switchCompat.thumbTintList = ColorStateList(thumbStates, thumbColors)
    }
  }
}
