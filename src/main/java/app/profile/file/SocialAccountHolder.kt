package app.profile.file

import com.dalrario.kwik.model.user.params.SocialAccount

/**
 * A data-holder wraps a specific [SocialAccount] instance
 */
class SocialAccountHolder(val socialAccount: SocialAccount)
