package app.network.util;

/**
 * Names of the request parameters the API reads the signed-in user from.
 */
public final class ParamKeys {
    /** The parameter that carries the user's service token (the name the token replies use too). */
    public static final String TOKEN = "49er.api_st";

    private ParamKeys() {
    }

    public static String getTokenKey() {
        return TOKEN;
    }
}
