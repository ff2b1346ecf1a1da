/*
 * Gson model mapping the is_match, msg and result JSON fields to properties.
 */
package match.result

import com.google.gson.annotations.SerializedName

class MatchResult {

    @SerializedName("is_match")
    var isMatch = false

    @SerializedName("msg")
    var message: String? = null

    @SerializedName("result")
    var result = 0
}
