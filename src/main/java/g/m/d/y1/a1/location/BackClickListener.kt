/*
 * Click handler that finishes the activity held by the given ActivityHolder, closing the current
 * screen.
 */
package g.m.d.y1.a1.location

import android.view.View
import g.m.d.publish.hashtag.ActivityHolder

class BackClickListener(private val holder: ActivityHolder) : View.OnClickListener {
            override fun onClick(v: View) {
                holder.mActivity.finish()
            }
}
