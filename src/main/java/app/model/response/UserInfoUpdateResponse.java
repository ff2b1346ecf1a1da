/*
 * Holds the server's success message and the user fields sent back after a profile edit.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;

public class UserInfoUpdateResponse {
    @SerializedName("success_msg")
    public String mSuccessMessage;

    @SerializedName("user_text")
    public String mUserText;

    @SerializedName("user_sex")
    public String mUserSex;

    @SerializedName("headurl")
    public String mHeadUrl;

    @SerializedName("user_name")
    public String mUserName;

    @SerializedName("cityCode")
    public String mCityCode;
}
