/*
 * On tap, logs a hashtag selection and posts a TaggedLong carrying the tag's id and text to the
 * default EventBus, as the create-row listener does.
 */
package g.m.d.y1.a1.tag

import android.view.View
import app.model.values.TaggedLong
import publish.tracking.PublishTracker
import com.dalrario.kwik.entity.TagItem
import org.greenrobot.eventbus.EventBus

class TagResultClickListener (private val model:TagItem) : View.OnClickListener {
        override fun onClick(v: View) {
            PublishTracker.trackHashtagSelect(model.mTag);
            EventBus.getDefault().post(TaggedLong(model.mTagId, model.mTag));
        }
}
