/*
 * Holds the token, sid and type of one QR login request.
 */
package login.qrcode

class QrLoginModel(val token: String? = null, val sid: String? = null, val type: String? = null)
