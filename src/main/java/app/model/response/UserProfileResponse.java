/*
 * Wraps the User object found under the "user_profile" key.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.user.User;

public class UserProfileResponse {

    @SerializedName("user_profile")
    public User mUser;
}
