/*
 * Gson model for one media item's metadata; each field maps to the JSON key of the same name and
 * keeps its default when that key is absent.
 */
package g.m.d.y1.b1.model

import com.google.gson.annotations.SerializedName

class MediaMeta {
  @SerializedName("index")
  var index = 0
  @SerializedName("type")
  var type = 0
  @SerializedName("info")
  var info: String = ""
  @SerializedName("width")
  var width = 0
  @SerializedName("height")
  var height = 0
  @SerializedName("duration")
  var duration: Long = 0
  @SerializedName("size")
  var size: Long = 0
}
