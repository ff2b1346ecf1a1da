/*
 * Builds the publish page's presenter tree by registering one child presenter per panel, in the
 * order listed, each under the view id it belongs to.
 */
package app.publish.atuser;

import com.dalrario.kwik.publish.R;
import com.dalrario.kwik.publish.presenter.PublishAllowCommentsPresenter;
import com.dalrario.kwik.publish.presenter.PublishPostPresenter;

public final class PublishPresenterRegistry extends BasePublishPresenter {
    public PublishPresenterRegistry() {
        // Several children, this one included, are added with 0 instead of a view id;
        // HideKeyboardPresenter looks up its title and hook views itself through findChildView.
        this.addChild(0, new HideKeyboardPresenter());
        this.addChild(R.id.ll_hashtag, new PublishHashTagPresenter());
        this.addChild(R.id.ll_atuser, new PublishMentionPresenter());
        this.addChild(R.id.ll_location, new PublishLocationPanel());
        this.addChild(0, new LocationPreviewPanel());
        this.addChild(R.id.category_container, new PublishCategoryPresenter());
        this.addChild(R.id.publish_link_root, new PublishLinkPresenter());
        this.addChild(R.id.publish_privacy_root, new PrivacyPanel());
        this.addChild(R.id.comments_root, new PublishAllowCommentsPresenter());
        this.addChild(R.id.duet_root, new PublishAllowDuetPresenter());
        this.addChild(R.id.save_local_root, new SaveLocalPanel());
        this.addChild(R.id.allow_download_root, new PublishAllowDownloadPresenter());
        this.addChild(0, new PublishAtUserPresenter());
        this.addChild(0, new HashTagSearchPresenter());
        this.addChild(R.id.draft_layout, new DraftPresenter());
        this.addChild(R.id.cover_layout, new CoverPresenter());
        this.addChild(0, new PublishPostPresenter());
        this.addChild(R.id.share_platforms_layout, new SharePlatformsPresenter());
        this.addChild(R.id.title_view, new TitlePresenter());
        // BackPresenter is added last; its onBind looks up back_view on getView() and installs the
        // page back listener.
        this.addChild(R.id.back_view, new BackPresenter());
    }
}
