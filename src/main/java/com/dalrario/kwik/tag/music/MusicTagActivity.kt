/*
 * Music-tag screen: it supplies the music tag fragment and the statistics parameters tagged
 * "music", with the music id and name.
 */
package com.dalrario.kwik.tag.music

import app.realtimelog.cache.JsonParams
import app.tag.TagActivity
import app.tag.music.MusicTagFragment
import app.tag.page.TagBaseFragment
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams

class MusicTagActivity : TagActivity<MusicTagIntentParams>() {

    override fun createTagFragment(): TagBaseFragment<MusicTagIntentParams> {
        return MusicTagFragment()
    }

    /**
     * tag_name is null when either tagParams or its music is null. A null tagParams makes tag_id
     * the text "null".
     */
    override fun getStatParams(): JsonParams {
        return JsonParams.newBuilder()
                .put("tag_type", "music")
                .put("tag_id", tagParams?.musicId.toString())
                .put("tag_name", tagParams?.music?.name)
                .build()
    }
}
