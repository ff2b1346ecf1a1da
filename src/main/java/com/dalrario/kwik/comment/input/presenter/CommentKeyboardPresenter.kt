/*
 * Coordinates the soft keyboard and the emoji panel for the comment editor. On bind it tracks
 * keyboard visibility and lets the emoji button switch between the keyboard and the panel. If the
 * keyboard was showing, it shows it again when the activity resumes. Finally, it opens the
 * keyboard at once.
 */
package com.dalrario.kwik.comment.input.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.page.ThemedPageActivity as BaseActivity
import app.activity.callback.ActivityWindowCallbacks
import app.comment.input.CommentInputViewModel
import app.comment.input.CommentStatLogger
import app.comment.input.base.CommentInputPresenter as CommentInputBasePresenter
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.input.CommentInputFragment
import kotlin.LazyThreadSafetyMode

class CommentKeyboardPresenter(fragment: CommentInputFragment) : CommentInputBasePresenter(fragment) {

  private val mEditText by lazy(LazyThreadSafetyMode.NONE) {
    findViewOf<EditText>(R.id.editor)
  }

  private val mKpsSwitchPanelLayout by lazy(LazyThreadSafetyMode.NONE) {
    findViewOf<KPSwitchPanelFrameLayout>(R.id.panel_root)
  }

  private val mEmojiView by lazy(LazyThreadSafetyMode.NONE) {
    findViewOf<ImageView>(R.id.iv_comment_emoji)
  }

  /**
   * Updated only by the keyboard listener attached in onBind, and read on resume to decide whether
   * to reopen the keyboard.
   */
  private var keyboardVisible = false

  @SuppressLint("ClickableViewAccessibility")
  override fun onViewAttached() {
    super.onViewAttached()
  }

  override fun onBind(model: Any, callerContext: CommentInputFragment) {
    super.onBind(model, callerContext)

    KeyboardUtil.attach(callerContext.activity, mKpsSwitchPanelLayout, object: KeyboardUtil.OnKeyboardShowingListener {
      override fun onKeyboardShowing(isShowing: Boolean) {
        keyboardVisible = isShowing
      }
    })

    KPSwitchConflictUtil.attach(mKpsSwitchPanelLayout, mEmojiView, mEditText, object: KPSwitchConflictUtil.SwitchClickListener {
      override fun onClickSwitch(v: View?, switchToPanel: Boolean) {
        toggleEmojiPanel(mEmojiView, viewModel)
      }
    })

    (callerContext.activity as BaseActivity).addStateListener(object: ActivityWindowCallbacks() {
      override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        if (keyboardVisible) {
          // Deferred by 50 ms so that it runs after onActivityResumed has returned.
          mEditText.postDelayed(object : Runnable {
            override fun run() {
              KPSwitchConflictUtil.showKeyboard(mKpsSwitchPanelLayout, mEditText)
            }
          }, 50)
        }
      }
    })

    KPSwitchConflictUtil.showKeyboard(mKpsSwitchPanelLayout, mEditText)
  }

  private fun toggleEmojiPanel(view: View, viewModel: CommentInputViewModel) {
    // This check reads enabled before the line below changes it, so the log reflects the state
    // from before this click.
    if (viewModel.enabled.value == true) {
      CommentStatLogger.logEmojiClick()
    }
    // The new value is the opposite of the emoji view's selected state; for example, an unselected
    // view sets enabled to true.
    viewModel.enabled.value = !view.isSelected
  }
}
