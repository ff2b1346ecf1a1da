/*
 * Combines the confirm and cancel presenters as children of one presenter for the QR screen.
 */
package login.qrcode.presenter

import login.qrcode.QrCallerContext
import login.qrcode.QrLoginModel
import app.core.presenter.Presenter2

class QrPresenter : Presenter2<QrLoginModel, QrCallerContext>() {
    init {
        addChild(0, QrConfirmPresenter())
        addChild(0, QrCancelPresenter())
    }
}
