/*
 * One block record decoded by Gson: a blocked time, the user under the key assistant, and the
 * blocked user.
 */
package app.model.content;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.user.User;

public class BlockInfo {
    @SerializedName(value = "blocked_time")
    public long mBlockedTime;
    @SerializedName(value = "assistant")
    public User mAdmin;
    @SerializedName(value = "blocked_user")
    public User mBlockedUser;

    /**
     * Has no SerializedName and starts as true.
     */
    public boolean enabled = true;
}
