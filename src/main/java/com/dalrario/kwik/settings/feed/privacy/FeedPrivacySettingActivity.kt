/*
 * Shows the privacy settings page for one feed passed in the launching intent. createIntent stores
 * the feed under KEY_FEED, onCreate reads it back and sets mFeed before calling super.onCreate,
 * and createFragment wraps that feed in a FeedPrivacyFragment. Pressing back reports the feed's
 * privacy state before leaving.
 */
package com.dalrario.kwik.settings.feed.privacy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.page.FragmentHostActivity
import feed.privacy.ui.FeedPrivacyFragment
import feed.privacy.report.FeedPrivacyReporter
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.settings.R

class FeedPrivacySettingActivity : FragmentHostActivity() {
    private lateinit var mFeed: Feed

    override fun getPageName(): String {
        return "SETTINGS_FEED_PRIVACY"
    }

    override fun getPrevUrl(): String {
        return "ks://settings/feed/private"
    }

    override fun createFragment(): Fragment {
        // When onCreate found no feed and is finishing the page, an empty placeholder Fragment is
        // returned instead of a privacy fragment.
        if (!::mFeed.isInitialized) {
            return Fragment()
        }
        return FeedPrivacyFragment.newInstance(mFeed)
    }

    /**
     * The feed comes only from the intent extra; if it is missing, the page closes without
     * showing the feed privacy settings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val targetFeed = intent.getParcelableExtra<Feed>(KEY_FEED)
        if (targetFeed == null) {
            finish()
            // super.onCreate must still run on this early exit, because Android throws if an
            // Activity's onCreate skips it.
            super.onCreate(savedInstanceState)
            return;
        }

        mFeed = targetFeed!!
        // mFeed is set before super.onCreate, so createFragment finds it if the base class asks
        // for the fragment during creation.
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_setting
    }

    override fun getContainerId(): Int {
        return R.id.fragment_container
    }

    override fun onBackPressed() {
        FeedPrivacyReporter.reportPrivacy(mFeed)
        super.onBackPressed()
    }

    companion object {
        private const val KEY_FEED = "KEY_FEED"

        @JvmStatic
        fun createIntent(activity: Context, feed: Feed): Intent {
            val intent = Intent(activity, FeedPrivacySettingActivity::class.java)
            intent.putExtra(KEY_FEED, feed)
            return intent
        }
    }

}
