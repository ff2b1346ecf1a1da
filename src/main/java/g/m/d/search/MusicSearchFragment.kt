/*
 * Hosts the music search screen. The layout is inflated and handed to a presenter group. onReady
 * then fills the controller with the host activity and this fragment, and only after that binds
 * the model and controller to those presenters. A MusicSelectedEvent dismisses the screen. The
 * presenter group lives as long as the fragment and is destroyed in onDestroy, not together with
 * the view.
 */
package g.m.d.search

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.page.ThemedPageActivity
import app.music.ui.BaseMusicFragment
import com.dalrario.kwik.music.R
import app.player.select.MusicSelectedEvent
import g.m.d.search.controller.SearchFragmentController
import app.search.model.SearchModel
import app.search.presenter.SearchPresenterGroup
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ClickableViewAccessibility")
class MusicSearchFragment : BaseMusicFragment() {

    private val presenters = SearchPresenterGroup()
    private val searchHistory = SearchModel()
    private val controller = SearchFragmentController()

    /**
     * Presenters get the view here, before onReady binds the model, so view binding always comes
     * before model binding.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.music_search_fragment, container, false)
        presenters.bindView(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenters.destroy()
    }

    override fun onReady() {
        super.onReady()
        setCancelable(false)
        view?.setOnTouchListener(PassThroughTouchListener)
        // Both controller fields are lateinit and must be set before bindModel, or reading them
        // throws. The cast throws if the host activity is not a ThemedPageActivity.
        controller.activity = activity as ThemedPageActivity
        controller.fragment = this
        presenters.bindModel(searchHistory, controller)
    }

    /**
     * Runs on the main thread when it is delivered, so notifyDismissed can touch the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchEvent(event: MusicSelectedEvent){
        notifyDismissed()
    }

    // Never consumes the touch, so it keeps going to the views below.
    object PassThroughTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return false
        }
    }

    /**
     * Nullable; clearViewCache does nothing while it is null.
     */
    var cachedViews: HashMap<Int, View>? = null

    fun clearViewCache() {
        cachedViews?.clear()
    }
}
