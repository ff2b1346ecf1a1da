/*
 * Gives the top bar a fading backdrop and shows or hides it in response to IndexHandle events from
 * the default EventBus. It registers on the first bind and unregisters on destroy.
 */
package app.picedit.presenter

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import app.config.DrawableBuilder
import editor.clip.ui.handle.IndexHandle
import app.draft.model.DraftProject
import app.picedit.state.PicEditState
import app.util2.ViewUtils
import com.dalrario.kwik.picedit.R
import com.xyz.library.mvps.Presenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopLayoutPresenter : Presenter<DraftProject, PicEditState>() {
    private val topLayout: ViewGroup by lazyViewById(R.id.top_layout)

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the bind-time guard, so only a presenter that registered tries to unregister.
        if (isModelBound()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onModelBound(model: DraftProject, state: PicEditState) {
        super.onModelBound(model, state)
        // Skipped on repeat binds, since registering the same subscriber twice makes EventBus
        // throw.
        if (!isModelBound()) {
            topLayout.background = DrawableBuilder.gradient(0)
                    .apply {
                        withGradientRes(
                                intArrayOf(R.color.color_000000_alpha_20, R.color.color_transparent),
                                GradientDrawable.Orientation.TOP_BOTTOM)
                    }
                    .build()
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IndexHandle) {
        // The index and enabled flag are passed through unchanged; ViewUtils decides what they
        // mean for visibility.
        ViewUtils.setVisibilityAnimated(topLayout, event.index, event.enabled)
    }
}
