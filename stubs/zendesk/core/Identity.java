package zendesk.core;

/** Stand-in for the Zendesk support SDK (see Zendesk): who the user is to the support desk. */
public interface Identity {
}
