/*
 * Tag kinds, each with an int code from 1 to 4 that toInt returns.
 */
package com.dalrario.kwik.module.impl.tag

enum class TagIntentType(val mType: Int) {
  HASHTAG(0x1),
  LOCATION(0x2),
  MUSIC(0x3),
  FACE_MAGIC(0x4);

  fun toInt(): Int {
    return mType
  }
}
