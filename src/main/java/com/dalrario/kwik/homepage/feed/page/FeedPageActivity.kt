/*
 * Hosts a FeedPageFragment, picks a black or white theme from the current skin mode and reports
 * the id from the launch params for stats.
 */
package com.dalrario.kwik.homepage.feed.page

import androidx.fragment.app.Fragment
import app.home.feedpage.FeedPageFragment
import app.page.FragmentHostActivity
import app.realtimelog.cache.JsonParams
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.module.impl.home.FeedPageParams

class FeedPageActivity : FragmentHostActivity() {
    override fun createFragment(): Fragment = FeedPageFragment()

    override fun getPageName(): String = "FEED_PAGE"

    override fun getThemeResId(): Int {
        return if (SkinManager.isBlackMode()) R.style.Kwai_Theme_Black_BaseProfile_BaseHome_FeedPage
        else R.style.Kwai_Theme_White_BaseProfile_BaseHome_FeedPage
    }

    override fun getStatParams(): JsonParams? {
        val builder = JsonParams.newBuilder()
        val param: FeedPageParams? = intent?.getParcelableExtra("KEY_PARAMS")
        // With no params extra, param?.id is null and toString() puts the text "null" under "id".
        builder.putRaw("id", param?.id.toString())
        return builder.build()
    }
}
