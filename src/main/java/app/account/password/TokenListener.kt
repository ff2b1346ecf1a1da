/*
 * Declares a single callback that receives a token as a string.
 */
package app.account.password

interface TokenListener {
    fun onTokenReceived(token: String)
}
