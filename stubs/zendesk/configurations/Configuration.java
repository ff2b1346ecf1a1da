package zendesk.configurations;

/** Stand-in for the Zendesk support SDK (see zendesk.core.Zendesk): settings for one of its screens. */
public interface Configuration {
}
