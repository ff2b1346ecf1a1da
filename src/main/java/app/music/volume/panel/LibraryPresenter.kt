/*
 * Shows the current music's cover behind a library icon, or a flat background when no music is
 * selected, and opens the music library dialog on click. Picking a track does four things: it
 * stores the track in the model, raises a zero or negative music volume to 0.5, posts a
 * PlaceholderModule event so bus listeners (refreshCover here included) redraw, and informs the
 * navigator. While the dialog shows, the host page is hidden and the recorder paused; dismissing
 * reverses both.
 */
package app.music.volume.panel

import android.view.View
import android.widget.ImageView
import app.dialog.BaseDialogFragment
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.core.presenter.event.EventListener
import app.page.binding.PageHost
import app.page.placeholder.PlaceholderModule
import app.music.selection.MusicSelection
import app.util2.ViewUtils
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.MusicInfo
import com.dalrario.kwik.music.MusicLibraryFragment
import com.dalrario.kwik.musicvolume.R
import com.facebook.drawee.drawable.ScalingUtils

class LibraryPresenter : MusicVolumeBasePresenter() {
    companion object {
        /**
         * This is 28 dp in pixels, used as the icon's background size while a cover is shown.
         */
        private val ICON_SIZE = DensityUtils.dpToPx(28F)
    }

    private val mLibraryBackgroundView: KwaiImageView by lazyViewById(R.id.library_background_view)
    private val mLibraryIconView: ImageView by lazyViewById(R.id.library_icon_view)

    override fun onModelBound(model: MusicSelection, callerContext: PageHost) {
        super.onModelBound(model, callerContext)

        mLibraryIconView.apply {
            ViewClickHelper.bindClick(this) {
                showLibraryDialog()
            }
        }

        // The cover is refreshed on bind and again on each PlaceholderModule event.
        refreshCover()
        mLibraryIconView.setImageDrawable(DrawableBuilder.stateDrawable(R.drawable.ic_music_ef_white_normal).build())
        callerContext.listenerBus.register(object : EventListener<PlaceholderModule>() {
            override fun onEvent(event: PlaceholderModule) {
                refreshCover()
            }
        })
    }

    private fun showLibraryDialog() {
        MusicLibraryFragment.Builder().apply {
            setListener(object : MusicLibraryFragment.MusicSelectListener {
                override fun onSelect(musicInfo: MusicInfo?) {
                    model.volume?.apply {
                        // Makes a newly picked track audible. A volume of 0, such as the one
                        // NonePresenter sets, becomes 0.5, while positive volumes are kept.
                        if (musicVolume <= 0) {
                            musicVolume = 0.5f
                        }
                    }

                    // A null pick is stored as is, which clears the selection.
                    model.music = musicInfo

                    // The event is posted after the model changes, so listeners read the new
                    // music.
                    callerContext.listenerBus.post(PlaceholderModule())
                    callerContext.navigator?.onMusicSelected(model.music)
                }
            })
            setMusicInfo(model.music)
            setSource("EDIT")
        }.build()
            .apply {
                addShowListener(object : BaseDialogFragment.ShowListener {
                    override fun onShow(dialog: BaseDialogFragment?) {
                        ViewUtils.setVisibilityAnimated(callerContext.fragment.view, View.INVISIBLE, true)
                        // The recorder is paused on show and resumed on dismiss; without a
                        // recorder, neither happens.
                        callerContext.recorder?.let {
                            it.pause()
                        }
                    }
                })
                addDismissListener(object : BaseDialogFragment.DismissListener {
                    override fun onDismiss(dialog: BaseDialogFragment?) {
                        ViewUtils.setVisibilityAnimated(callerContext.fragment.view, View.VISIBLE, true)
                        callerContext.recorder?.let {
                            it.resume()
                        }
                    }
                })
                attachToActivity(callerContext.activity)
                callerContext.presenter?.onCloseClick()
            }
    }

    fun refreshCover() {
        mLibraryBackgroundView.apply {
            model.music?.let {
                // With music selected, the placeholder is shown in the cover view while the avatar
                // URL loads, and the icon gets a sized translucent background.
                hierarchy.setPlaceholderImage(R.drawable.ic_hashtags_music, ScalingUtils.ScaleType.CENTER_CROP)
                setImageUrl(it.music?.avatarUrl)

                mLibraryIconView.background = DrawableBuilder.gradientSize(R.color.color_330e0e11, ICON_SIZE).build()
            } ?: kotlin.run {
                // Without music, the placeholder and image are cleared, the cover view gets the
                // flat translucent background, and the icon's background is removed.
                hierarchy.setPlaceholderImage(null)
                setImageUrl(null)
                background = DrawableBuilder.gradientColor(R.color.color_1affffff).withSelectedState(false).build()

                mLibraryIconView.background = null
            }
        }
    }
}
