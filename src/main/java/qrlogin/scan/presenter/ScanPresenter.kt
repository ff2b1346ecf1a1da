/*
 * Builds the scan screen from three child presenters: the QR scanner, the close button and the
 * camera permission request.
 */
package qrlogin.scan.presenter

import app.core.presenter.Presenter2
import login.qrcode.QrCallerContext

class ScanPresenter : Presenter2<Any, QrCallerContext>() {
    init {
        addChild(0, QrScanPresenter())
        addChild(0, CloseButtonPresenter())
        addChild(0, CameraPermissionPresenter())
    }
}
