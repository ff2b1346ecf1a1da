/*
 * Listens to `PublishManager` and forwards each task event to a `ProgressController` child bound
 * to the publish notification layout. It logs an analytics result for every outcome and passes a
 * successfully published feed to an optional `FeedListener`. The listener is registered when the
 * view attaches and removed in `onDestroy2`. State inside the listener limits the "posting"
 * impression to once per task.
 */
package app.publish.result

import analytics.event.FirebaseTracker
import app.core.presenter.Presenter2 as Presenter
import app.publish.PublishManager
import app.publish.PublishTask
import app.publish.PublishTaskUtil
import app.rating.ThrottledRatingController
import app.tab.AppContext
import com.dalrario.kwik.homepage.HomeActivity
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger
import com.dalrario.kwik.model.Feed
import home.tab.state.StateKeyProvider

class PublishNotificationPresenter : Presenter<Unit, Unit>(), StateKeyProvider {

    /**
     * Receives every publish event and draws its state.
     */
    private val progressPresenter = ProgressController()

    /**
     * Called only from the success path, and only with a non-null feed.
     */
    private var feedListener: FeedListener? = null

    init {
        addChild(R.id.publish_notification_layout, progressPresenter)
    }

    override fun onViewAttached() {
        super.onViewAttached()
        PublishManager.getInstance().addListener(publishListener)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        PublishManager.getInstance().removeListener(publishListener)
    }

    private val publishListener = object : PublishManager.PublishListener {
        // Together with `isFirstReport`, this suppresses repeated impressions for the same task.
        var lastPublishInfo: PublishTask? = null

        // Reset to true after each success, pause or removal, so the next refresh logs again even
        // when it is for an equal task.
        var isFirstReport = true

        override fun onTaskRefreshed(publishInfo: PublishTask) {
            val message = "onPublishing() called with: publishInfo = " + publishInfo.progress
            progressPresenter.handlePublishing(publishInfo)
            // Report the "posting" impression once per task, only while the home screen is on top
            if (isFirstReport || publishInfo != lastPublishInfo) {
                // When another activity is on top, the flags stay unchanged, so a later refresh on
                // the home screen still logs the impression.
                if (AppContext.getCurrentActivity() is HomeActivity) {
                    HomePageLogger.logPostIngShow()
                    isFirstReport = false
                    lastPublishInfo = publishInfo
                }
            }
        }

        override fun onEncodePaused(publishInfo: PublishTask) {
            val message = "onPublishFailed() called with: publishInfo = $publishInfo"
            HomePageLogger.logPostResult("FAIL")
            progressPresenter.handleFailed(publishInfo)
            HomePageLogger.logPostFailShow()
            isFirstReport = true
        }

        override fun onPublishSucceeded(publishInfo: PublishTask) {
            val message = "onPublishCompleted() called with: publishInfo = $publishInfo"
            FirebaseTracker.getInstance().logEvent("VIDEO_POST", null)
            HomePageLogger.logPostResult("SUCCESS")
            // The feed is handed on before the progress view switches to success; a null feed is
            // skipped.
            deliverFeed(PublishTaskUtil.getFeed(publishInfo))
            progressPresenter.handleCompleted(publishInfo)
            // The current wall-clock time is passed to the rating controller when a publish
            // succeeds.
            ThrottledRatingController.instance.show(System.currentTimeMillis())
            HomePageLogger.logPostSuccessShow()
            isFirstReport = true
        }

        override fun onTaskRemoved(publishInfo: PublishTask) {
            val message = "onPublishCanceled() called with: publishInfo = $publishInfo"
            HomePageLogger.logPostResult("CANCEL")
            progressPresenter.handleCanceled(publishInfo)
            isFirstReport = true
        }
    }

    private fun deliverFeed(feed: Feed?) {
        if (feed != null) {
            feedListener?.onFeedPublished(feed)
        }
    }

    fun setFeedListener(feedListener: FeedListener?) {
        this.feedListener = feedListener
    }

    /**
     * Fixed key under which this presenter's state is identified.
     */
    override fun getStateKey(): String {
        return "state_PublishNotificationPresenter"
    }

    fun onRestoreState(savedInstanceState: Map<String, Any>) {

    }

    fun onSaveState(savedInstanceState: MutableMap<String, Any>?) {

    }

    /**
     * A functional interface, so `setFeedListener` can take a lambda.
     */
    fun interface FeedListener {
        fun onFeedPublished(feed: Feed)
    }
}
