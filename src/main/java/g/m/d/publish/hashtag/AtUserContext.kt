/*
 * Bundles the page activity with a user list and an index list for the at-user adapter.
 */
package g.m.d.publish.hashtag

import com.dalrario.kwik.model.AtUserInfo
import app.page.ThemedPageActivity

class AtUserContext {
  lateinit var activity: ThemedPageActivity
  var users: List<AtUserInfo> = mutableListOf()
  var indexes: ArrayList<Int> = arrayListOf()

  fun onIndexRemoved(index: Int) {
  }
}
