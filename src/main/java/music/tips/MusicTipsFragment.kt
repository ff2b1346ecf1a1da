/*
 * Favorite-music list whose first load starts when the page becomes visible, not when its view is
 * created. On visibility it reports tab exposure, then either refreshes at once or shows loading
 * and starts login, refreshing after the login result if the token check passes. Its tips
 * presenter places empty and failed tips at the top, and for error code 109 it rewrites the error
 * view with an empty-style icon, title and the server's message. While its view exists it listens
 * on EventBus for MusicSelection events and edits the loaded list in place, without a new fetch.
 */
package music.tips

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.main.plugin.api.login.LoginModule
import app.media.util.ErrorHandler
import app.music.ui.BaseMusicListFragment
import app.music.ui.MusicAdapter
import app.player.select.MusicSelection
import app.music.discover.FavoriteMusicLoader
import app.music.stat.MusicTabLogger
import app.activity.callback.ResultCallback
import app.fragment.TipsPresenter
import ui.recycler.tips.TipsCallback
import app.paging.model.BasePagedModel
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.music.R
import com.dalrario.retrofit.model.KwaiException
import com.xyz.library.inject.module.ModuleManager
import androidx.core.view.NestedScrollingChild
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicTipsFragment : BaseMusicListFragment() {

    /**
     * Returning false means loading starts from onPageVisible, not from view creation.
     */
    override fun shouldRefreshOnViewCreated(): Boolean {
        return false
    }

    override fun createTipsPresenter(): TipsCallback {
        return object : TipsPresenter(this) {
            override fun onError(isLoadMore: Boolean, e: Throwable?) {
                // Inherited error handling runs first; the code below then adjusts the fragment's
                // root view, but only when that view is a NestedScrollingChild and a ViewGroup.
                super.onError(isLoadMore, e)
                (this@MusicTipsFragment.view as? NestedScrollingChild as? ViewGroup)?.let { errorView ->
                    if (e is KwaiException && e.mErrorCode == 109) {
                        // Only for KwaiException code 109: sets an icon tinted with color_d3d3d3,
                        // the empty prompt title and the server's error message; each !! throws if
                        // that id is missing from the view.
                        errorView.findViewById<ImageView>(R.id.icon)!!.setImageDrawable(
                            DrawableBuilder.create(R.drawable.tips_empty_nothing, R.color.color_d3d3d3).apply {
                                withSelected(false)
                            }.build()
                        )
                        errorView.findViewById<TextView>(R.id.title)!!.setText(R.string.empty_prompt)
                        errorView.findViewById<TextView>(R.id.description)!!.text = e.mErrorMessage
                    }
                    // Runs for every error that reaches this branch, not only code 109, and passes
                    // the view returned by inflateEmptyView(recyclerView).
                    ErrorHandler.handleLoginExpired(e, inflateEmptyView(recyclerView))
                }
            }

            override fun onEmptyViewCreated(view: View) {
                super.onEmptyViewCreated(view)
                (view.findViewById<LinearLayout>(R.id.tips_root))!!.let {
                    // Tips sit at the top, centered horizontally, with TIPS_TOP_PADDING (100dp)
                    // above them.
                    it.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    it.setPadding(0, TIPS_TOP_PADDING, 0, 0)
                }
            }

            override fun onFailedViewCreated(view: View) {
                super.onFailedViewCreated(view)
                (view.findViewById<LinearLayout>(R.id.tips_root))!!.let {
                    // Same placement as the empty view, so both states show their tips in the same
                    // spot.
                    it.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    it.setPadding(0, TIPS_TOP_PADDING, 0, 0)
                }
            }
        }.apply {
            setLightTheme()
        }
    }

    override fun createAdapter(): MusicAdapter {
        return MusicAdapter()
    }

    override fun createPresenter(): FavoriteMusicLoader {
        return FavoriteMusicLoader()
    }

    override fun onPageVisible() {
        // Exposure is reported on every visibility, before the token check.
        MusicTabLogger.reportTabExposure()

        // When hasNoServiceToken returns true the list refreshes at once; otherwise loading is
        // shown and login is started.
        if (Me.getInstance().hasNoServiceToken()) {
            refresh()
        } else {
            // Shows the loading state while login runs, since no refresh has started yet.
            getTipsPresenter()?.onLoading()
            ModuleManager.getModule(LoginModule::class.java)
                .login(context, "CAMERA_SELECT_MUSIC", ResourceUtils.getString(R.string.login_continue), object :
                    ResultCallback {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        // Token is checked again after login returns; refresh runs only if
                        // hasNoServiceToken now returns true.
                        if (Me.getInstance().hasNoServiceToken()) {
                            refresh()
                        }
                    }
                })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered before the view is built and unregistered in onDestroyView, so events arrive
        // only while the view exists.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventInfo: MusicSelection) {
        (getPresenter() as BasePagedModel<*, Music>?)?.let { presenter ->
            if (presenter.needsFetch()) {
                // While the presenter still needs a fetch, the event is ignored and updateItems is
                // skipped too.
                return
            } else {
                if (eventInfo.isSelected) {
                    // A clone of the selected music goes to the front, e.g. [A, B] with C selected
                    // becomes [C, A, B].
                    presenter.add(0, eventInfo.music.clone())
                } else {
                    // On deselection the event's music is removed from the loaded list.
                    presenter.remove(eventInfo.music)
                }
            }
            // Pushes the edited list to the view, without a new fetch.
            updateItems(false)
        }
    }

    companion object {
        /**
         * 100dp is converted to pixels once, when the companion object is first initialized.
         */
        private val TIPS_TOP_PADDING: Int = DensityUtils.dpToPx(100f)
    }
}
