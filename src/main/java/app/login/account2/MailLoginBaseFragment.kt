/*
 * The user-name step for email login, reporting page MAIL_LOGIN and source EMAIL.
 */
package app.login.account2

import app.login.account.UserNameFragment

class MailLoginBaseFragment : UserNameFragment(){
    override fun getPageName():String{
        return "MAIL_LOGIN"
    }

    override fun getSourceType():String{
        return "EMAIL"
    }
}
