/*
 * Holds the current detail feed and three boolean flags that the bottom presenters observe.
 * Setting a feed resets all three flags to false, so each new feed starts not expanded, not
 * visible and not loading.
 */
package detail.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrario.kwik.model.Feed

class DetailViewModel : ViewModel() {

    val expandState = MutableLiveData<Boolean>()

    val visibleState = MutableLiveData<Boolean>()

    val loadingState = MutableLiveData<Boolean>()

    internal val feedLiveData = MutableLiveData<Feed>()

    internal fun setFeed(feed: Feed) {
        feedLiveData.value = feed
        resetStates()
    }

    fun resetStates() {
        loadingState.value = false
        expandState.value = false
        visibleState.value = false
    }

}
