/*
 * Gson-mapped response carrying a nullable access token string.
 */
package app.model.response

import com.google.gson.annotations.SerializedName

class AccessTokenResponse {
    @SerializedName("access_token") var accessToken: String? = null
}
