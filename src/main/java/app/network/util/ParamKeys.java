package app.network.util;

/**
 * Names of the request parameters the API reads the signed-in user from.
 */
public final class ParamKeys {
    /** The parameter that carries the user's service token. */
    public static final String TOKEN = "token";

    private ParamKeys() {
    }

    public static String getTokenKey() {
        return TOKEN;
    }
}
