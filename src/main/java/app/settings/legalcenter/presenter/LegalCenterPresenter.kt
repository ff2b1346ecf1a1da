/*
 * Wires the legal center rows by giving each of the five row layouts its own link presenter and
 * each right-arrow image a separate ArrowIconPresenter. All of them are registered as children of
 * this presenter by view id.
 */
package app.settings.legalcenter.presenter

import app.core.presenter.Presenter2
import app.settings.main.SettingCallerContext
import app.settings.main.SettingModel
import settings.menu.ArrowIconPresenter
import settings.menu.GuidelinesPresenter
import settings.menu.HelpLinkPresenter
import settings.menu.PolicyLinkPresenter
import settings.menu.TermsLinkPresenter
import settings.menu.WebLinkPresenter
import com.dalrario.kwik.settings.R

class LegalCenterPresenter : Presenter2<SettingModel, SettingCallerContext>() {
    /**
     * There is one arrow per row, and any id added here gets its own ArrowIconPresenter from the
     * loop in init.
     */
    private val arrowIds = intArrayOf(
        R.id.use_right_arrow,
        R.id.privacy_policy_right_arrow,
        R.id.guidelines_right_arrow,
        R.id.ad_policy_right_arrow,
        R.id.sponsored_guidelines_right_arrow,
    )

    init {
        addChild(R.id.term_of_use_layout,TermsLinkPresenter())
        addChild(R.id.privacy_policy_layout,HelpLinkPresenter())
        addChild(R.id.guidelines_layout,GuidelinesPresenter())
        addChild(R.id.ad_policy_layout,WebLinkPresenter())
        addChild(R.id.sponsored_guidelines_layout,PolicyLinkPresenter())
        arrowIds.forEach { id->
            addChild(
                id,
                ArrowIconPresenter()
            )
        }
    }
}
