package app.user.follow2

import app.user.util.getNumFollower
import app.user.util.isPrivateUser
import app.user.util.setNumFollower
import com.dalrario.kwik.model.user.User
import kotlin.math.max

/**
 * @param isFromFollow true if the changing is toward following someone.
 * */
fun updateFollowerCount(user: User, isFromFollow: Boolean) {
    // A negative stored count is read as 0, and unfollowing never takes it below 0.
    var followerCount = max(0, user.getNumFollower())
    followerCount = if(isFromFollow) {
        followerCount + 1
    } else {
        max(0, followerCount - 1)
    }
    user.setNumFollower(followerCount)
}

/**
 * @param isFromFollow true if the changing is toward following someone.
 * */
fun updateFollowState(user: User, isFromFollow: Boolean) {
    if(isFromFollow) {
        // Following a private user sets it to requesting, not following.
        if(user.isPrivateUser()) {
            user.isFollowing = false
            user.isFollowRequesting = true
        } else {
            user.isFollowing = true
            user.isFollowRequesting = false
        }
    } else {
        user.isFollowRequesting = false
        user.isFollowing = false
    }
}
