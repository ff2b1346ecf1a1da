/*
 * Drives the heart toggle on a music list item and keeps it in step with the server and with other
 * lists. A click logs the new state, then either starts a login or flips the model and view at
 * once and sends the add or remove request. Success posts a MusicSelection tagged with this
 * fragment's class name, which registered instances in other fragments apply to matching music.
 * Failure restores the flag and has the adapter rebind the row. EventBus registration lasts from
 * onViewAttached to onDestroy2.
 */
package com.dalrario.kwik.music.presenter

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.ImageView
import app.page.ThemedPageActivity
import app.activity.callback.SimpleResultCallback
import app.fragment.BaseFragment
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.media.util.ErrorHandler
import app.realtimelog.cache.MusicLogger
import app.realtimelog.cache.MusicLogger2
import app.realtimelog.cache.PageStack
import app.model.response.NoopResponse
import com.app.main.plugin.api.login.LoginModule
import app.music.service.MusicServiceProvider
import app.player.select.MusicSelection
import app.player.core.MusicPlayer
import music.tips.MusicTipsFragment
import match.result.ApiResponse
import app.network.scheduler.RxSchedulers
import app.config.DrawableBuilder
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.music.R
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicFavoritePresenter : ItemPresenter<Music>() {

    private lateinit var mFavoriteView: ImageView
    /**
     * Class name of the hosting fragment, computed on first use; it tags posted MusicSelection
     * events so onEvent can skip them in the same fragment, and lets removal detect the tips
     * fragment.
     */
    private val mCurrentFragment: String by lazy { getFragment<BaseFragment>().javaClass.name }
    private var music: Music? = null

    override fun onViewAttached() {
        super.onViewAttached()

        this.mFavoriteView = findViewById(R.id.music_mark_view)

        EventBus.getDefault().register(this)
    }

    override fun onDestroy2() {
        super.onDestroy2()

        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("CheckResult")
    fun addFavorite() {
        model?.let {
            // The flag is set before the request so the row reads as favorite at once;
            // onFavoriteError gets false to undo this if the call fails.
            it.hasFavorite = true

            // Results arrive on RxSchedulers.AppSchedulers, going to the success consumer or to
            // onFavoriteError.
            MusicServiceProvider.getService().addFavoriteMusic(it.id, it.type)
                    .observeOn(RxSchedulers.AppSchedulers)
                    .subscribe(AddFavoriteConsumer(it, this), Consumer { throwable -> onFavoriteError(throwable, false) })
        }
    }

    @SuppressLint("CheckResult")
    fun removeFavorite() {
        model?.let {
            // Mirror of addFavorite: the flag is cleared up front and true is passed to
            // onFavoriteError to restore it on failure.
            it.hasFavorite = false

            MusicServiceProvider.getService().removeFavoriteMusic(it.id, it.type)
                    .observeOn(RxSchedulers.AppSchedulers)
                    .subscribe(RemoveFavoriteConsumer(it, this), Consumer { throwable -> onFavoriteError(throwable, true) })
        }
    }

    fun toggleFavorite(logClick: Boolean) {
        // Logged with the state the view is about to switch to
        if (logClick) {
            // The top page picks the logger: the search result page logs through
            // updateSelectedMusic, any other page through updateMusicInList.
            if (PageStack.peekPage().first == "MUSIC_SEARCH_RESULT") {
                updateSelectedMusic(!mFavoriteView.isSelected)
            } else {
                updateMusicInList(!mFavoriteView.isSelected)
            }
        }

        if (!Me.getInstance().hasNoServiceToken()) {
            ModuleManager.getModule(LoginModule::class.java).login(viewContext,
                    "CAMERA_SELECT_MUSIC", null, object : SimpleResultCallback() {
                override fun onActivityResultOk(data: Intent?) {
                    // After a successful login the toggle reruns with logging off, so one click is
                    // logged only once.
                    toggleFavorite(false)
                }
            })
        } else {
            // The view flips as soon as the request is sent, not when it returns; a later failure
            // corrects it through a row rebind.
            if (mFavoriteView.isSelected) {
                removeFavorite()
                mFavoriteView.isSelected = false
            } else {
                addFavorite()
                mFavoriteView.isSelected = true
            }
        }
    }

    fun updateMusicInList(heart: Boolean) {
        model?.let { music ->
            callerContext?.position2?.let { position ->
                MusicLogger2.logClickMusicFav(viewContext as ThemedPageActivity?, music.id, music, heart, position)
            }
        }
    }

    fun updateSelectedMusic(heart: Boolean) {
        model?.let { music ->
            callerContext?.position2?.let { position ->
                MusicLogger.logCollectMusic(heart, music, position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicSelection) {
        // Events posted from this presenter's own fragment are skipped
        if (mCurrentFragment == event.tag) {
            return
        }
        // Only rows whose model has the posted music id change, and both model flag and view take
        // event.isSelected.
        if (event.music.id == model?.id) {
            model?.hasFavorite = event.isSelected
            mFavoriteView.isSelected = event.isSelected
        }
    }

    override fun onBind(music: Music, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(music, callerContext)
        this.music = music
        // The listener is attached once; it reads model at click time, so it still works after
        // rebinding to other music.
        if (!isModelBound) {
            mFavoriteView.setOnClickListener { v -> toggleFavorite(true) }
        }

        val builder = DrawableBuilder.fromResource(R.drawable.ic_music_ha_like_24)
        builder.withSelectedDrawableRes(R.drawable.ic_music_ha_liked_24)
        mFavoriteView.setImageDrawable(builder.build())
        mFavoriteView.isSelected = music.hasFavorite
    }

    private fun onFavoriteError(e: Throwable, status: Boolean) {
        model?.let {
            it.hasFavorite = status

            // notifyItemChanged makes the adapter rebind this row, so onBind resets the heart from
            // the restored flag.
            callerContext?.let { context ->
                context.recyclerView?.let { recyclerView ->
                    recyclerView.adapter?.notifyItemChanged(context.position2)
                }
            }
        }

        ErrorHandler.showError(e)
    }

    class AddFavoriteConsumer(val music: Music, val presenter: MusicFavoritePresenter) : Consumer<ApiResponse<NoopResponse>> {
        @Throws(Exception::class)
        override fun accept(response: ApiResponse<NoopResponse>) {
            music.hasFavorite = true
            // The sender's fragment name lets rows in that same fragment skip this event in
            // onEvent.
            EventBus.getDefault().post(MusicSelection(music, true, presenter.mCurrentFragment))
            ToastUtil.normal(R.string.add_to_fav)
        }
    }

    class RemoveFavoriteConsumer(val music: Music, val presenter: MusicFavoritePresenter) : Consumer<ApiResponse<NoopResponse>> {
        @Throws(Exception::class)
        override fun accept(response: ApiResponse<NoopResponse>) {
            music.hasFavorite = false
            EventBus.getDefault().post(MusicSelection(music, false, presenter.mCurrentFragment))
            ToastUtil.normal(R.string.cancel_fav)
            // Removing a favorite from the tips fragment also resets the shared player.
            if (presenter.mCurrentFragment == MusicTipsFragment::class.java.name) {
                MusicPlayer.getInstance().resetPlayer()
            }
        }
    }
}
