package shared.app.core.model;

/**
 * A model that checks itself once Gson has read it (GsonCallbackTypeAdapterFactory calls this):
 * an invalid one is read as null; a valid one then finishes its derived fields.
 */
public interface DeserializeCallback {

    boolean isValid();

    void doAfterDeserialize();
}
