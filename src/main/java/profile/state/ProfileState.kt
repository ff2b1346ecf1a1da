/*
 * Holds shared profile-screen objects; each lateinit field throws
 * UninitializedPropertyAccessException if it is read before it is assigned.
 */
package profile.state

import android.view.View
import com.dalrario.kwik.profile.ProfileFragment
import androidx.fragment.app.FragmentActivity

class ProfileState {
    lateinit var eventBus: org.greenrobot.eventbus.EventBus
    lateinit var activity: FragmentActivity
    lateinit var fragment: ProfileFragment
    var clickListener: View.OnClickListener? = null
}
