/*
 * Lets screens share feeds and play URLs by feed id through the two singleton LiveData maps, so
 * every FeedViewModel reads and writes the same data.
 */
package app.feed.callback

import androidx.lifecycle.ViewModel
import com.dalrario.kwik.model.Feed

/**
 * Share Feed & FeedPlayUrl
 */
class FeedViewModel : ViewModel() {

    private val feedMapLiveData = FeedMapLiveData.instance
    private val playUrlMapLiveData = PlayUrlMapLiveData.instance

    fun getFeed(feedId: Int?): Feed? {
        return feedId?.let {
            feedMapLiveData.value?.get(feedId)
        }
    }

    fun putFeed(feedId: Int, feed: Feed?) {
        // Reuses the current map, or a new one on the first put, and reassigns it so observers are
        // notified; a null feed is stored as a value rather than removed.
        val map = feedMapLiveData.value ?: HashMap()
        map[feedId] = feed
        feedMapLiveData.value = map
    }

    fun getPlayUrl(feedId: Int?): String? {
        return feedId?.let {
            playUrlMapLiveData.value?.get(feedId)
        }
    }

    fun putPlayUrl(feedId: Int, playUrl: String?) {
        val map = playUrlMapLiveData.value ?: HashMap()
        map[feedId] = playUrl
        playUrlMapLiveData.value = map
    }

}
