/*
 * Hosts VideoTrimAndCropFragment as the page content and reports a fixed page URL and page name.
 */
package com.dalrario.kwik.edit.trimandcrop

import androidx.fragment.app.Fragment
import app.page.FragmentHostActivity
import g.m.d.trimcrop.VideoTrimAndCropFragment

class VideoTrimAndCropActivity: FragmentHostActivity() {

    override fun createFragment(): Fragment {
        return VideoTrimAndCropFragment()
    }

    override fun getPrevUrl(): String = "ks://video_trim_and_crop"

    override fun getPageName(): String = "VIDEO_TRIM_AND_CROP"
}
