/*
 * Carries one ThemedPageActivity; reading it before assignment throws.
 */
package g.m.d.publish.hashtag

import app.page.ThemedPageActivity

class ActivityHolder {
  lateinit var mActivity: ThemedPageActivity
}
