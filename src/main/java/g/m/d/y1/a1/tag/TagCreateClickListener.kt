/*
 * On tap, logs a hashtag selection and posts the tag's id and text as a TaggedLong on the default
 * EventBus for its subscribers.
 */
package g.m.d.y1.a1.tag

import android.view.View
import app.model.values.TaggedLong
import publish.tracking.PublishTracker
import com.dalrario.kwik.entity.TagItem
import org.greenrobot.eventbus.EventBus

class TagCreateClickListener (private val model: TagItem)  : View.OnClickListener {
    override fun onClick(v: View) {
        PublishTracker.trackHashtagSelect(model.mTag);
        EventBus.getDefault().post(TaggedLong(model.mTagId, model.mTag));
    }
}
