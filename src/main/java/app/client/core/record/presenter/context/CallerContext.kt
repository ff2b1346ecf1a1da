/*
 * Holds the camera, playback, activity, view flag manager and event bus that record presenters
 * share; each field is lateinit, so reading one before it is assigned throws.
 */
package app.client.core.record.presenter.context

import app.camera.magic.MagicCameraController
import app.core.presenter.event.EventBus
import app.core.presenter.event.EventListener
import app.comment.animation.PlaybackController
import com.dalrario.kwik.record.RecordActivity

class CallerContext {
    lateinit var camera: MagicCameraController
    lateinit var musicPlayer: PlaybackController
    lateinit var activity: RecordActivity
    lateinit var viewManager: ViewFlagManager
    lateinit var listenerBus: EventBus<EventListener<*>>
}
