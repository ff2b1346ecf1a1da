package g.m.d.search.controller

import com.dalrario.kwik.app.activity.BaseActivity
import g.m.d.search.MusicSearchFragment

/**
 * Both fields are lateinit, and reading either before it is assigned throws.
 */
class SearchFragmentController {
    lateinit var activity: BaseActivity
    lateinit var fragment: MusicSearchFragment
}
