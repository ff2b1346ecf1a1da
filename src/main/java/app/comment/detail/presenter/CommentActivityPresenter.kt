/*
 * Adapts focus-aware play control to comment items, taking the player and the current fragment
 * from the caller context and always reporting the page as focused.
 */
package app.comment.detail.presenter

import androidx.fragment.app.Fragment
import g.m.d.player.VideoPlayer
import app.media.player.view.FocusAwarePlayPresenter
import app.util2.asActivity
import app.page.ThemedPageActivity as BaseActivity
import com.dalrario.kwik.comment.model.QComment

class CommentActivityPresenter : FocusAwarePlayPresenter<QComment, CommentCallerContext>() {
  override fun getActivity(): BaseActivity = viewContext.asActivity() as BaseActivity

  override fun getPlayer(): VideoPlayer? = callerContext?.player

  /**
   * With no caller context, only a null fragment counts as current.
   */
  override fun isCurrentFragment(fragment: Fragment?) = fragment == callerContext?.model2
  override fun isPageFocused() = true
}
