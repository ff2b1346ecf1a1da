@file:JvmName("UserIdKt")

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

/**
 * Two users are the same when they share one non-empty id (User.equals); a null user is no one.
 */
fun isSameUser(user: User?, other: User?) = user != null && user == other

fun Me.isSameUser(user: User?) = isSameUser(this, user)

fun isSameUserId(me: Me, userId: String?) = userId != null && me.isMe(userId)
