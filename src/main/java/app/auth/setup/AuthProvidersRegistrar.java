/*
 * Registers the three built-in providers in the shared registry; it must run before the presenter
 * looks providers up, and a second call throws on the duplicate type.
 */
package app.auth.setup;

import app.auth.registry.AuthRegistry;
import app.login.twitter.InstagramAuth;
import app.login.twitter.TwitterLogin;
import app.login.twitter.YouTubeAuth;

public class AuthProvidersRegistrar {
    public static void registerDefaults() {
        AuthRegistry.getInstance().register(new YouTubeAuth());
        AuthRegistry.getInstance().register(new InstagramAuth());
        AuthRegistry.getInstance().register(new TwitterLogin());
    }
}
