/*
 * Carries the hosting activity and fragment to presenters; reading either before it is assigned
 * throws.
 */
package app.tag.presenter.context

import app.tag.TagActivity
import app.tag.page.TagBaseFragment

class TagContext {

  lateinit var activity: TagActivity<*>
  lateinit var fragment: TagBaseFragment<*>
}
