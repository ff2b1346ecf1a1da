/*
 * Lets a search result item use its music: a tap loads the track's audio file and lyrics off the
 * main thread and opens the record screen with them. onBind connects both click views to
 * onUseMusic, which drops the tap while publish tasks are pending or a load is already running.
 * Otherwise it pauses playback and maps the Music through MusicInfoMapper under a loading
 * indicator. The single disposable field is shared by the re-entry guard, the loading dialog's
 * cancel listener and onDestroy2.
 */
package com.dalrario.kwik.search.result.music

import android.app.Activity
import android.view.View
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.common.ui.ViewClickUtils
import app.list.adapter.ItemViewHolder
import app.list.adapter.ItemPresenter
import app.errorhandling.ErrorLogConsumer
import app.search.result.SearchLogger
import app.module.api.record.RecordModuleApi
import app.player.core.LyricsLoader
import app.player.core.MusicPlayer
import app.publish.PublishManager
import app.util2.MediaInfo
import app.media.music.LocalMusicUtils
import app.ui.loading.LoadingTransformer
import app.network.scheduler.RxSchedulers
import com.dalrario.kwik.model.ClipInfo
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.model.MusicInfo
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.module.impl.record.RecordIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.search.R
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.io.File

class SearchResultMusicUsePresenter : ItemPresenter<Music>() {

    private val mMusicUseView by bindView<View>(R.id.item_music_use_view)
    private val mUseClickPlaceHolderView by bindView<View>(R.id.use_click_place_holder_view)

    /**
     * Subscription of the current use-music load. It also serves as the in-progress flag for
     * onUseMusic, and the cancel listener and onDestroy2 both dispose it.
     */
    private var disposable: Disposable? = null

    override fun onViewAttached() {
        super.onViewAttached()
        // The use view gets a solid rounded background whose 20 dp corner radius is converted to
        // pixels for the screen density.
        mMusicUseView.background = DrawableBuilder.solidRoundRect(
            R.color.color_7547ff,
            DensityUtils.dpToPx(20.0f)
        ).build()
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // Disposing a pending load here keeps it from starting the record screen after the
        // presenter is destroyed.
        disposable?.dispose()
    }

    private fun onUseMusic(music: Music) {
        // A live subscription means a load is still running, so repeated taps are ignored. A null
        // or disposed one lets a new load start.
        if (disposable?.isDisposed == false) {
            return
        }
        SearchLogger.logMusicItemUse(music)
        val publishManager = PublishManager.getInstance()
        // Pending publish tasks block the action. isWorking only chooses which of two messages is
        // shown before returning.
        if (publishManager.hasTasks()) {
            if (PublishManager.getInstance().isWorking) {
                ToastUtil.normal(ResourceUtils.getString(R.string.file_uploading_fail))
            } else {
                ToastUtil.normal(ResourceUtils.getString(R.string.file_uploading))
            }
            return
        }

        MusicPlayer.getInstance().pause()

        val builder = LoadingTransformer.Builder()
        // Cancelling the loading UI disposes the subscription, which also lets the next tap
        // through, because the guard above checks isDisposed.
        builder.setCancelListener { disposable?.dispose() }

        // The mapper's file checks, caching and lyric loading run on the IO scheduler. The result
        // arrives on the app scheduler, where the activity is started.
        disposable = Observable.just(music)
            .map(MusicInfoMapper)
            .compose(LoadingTransformer(builder))
            .subscribeOn(RxSchedulers.IoScheduler)
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe({ musicInfo: MusicInfo ->
                if (musicInfo.music != null) {
                    // Getting here needs a non-null music, which the mapper only sets when a file
                    // exists. An activity that is already finishing by the time the load ends gets
                    // no record screen.
                    val activity = getActivity3<Activity>()
                    if (!activity.isFinishing) {
                        val passThroughParams = PassThroughParams("music_search")
                        passThroughParams.musicInfo = musicInfo
                        val recordIntent = ModuleManager.getModule(RecordModuleApi::class.java)
                            .createRecordIntent(RecordIntentParams(passThroughParams))
                        getActivity3<Activity>().startActivity(recordIntent)
                    }
                }
            }, ErrorLogConsumer())
    }

    override fun onBind(music: Music, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(music, callerContext)

        // The visible use view and the placeholder view run the same action for the bound item.
        ViewClickUtils.setOnFilterClickListener(mMusicUseView) {
            onUseMusic(music)
        }

        ViewClickUtils.setOnFilterClickListener(mUseClickPlaceHolderView) {
            onUseMusic(music)
        }
    }

    /**
     * Turns a Music into a MusicInfo on the thread that calls it. An empty MusicInfo, whose music
     * stays null, signals that no audio file is available.
     */
    private object MusicInfoMapper : Function<Music, MusicInfo> {

        override fun apply(music: Music): MusicInfo {
            var file: File
            if (music.type == 6) {
                // 本地音乐
                file = File(music.url)
            } else {
                // Other types resolve to a local cache path. When that file is missing, cacheMusic
                // is asked for it, and the existence check below decides whether the track can be
                // used.
                file = LocalMusicUtils.localFile(music)
                if (!file.exists()) {
                    // 缓存音乐文件
                    MusicPlayer.getInstance().cacheMusic(music)
                }
            }
            if (!file.exists()) {
                return MusicInfo()
            }
            // LocalMusicUtils is tried first and LyricsLoader is the fallback. Lyrics may still be
            // null, and the music is used anyway.
            var lyrics = LocalMusicUtils.loadLyrics(music)
            if (lyrics == null) {
                lyrics = LyricsLoader.getInstance().loadLyrics(music)
            }

            val info = MusicInfo()
            info.filePath = file.absolutePath
            info.meta = LocalMusicUtils.toJson(music).toString()
            info.music = music
            info.lyrics = lyrics

            val clipInfo = ClipInfo()
            clipInfo.startTime = 0
            val filePath = info.filePath
            // The clip covers the whole file: it starts at 0, and its duration is what
            // MediaInfo.getVideoDuration reports, narrowed to Int, or 0 when no path is set.
            clipInfo.duration =
                if (filePath != null)
                    MediaInfo.getVideoDuration(filePath).toInt()
                else 0
            info.clipInfo = clipInfo

            return info
        }
    }
}
