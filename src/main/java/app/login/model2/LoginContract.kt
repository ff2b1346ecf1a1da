/*
 * Declares an empty class with no members or behaviour.
 */
package app.login.model2

class LoginContract
