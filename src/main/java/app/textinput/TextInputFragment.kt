/*
 * Hosts the text-input panel. After the view is inflated, it builds a TextPanelBindings presenter,
 * attaches it to the root view and binds it to a new TextStickerPlaceholder and an ActivityHolder
 * that points at the host activity. The presenter is destroyed together with the view.
 */
package app.textinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.BaseFragment
import app.page.ThemedPageActivity as BaseActivity
import app.sticker.panel.TextPanelBindings
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.TextEffectConfigManager
import sticker.edit.state.ActivityHolder
import sticker.text.state.TextStickerPlaceholder

class TextInputFragment : BaseFragment() {

    private lateinit var presenter: TextPanelBindings

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.video_edit_text_input, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is lateinit, so this depends on onViewCreated having assigned it earlier
        // in the same view lifecycle.
        presenter.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = TextPanelBindings().apply {
            attachView(view)

            val holder = TextStickerPlaceholder()
            val models = ActivityHolder().apply {
                // The host must be a ThemedPageActivity (imported as BaseActivity). If the host is
                // some other activity, or the fragment is detached, this cast fails.
                activity = this@TextInputFragment.activity as BaseActivity
            }
            bindModel(holder, models)
        }

        // This runs after the presenter is bound, on every view creation.
        TextEffectConfigManager.updateConfigIfNecessary()
    }
}
