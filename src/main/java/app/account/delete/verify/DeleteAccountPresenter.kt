/*
 * Builds the deletion verify screen from three child presenters: event handling and verification
 * at the root, and the title text on the title bar.
 */
package app.account.delete.verify

import app.login.delete.flow.DeleteFlowRouter
import app.login.delete.flow.VerifyArgs
import app.core.presenter.Presenter2
import com.dalrario.kwik.login.R

/**
 * 注销账号接入入口
 */
class DeleteAccountPresenter : Presenter2<VerifyArgs, DeleteFlowRouter>() {
  init {
    addChild(0, VerifyEventPresenter())
    addChild(0, DeleteVerifyPresenter())
    addChild(R.id.title_bar, TitleBarPresenter())
  }
}
