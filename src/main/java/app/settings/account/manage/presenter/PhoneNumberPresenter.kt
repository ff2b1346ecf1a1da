/*
 * Shows the user's country code and masked phone number and handles clicks on the phone row. If
 * the account has no phone bound, a click opens NumberBindActivity; otherwise it shows a
 * confirmation dialog whose change button opens NumberUpdateActivity. Between view attach and
 * onDestroy2 the presenter listens on EventBus for MobileCredential events. Each event writes the
 * new number into the bound model and refreshes the text.
 */
package app.settings.account.manage.presenter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import account.mobile.MobileCredential
import app.account.util.getMaskedMobile
import app.account.util.maskMobile
import app.common.ui.ResourceUtils
import app.design.bottomdialog.ThemedDialogFragment
import app.core.presenter.Presenter2
import app.settings.account.manage.CallerContext
import app.settings.report.AccountActionReporter
import app.util2.DialogUtils
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.settings.R
import com.dalrario.kwik.settings.account.number.NumberBindActivity
import com.dalrario.kwik.settings.account.number.NumberUpdateActivity
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhoneNumberPresenter : Presenter2<User, CallerContext>() {
    private val mPhoneNumberLayout: View by bindView(R.id.phone_number_layout)
    private val mPhoneNumberTextView: TextView by bindView(R.id.phone_number_tv)

    override fun onViewAttached() {
        super.onViewAttached()
        // Registration here is paired with unregistration in onDestroy2.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        EventBus.getDefault().unregister(this)
    }

    override fun onBind2(model: User, callerContext: CallerContext) {
        super.onBind2(model, callerContext)
        ViewClickHelper.click(mPhoneNumberLayout, object : Consumer<Any> {
             override fun accept(o: Any) {
                // A null accountInfo falls to the dialog branch, which returns early on that null.
                // Such a click then only gets reported.
                if (model.accountInfo != null && !model.accountInfo!!.isBindPhone) {
                    // The flag passed is whether an email is already bound.
                    NumberBindActivity.start(callerContext.activity,
                        model.accountInfo!= null &&model.accountInfo!!.isBindEmail)
                } else {
                    showChangePhoneDialog()
                }
                // Reported on every click, whichever branch ran.
                AccountActionReporter.openPhoneNumber()
            }
        })
        // Phone number
        val accountInfo = model.accountInfo
        val mobile = accountInfo?.getMaskedMobile()
        val countryCode = model.accountInfo?.mobileCountryCode
        updatePhoneNumber(mobile, countryCode)
    }

    @SuppressLint("SetTextI18n")
    private fun updatePhoneNumber(phoneNumber: String?, countryCode: String?) {
        // If either part is null or empty, the whole text view is hidden. For example, a number
        // with no country code shows nothing.
        if (phoneNumber.isNullOrEmpty() || countryCode.isNullOrEmpty()) {
            mPhoneNumberTextView.visibility = View.GONE
        } else {
            mPhoneNumberTextView.visibility = View.VISIBLE
            // The country code and masked number are joined with no separator.
            mPhoneNumberTextView.text = countryCode + phoneNumber!!.maskMobile()
        }
    }

    private fun showChangePhoneDialog () {
        // The dialog needs a host activity; without one the click shows nothing.
        if (context3?.activity == null)return
        val user = model ?: return
        val accountInfo = user.accountInfo ?: return
        val dialogBuilder = ThemedDialogFragment.DialogBuilder()
        dialogBuilder.setTitle(ResourceUtils.getString3(R.string.mobile_change_tip_title))
        dialogBuilder.setMessage(
            ResourceUtils.getString3(R.string.mobile_change_tip_content, accountInfo.getMaskedMobile()))
        // Cancel sits on the positive button and the change action on the negative button, so the
        // listener belongs on the negative one.
        dialogBuilder.setPositiveButtonRes(R.string.cancel, null)
        dialogBuilder.setNegativeButtonRes(R.string.change, object : ThemedDialogFragment.ButtonListener {
            override fun onClick(dialog: ThemedDialogFragment) {
                // Checked again because the activity can be gone by the time the dialog button is
                // pressed.
                if (context3?.activity == null) return
                NumberUpdateActivity.start(context3!!.activity, accountInfo.mobile,
                    accountInfo.mobileCountryCode,
                    accountInfo.isSetPassword)
            }
        })
        DialogUtils.showDialog(context3!!.activity, dialogBuilder.create())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MobileCredential) {
        // Writing the event into the model keeps later dialogs and bind-number checks in step with
        // the new number.
        model?.accountInfo?.mobile=event.mobile
        model?.accountInfo?.mobileCountryCode=event.mobileCountryCode
        updatePhoneNumber(event.mobile,event.mobileCountryCode)
    }
}
