/*
 * Drives the music button on the recording screen. It picks, trims and removes the draft's
 * background music and keeps the shared music player in step with recording. A click pauses the
 * player, then opens the options menu if music is set or the music library if not; menu choices
 * lead to the library, the trimmer or clearMusic. setMusicInfo and clearMusic update the model,
 * reload or release the player, refresh the title and post an IntHolder. Recording callbacks seek,
 * start or pause the player per segment, and bus events set the button's visibility, enabled state
 * and player speed.
 */
package camera.model

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.camera.log.RecordLogger
import app.camera.settings.MediaInfo
import app.comment.animation.PlaybackController
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.dialog.BaseDialogFragment
import app.core.presenter.event.EventListener
import app.music.cut.MusicCutFragment
import app.util2.ObjectUtils
import app.util2.TouchFeedback
import app.util2.ViewUtils
import app.util2.view.ViewClickHelper
import camera.callback.SafeCameraProgressCallback
import app.client.core.record.presenter.context.CallerContext
import com.dalrario.kwik.model.MusicInfo
import com.dalrario.kwik.music.MusicLibraryFragment
import com.dalrario.kwik.record.R
import editor.clip.ui.menu.BottomMenuDialog
import io.reactivex.functions.Consumer
import shoot.draft.SegmentList
import shoot.draft.ShootDraft
import shoot.state.EmptyHolder
import shoot.state.IntHolder
import shoot.state.TabSelectEvent
import shoot.state.VisibilityEvent
import shoot.state.view.TabViewHandler

class SwitchMusicPresenter : RecordBasePresenter() {

    val switchMusicView: TextView by lazyViewById(R.id.switch_music_view)
    
    /// 当前页面类型："shoot"或"photo"
    var pageType = "shoot"

    /// 显示音乐库
    fun showMusicLibrary() {
        // The library opens with the model's current music preselected. A null selection clears
        // the music instead of setting it.
        val builder = MusicLibraryFragment.Builder()
        builder.setListener(object : MusicLibraryFragment.MusicSelectListener {
            override fun onSelect(musicInfo: MusicInfo?) {
                if (musicInfo == null) {
                    clearMusic()
                } else {
                    setMusicInfo(musicInfo)
                }
            }
        })
        builder.setMusicInfo(model!!.musicInfo)
        builder.setSource("RECORD")
        val musicLibraryFragment = builder.build()
        musicLibraryFragment.addShowListener(object : BaseDialogFragment.ShowListener {
            override fun onShow(fragment: BaseDialogFragment?) {
                // The camera is paused while the library shows and resumed on dismiss. The first
                // event values, 4 and 0, equal View.INVISIBLE and View.VISIBLE.
                callerContext.camera.pause()
                callerContext.listenerBus.post(VisibilityEvent(4, 4))
            }
        })
        musicLibraryFragment.addDismissListener(object : BaseDialogFragment.DismissListener {
            override fun onDismiss(fragment: BaseDialogFragment?) {
                callerContext.camera.resume()
                callerContext.listenerBus.post(VisibilityEvent(0, 4))
            }
        })
        musicLibraryFragment.attachToActivity(callerContext.activity)
    }

    /// 显示音乐裁剪框
    fun showClipTrimmer() {
        // The trimmer opens only when music with clip info is set; otherwise the call does
        // nothing.
        val music = model!!.musicInfo
        if (music != null) {
            val clipInfo = music.clipInfo
            if (clipInfo != null) {
                // The trimmer starts from the stored clip start and duration; 60000 is passed
                // through as given.
                val fragment = MusicCutFragment.newInstance(clipInfo.startTime, clipInfo.duration, 60000)
                fragment.addListener(ClipRangeListener())
                // One listener instance is added on show and removed on dismiss, so the trimmer's
                // playhead follows the player only while the trimmer is visible.
                val listener: PlaybackController.PlaybackProgressListener = object : PlaybackController.PlaybackProgressListener {
                    override fun onProgress(controller: PlaybackController) {
                        fragment.setCurrentTime(controller.getCurrentPosition().toInt())
                    }
                }
                fragment.addShowListener(object : BaseDialogFragment.ShowListener {
                    override fun onShow(fragment: BaseDialogFragment?) {
                        val player = callerContext.musicPlayer
                        player.addProgressListener(listener)
                        player.startPlayback()
                    }
                })
                fragment.addDismissListener(object : BaseDialogFragment.DismissListener {
                    override fun onDismiss(fragment: BaseDialogFragment?) {
                        val player = callerContext.musicPlayer
                        player.removeProgressListener(listener)
                        player.pause()
                    }
                })
                fragment.attachToActivity(callerContext.activity)
            }
        }
    }

