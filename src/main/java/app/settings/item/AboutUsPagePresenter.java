/*
 * Assembles the about-us page by registering one child presenter per view id: logo, version, the
 * link rows, the email row, and an arrow for each id in arrowIds.
 */
package app.settings.item;

import com.dalrario.kwik.settings.R;

import app.core.presenter.Presenter2;

public class AboutUsPagePresenter extends Presenter2 {
    public int[] arrowIds = {
            R.id.visit_website_arrow,
            R.id.official_email_arrow,
            R.id.facebook_arrow,
            R.id.follow_us_arrow,
    };

    public AboutUsPagePresenter() {
        addChild(R.id.iv_logo, new LogoPresenter());

        addChild(R.id.tv_version, new VersionItemPresenter());

        addChild(R.id.visit_website_layout, new WebsiteLinkPresenter());

        addChild(R.id.official_email_layout, new EmailItemPresenter());

        addChild(R.id.facebook_layout, new FacebookLinkPresenter());

        addChild(R.id.ins_layout, new InstagramLinkPresenter());

        // arrowIds is already filled here, because field initializers run before the constructor
        // body. Each arrow gets its own presenter.
        for (int arrow : arrowIds) {
            addChild(arrow, new AboutArrowPresenter());
        }
    }
}
