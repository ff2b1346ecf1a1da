/*
 * Shows the bound user's "useful" count in compact number form on a profile header item. Tapping
 * the item opens a dialog that combines the count with the user's name. The label text is set once
 * on attach. The count is cleared on refresh and filled in again on bind, and bind is also where
 * the item's click listener is installed.
 */
package com.dalrario.kwik.profile.presenter.header

import android.widget.TextView
import app.util2.DialogUtils
import app.util2.NumberFormatUtil
import app.page.ThemedPageActivity as BaseActivity
import app.design.bottomdialog.ThemedDialogFragment
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R
import app.profile.main.ProfileEventPresenter
import app.settings.report.ProfileLogger
import profile.state.ProfileState
import profile.state.UserHolder
import app.user.util.getName
import app.user.util.getUsefulCount
import app.common.ui.ResourceUtils
import app.common.ui.setOnFilterClickListener

class ProfileCountUseFulPresenter : ProfileEventPresenter() {
    val mUsefulCountView by bindView<TextView>(R.id.tv_useful_count)
    val mUsefulCountNameView by bindView<TextView>(R.id.tv_useful_count_name)

    override fun onViewAttached() {
        super.onViewAttached()
        mUsefulCountNameView.setText(R.string.useful)
    }

    override fun onRefresh() {
        super.onRefresh()
        // Blanks the count during a refresh so an old value stays hidden until onBind2 fills it
        // again.
        mUsefulCountView.text = ""
    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        // The count is widened to Long because the compact formatter takes a Long.
        mUsefulCountView.text = NumberFormatUtil.formatCompactCount(getUsefulCount(model.user).toLong())
        rootView.setOnFilterClickListener { showUsefulTip() }
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    fun showUsefulTip() {
        ProfileLogger.onEmpty()
        // Reads the presenter's current model at tap time rather than the model passed to onBind2.
        // The model is nullable here, so getUsefulCount and getName can receive a null user.
        val usefulTipValue = NumberFormatUtil.formatCompactCount(getUsefulCount(model?.user).toLong())
        val msg = ResourceUtils.getString(R.string.useful_tip_text, getName(model?.user), usefulTipValue)
        val builder = ThemedDialogFragment.DialogBuilder().apply {
            setIconRes(R.drawable.pt_experience)
            setShowButtonLayout(true)
            setShowClose(true)
            setMessage(msg)
        }
        // The view context is cast to the themed activity, so this presenter must be hosted in
        // one.
        DialogUtils.showDialog(viewContext as BaseActivity, builder.create())
    }
}
