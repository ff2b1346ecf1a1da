/*
 * Declares an empty class with no fields or methods.
 */
package account.mobile

class PhoneConstants
