package app.profile.file

import com.dalrario.kwik.model.user.User

/**
 * A data-holder wraps a specific [User] instance
 */
class UserHolder(val user: User)
