/*
 * Lists AtUserInfo rows with presenters from AtUserItemPresenters, inflating one layout for every
 * view type.
 */
package g.m.d.publish.hashtag

import android.view.View
import android.view.ViewGroup
import com.dalrario.kwik.model.AtUserInfo
import com.dalrario.kwik.publish.R
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.publish.atuser2.AtUserItemPresenters
import app.util2.ViewUtils

class AtUserAdapter(callerContext: AtUserContext) : BaseItemAdapter<AtUserInfo>() {

  override fun createView(parent: ViewGroup, viewType: Int): View {
    return ViewUtils.inflate(parent, R.layout.item_publish_at_user)
  }

  override fun createPresenter(viewType: Int): ItemPresenter<AtUserInfo> {
    return AtUserItemPresenters()
  }

  /**
   * Hands the context's users to presenters as state 0 and its indexes as state 1 at construction;
   * reassigning the context's fields afterward does not reach this adapter.
   */
  init {
    setState(0, callerContext.users)
    setState(1, callerContext.indexes)
  }
}
