/*
 * Base presenter type that pairs a Feed model with a FeedPrivacyContext.
 */
package feed.privacy.presenter

import app.core.presenter.Presenter2
import com.dalrario.kwik.model.Feed
import feed.privacy.ui.context.FeedPrivacyContext

open class FeedPrivacyPresenter : Presenter2<Feed, FeedPrivacyContext>()
