/*
 * Context shared by the visibility presenters: the host activity and the current type.
 */
package app.publish.visibility

import com.dalrario.kwik.publish.PublishPrivacyActivity

class PrivacyCallerContext(val activity : PublishPrivacyActivity, var visibility : Int)
