/*
 * Location-tag screen: it supplies the fragment that renders the tag page, and the statistics
 * parameters for the page, which are labelled with tag type "location" plus the tag's id and name.
 */
package com.dalrario.kwik.tag.location

import app.realtimelog.cache.JsonParams
import app.tag.TagActivity
import location.tag.page.LocationTagFragment
import app.tag.page.TagBaseFragment
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams

class LocationTagActivity : TagActivity<LocationTagIntentParams>() {

    override fun createTagFragment(): TagBaseFragment<LocationTagIntentParams> {
        return LocationTagFragment()
    }

    /**
     * If tagParams is null, Kotlin's nullable toString turns the id into the text "null", while
     * the name is passed on as null.
     */
    override fun getStatParams(): JsonParams {
        return JsonParams.newBuilder()
                .put("tag_type", "location")
                .put("tag_id", tagParams?.tagId.toString())
                .put("tag_name", tagParams?.tagName)
                .build()
    }
}
