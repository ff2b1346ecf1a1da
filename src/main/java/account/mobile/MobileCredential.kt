/*
 * Holds a mobile number and its country code as plain strings.
 */
package account.mobile

class MobileCredential(val mobile: String, val mobileCountryCode: String)
