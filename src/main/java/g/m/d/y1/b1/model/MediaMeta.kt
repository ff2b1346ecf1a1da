package g.m.d.y1.b1.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Numeric fields start at zero and info as an empty string until set.
 */
class MediaMeta {
  @c_2("index")
  var index = 0
  @c_2("type")
  var type = 0
  @c_2("info")
  var info: String = ""
  @c_2("width")
  var width = 0
  @c_2("height")
  var height = 0
  @c_2("duration")
  var duration: Long = 0
  @c_2("size")
  var size: Long = 0
}
