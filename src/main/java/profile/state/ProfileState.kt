package profile.state

import android.view.View
import com.dalrario.kwik.profile.ProfileFragment
import d.n.a.c_2

/**
 * Shared page state; each lateinit field throws if it is read before being assigned.
 */
class ProfileState {
    lateinit var eventBus: r.b.a.c_2
    lateinit var activity: c_2
    lateinit var fragment: ProfileFragment
    var clickListener: View.OnClickListener? = null
}