    /**
     * Writes trimmer changes straight into the model's clip info and moves the player's range to
     * the new start.
     */
    inner class ClipRangeListener : MusicCutFragment.MusicCutListener {
        override fun onRangeChanged(start: Int, duration: Int) {
            val music = model!!.musicInfo
            if (music != null) {
                val clipInfo = music.clipInfo
                if (clipInfo != null) {
                    clipInfo.startTime = start
                    clipInfo.duration = duration
                }
            }
            // Runs even when there is no music or no clip info, so the player range moves
            // regardless.
            callerContext.musicPlayer.setRange(start.toLong(), 60000)
        }

        /**
         * On confirm, both clip fields are written and a trim-confirm entry is logged with the
         * music id and name, either of which may be null.
         */
        override fun onRangeConfirmed(start: Int, duration: Int) {
            callerContext.musicPlayer.setRange(start.toLong(), 60000)
            val music = model!!.musicInfo
            if (music != null) {
                val clipInfo = music.clipInfo
                if (clipInfo != null) {
                    clipInfo.startTime = start
                }
                val clipInfo1 = music.clipInfo
                if (clipInfo1 != null) {
                    clipInfo1.duration = duration
                }
                RecordLogger.logMusicTrimConfirm(start, duration, music.music?.id, music.music?.name)
            }
        }
    }

    /// 显示音乐选项菜单（更换/裁剪/移除）。
    fun showMusicOptions() {
        // The item ids are the string resources themselves, so onItemSelected compares against
        // R.string values.
        val builder = BottomMenuDialog.Builder()
        builder.addItem(BottomMenuDialog.MenuItem(R.string.change))
        builder.addItem(BottomMenuDialog.MenuItem(R.string.crop))
        builder.addItem(BottomMenuDialog.MenuItem(R.string.remove))
        builder.setTitleRes(R.string.music_options)
        builder.setListener(object : BottomMenuDialog.OnItemClickListener {
            override fun onItemSelected(itemId: Int) {
                if (itemId == R.string.change) {
                    showMusicLibrary()
                    RecordLogger.logClickMusicReselect()
                } else if (itemId == R.string.remove) {
                    clearMusic()
                    RecordLogger.logClickMusicRemove()
                } else if (itemId == R.string.crop) {
                    showClipTrimmer()
                    RecordLogger.logClickMusicTrim()
                }
            }
        })
        val dialog = builder.build()
        dialog.addShowListener(object : BaseDialogFragment.ShowListener {
            override fun onShow(fragment: BaseDialogFragment?) {
                callerContext.listenerBus.post(VisibilityEvent(4, 4))
            }
        })
        dialog.addDismissListener(object : BaseDialogFragment.DismissListener {
            override fun onDismiss(fragment: BaseDialogFragment?) {
                callerContext.listenerBus.post(VisibilityEvent(0, 4))
                // The title is refreshed after any menu closes, because a choice may have changed
                // or cleared the music.
                updateTitle()
            }
        })
        dialog.attachToActivity(callerContext.activity)
    }

    /**
     * The model is set first because preparePlayer and updateTitle both read it.
     */
    fun setMusicInfo(music: MusicInfo) {
        model!!.musicInfo = music
        preparePlayer()
        updateTitle()
        callerContext.listenerBus.post(IntHolder(1))
    }

    /// 清除音乐并更新标题/重置播放器.
    fun clearMusic() {
        // Clears both the draft's music and the copy held in the pass-through params.
        model!!.musicInfo = null
        model!!.passThroughParams.musicInfo = null
        resetPlayer()
        updateTitle()
        callerContext.listenerBus.post(IntHolder(2))
    }

