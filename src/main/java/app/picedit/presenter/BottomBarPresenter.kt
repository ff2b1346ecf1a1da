/*
 * Shows and sizes the picture editor's bottom button bar, and toggles its visibility from EventBus
 * IndexHandle events. Binding registers on EventBus, makes the bar visible with a bottom-to-top
 * gradient and waits for the scroll view's first layout to learn its width. layoutButtons then
 * divides that width among the visible buttons. onDestroy unregisters, which pairs with the
 * registration done in onModelBound.
 */
package app.picedit.presenter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import editor.clip.ui.handle.IndexHandle
import app.draft.model.DraftProject
import app.picedit.state.PicEditState
import app.util2.ViewUtils
import com.dalrario.kwik.picedit.R
import com.xyz.library.mvps.Presenter
import app.config.DrawableBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BottomBarPresenter : Presenter<DraftProject, PicEditState>() {

    private val scrollView: View by lazyViewById(R.id.scrollView)
    private val bottomBarLayout: ViewGroup by lazyViewById(R.id.bottom_bar_layout)
    private val btnContainer: ViewGroup by lazyViewById(R.id.btn_container)

    /**
     * Runs on the main thread because it changes views; event.index and event.enabled go straight
     * to ViewUtils.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IndexHandle) {
        ViewUtils.setVisibilityAnimated(bottomBarLayout, event.index, event.enabled)
    }

    override fun onModelBound(model: DraftProject, callerContext: PicEditState) {
        super.onModelBound(model, callerContext)
        // Registers only while isModelBound() is false, so a rebind does not register twice.
        // EventBus throws on a duplicate register.
        if (!isModelBound()) {
            EventBus.getDefault().register(this)
        }

        bottomBarLayout.visibility = View.VISIBLE

        bottomBarLayout.background = DrawableBuilder.gradient(0)
            .withGradient(
                intArrayOf(R.color.color_000000_alpha_20, R.color.color_transparent),
                GradientDrawable.Orientation.BOTTOM_TOP
            )
            .build()

        // The width is known only after layout, so sizing waits for it. The listener removes
        // itself after its first call, so later layout changes do not resize the buttons.
        scrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                layoutButtons(right - left)
                scrollView.removeOnLayoutChangeListener(this)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isModelBound()) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun layoutButtons(availableWidth: Int) {
        val visibleButtons = mutableListOf<View>()
        // GONE children take no share of the width; INVISIBLE ones still count.
        for (i in 0 until btnContainer.childCount) {
            val child = btnContainer.getChildAt(i)
            if (child.visibility != View.GONE) {
                visibleButtons.add(child)
            }
        }

        // Few buttons share the whole width; otherwise 4.5 buttons fit on screen
        val buttonCount = visibleButtons.size
        // For example, 3 visible buttons in 1080 px get 360 each, while 6 buttons get 1080/4.5 =
        // 240 each, which makes the row 1440 px, wider than the available width.
        val buttonWidth = if (buttonCount < 4.5f) {
            availableWidth / buttonCount
        } else {
            (availableWidth / 4.5f).toInt()
        }

        for (button in visibleButtons) {
            val params = button.layoutParams
            // requestLayout runs only when the width actually changes, which avoids extra layout
            // passes.
            if (params.width != buttonWidth) {
                params.width = buttonWidth
                button.requestLayout()
            }
        }
    }
}
