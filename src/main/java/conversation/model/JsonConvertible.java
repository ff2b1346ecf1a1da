/*
 * Contract for types that can render themselves as an org.json JSONObject.
 */
package conversation.model;

import org.json.JSONObject;

public interface JsonConvertible {
    JSONObject toJSONObject();
}
