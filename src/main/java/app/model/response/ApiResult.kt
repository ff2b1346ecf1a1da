/*
 * Gson-mapped response holding an integer result code, which is 0 by default.
 */
package app.model.response

import com.google.gson.annotations.SerializedName

class ApiResult(@SerializedName("result") var result: Int = 0)
