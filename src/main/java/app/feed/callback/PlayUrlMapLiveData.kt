/*
 * Shared LiveData of play URLs keyed by integer feed id; every read of instance returns the same
 * object.
 */
package app.feed.callback

import androidx.lifecycle.MutableLiveData

class PlayUrlMapLiveData : MutableLiveData<HashMap<Int, String?>>() {
    companion object {
        val instance: PlayUrlMapLiveData
            get() = SingletonHolder.instance
    }

    private object SingletonHolder {
        val instance = PlayUrlMapLiveData()
    }

}
