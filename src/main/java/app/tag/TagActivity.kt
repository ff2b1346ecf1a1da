/*
 * Hosts one tag page fragment driven by a parcelable parameter object taken from the launch
 * Intent. onCreate reads the parameters before the base class's onCreate runs. createFragment
 * hands them to the subclass-built fragment as arguments, and initFragment closes the page instead
 * when they are empty.
 */
package app.tag

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.media.util.EditorSdkManager
import app.page.FragmentHostActivity
import app.tag.page.TagBaseFragment
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.module.impl.tag.TagIntentParams
import com.dalrario.kwik.tag.R

abstract class TagActivity<T : TagIntentParams> : FragmentHostActivity() {

    var tagParams: T? = null
        private set

    abstract fun createTagFragment(): TagBaseFragment<T>

    override fun createFragment(): Fragment {
        val bundle = Bundle()
        // Stored under the same key used to read them from the Intent.
        bundle.putParcelable(TAG_PARAMS, tagParams)
        val fragment = createTagFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun initFragment() {
        // Null parameters throw here; empty ones finish the activity and skip the base
        // initialization, so no fragment is set up.
        val isEmpty = tagParams?.isEmpty() ?: throw NullPointerException()
        if (isEmpty) {
            finish()
            return
        }
        super.initFragment()
    }

    fun initTagParams(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }
        // Null when the Intent carries no such extra.
        tagParams = intent.getParcelableExtra(TAG_PARAMS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EditorSdkManager.initEditorSdk()
        initTagParams(intent)
        super.onCreate(savedInstanceState)
    }

    override fun getPageName(): String = "TAG"

    override fun getThemeResId(): Int {
        if (SkinManager.isBlackMode()) {
            return R.style.Kwai_Theme_Black_Immersive_TagActivity
        }
        return R.style.Kwai_Theme_White_Immersive_TagActivity
    }

    override fun isSwipeEnabled(): Boolean = true

    companion object {
        private const val TAG_PARAMS = "tag_intent_params"
    }
}
