/*
 * Handles errors from the deletion verify request: error code 12000 shows a failure toast and
 * stops there, and every other throwable goes to the base ErrorLogConsumer.
 */
package app.account.delete.verify

import app.common.ui.ResourceUtils
import app.errorhandling.ErrorLogConsumer
import com.dalrario.kwik.login.R
import com.dalrario.kwik.util.ToastUtil
import com.dalrario.retrofit.model.KwaiException

class VerifyErrorConsumer : ErrorLogConsumer() {
  override fun accept(throwable: Throwable) {
    if (throwable is KwaiException) {
      if (throwable.errorCode == 12000) {
        ToastUtil.error(ResourceUtils.getText3(R.string.delete_account_faild_tips))
        return
      }
    }
    super.accept(throwable)
  }
}
