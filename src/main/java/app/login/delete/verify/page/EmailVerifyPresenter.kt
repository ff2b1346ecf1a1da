/*
 * Email entry with verify type 0, shown only when email is bound.
 */
package app.login.delete.verify.page

/**
 * 邮箱验证入口
 */
class EmailVerifyPresenter : VerifyPagePresenter() {

    override val verifyType: Int
        get() = 0

    override val isBound: Boolean?
        get() = verifyInfo?.isBindEmail
}
