/*
 * Carries the host activity, which the privacy presenters use to show dialogs and to check whether
 * it is finishing.
 */
package feed.privacy.ui.context

import app.page.ThemedPageActivity as BaseActivity

data class FeedPrivacyContext(
    var activity: BaseActivity
)
