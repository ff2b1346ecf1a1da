/*
 * Gson model of the bound phone reply: country code and phone number as separate strings.
 */
package com.velbeno.passport.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BoundPhoneResponse implements Serializable {
    public static final long serialVersionUID = 38890051110945384L;
    @SerializedName("countryCode")
    public String mCountryCode;
    @SerializedName("phone")
    public String mPhone;
}
