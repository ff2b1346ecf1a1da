/*
 * Decides whether a tag event describes the same tag as a set of page intent params. isSameTag
 * picks a matcher by the event's runtime type. Each matcher first checks that the params are the
 * matching params subclass, then compares the id found in the event's response with the id in the
 * params.
 */
package app.search.util2

import g.m.d.l2.j.event.ElreRixEvent as ElreRixTagEvent
import hashtag.event.HashTagResponseEvent
import location.tag.event.LocationTagEvent
import app.tag.music.event.MusicTagResponseEvent
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import com.dalrario.kwik.module.impl.tag.TagIntentParams

/**
 * Null params, or an event of none of the four listed types, give false.
 */
fun TagEvent.isSameTag(params: TagIntentParams?): Boolean {
  return when {
    this is HashTagResponseEvent -> isSameHashTag(params)
    this is LocationTagEvent -> isSameLocationTag(params)
    this is MusicTagResponseEvent -> isSameMusicTag(params)
    this is ElreRixTagEvent -> isSameElreRixTag(params)
    else -> false
  }
}

fun ElreRixTagEvent.isSameElreRixTag(params: TagIntentParams?): Boolean {
  if (params is ElreRixTagIntentParams) {
    val magicTag = response.elreRix
    // A missing elreRix gives a null id, which matches only when params.tagId is also null.
    if (magicTag?.id == params.tagId) {
      return true
    }
  }
  return false
}

fun HashTagResponseEvent.isSameHashTag(params: TagIntentParams?): Boolean {
  if (params is HashTagIntentParams) {
    // Safe calls turn a missing hashTag or tagInfo into a null id, which matches only a null
    // params.tagId.
    if (response.hashTag?.tagInfo?.tagId == params.tagId) {
      return true
    }
  }
  return false
}

fun LocationTagEvent.isSameLocationTag(params: TagIntentParams?): Boolean {
  if (params is LocationTagIntentParams) {
    if (response.locationTag?.tagId == params.tagId) {
      return true
    }
  }
  return false
}

fun MusicTagResponseEvent.isSameMusicTag(params: TagIntentParams?): Boolean {
  // Mismatched kinds never match: a music event with HashTagIntentParams returns false even when
  // the ids are equal.
  if (params is MusicTagIntentParams) {
    val musicTag = response.music
    if (musicTag?.id == params.musicId) {
      return true
    }
  }
  return false
}
