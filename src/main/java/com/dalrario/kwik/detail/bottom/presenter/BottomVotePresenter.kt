/*
 * Drives the like/dislike control under a feed detail page and keeps it in step with the bound
 * feed's vote. Taps, double or multiple taps and long presses on the two vote groups all go
 * through likeWithCallback or dislikeWithCallback, which pick a request by the feed's current vote
 * type. Requests go out through PraiseAction, and their disposables are held so a newer action can
 * dispose the older one. Bus events refresh the view when the vote changes elsewhere or a feed-id
 * event asks for a like. Registration happens in onViewAttached and onModelBound, and is undone in
 * onDestroy.
 */
package com.dalrario.kwik.detail.bottom.presenter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import analytics.event.FirebaseTracker as AnalyticsTracker
import app.common.params.FeedIdEvent
import app.core.ModelPreferenceHelper
import app.detail.image.FeedBitmapLoader
import app.feed.model.UserLoggedInEvent as PendingTaskEvent
import app.feed.praise.FeedHolder
import app.feed.praise.PraiseAction
import app.base.main.feed.util.FeedUtils
import app.feed.util.copyVote
import app.feed.util.negativeCount
import app.feed.util.positiveCount
import app.feed.util.voteType
import app.feed.util.isPositiveVote
import app.media.util.MultipleClickListener
import app.network.scheduler.RxSchedulers
import app.page.ThemedPageActivity
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.mvps.bindView
import com.dalrario.retrofit.model.KwaiException
import com.kwai.xyz.likeanddislike.LikeAndDislikeState
import com.kwai.xyz.likeanddislike.LikeAndDislikeView
import detail.analytics.ExpressViewTracker
import detail.bottom.BottomPresenterBase
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BottomVotePresenter : BottomPresenterBase() {
  
  private val voteView by bindView<LikeAndDislikeView>(R.id.vote_view)

  /**
   * Recreated on every onBind for the newly bound feed; each request helper dereferences it with
   * !!, so they must only run after a bind.
   */
  private var photoVote: PraiseAction? = null
  /**
   * Holds the main pending vote request; when the vote switches sides, the cancel request goes
   * here.
   */
  private var likeSubscription: Disposable? = null
  /**
   * Holds the second request of a switch, such as toLike after cancelDislike, so both can be
   * disposed together.
   */
  private var switchSubscription: Disposable? = null
  /**
   * Set only by the feed-id event; it makes toLike use applyLike and tells the tracker the like
   * came from an event, and it is cleared once that request completes.
   */
  private var fromEvent: Boolean = false

  /**
   * Lazy without locking, so it must only be touched on the main thread, as view code is.
   */
  private val voteLikeView by lazy(LazyThreadSafetyMode.NONE) { voteView.findViewById<View>(R.id.like_group)!! }
  private val voteDislikeView by lazy(LazyThreadSafetyMode.NONE) { voteView.findViewById<View>(R.id.dis_group)!! }

  /**
   * Shared by both long-press tasks; its callbacks are cleared on touch release and in onDestroy.
   */
  private val handler = Handler()

  private val likeLongPressTask = Runnable { onLikeClick() }
  private val dislikeLongPressTask = Runnable { onDislikeClick() }

  /**
   * Run from the long-press task; without a service token it votes and re-posts itself every 150
   * ms, for example firing at 500, 650 and 800 ms while held. With a token it performs a single
   * click on the group instead.
   */
  private fun onLikeClick() {
    if (Me.getInstance().hasNoServiceToken()) {
      likeWithCallback {
        voteView.playDislikeEmoji()
      }
      // keeps repeating while the finger stays down
      handler.postDelayed(likeLongPressTask, 150)
      return
    }
    voteLikeView.performClick()
  }

  private fun onDislikeClick() {
    if (Me.getInstance().hasNoServiceToken()) {
      dislikeWithCallback {
        voteView.playLikeEmoji()
      }
      // keeps repeating while the finger stays down
      handler.postDelayed(dislikeLongPressTask, 150)
      return
    }
    voteDislikeView.performClick()
  }

  /**
   * Posts the task 500 ms after touch down. Lifting or cancelling the touch removes every pending
   * callback on the handler, so a quick tap never fires it.
   */
  private fun setLongPressListener(targetView: View, longPressTask: Runnable) {
    targetView.setOnTouchListener(object : View.OnTouchListener{

      private var downTime = 0L

      override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
          handler.postDelayed(longPressTask, 500)
          downTime = System.currentTimeMillis()
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
          handler.removeCallbacksAndMessages(null)
        }

        // once the press became a long press, the touch is consumed so no click follows
        return System.currentTimeMillis() - downTime > 500
      }
    })
  }

  /**
   * Optimistically shows the dislike when the request succeeds. On failure it rolls the view back,
   * except for a KwaiException with error code 153, which leaves the view as it is.
   */
  private fun toDislike(): Disposable {
    ExpressViewTracker.trackAttitude(-1, false)
    return photoVote!!.unlikeAfterLogin {
      voteView.applyDislike()
    }.doOnError {
      if (it !is KwaiException || (it as KwaiException).mErrorCode != 153) {
        voteView.cancelDislike()
      }
    }.subscribe()
  }

  /**
   * Uses applyLike for event-driven likes and the like animation otherwise. It rolls back on
   * failure under the same error-code-153 rule as toDislike.
   */
  private fun toLike(): Disposable {
    ExpressViewTracker.trackAttitudeWithType(1, false, fromEvent)
    AnalyticsTracker.getInstance().logEvent("LIKE_PHOTO", null)
    return photoVote!!.dislikeAfterLogin {
      if (fromEvent) {
        voteView.applyLike()
      } else {
        voteView.like()
      }
    }.doOnError {
      if (it !is KwaiException || (it as KwaiException).mErrorCode != 153) {
        voteView.cancelLike()
      }
    }.doOnComplete {
      fromEvent = false
    }.subscribe()
  }

  /**
   * On failure it restores the liked look only if the model's vote type reads 0 at that moment.
   */
  private fun cancelLike(): Disposable {
    ExpressViewTracker.trackAttitude(1, true)
    return photoVote!!.likeAfterLogin {
      voteView.cancelLike()
    }.doOnError {
      if (model?.voteType == 0) {
        voteView.like()
      }
    }.subscribe()
  }

  private fun cancelDislike(): Disposable {
    ExpressViewTracker.trackAttitudeWithType(-1, true, fromEvent)
    return photoVote!!.likeAfterLogin {
      voteView.cancelDislike()
    }.doOnError {
      if (model?.voteType == 0) {
        voteView.applyDislike()
      }
    }.subscribe()
  }

  // vote type: 1 liked, -1 disliked, 0 not voted
  private fun likeWithCallback(callback: () -> Unit) {
    when (model?.voteType) {
      1 -> {
        callback()
      }
      -1 -> {
        disposeSubscriptions()
        likeSubscription = cancelDislike()
        switchSubscription = toLike()
      }
      0 -> {
        disposeSubscriptions()
        likeSubscription = toLike()
      }
    }
  }

  /**
   * Mirrors likeWithCallback with the sides swapped; in the 0 branch it starts toDislike without
   * disposing earlier requests.
   */
  private fun dislikeWithCallback(callback: () -> Unit) {
    when (model?.voteType) {
      -1 -> {
        callback()
      }
      1 -> {
        disposeSubscriptions()
        likeSubscription = cancelLike()
        switchSubscription = toDislike()
      }
      0 -> {
        likeSubscription = toDislike()
      }
    }
  }

  private fun disposeSubscriptions() {
    likeSubscription?.dispose()
    switchSubscription?.dispose()
  }

  override fun onViewAttached() {
    super.onViewAttached()
    EventBus.getDefault().register(this)
  }

  /**
   * Clears pending long-press tasks so they cannot run after destruction, and leaves both the
   * default bus and the caller's bus.
   */
  override fun onDestroy() {
    super.onDestroy()
    handler.removeCallbacksAndMessages(null)
    EventBus.getDefault().unregister(this)

    callerContext?.let {
      if (it.eventBus?.isRegistered(this) == true) {
        it.eventBus?.unregister(this)
      }
    }
  }

  @SuppressLint("CheckResult")
  override fun onBind(model: Feed, callerContext: DetailBottomLayout) {
    super.onBind(model, callerContext)

    // Casts the view context, so the presenter must be hosted in a ThemedPageActivity.
    photoVote = PraiseAction(viewContext as ThemedPageActivity, model)

    updateVoteView(model)

    // A single tap on an already liked feed cancels the like; otherwise it likes. Double and
    // multiple taps only like, or play the emoji when a like is already in place.
    voteLikeView.setOnClickListener(MultipleClickListener(object : MultipleClickListener.ClickListener {
      override fun onDoubleClick(v: View?) {
        likeWithCallback {
          voteView.playDislikeEmoji()
          voteView.playDislikeEmoji()
        }
      }

      override fun onMultipleClick(v: View?) {
        likeWithCallback {
          voteView.playDislikeEmoji()
        }
      }

      override fun onClick(v: View?) {
        likeWithCallback {
          disposeSubscriptions()
          likeSubscription = cancelLike()
        }
      }
    }))
    voteDislikeView.setOnClickListener(MultipleClickListener(object : MultipleClickListener.ClickListener {
      override fun onDoubleClick(v: View?) {
        dislikeWithCallback {
          voteView.playLikeEmoji()
          voteView.playLikeEmoji()
        }
      }

      override fun onMultipleClick(v: View?) {
        dislikeWithCallback {
          voteView.playLikeEmoji()
        }
      }

      override fun onClick(v: View?) {
        dislikeWithCallback {
          disposeSubscriptions()
          likeSubscription = cancelDislike()
        }
      }
    }))

    // Same views as voteLikeView and voteDislikeView, so the touch listener and click listener sit
    // on one group.
    setLongPressListener(voteView.findViewById<View>(R.id.like_group)!!, likeLongPressTask)
    setLongPressListener(voteView.findViewById<View>(R.id.dis_group)!!, dislikeLongPressTask)

    // Marking the images unclickable lets touches fall through to their group. The no-op listener
    // makes the outer view clickable, so taps between the groups are consumed there.
    voteView.findViewById<View>(R.id.like_image_view)!!.isClickable = false
    voteView.findViewById<View>(R.id.dis_image_view)!!.isClickable = false
    voteView.setOnClickListener(NoOpClickListener)

    // Six bitmaps arrive in a fixed order: two like images and the like emoji, then two dislike
    // images and the dislike emoji. They are applied only if the presenter is alive and still
    // bound to this feed, and either the result flag is set or the view is detached. Load errors
    // are ignored.
    FeedBitmapLoader.loadFeedBitmaps(model)
        .observeOn(RxSchedulers.AppSchedulers).subscribe(Consumer<Pair<Array<Bitmap>, Boolean>>
        { bitmapsResult ->
          if (!isDestroyed && model == this.model && (bitmapsResult.second || !voteView.isAttachedToWindow)) {
            voteView.setLikeBitmaps(bitmapsResult.first[0], bitmapsResult.first[1])
            voteView.setLikeEmojiBitmap(bitmapsResult.first[2])
            voteView.setDislikeBitmaps(bitmapsResult.first[3], bitmapsResult.first[4])
            voteView.setDislikeEmojiBitmap(bitmapsResult.first[5])
          }
        }, NoOpErrorConsumer)
  }

  override fun onModelBound(model: Feed, callerContext: DetailBottomLayout) {
    super.onModelBound(model, callerContext)

    // Paired with the conditional unregister in onDestroy.
    callerContext.eventBus?.register(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: FeedHolder) {
    val feed = model ?: return
    // Copies the vote from the event's feed into the bound model, then redraws the counts and
    // state.
    if (event.isOtherFeed(feed)) {
      feed.copyVote(event.feed)
      updateVoteView(feed)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: FeedIdEvent) {
    // Fires only for the bound feed when it is not already positively voted. fromEvent is set
    // before the like so toLike uses the event path.
    if (event.feedId == FeedUtils.getFeedId(model) && !model.isPositiveVote()) {
      fromEvent = true
      likeWithCallback {
        disposeSubscriptions()
        likeSubscription = cancelLike()
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: PendingTaskEvent) {
    // Redraws the view from the current model.
    val feed = model ?: return
    updateVoteView(feed)
  }

  private fun updateVoteView(feed: Feed) {
    voteView.setLikeNum(feed.positiveCount)
    voteView.setDislikeNum(feed.negativeCount)
    // The counts are always updated, but the state is set only without a service token, or with
    // one when the preference allows it. A vote type outside 1 and -1 shows NORMAL.
    if (Me.getInstance().hasNoServiceToken() ||
        !Me.getInstance().hasNoServiceToken() && ModelPreferenceHelper.isLikeOnNotLogInEnabled()) {
      when (feed.voteType) {
        1 -> voteView.setState(LikeAndDislikeState.LIKE)
        -1 -> voteView.setState(LikeAndDislikeState.DISLIKE)
        else -> voteView.setState(LikeAndDislikeState.NORMAL)
      }
    }
  }

  companion object {

    private object NoOpClickListener : View.OnClickListener {

      override fun onClick(v: View?) {
      }
    }

    private object NoOpErrorConsumer : Consumer<Throwable> {

      override fun accept(t: Throwable) {
        // no op
      }
    }
  }

}
