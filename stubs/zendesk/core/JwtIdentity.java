package zendesk.core;

/** Stand-in for the Zendesk support SDK (see Zendesk): a user known by the app's signed token. */
public class JwtIdentity implements Identity {
    private final String jwtUserIdentifier;

    public JwtIdentity(String jwtUserIdentifier) {
        this.jwtUserIdentifier = jwtUserIdentifier;
    }

    public String getJwtUserIdentifier() {
        return jwtUserIdentifier;
    }
}
