/*
 * Shows a feed's cover image above its player and logs when that cover is first drawn.
 * onViewAttached must run before onBind, because onBind sizes the cover view and the header
 * content from the video's dimensions and the shared coverRatio. loadCover then builds the image
 * requests on the IO scheduler and installs a Fresco controller on the app scheduler. Its
 * CoverControllerListener posts a FeedCoverSetEvent and adds a one-shot draw listener that logs
 * the photo once per id, tracked in shownIds, which every instance shares.
 */
package app.home.tips.presenter

import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.view.ViewGroup
import app.feed.stat.FeedLogUtil
import app.feed.tag.base.TagFeedPresenter
import app.base.main.feed.util.FeedUtils
import app.image.placeholder.setPlaceholderTheme
import app.imagestats.request.ImageRequestFactory
import app.imagestats.PhotoRequestInfo
import g.m.d.player.VideoPlayer
import app.media.player.view.CoverPresenter
import app.network.scheduler.RxSchedulers
import app.util2.ScreenSize
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.interfaces.DraweeController
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger
import com.dalrario.kwik.image.KwaiBindableImageView
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.image.tools.PhotoImageSize
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.log.realtime.FeedCoverSetEvent
import com.dalrario.kwik.model.Feed
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

class FeedCoverPresenter : CoverPresenter<Feed, TagFeedPresenter>() {

    private lateinit var contentLayout: ViewGroup

    private lateinit var disposable: Disposable

    override fun getPlayer(): VideoPlayer? {
        return context3!!.mPlayer
    }

    override fun onViewAttached() {
        super.onViewAttached()
        coverView = findViewById(R.id.play_cover_view) as KwaiBindableImageView
        contentLayout =  findViewById(R.id.header_content) as ViewGroup
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // Cancels any request build still pending, so its callback cannot touch the view after
        // destruction.
        disposable.dispose()
        // shownIds lives in the companion object, so this clearing resets the show log for every
        // instance, not just this one.
        shownIds.clear()
    }

    override fun onBind(feed: Feed, callerContext: TagFeedPresenter) {
        super.onBind(feed, callerContext)
        coverView.setImageDrawable(null)

        val videoWidth = feed.mPhoto?.videoWidth
        val videoHeight = feed.mPhoto?.videoHeight
        if (videoWidth != null && videoHeight != null
                && videoHeight > 0 && videoWidth > 0) {
            coverView.layoutParams.width = ScreenSize.getScreenWidth()
            // The height keeps the video's aspect at full screen width: width 1080 with a 720x1280
            // video gives 1080 * 1280 / 720 = 1920.
            coverView.layoutParams.height = (ScreenSize.getScreenWidth() * videoHeight * 1.0f / videoWidth).toInt()

            // The header height comes from the cover ratio, not the video: width 1080 gives 1215
            // when coverRatio is 9/8, or 1440 when it is 4/3.
            contentLayout.layoutParams.height = (coverView.layoutParams.width * coverRatio).toInt()
        }
        // This runs even when the video size is missing or zero, so the view still gets a ratio
        // (8/9 or 3/4).
        coverView.aspectRatio = 1 / coverRatio

        setPlaceholderTheme(coverView, SkinManager.INSTANCE.isBlackMode)

        loadCover(feed, coverView.controller!!)
    }

    private fun loadCover(feed: Feed, controller: DraweeController) {
        // Disposing the previous subscription keeps a slower load from an earlier bind from
        // finishing after this one.
        if (::disposable.isInitialized) disposable.dispose()
        // Photo feeds prefer a single preview request and fall back to the LARGE feed requests
        // when none exists; other feeds always use the LARGE requests.
        disposable = Observable.fromCallable {
            if (FeedUtils.isPhoto(feed)) {
                val request = ImageRequestFactory.createPreviewRequest(feed)
                if (request != null) {
                    arrayOf(request)
                } else {
                    ImageRequestFactory.createFeedRequests(feed, PhotoImageSize.LARGE, null)
                }
            } else {
                ImageRequestFactory.createFeedRequests(feed, PhotoImageSize.LARGE, null)
            }
        }.subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe({
                    // If the current card has been reused, then no need to set imageView
                    if (feed !== model) return@subscribe
                    // Tags the image request with the photo id for image statistics.
                    val callerContext = PhotoRequestInfo.builder()
                            .withPhotoId(feed.mPhoto!!.mId)
                            .build()
                    // Reusing the old controller lets Fresco update it in place; the requests are
                    // tried in order and the first available one is shown, with no cache-only
                    // first pass.
                    val controllerBuilder = Fresco.newDraweeControllerBuilder()
                            .setOldController(controller)
                            .setCallerContext(callerContext)
                            .setControllerListener(CoverControllerListener(feed, coverView))
                            .setFirstAvailableImageRequests(it, false)
                    coverView.controller = controllerBuilder.build()
                }, { it.printStackTrace() })
    }

    /**
     * This is an inner class so it can compare its captured feed with the presenter's current
     * model.
     */
    inner class CoverControllerListener(
            private val feed: Feed,
            private val coverView: KwaiBindableImageView) : BaseControllerListener<Any>() {

        override fun onFailure(id: String?, throwable: Throwable?) {
            super.onFailure(id, throwable)
            // Load failures are only logged; the cover simply stays empty.
            FeedLogUtil.logCoverLoadFail(throwable!!.message)
        }

        override fun onFinalImageSet(id: String, imageInfo: Any?, animatable: Animatable?) {
            super.onFinalImageSet(id, imageInfo, animatable)
            // This proceeds only while the feed captured by this listener is still the bound model.
            if (feed === model && feed.mUser != null) {
                EventBus.getDefault().post(FeedCoverSetEvent(feed, 0))
                bindDrawListener(feed)
            }
        }

        /**
         * The draw listener removes itself on its first draw, so it logs at most once per bind. It
         * logs only when the feed has a non-empty recommend source and its photo id is not yet in
         * shownIds.
         */
        private fun bindDrawListener(feed: Feed) {
            (coverView as KwaiImageView).setOnDrawListener {
                (coverView as KwaiImageView).clearDrawListener()
                //需要统计packback和图片展示
                if (!TextUtils.isEmpty(feed.mPassBack.recommendSource)
                        && !shownIds.contains(feed.mPhoto?.mId)) {
                    HomePageLogger.logPhotoShowFeed(feed)
                    feed.mPhoto?.mId?.let { shownIds.add(it) }
                }
            }
        }
    }

    companion object {
        /**
         * Computed once, when the companion object is first used: a 1080x1920 screen gives 0.5625,
         * which is not below 9/16, so the ratio is 9/8; a 1080x2340 screen gives about 0.46, so it
         * is 4/3.
         */
        val coverRatio = if (1.0f * ScreenSize.getScreenWidth()
                / ScreenSize.getScreenHeight() >= 9 * 1.0f / 16)
            9 * 1.0f / 8 else 4 * 1.0f / 3
        val shownIds = ArrayList<String>()
    }
}
