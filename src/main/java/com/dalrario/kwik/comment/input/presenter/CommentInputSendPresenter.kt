/*
 * Submits the comment whenever the view model's loading value emits: the trimmed editor text and a
 * path read from the view model's text are passed to the result listener, and then the activity
 * closes.
 */
package com.dalrario.kwik.comment.input.presenter

import android.widget.EditText
import androidx.lifecycle.Observer
import app.comment.input.base.CommentInputPresenter as CommentInputBasePresenter
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.input.CommentInputFragment
import java.io.File
import kotlin.LazyThreadSafetyMode

class CommentInputSendPresenter(fragment: CommentInputFragment) : CommentInputBasePresenter(fragment) {

  /**
   * Set once a submission goes through, so later loading emissions are ignored and the result is
   * delivered at most once.
   */
  private var submitted = false
  private val mEditText by lazy(LazyThreadSafetyMode.NONE) {
    findViewOf<EditText>(R.id.editor)
  }

  override fun onViewAttached() {
    super.onViewAttached()

    viewModel.loading.observe(fragment, Observer {
      submit()
    })
  }

  private fun isValidFilePath(path: String?) : Boolean {
    return !path.isNullOrEmpty() && File(path).exists()
  }

  private fun hasText(text: CharSequence): Boolean {
    return text.isNotEmpty()
  }

  private fun submit() {
    if (submitted) {
      return
    }
    val body = mEditText.text.toString().trimStart().trimEnd()
    val photoPath = viewModel.text.value

    // Example: input of "  " trims to empty, so nothing is sent unless the path names an existing
    // file.
    if (hasText(body) || isValidFilePath(photoPath)) {
      submitted = true
      context!!.getResultListener()?.onResult(body, viewModel.text.value)
      fragment.activity?.finish()
    }
  }

}
