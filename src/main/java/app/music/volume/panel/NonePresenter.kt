/*
 * Provides the "no music" icon, which is enabled only while music is selected, and clears the
 * selection on click. A click sets the music volume to 0, nulls the model's music, posts a
 * PlaceholderModule event, notifies the navigator with the now null music and asks the host to
 * play. The enabled state is recomputed on bind and on every PlaceholderModule event, including
 * the one this click posts.
 */
package app.music.volume.panel

import android.widget.ImageView
import app.config.DrawableBuilder
import app.core.presenter.event.EventListener
import app.page.binding.PageHost
import app.page.placeholder.PlaceholderModule
import app.music.selection.MusicSelection
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.musicvolume.R

class NonePresenter : MusicVolumeBasePresenter() {
    private val mNoneIconView: ImageView by lazyViewById(R.id.none_icon_view)

    override fun onModelBound(project: MusicSelection, callerContext: PageHost) {
        super.onModelBound(project, callerContext)

        mNoneIconView.apply {
            background = DrawableBuilder.gradientColor(R.color.color_1affffff)
                .withSelectedState(false)
                .build()

            setImageDrawable(DrawableBuilder.stateDrawable(R.drawable.ic_edit_none_24).withEnabled(true).build())

            ViewClickHelper.bindClick(this) {
                model.volume?.apply {
                    musicVolume = 0.0f
                }
                model.music = null

                // The event is posted after clearing, so listeners see null music; this
                // presenter's own listener then disables the icon.
                callerContext.listenerBus.post(PlaceholderModule())

                callerContext.navigator?.onMusicSelected(model.music)
                callerContext.presenter?.onPlayClick()
            }
        }

        refreshEnabled()

        callerContext.listenerBus.register(object : EventListener<PlaceholderModule>() {
            override fun onEvent(event: PlaceholderModule) {
                refreshEnabled()
            }
        })
    }

    fun refreshEnabled() {
        // Any selected music enables the icon, and null disables it.
        mNoneIconView.isEnabled = model.music != null
    }
}
