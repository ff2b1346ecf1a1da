/*
 * Fetches media ahead of playback in a feed list. From a given position it submits video or music
 * preload tasks for up to a configured number of items, after first clearing all pending tasks in
 * the shared manager. When the player path applies, it instead hands the current item to a player
 * as a cache-only request and preloads from the next item onward. The config is loaded on first
 * use and reloaded when a cold-start config update event arrives.
 */
package app.detail.like

import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import app.core.ModelPreferenceHelper
import app.detail.feed.playback.FeedPlaybackPresenter
import app.base.main.feed.util.FeedUtils
import g.m.d.player.MediaRequest
import g.m.d.player.PlayerConfig
import g.m.d.player.PlayerInitializer
import app.preload.PreloadManager
import app.preload.PreloadTask
import app.preload.VideoPreloadTask
import g.o.q.i.t.RepresentationInfo
import g.o.q.i.t.VideoInfo2 as VideoInfo
import com.dalrario.kwik.crashreporter.CrashReporter
import com.dalrario.kwik.init.module.StartupConfigInitModule
import com.dalrario.kwik.model.Feed
import detail.presenter.DetailContext
import feed.player.FeedPlayer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object FeedPreloader {
    var preloadConfig = ModelPreferenceHelper.getPreloadConfig()

    /**
     * Registration happens on first use of the object, so config update events are only received
     * after that.
     */
    init {
        PlayerInitializer.init()
        EventBus.getDefault().register(this)
        PlayerConfig.enabled = preloadConfig.mEnableLowPerformanceMode
    }


    /**
     * 音频预加载
     */
    fun preloadMusic(feed: Feed): Boolean {
        val url = feed.mPhoto?.music?.url
        if (url.isNullOrEmpty()) {
            return false
        }
        val preloadTask = PreloadTask(url, FeedUtils.getFeedId(feed), 1)
        PreloadManager.getInstance().submit(preloadTask)
        return true
    }


    /**
     * 视频预加载
     */
    fun preloadVideo(feed: Feed): Boolean {
        val videoInfo = feed.mPhoto?.video ?: return false


        // Every representation of every adaptation set is copied into a single flat list in the
        // preload task's own video info type.
        val representations = ArrayList<RepresentationInfo>()
        for (adaptationSet in videoInfo.adaptationSet) {
            for (representation in adaptationSet.representation) {
                with(RepresentationInfo()) {
                    avgBitrate = representation.avgBitrate
                    maxBitrate = representation.maxBitrate
                    height = representation.height
                    width = representation.width
                    urls = representation.urls
                    //传值
                    representations.add(this)
                }
            }
        }

        val videoInfo2 = VideoInfo()
        videoInfo2.duration = videoInfo.duration.toInt()
        videoInfo2.representations = representations

        val taskId = FeedUtils.getFeedId(feed)
        val preloadTask = VideoPreloadTask(videoInfo2, taskId, 1)
        PreloadManager.getInstance().submit(preloadTask)
        return true
    }


    fun preloadAt(adapter: FeedPlaybackPresenter, position: Int) {
        // While the delegate is not resumed nothing is preloaded, and pending tasks are left in
        // place.
        if (!adapter.delegate.isResumed) {
            return
        }
        cancelAllPreloadTasks()
        var count = preloadConfig.mPreloadCount
        var index = position

        // Only items that actually get a task submitted use up the count. With a count of 2
        // starting at 5, if item 5 has no music URL, items 6 and 7 are preloaded, unless the list
        // ends first.
        while (index < adapter.itemCount && count > 0) {
            val feed = adapter.getItem(index)?.feed
            if (feed != null) {
                val preload = when {
                    FeedUtils.isPhoto(feed) -> preloadVideo(feed)
                    FeedUtils.isImage(feed) -> preloadMusic(feed)
                    else -> false
                }
                if (preload) {
                    count--
                }
            }
            index++
        }


    }


    /**
     * 复用该位置已绑定的播放器，否则新建
     */
    fun getOrCreatePlayer(adapter: FeedPlaybackPresenter, position: Int): FeedPlayer {
        // Reuses the page-state player of a live holder bound to this position, and otherwise
        // falls back to the adapter's player.
        for (holder in adapter.holders) {
            val presenterHolder = holder.get()

            if (presenterHolder != null) {
                if (presenterHolder.adapterPosition == position && position != RecyclerView.NO_POSITION) {
                    return (presenterHolder.context as DetailContext).pageState as FeedPlayer

                }
            }
        }
        return adapter.getPlayer()
    }


    @JvmStatic
    fun cancelPreloadTasks() {
        cancelAllPreloadTasks()
    }

    @JvmStatic
    fun resetPreloadTasks() {
        cancelAllPreloadTasks()
    }


    /**
     * 预加载指定位置
     */
    @JvmStatic
    fun preloadPosition(adapter: FeedPlaybackPresenter, position: Int) {
        // Returns early when preload is disabled, the position is past the end, the item has no
        // feed, a photo feed has no adaptation sets, or an image feed has no music.
        if (preloadConfig.mDisablePreload) {
            return
        }
        if (position >= adapter.itemCount) {
            return
        }
        val feed = adapter.getItem(position)?.feed
        if (feed != null) {
            val message = "preload position: $position"
        } else {
            return
        }
        val videoInfo = feed.mPhoto?.video?.adaptationSet
        val isVideoEmpty = FeedUtils.isPhoto(feed) && (videoInfo == null || videoInfo.isEmpty())
        val isMusicEmpty = FeedUtils.isImage(feed) && feed.mPhoto?.music == null
        if (isVideoEmpty || isMusicEmpty) {
            return
        }
        //fallback to prefetcher
        if (preloadConfig.mPlayerFallbackToPrefetcher) {
            // With the fallback on, the current position itself is preloaded as a task and the
            // player is not touched.
            preloadAt(adapter, position)
            return
        }
        if (!FeedUtils.isPhoto(feed) && !FeedUtils.isImage(feed)) {
            // Feeds that are neither photo nor image get no player request; only the items after
            // them are preloaded.
            preloadNext(adapter, position)
            return
        }
        val feedPlayer: FeedPlayer = getOrCreatePlayer(adapter, position)
        // The request is built with empty strings for both builder arguments, is cache-only, and
        // carries the feed under key_feed.
        val builder = MediaRequest.Builder("", "")
        builder.setCacheOnly(true)
        builder.setCacheEnabled(true)
        builder.putExtra("key_feed", feed)
        val request = builder.build()
        // 先预加载后续条目，再交给播放器加载当前条目
        preloadNext(adapter, position)
        feedPlayer.setSource(request)
    }


    fun preloadNext(adapter: FeedPlaybackPresenter, position: Int) {
        preloadAt(adapter, position + 1)
    }

    fun cancelAllPreloadTasks() {
        val start = SystemClock.elapsedRealtime()
        //取消列表所有item
        PreloadManager.getInstance().removeAllTasks()
        val cost: Long = SystemClock.elapsedRealtime() - start
        //耗时超过300ms 输出错误日志
        if (cost > 300) {
            CrashReporter.postCaughtException(Exception("removeAllPreloadTasks cost = $cost"))
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: StartupConfigInitModule.ColdStartConfigUpdateEvent) {
        // Runs on a background thread and replaces both the config and the player flag.
        preloadConfig = ModelPreferenceHelper.getPreloadConfig()
        PlayerConfig.enabled = preloadConfig.mEnableLowPerformanceMode
    }
}
