/*
 * Makes the back key inside the comment editor close the hosting activity: once the view is
 * attached, it registers a back-press listener on the editor that finishes the activity.
 */
package com.dalrario.kwik.comment.input.presenter

import android.annotation.SuppressLint
import app.comment.input.base.CommentInputPresenter as CommentInputBasePresenter
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.input.CommentInputFragment
import com.dalrario.widget.BackPressedEditText
import kotlin.LazyThreadSafetyMode

class CommentInputBackPresenter(fragment: CommentInputFragment) : CommentInputBasePresenter(fragment) {

  private val mEditText by lazy(LazyThreadSafetyMode.NONE) {
    findViewOf<BackPressedEditText>(R.id.editor)
  }


  @SuppressLint("ClickableViewAccessibility")
  override fun onViewAttached() {
    super.onViewAttached()

    mEditText.setOnBackPressedListener(object: BackPressedEditText.OnBackPressedListener {
      override fun onBackPressed() {
        // The activity is null-checked, so a back press after the fragment has detached does
        // nothing.
        fragment.activity?.finish()
      }
    })
  }
}
