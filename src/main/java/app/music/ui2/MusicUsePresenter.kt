/*
 * Binds one Music row in a list and lets the user apply that music. On each bind, the row asks
 * MusicPlayer whether this music is playing or paused. It then slides the favorite view and a use
 * button left and fades the button in, or reverses that, with the expanded flag making sure the
 * animation only runs when the state flips. Clicking the use button logs the action and pauses
 * playback. It then builds a MusicInfo on the IO scheduler behind a cancellable loading dialog,
 * and the result is posted as a MusicSelectedEvent on the app scheduler.
 */
package app.music.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ui.DensityUtils
import app.config.DrawableBuilder
import app.errorhandling.ErrorLogConsumer
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.media.music.LocalMusicUtils
import app.network.scheduler.RxSchedulers
import app.player.core.LyricsLoader
import app.player.core.MusicPlayer
import app.player.select.MusicSelectedEvent
import app.realtimelog.cache.MusicLogger
import app.ui.loading.LoadingTransformer
import com.dalrario.kwik.model.ClipInfo
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.model.MusicInfo
import com.dalrario.kwik.music.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.concurrent.Callable

class MusicUsePresenter : ItemPresenter<Music>() {
    /**
     * Holds the latest preparation subscription so the loading dialog's cancel listener can
     * dispose it.
     */
    private var disposable: Disposable?= null
    /**
     * True while the row is in its slid-left layout; bindItem compares it with the player state,
     * so rebinding an item whose state has not changed starts no animation.
     */
    var expanded: Boolean = false

    private lateinit var mNameView: TextView
    private lateinit var mAuthorView: TextView
    private lateinit var mMusicUseView: TextView
    private lateinit var mFavoriteView: ImageView

    companion object {
        private val BACKGROUND_RADIUS = DensityUtils.dpToPx(15.0f)
        private val SLIDE_MARGIN = DensityUtils.dpToPx(16.0f)
    }

    /**
     * Looks up the four child views; these lateinit fields must be set here before bindItem or any
     * animator helper touches them.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        mFavoriteView = findViewById(R.id.music_mark_view) as ImageView
        mMusicUseView = findViewById(R.id.music_use_view) as TextView
        mNameView = findViewById(R.id.music_name_view) as TextView
        mAuthorView = findViewById(R.id.music_author_view) as TextView
    }

    /**
     * Receives the prepared pair on the app scheduler; a false first element means no file was
     * found, so nothing is posted.
     */
    private object PreparedMusicConsumer : Consumer<Pair<Boolean, MusicInfo>> {
        override fun accept(it: Pair<Boolean, MusicInfo>) {
            if (!it.first) {
                return
            }
            EventBus.getDefault().post(MusicSelectedEvent(it.second))
        }
    }

