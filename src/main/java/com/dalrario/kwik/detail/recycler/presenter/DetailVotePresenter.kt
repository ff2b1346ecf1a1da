/*
 * Shows a vote widget over the detail page's video and sends the user's choice to the server.
 * onBind passes the feed's vote info to updateVote. updateVote registers a progress listener on
 * the player, sets up the shared VoteController, creates the vote view once, places it with two
 * guidelines in a container inflated from a stub, and then adds or rebinds the view. Player
 * progress reaches the widget through the controller, and the controller's onVote callback calls
 * sendVote. onDestroy detaches the listener, resets the controller and disposes any pending
 * request.
 */
package com.dalrario.kwik.detail.recycler.presenter

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.VoteInfo
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.inject.module.ModuleManager

import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase

import app.edit.intent.VideoIntentFactory
import app.edit.intent.VoteController
import app.base.main.feed.util.FeedUtils
import app.media.player.view.ProgressUpdater
import app.model.response.ApiResult

import g.m.d.player.VideoPlayer
import app.network.scheduler.RxSchedulers
import photo.detail.service.PhotoDetailServices

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class DetailVotePresenter : DetailPresenterBase() {

  /**
   * The stub is inflated on first access only, and later accesses return the same container, so
   * the stub id must exist in rootView at that first access.
   */
  private val voteContainer by lazy<ConstraintLayout> {
    (rootView as ViewGroup)
        .findViewById<ViewStub>(R.id.vote_view_stub)!!
        .inflate() as ConstraintLayout
  }

  /**
   * ensureVoteView creates this once and it is reused across binds; once it is non-null,
   * updateVote also runs for a feed with no vote.
   */
  private var voteView: View? = null

  /**
   * Holds at most one vote request; a new vote or onDestroy disposes the previous one.
   */
  private var disposable: Disposable? = null

  private val voteController by lazy {
    VoteController()
  }

  private val textureView: View by lazy {
    (rootView as ViewGroup).findViewById<View>(R.id.play_texture_view)!!
  }

  private val playProgressListener by lazy {
    object : ProgressUpdater() {
      override fun getPlayer(): VideoPlayer? {
        return context?.pageState
      }

      /**
       * Each progress tick goes to the controller that the vote view is bound to.
       */
      override fun onProgress(p: Long) {
        voteController.dispatchProgress(p)
      }
    }
  }

  private val voteListener by lazy {
    object : VoteController.VoteListener {
      override fun onVote(info: VoteInfo, choice: Int) {
        sendVote(info, choice)
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    context?.pageState?.removePlayerListener(playProgressListener)
    voteController.reset()
    disposable?.dispose()
  }

  private fun sendVote(info: VoteInfo, choice: Int) {
    disposable?.dispose()
    // The feed id comes from the bound model, so this can run only after onBind.
    disposable = PhotoDetailServices.getService().vote(FeedUtils.getFeedId(model!!.feed),
        Me.getInstance().userId, choice)
        .observeOn(RxSchedulers.AppSchedulers)
        .subscribe(
            Consumer<ApiResult> {
              // A result of 1 counts as success: the choice is recorded and that option's count is
              // raised locally, so 4 becomes 5. Any other result redraws the unchanged info and
              // shows an error.
              if (it.result == 1) {
                info.myVote = choice
                // If options is null, the count increment is skipped.
                info.options?.get(choice)?.let { option -> option.count += 1L }
              } else {
                updateVote(info)
                ToastUtil.error(R.string.tips_sticker_vote_failed)
              }
            },
            Consumer<Throwable> {
              updateVote(info)
              ToastUtil.error(R.string.tips_sticker_vote_failed)
            }
        )
  }

  private fun ensureVoteView() {
    if (voteView != null) return
    voteView = ModuleManager.getModule(VideoIntentFactory::class.java).createVoteView(
        viewContext,
        voteController
    ).also {
      // Each guideline is used for both edges on its axis, so the view is centred where the start
      // and top guidelines cross.
      it.layoutParams = ConstraintLayout.LayoutParams(
          ConstraintLayout.LayoutParams.WRAP_CONTENT,
          ConstraintLayout.LayoutParams.WRAP_CONTENT
      ).apply {
        startToStart = R.id.start_guide_line
        endToEnd = R.id.start_guide_line
        topToTop = R.id.top_guide_line
        bottomToBottom = R.id.top_guide_line
      }
    }
  }

  override fun onBind(model: DetailFeed, callerContext: DetailContext) {
    super.onBind(model, callerContext)
    updateVote(model.feed.mPhoto?.mVote)
  }

  private fun layoutVoteView(info: VoteInfo?) {
    if (info == null) return
    val topGuideLine = voteContainer.findViewById<Guideline>(R.id.top_guide_line)!!
    val startGuideLine = voteContainer.findViewById<Guideline>(R.id.start_guide_line)!!
    val c: ConstraintLayout.LayoutParams = topGuideLine.layoutParams as ConstraintLayout.LayoutParams
    val d: ConstraintLayout.LayoutParams = startGuideLine.layoutParams as ConstraintLayout.LayoutParams

    // With the flag on, centerX and centerY are used directly as container fractions. Otherwise
    // they are fractions of the texture view and are converted after layout.
    if (model?.isFeedFlagOn() == true) {
      c.guidePercent = info.centerY
      d.guidePercent = info.centerX
    } else {
      // Map the vote's position inside the texture view to fractions of the container.
      textureView.post {
        // Example: left 100, width 800, centerX 0.25, container width 1000 gives (100 + 200) /
        // 1000 = 0.3.
        var yOffset = (textureView.left + textureView.width * info.centerX) / voteContainer.width
        var xOffset = (textureView.top + textureView.height * info.centerY) / voteContainer.height

        c.guidePercent = xOffset
        d.guidePercent = yOffset
        // Assigning the params back requests a new layout so the moved guidelines take effect; the
        // flag-on branch changes the params without assigning them back.
        topGuideLine.layoutParams = c
        startGuideLine.layoutParams = d
      }
    }
  }

  private fun updateVote(info: VoteInfo?){
    // A null info is processed only when a view already exists, so the controller's old vote is
    // cleared; the layout and play-state steps then return early.
    if (info == null && voteView == null) return

    context?.pageState?.addPlayerListener(playProgressListener)
    voteController.voteInfo = info
    voteController.voteListener = voteListener

    ensureVoteView()
    layoutVoteView(info)

    // The first call adds the view; later calls rebind the existing view so it shows the new info.
    if (voteContainer.indexOfChild(voteView) == -1) {
      voteContainer.addView(voteView)
    } else {
      ModuleManager.getModule(VideoIntentFactory::class.java).bindVoteView(voteView, voteController)
    }
    updatePlayState(info)
  }

  private fun updatePlayState(info: VoteInfo?) {
    if (info == null) return

    // With the flag on, progress 0 is sent once and the listener is removed, so the widget stops
    // following playback; otherwise the vote view is hidden.
    if (model?.isFeedFlagOn() == true) {
      voteController.dispatchProgress(0)
      context?.pageState?.removePlayerListener(playProgressListener)
    } else {
      voteView!!.visibility = View.GONE
    }
  }
}
