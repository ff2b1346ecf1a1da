/*
 * Holds the navigator for switching delete-account pages together with the hosting deletion
 * activity.
 */
package app.login.delete.flow

import app.login.delete.verify.DeleteAccountNavigator
import com.dalrario.kwik.login.delete.DeleteAccountActivity

class DeleteFlowRouter(
    /**
     * 页面跳转工具类
     */
    val pageSwitcher: DeleteAccountNavigator,

    /**
     * 注销账号页面
     */
    private val activity: DeleteAccountActivity
)
