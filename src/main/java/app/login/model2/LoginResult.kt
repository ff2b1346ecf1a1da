/*
 * Pairs an account type with a nullable account that can be reassigned.
 */
package app.login.model2

import com.dalrario.kwik.model.user.params.AuthAccount

class LoginResult(val type: AuthAccount.Type?, var account: AuthAccount?)
