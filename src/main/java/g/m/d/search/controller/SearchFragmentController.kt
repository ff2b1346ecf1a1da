/*
 * Holds the host activity and search fragment; reading either before it is set throws.
 */
package g.m.d.search.controller

import app.page.ThemedPageActivity
import g.m.d.search.MusicSearchFragment

class SearchFragmentController {
    lateinit var activity: ThemedPageActivity
    lateinit var fragment: MusicSearchFragment
}
