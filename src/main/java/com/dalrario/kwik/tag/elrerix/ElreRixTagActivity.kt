/*
 * Builds the statistics parameters logged for a face magic tag page and creates the fragment that
 * shows it.
 */
package com.dalrario.kwik.tag.elrerix

import app.realtimelog.cache.JsonParams as LogParams
import app.tag.TagActivity
import app.tag.elrerix.ElreRixTagFragment
import app.tag.page.TagBaseFragment
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams

class ElreRixTagActivity : TagActivity<ElreRixTagIntentParams>() {
  override fun getStatParams(): LogParams = LogParams.newBuilder().apply {
    put("tag_type", "magic_face")
    // If tagParams is null, tag_id is the string "null" and tag_name is null.
    put("tag_id", tagParams?.tagId.toString())
    put("tag_name", tagParams?.elreRix?.name)
  }.build()

  override fun createTagFragment(): TagBaseFragment<ElreRixTagIntentParams> = ElreRixTagFragment()
}
