/*
 * SMS entry with verify type 1, shown only when a phone is bound.
 */
package app.login.delete.verify.page

/**
 * 短信验证入口
 */
class PhoneVerifyPresenter : VerifyPagePresenter() {

    override val verifyType: Int
        get() = 1

    override val isBound: Boolean?
        get() = verifyInfo?.isBindPhone
}
