/*
 * Turns a visibility code into its label string: 1 is private, 2 friends, and 0 or any other value
 * gives the all-visible label.
 */
package app.edit.draft2

import com.dalrario.kwik.publish.R
import app.common.ui.ResourceUtils as ResourcesUtil

object PublishVisibility {
  fun getLabel(visibility: Int): String {
    return when (visibility) {
      0 -> ResourcesUtil.getString(R.string.visibility_all)
      1 -> ResourcesUtil.getString(R.string.publish_private)
      2 -> ResourcesUtil.getString(R.string.publish_friends)
      else -> ResourcesUtil.getString(R.string.visibility_all)
    }
  }
}
