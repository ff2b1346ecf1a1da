/*
 * Saves this page's draft into the activity's edit cache, keyed by page position, whenever a
 * fragment in the editor's fragment manager saves its instance state. The lifecycle callback is
 * attached when the model is bound and detached on destroy.
 */
package app.multipic.presenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.xyz.library.mvps.Presenter
import app.draft.model.DraftProject
import picedit.fragment.params.PicEditParams

class FragmentCallbackPresenter : Presenter<DraftProject, PicEditParams>() {

    private val fragmentCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
            super.onFragmentSaveInstanceState(fm, f, outState)
            // Keep the model of this page in the activity's cache.
            callerContext.activity?.picEditCache?.let {
                it.editResults.put(model.position, model)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isModelBound()) {
            return
        }
        // Skipped when no model was ever bound, because the callback is only added in
        // onModelBound.
        callerContext.editor?.removeLifecycleCallback(fragmentCallback)
    }

    override fun onModelBound(mode: DraftProject, callerContext: PicEditParams) {
        super.onModelBound(mode, callerContext)
        callerContext.editor?.addLifecycleCallback(fragmentCallback)
    }
}
