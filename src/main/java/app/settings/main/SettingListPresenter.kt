/*
 * Builds the main settings list by registering one presenter per row (privacy, cheers, feedback,
 * about, cache, sign-out, legal center, account management). It also registers an
 * ArrowIconPresenter for each of the six arrow images, all as children of this presenter.
 */
package app.settings.main

import app.core.presenter.Presenter2
import settings.menu.AboutUsPresenter
import settings.menu.ArrowIconPresenter
import settings.menu.CacheClearPresenter
import settings.menu.FeedbackPresenter
import settings.menu.LegalCenterEntryPresenter
import settings.menu.LogoutPresenter
import settings.menu.ManageAccountPresenter
import settings.menu.PrivacySettingPresenter
import com.dalrario.kwik.settings.R
import com.dalrario.kwik.settings.presenter.item.SettingCheersPresenter

class SettingListPresenter : Presenter2<SettingModel, SettingCallerContext>() {
    /**
     * These are the arrow image ids, and each one receives a separate ArrowIconPresenter in init,
     * so a new row arrow only needs its id added here.
     */
    private val arrowIds = intArrayOf(
        R.id.privacy_right_arrow,
        R.id.cheers_right_arrow_view,
        R.id.help_right_arrow,
        R.id.legal_center_right_arrow,
        R.id.about_us_right_arrow,
        R.id.manage_account_right_arrow,
    )

    init {
        // These two are registered under id 0 rather than a layout id, unlike the other rows.
        addChild(0,PrivacySettingPresenter())
        addChild(0,SettingCheersPresenter())
        addChild(R.id.help_feed_layout, FeedbackPresenter())
        addChild(R.id.about_us_layout,AboutUsPresenter())
        addChild(R.id.clear_cache_layout,CacheClearPresenter())
        addChild(R.id.sign_out_tv,LogoutPresenter())
        addChild(R.id.legal_center_layout,LegalCenterEntryPresenter())
        addChild(R.id.manage_account_layout,ManageAccountPresenter())
        arrowIds.forEach { id->
            addChild(
                id,
                ArrowIconPresenter()
            )
        }
    }
}
