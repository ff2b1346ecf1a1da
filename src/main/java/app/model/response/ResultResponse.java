/*
 * Holds one int result code, which is 0 when the key is absent.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;

public class ResultResponse {
    @SerializedName(value = "result")
    public int result;
}
