/*
 * Carries the fragment, activity and preview manager presenters bind to; any may be null.
 */
package app.editor.playback.context

import app.editor.preview.PreviewManager
import app.fragment.BaseFragment
import app.page.ThemedPageActivity

class CallerContext {
    var fragmentHost: BaseFragment? = null
    var editorHost: ThemedPageActivity? = null
    var playerHost: PreviewManager? = null
}
