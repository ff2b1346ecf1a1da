package app.notice.list

import androidx.fragment.app.Fragment
import app.page.ThemedPageActivity

/**
 * What the notice page's presenter works with besides its model: the screen it opens the notice
 * lists from, and the fragment that shows the page.
 */
class NoticeCallerContext(@JvmField val activity: ThemedPageActivity, @JvmField val fragment: Fragment)
