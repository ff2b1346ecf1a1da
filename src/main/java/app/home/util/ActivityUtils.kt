/*
 * Checks AppContext's activity list: whether an activity with a given fully qualified class name
 * is present, and whether more than one activity exists.
 */
package app.home.util

import app.tab.AppContext

fun isHomeActivityVisible(): Boolean {
  return AppContext.getActivities().any { activity ->
    activity.javaClass.name == "com.dalrario.kwik.homepage.HomeActivity"
  }
}

fun hasMultipleActivities(): Boolean {
  return AppContext.getActivities().size > 1
}
