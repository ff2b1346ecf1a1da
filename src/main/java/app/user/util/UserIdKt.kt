package app.user.util

import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User

/**
 * With a null user or profile, only a null userId matches.
 */
fun Me.isMe(user: User?) = userId == user?.profile?.id

fun Me.isMe(userId: String) = this.userId == userId

/**
 * The same id as getUserId(user), for callers that read it off the user.
 */
fun User?.getUserId() = getUserId(this)
