/*
 * Wires the comment editor to its input rules and to emoji picks: on attach it installs input
 * filters and observes the view model's selected emoji, then inserts that emoji's text at the
 * cursor or simulates a delete key.
 */
package com.dalrario.kwik.comment.input.presenter

import android.text.InputFilter
import android.view.KeyEvent
import android.widget.EditText
import androidx.lifecycle.Observer
import app.comment.input.base.CommentInputPresenter as CommentInputBasePresenter
import app.comment.input.emoji.isDelete
import app.comment.input.filter.EmojiInputFilter
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.input.CommentInputFragment
import com.dalrario.kwik.util.inputfilter.ToastLengthFilter
import kotlin.LazyThreadSafetyMode

class CommentInputEditorPresenter(fragment: CommentInputFragment) : CommentInputBasePresenter(fragment) {

  private val mEditText by lazy(LazyThreadSafetyMode.NONE) {
    findViewOf<EditText>(R.id.editor)
  }

  override fun onViewAttached() {
    super.onViewAttached()

    // Assigning the array replaces any filters set earlier on this view.
    mEditText.filters = arrayOf<InputFilter>(
      ToastLengthFilter(255),
      EmojiInputFilter()
    )

    viewModel.selectedEmoji.observe(fragment, Observer {
      val start = mEditText.selectionStart
      val end = mEditText.selectionEnd
      if (it.isDelete()) {
        // Both a down and an up event are sent so the editor receives a complete key press.
        mEditText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        mEditText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
      } else {
        // Replaces the current selection, or inserts at the cursor when start equals end.
        mEditText.text.replace(start, end, it.text, 0, it.text.length)
      }

    })
  }
}
