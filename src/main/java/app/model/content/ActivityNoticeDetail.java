/*
 * Holds the same seven Gson-mapped fields, under the same JSON keys, as ActivityNotice, so one
 * JSON object decodes into either class; neither class extends the other.
 */
package app.model.content;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.User;

public class ActivityNoticeDetail {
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
    @SerializedName(value = "feed")
    public Feed feed;
    @SerializedName(value = "comment")
    public Comment comment;
}