    /**
     * Errors from the callable reach ErrorLogConsumer instead of PreparedMusicConsumer.
     */
    private fun playMusicUse(music: Music) {
        MusicLogger.logApplyMusic(music, this.position, music.mCacheTime, music.mCategoryName)
        MusicPlayer.getInstance().pause()
        val loadingBuilder = LoadingTransformer.Builder()
        loadingBuilder.setCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialogInterface: DialogInterface?) {
                disposable?.dispose()
            }
        })
        disposable = Observable.fromCallable(object : Callable<Pair<Boolean, MusicInfo>> {
            override fun call(): Pair<Boolean, MusicInfo> {
                var musicFile: File
                // Type 6 items use their url as a local file path and are never cached; other
                // types are looked up with localFile, and cacheMusic is called when that file is
                // missing.
                if (music.type == 6) {
                    musicFile = File(music.url)
                } else {
                    musicFile = LocalMusicUtils.localFile(music)
                    if (!musicFile.exists()) {
                        MusicPlayer.getInstance().cacheMusic(music)
                    }
                }
                // Checked again after cacheMusic, so if the file still does not exist the result
                // is (false, empty MusicInfo), which the consumer ignores.
                if (!musicFile.exists()) {
                    return Pair(false, MusicInfo())
                }
                val lrc = LocalMusicUtils.loadLyrics(music)
                // LyricsLoader is asked only when LocalMusicUtils returns null lyrics.
                val lrc2 = if (lrc != null) lrc else LyricsLoader.getInstance().loadLyrics(music)

                val musicInfo = MusicInfo()
                musicInfo.filePath = musicFile.getAbsolutePath()
                musicInfo.meta = LocalMusicUtils.toJson(music).toString()
                musicInfo.music = music
                musicInfo.lyrics = lrc2
                musicInfo.clipInfo = ClipInfo()
                return Pair(true, musicInfo)
            }
        }).compose(LoadingTransformer(loadingBuilder))
            .subscribeOn(RxSchedulers.IoScheduler)
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe(PreparedMusicConsumer, ErrorLogConsumer())
    }

    /**
     * Expanding fades alpha from 0 to 1, collapsing from 1 to 0.
     */
    private fun createAlphaAnimator(target: View?, expanded: Boolean) : ObjectAnimator {
        val values: FloatArray
        if (expanded) {
            values = floatArrayOf(0.0f, 1.0f)
        } else {
            values = floatArrayOf(1.0f, 0.0f)
        }
        return ObjectAnimator.ofFloat(target, "alpha", *values)
    }

    /**
     * The slide distance is the use button's layout width plus SLIDE_MARGIN. For example, a 60px
     * button with a 48px margin slides from 0 to -108px on expand and from -108px back to 0 on
     * collapse.
     */
    private fun createTranslationAnimator(target: View?, expanded: Boolean) : ObjectAnimator {
        val margin = (mMusicUseView.layoutParams.width + SLIDE_MARGIN).toFloat()
        val values: FloatArray
        if (expanded) {
            values = floatArrayOf(0.0f, -margin)
        } else {
            values = floatArrayOf(-margin, 0.0f)
        }
        return ObjectAnimator.ofFloat(target, "translationX", *values)
    }

    /**
     * Only the collapse animation uses this listener: the button is visible while it slides and
     * fades out, then hidden when the animation ends.
     */
    private fun createVisibilityListener(): AnimatorListenerAdapter {
        return object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                mMusicUseView.visibility = View.INVISIBLE
            }

            override fun onAnimationStart(animator: Animator) {
                super.onAnimationStart(animator)
                mMusicUseView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The click listener and rounded background are set only when isModelBound() is false. The
     * listener reads model at click time rather than capturing the music argument, so it acts on
     * whichever item is bound when tapped.
     */
    override fun bindItem(music: Music, callerContext: ItemViewHolder.HolderContext) {
        super.bindItem(music, callerContext)
        if (!isModelBound()) {
            mMusicUseView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val music: Music? = model
                    if (music != null) {
                        playMusicUse(music)
                    }
                }
            })
            mMusicUseView.setBackground(
                DrawableBuilder.solid(R.color.color_7547ff, BACKGROUND_RADIUS).build()
            )
        }
        val player = MusicPlayer.getInstance()
        // The use button is shown while this music is playing or paused.
        val selected = (player.isPlayingMusic(music) || player.isPausedMusic(music))
        // Selected and not yet expanded: over 250ms both views slide left and the button fades in.
        // The name and author get right padding equal to the button's width so their text stays
        // clear of it.
        if (selected) {
            mMusicUseView.setVisibility(View.VISIBLE)
            if (!expanded) {
                val expandAnimation = AnimatorSet()
                expandAnimation.setDuration(250).play(createTranslationAnimator(mFavoriteView, true))
                    .with(createTranslationAnimator(mMusicUseView, true))
                    .with(createAlphaAnimator(mMusicUseView, true))
                expandAnimation.start()
                mAuthorView.setPadding(mAuthorView.paddingLeft,
                    0,
                    mMusicUseView.width,
                    0)
                mNameView.setPadding(mNameView.paddingLeft,
                    0,
                    mMusicUseView.width,
                    0)
            }
            expanded = true
        } else {
            // Set invisible at once, but the collapse listener makes it visible again when the
            // animation starts, so the fade-out is still seen.
            mMusicUseView.setVisibility(View.INVISIBLE)
            if (expanded) {
                val collapseAnimation = AnimatorSet()
                collapseAnimation.setDuration(250).play(createTranslationAnimator(mFavoriteView, false))
                    .with(createTranslationAnimator(mMusicUseView, false))
                    .with(createAlphaAnimator(mMusicUseView, false))
                collapseAnimation.addListener(createVisibilityListener())
                collapseAnimation.start()
                // Only the right padding added on expand is cleared; the left padding is kept.
                mAuthorView.setPadding(mAuthorView.paddingLeft, 0, 0, 0)
                mNameView.setPadding(mNameView.paddingLeft, 0, 0, 0)
            }
            expanded = false
        }
    }


}
