/*
 * Holds an error body's "error_msg" text alongside a separate "showMessage" string.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;

public class ErrorMessageResponse {
    @SerializedName("error_msg")
    public String errorMsg;

    @SerializedName("showMessage")
    public String showMessage;
}
