/*
 * Holds a single User that can be reassigned through its var property.
 */
package profile.state

import com.dalrario.kwik.model.user.User

class UserHolder(var user: User)
