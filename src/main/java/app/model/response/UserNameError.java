/*
 * An error message and a new user name string, both decoded by Gson.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;

public class UserNameError {
    @SerializedName(value = "error_msg")
    public String mErrorMessage;

    @SerializedName(value = "newUserName")
    public String mNewUserName;
}