    /**
     * Pauses, then releases the shared player; preparePlayer loads it again when music is next
     * set.
     */
    fun resetPlayer() {
        callerContext.musicPlayer.pause()
        callerContext.musicPlayer.release()
    }

    fun preparePlayer() {
        // The player loads only when music and its file path are both present. Speed follows the
        // draft, falling back to 1.0 when unset, and volume is fixed at 0.7.
        val music = model!!.musicInfo
        if (music != null) {
            val path = music.filePath
            if (path != null) {
                val musicPlayer = callerContext.musicPlayer
                musicPlayer.load(path)
                musicPlayer.setSpeed(model!!.speed?.value ?: 1.0f)
                musicPlayer.setVolume(0.7f)
            }
        }
    }

    /// 更新标题文本。
    fun updateTitle() {
        // Skips all view work once the presenter is destroyed.
        if (isDestroyed()) {
            return
        }
        val textView = switchMusicView
        val musicInfo = model!!.musicInfo
        if (musicInfo != null) {
            // The title uses the music name first, then the UGC sound author name, then the
            // generic music label.
            if (!TextUtils.isEmpty(musicInfo.music?.name)) {
                textView.setText(musicInfo.music?.name)
            } else if (model!!.passThroughParams.ugcParams != null && !TextUtils.isEmpty(model!!.passThroughParams.ugcParams?.soundAuthorName)) {
                textView.setText(model!!.passThroughParams.ugcParams?.soundAuthorName)
            } else {
                textView.setText(R.string.music)
            }
        } else {
            textView.setText(R.string.music)
            // Only the no-music branch shows the button again, at alpha 1.0 when enabled or 0.4
            // when disabled.
            ViewUtils.setVisibilityAnimatedAlpha(textView, View.VISIBLE, if (textView.isEnabled()) 1.0f else 0.4f, true)
        }
        // The width is read in a posted runnable so the new text has been measured. At 160dp or
        // wider the view is selected: 170dp selects it, 120dp clears the selection.
        textView.post(object : Runnable {
            override fun run() {
                textView.setSelected(textView.getMeasuredWidth() >= titleMaxWidth)
            }
        })
    }

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        switchMusicView.setVisibility(View.VISIBLE)
        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {

            override fun onSegmentDeleted(index: Int) {
                super.onSegmentDeleted(index)
                // The player seeks to its current position plus the start time of segment index,
                // as computed by ProjectTimeHelper.
                val offsetAfter: Int = helper.getClipStartTime(model!!.videoProject, index).toInt()
                val player = callerContext.musicPlayer
                player.seekTo(player.getPosition() + offsetAfter)
            }

            override fun onAllSegmentsDeleted() {
                super.onAllSegmentsDeleted()
                // When all segments are gone, the player pauses and the button is enabled again at
                // full alpha.
                val player = callerContext.musicPlayer
                player.pause()
                player.seekTo(player.getPosition())
                switchMusicView.isEnabled = true
                switchMusicView.alpha = 1.0f
            }

            // Each segment end pauses the music and shows the button again, dimmed if it is
            // disabled.
            override fun onSegmentEnd(index: Int, stats: MediaInfo, abort: Boolean) {
                super.onSegmentEnd(index, stats, abort)
                callerContext.musicPlayer.pause()
                ViewUtils.setVisibilityAnimatedAlpha(switchMusicView, View.VISIBLE, if (switchMusicView.isEnabled()) 1.0f else 0.4f, true)
            }

            override fun onResumed(index: Int) {
                super.onResumed(index)
                // Resuming seeks by the clip start of index, then starts playback. It also
                // disables and hides the button, so music cannot be changed while recording.
                val time: Int = helper.getClipStartTime(model!!.videoProject, index).toInt()
                val player = callerContext.musicPlayer
                player.seekTo(player.getPosition() + time)
                player.startPlayback()
                switchMusicView.isEnabled = false
                ViewUtils.setVisibilityAnimatedAlpha(switchMusicView, View.INVISIBLE, if (switchMusicView.isEnabled()) 1.0f else 0.4f, true)
            }
        })
        addFragmentCallback(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Any fragment pause also pauses music playback.
            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                super.onFragmentPaused(fm, f)
                callerContext.musicPlayer.pause()
            }

            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentViewDestroyed(fm, f)
                switchMusicView.clearAnimation()
            }
        })
        callerContext.listenerBus.register(object : EventListener<VisibilityEvent>() {
            override fun onEvent(event: VisibilityEvent) {
                // On the photo tab the button stays hidden whatever the event asks. Otherwise the
                // event's visibility is applied, with alpha set by the enabled state.
                if (pageType == "photo") {
                    ViewUtils.setVisibilityAnimated(switchMusicView, View.INVISIBLE, true)
                } else {
                    ViewUtils.setVisibilityAnimatedAlpha(switchMusicView, event.visible, if (switchMusicView.isEnabled()) 1.0f else 0.4f, true)
                }
            }
        })
        callerContext.listenerBus.register(object : EventListener<EmptyHolder>() {
            override fun onEvent(event: EmptyHolder) {
                // An EmptyHolder event reapplies the draft speed, defaulting to 1.0.
                callerContext.musicPlayer.setSpeed(model!!.speed?.value ?: 1.0f)
            }
        }
        )
        // 页面切换事件监听，用于更新pageType和控制按钮状态
        callerContext.listenerBus.register(object : TabViewHandler(switchMusicView, 1) {
            override fun onEvent(event: TabSelectEvent) {
                // pageType is updated first, so later visibility events see the new tab.
                pageType = event.tabId

                if (event.tabId == "shoot") {
                    ViewUtils.setVisibilityAnimated(switchMusicView, View.VISIBLE, true)
                }

                // The enabled state and the handler's base behaviour change only while no segments
                // exist. With segments recorded, switching tabs leaves the button's enabled state
                // unchanged.
                if (ObjectUtils.isEmpty(model!!.videoProject.segments)) {
                    switchMusicView.isEnabled =  (event.tabId == "shoot")
                    super.onEvent(event)
                }
            }
        })
        ViewClickHelper.bindClick(switchMusicView, object : Consumer<Any> {
            override fun accept(o: Any) {
                RecordLogger.logAddMusic()
                callerContext.musicPlayer.pause()
                if (model!!.musicInfo != null) {
                    showMusicOptions()
                } else {
                    showMusicLibrary()
                }
            }
        })


        TouchFeedback.applyBounce(switchMusicView);

        val drawable = ResourceUtils.getDrawable2(R.drawable.ic_music_16)
        // setCompoundDrawables uses the drawable's bounds as set, so the icon is sized explicitly
        // to 15dp square.
        drawable!!.setBounds(0, 0, iconSize, iconSize)
        switchMusicView.setCompoundDrawables(drawable, null, null, null)
        // The button starts enabled only for an empty segment list. A draft with one segment shows
        // it at 0.4 alpha.
        switchMusicView.setEnabled(ObjectUtils.isEmpty(model!!.videoProject.segments))
        switchMusicView.alpha = if (switchMusicView.isEnabled()) 1.0f else 0.4f
        // The player and title are prepared last, after the view and all listeners are set up.
        preparePlayer()
        updateTitle()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only if a model was bound, since it is reached through the bound
        // caller context.
        if (isModelBound()) {
            callerContext.musicPlayer.release()
        }
    }

    class ProjectTimeHelper {
        /**
         * Example with end times 3000 and 7000: index 0 gives 0, index 1 gives 3000, and index 2
         * or beyond gives 7000. An empty list gives 0 for any index.
         */
        fun getClipStartTime(project: SegmentList, index: Int): Long {
            if (project.segments.isEmpty()) {
                return 0
            }
            // A segment starts where the one before it ends.
            return if (index < project.segments.size) {
                if (index == 0) 0L else project.segments[index - 1].endTime.toLong()
            } else {
                project.segments[project.segments.size - 1].endTime.toLong()
            }
        }
    }

    companion object {
        /**
         * Shared by all instances; the pixel sizes are computed once from 15dp and 160dp.
         */
        val helper: ProjectTimeHelper = ProjectTimeHelper()
        val iconSize: Int = DensityUtils.dpToPx(15.0f)
        val titleMaxWidth: Int = DensityUtils.dpToPx(160f)
    }
}
