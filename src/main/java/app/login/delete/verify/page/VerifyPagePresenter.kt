/*
 * Base for one verification entry bound to the page's Bundle model: subclasses supply verifyType
 * and isBound, and binding turns the view into a rounded button labelled with the login type name,
 * visible only when bound. A tap posts a RequestCode holding verifyType, then Unit, on the default
 * EventBus.
 */
package app.login.delete.verify.page

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import g.m.d.f1.placeholder.RequestCode
import app.core.presenter.Presenter2 as Presenter
import app.account.util.getLoginTypeName
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.login.R
import com.dalrario.kwik.login.delete.DeleteAccountActivity
import com.dalrario.kwik.model.user.params.AccountInfo
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * 单个验证方式的入口，已绑定时才展示
 */
abstract class VerifyPagePresenter : Presenter<Bundle, DeleteAccountActivity>() {

    companion object {
        /**
         * Computed once and shared by every entry.
         */
        private val cornerRadius = DensityUtils.dpToPx(200f)
    }

    abstract val verifyType: Int

    /**
     * Null, as when no verify info is in the model, hides the entry just like false.
     */
    abstract val isBound: Boolean?

    val verifyInfo: AccountInfo?
        get() = getModel()?.getParcelable("key_verify_info")

    override fun onBind2(model: Bundle, callerContext: DeleteAccountActivity) {
        super.onBind2(model, callerContext)

        ViewClickHelper.onClick(getView2<View>(), Consumer<Any> { onVerifySuccess() })

        getView2<View>().visibility = if (isBound == true) View.VISIBLE else View.GONE
        getView2<View>().background = DrawableBuilder.roundRect(R.color.color_7547ff, cornerRadius).build()
        getView2<TextView>().text = ResourceUtils.getString(
            R.string.delete_account_verify_type,
            verifyInfo?.let { it.getLoginTypeName(verifyType) }
        )
    }

    open fun onVerifySuccess() {
        val eventBus = EventBus.getDefault()
        // RequestCode is posted first, then Unit.
        EventBus.getDefault().post(RequestCode(verifyType))
        eventBus.post(Unit)
    }
}
