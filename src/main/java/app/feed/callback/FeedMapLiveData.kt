/*
 * Process-wide LiveData of feeds keyed by integer id; the companion's instance getter returns one
 * shared object, created on first access.
 */
package app.feed.callback

import androidx.lifecycle.MutableLiveData
import com.dalrario.kwik.model.Feed

class FeedMapLiveData : MutableLiveData<HashMap<Int, Feed?>>() {
    companion object {
        val instance: FeedMapLiveData
            get() = SingletonHolder.instance
    }

    private object SingletonHolder {
        val instance = FeedMapLiveData()
    }


}
