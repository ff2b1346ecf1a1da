package zendesk.support.request;

/**
 * Stand-in for the Zendesk support SDK's new-request screen (see zendesk.core.Zendesk); only its
 * settings builder is here.
 */
public class RequestActivity {
    public static RequestConfiguration.Builder builder() {
        return new RequestConfiguration.Builder();
    }
}
