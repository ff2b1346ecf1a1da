/*
 * Plain holder pairing a token string with a ThemedPageActivity reference; it has no behaviour.
 */
package app.login.model;

import app.page.ThemedPageActivity;

public final class LoginCredential {
	// -- token --//////////////////////////////////////////////////////////////
	public String token;

	// -- user --//////////////////////////////////////////////////////////////
	public ThemedPageActivity user;
}
