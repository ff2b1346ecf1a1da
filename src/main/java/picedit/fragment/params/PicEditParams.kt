/*
 * Mutable bag of the activity, editor fragment, listener set and filter pipeline that
 * PicEditFragment hands to its presenter.
 */
package picedit.fragment.params

import com.dalrario.kwik.picedit.MultiPicEditActivity

import app.edit.presenter.host.EditContext
import app.event.EventListener
import app.event.EventBus as EventListenerSet
import app.fragment.BaseFragment
import app.sticker.editor.filter.BitmapFilterPipeline

class PicEditParams(
	var activity: MultiPicEditActivity? = null,
	editContext: EditContext? = null,
	var editor: BaseFragment? = null,
	var items: EventListenerSet<EventListener<*>>? = null,
	var effect: BitmapFilterPipeline? = null
)
