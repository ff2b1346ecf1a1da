/*
 * Gson model for a bind reply, carrying only the user id read from "userId".
 */
package com.kwai.middleware.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindResponse implements Serializable {
    public static final long serialVersionUID = 65515098597786465L;

    @SerializedName("userId")
    public String mUserID;

}
