package app.core.feature.profile.event

import app.model.response.RecommendUserPageResponse
import com.dalrario.kwik.model.user.User

/**
 * The users recommended beside a profile, for the profile's recommendation strip. A null page
 * means the list was loaded before and the strip keeps what it shows; source tells what opened
 * the strip ("arrow" or "follow").
 */
class ProfileRecommendEvent(val page: RecommendUserPageResponse?, val user: User?, val source: String?)
