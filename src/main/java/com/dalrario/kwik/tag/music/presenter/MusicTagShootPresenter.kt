/*
 * Opens the record screen with a tag page's track when the shoot view is tapped. shootWithMusic
 * refuses while publish tasks exist, pauses the shared player, then turns the track into a
 * MusicInfo off the main thread behind a cancellable loading dialog. Back on the app scheduler, it
 * starts the record activity with that info. One Disposable field lets both a dialog cancel and
 * onDestroy2 stop the pending load.
 */
package com.dalrario.kwik.tag.music.presenter

import android.content.DialogInterface
import com.dalrario.kwik.model.ClipInfo
import com.dalrario.kwik.model.MusicInfo
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.module.impl.record.RecordIntentParams
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import com.dalrario.kwik.tag.R
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.errorhandling.ErrorLogConsumer
import app.player.core.LyricsLoader
import app.player.core.MusicPlayer
import app.module.api.record.RecordModuleApi
import app.publish.PublishManager
import app.tag.log.TagLogger
import app.tag.page.presenter.ShootPresenter
import app.tag.presenter.context.TagContext
import app.util2.MediaInfo
import app.ui.loading.LoadingTransformer
import app.media.music.LocalMusicUtils
import app.network.scheduler.RxSchedulers
import app.common.ui.ResourceUtils
import app.common.ui.setOnFilterClickListener
import java.io.File

class MusicTagShootPresenter : ShootPresenter<MusicTagIntentParams>() {
    /**
     * Holds the pending load started by shootWithMusic so that cancel and destroy can dispose it.
     */
    private var subscription: Disposable? = null

    override fun onDestroy2() {
        super.onDestroy2()

        subscription?.dispose()
    }

    override fun onBind(model: MusicTagIntentParams, callerContext: TagContext) {
        super.onBind(model, callerContext)

        shootView.setOnFilterClickListener {
            shootWithMusic(model)
        }
    }

    fun shootWithMusic(pageModel: MusicTagIntentParams?) {
        val music = pageModel?.music ?: return

        TagLogger.logCreateButton()

        val publishManager = PublishManager.getInstance()
        // Any queued publish task blocks shooting, and the toast text depends on whether the
        // manager is working.
        if (publishManager.hasTasks()) {
            if (publishManager.isWorking)
                ToastUtil.normal(ResourceUtils.getString(R.string.file_uploading_fail))
            else
                ToastUtil.normal(ResourceUtils.getString(R.string.file_uploading))

            return
        }

        MusicPlayer.getInstance().pause()

        val builder = LoadingTransformer.Builder()
        builder.setCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(di: DialogInterface?) {
                subscription?.dispose()
            }
        })
        // Because subscribeOn covers the whole upstream, MusicInfoMapper runs on IoScheduler, and
        // the result is delivered on AppSchedulers.
        subscription = Observable.just<Music>(music)
                .map(MusicInfoMapper)
                .compose(LoadingTransformer<MusicInfo>(builder))
                .subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(object : Consumer<MusicInfo> {
                    @Throws(Exception::class)
                    override fun accept(musicInfo: MusicInfo) {
                        // A MusicInfo without music means the mapper found no file, so nothing
                        // opens; a finishing activity is skipped as well.
                        if (musicInfo.music != null && activity.isFinishing.not()) {
                            // The record screen gets the MusicInfo wrapped in PassThroughParams
                            // marked "music_tag".
                            val passThroughParams = PassThroughParams("music_tag")
                            passThroughParams.musicInfo = musicInfo
                            val params = RecordIntentParams(passThroughParams)
                            val intent = ModuleManager.getModule(RecordModuleApi::class.java).createRecordIntent(params)
                            activity.startActivity(intent)
                        }
                    }
                }, ErrorLogConsumer())
    }

    /**
     * Resolves a playable local file for the track and builds the MusicInfo the record screen
     * needs. It returns an empty MusicInfo when no file exists.
     */
    private object MusicInfoMapper : Function<Music, MusicInfo> {
        @Throws(Exception::class)
        override fun apply(it: Music): MusicInfo {
            val musicFile: File
            // Type 6 music points at a file path in its url
            if (it.type == 6) {
                musicFile = File(it.url)
            } else {
                // For other types, the cached local file is used. If it is absent, cacheMusic is
                // called and the file is checked again below.
                musicFile = LocalMusicUtils.localFile(it)
                if (musicFile.exists().not()) {
                    MusicPlayer.getInstance().cacheMusic(it)
                }
            }

            if (musicFile.exists().not()) {
                return MusicInfo()
            }

            // Locally stored lyrics are preferred, and LyricsLoader is used only when they are
            // null.
            val lyrics = LocalMusicUtils.loadLyrics(it) ?: LyricsLoader.getInstance().loadLyrics(it)

            val info = MusicInfo()
            info.filePath = musicFile.absolutePath
            info.meta = LocalMusicUtils.toJson(it).toString()
            info.music = it
            info.lyrics = lyrics
            val clipInfo = ClipInfo()
            clipInfo.startTime = 0
            // The clip starts at 0 and spans the file's full duration, converted with toInt; a
            // null path gives 0.
            clipInfo.duration = info.filePath?.let { filePath -> MediaInfo.getVideoDuration(filePath).toInt() } ?: 0
            info.clipInfo = clipInfo

            return info
        }
    }
}
