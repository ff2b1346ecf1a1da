/*
 * Carries the hosting activity and fragment that the QR login presenters act on.
 */
package login.qrcode

import android.app.Activity
import app.fragment.BaseFragment
import app.core.presenter.event.EventBus
import app.core.presenter.event.EventListener

class QrCallerContext(val activity: Activity, val fragment: BaseFragment, listenerBus: EventBus<EventListener<*>>)
