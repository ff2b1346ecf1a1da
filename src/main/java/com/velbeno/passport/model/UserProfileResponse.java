/*
 * Gson model wrapping the userProfile object that the profile fetch and update requests return.
 */
package com.velbeno.passport.model;

import com.google.gson.annotations.SerializedName;

import com.kwai.middleware.login.model.UserProfile;

import java.io.Serializable;

public class UserProfileResponse implements Serializable {
    public static final long serialVersionUID = -5717994714063210934L;
    @SerializedName("userProfile")
    public UserProfile userProfile;
}
