/*
 * Hosts the feed privacy screen. newInstance stores the feed in the arguments. Once the view
 * exists, the fragment builds a FeedPrivacyPanel, attaches it to the inflated layout and binds the
 * feed with a context wrapping the host activity. The panel is destroyed together with the view.
 */
package feed.privacy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.BaseFragment
import app.page.ThemedPageActivity as BaseActivity
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.settings.R
import feed.privacy.presenter.FeedPrivacyPanel
import feed.privacy.ui.context.FeedPrivacyContext

class FeedPrivacyFragment : BaseFragment() {
    private var presenter: FeedPrivacyPanel? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.feed_privacy_setting_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key must match the one used in newInstance; without a feed, the hosting activity is
        // closed.
        val feed: Feed? = arguments?.getParcelable("KEY_FEED")
        if (feed == null) {
            activity?.finish()
            return
        }
        // The host activity must be a ThemedPageActivity, otherwise this cast throws.
        val feedPrivacyContext = FeedPrivacyContext(activity!! as BaseActivity)
        presenter = FeedPrivacyPanel().also {
            it.attachView(view)
            it.bindModel(feed, feedPrivacyContext)
        }
    }

    companion object {
        fun newInstance(feed: Feed): FeedPrivacyFragment {
            val instance = FeedPrivacyFragment()
            val bundle = Bundle()
            bundle.putParcelable("KEY_FEED", feed)
            instance.arguments = bundle
            return instance
        }
    }
}
