/*
 * Holds the first five fields of ActivityNotice under the same JSON keys, without feed and
 * comment, so the same JSON decodes into it.
 */
package app.model.content;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.user.User;

public class SimpleNotification {
    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "timestamp")
    public long timestamp;

    @SerializedName(value = "description")
    public String description;

    @SerializedName(value = "user")
    public User user;

    @SerializedName(value = "type")
    public int type;
}
