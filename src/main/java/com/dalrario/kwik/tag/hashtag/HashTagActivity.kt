/*
 * Opens a hashtag page by creating its fragment, and answers false from isEnabled2 for this
 * activity.
 */
package com.dalrario.kwik.tag.hashtag

import app.tag.TagActivity
import app.tag.page.TagBaseFragment
import hashtag.page.HashTagFragment
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams

class HashTagActivity : TagActivity<HashTagIntentParams>() {

  override fun createTagFragment(): TagBaseFragment<HashTagIntentParams> = HashTagFragment()

  override fun isEnabled2(): Boolean = false
}
