/*
 * Hosts the sticker timeline editor. Builder.build adds a full-screen FrameLayout with id
 * sticker_timeline_container to the activity's content view and commits the fragment into it.
 * onViewCreated stores the fragment and the activity in callerContext and binds a
 * StickerPresenterGroup to the inflated view. onDestroyView destroys the group and removes the
 * container. StickerTimelineListener carries the done, cancel and sticker-change callbacks out of
 * the editor.
 */
package sticker.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.editor.preview.PreviewManager
import app.editor.preview.ThumbnailCache
import app.fragment.BaseFragment
import app.page.ThemedPageActivity
import app.sticker.editor.timeline.StickerPresenterGroup
import app.sticker.editor.timeline.context.StickerEditContext
import app.sticker.editor.timeline.model.StickerModel
import sticker.model.Sticker
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.widget.StickerLayout

class StickerTimelineFragment : BaseFragment() {

    interface StickerTimelineListener {
        fun onStickerChanged(sticker: Sticker<*>)
        fun onDone()
        fun onCancel()
    }

    val model = StickerModel()

    /**
     * Builder fills part of this context before the fragment is attached, and onViewCreated fills
     * the rest. The presenters read the player, the listener and the layout from it.
     */
    val callerContext = StickerEditContext()

    private var presenter: StickerPresenterGroup? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.video_edit_sticker_timeline, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        callerContext.editState2 = this

        // The cast throws if the host activity is not a ThemedPageActivity.
        callerContext.timelineData = activity as ThemedPageActivity
        presenter = StickerPresenterGroup().apply {
            attachView(view)
            // inside apply, model and callerContext would name the group's own (still empty) ones
            bindModel(this@StickerTimelineFragment.model, this@StickerTimelineFragment.callerContext)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The group is destroyed before the container is looked up and removed from the content
        // root.
        presenter?.destroy()

        // Removes the host view that Builder.build added. If the container is already gone,
        // findViewById returns null and nothing is removed.
        callerContext.timelineData?.let {
            it.findViewById<ViewGroup>(android.R.id.content)
        }?.let { root ->
            root.findViewById<View>(R.id.sticker_timeline_container)?.let(root::removeView)
        }
    }

    class Builder {
        private var listener: StickerTimelineListener? = null

        private var activity: ThemedPageActivity? = null

        private var playerSource: PreviewManager? = null

        private var layout: StickerLayout? = null

        private var listener2: ThumbnailCache? = null

        private var listener3: Sticker<*>? = null

        fun setActivity(activity: ThemedPageActivity) = apply {
            this.activity = activity
        }

        fun setPlayerSource(player: PreviewManager) = apply {
            this.playerSource = player
        }

        fun setModel(value: Sticker<*>) = apply {
            this.listener3 = value
        }

        fun setLayout(layout: StickerLayout) = apply {
            this.layout = layout
        }

        fun setListener(listener: StickerTimelineListener) = apply {
            this.listener = listener
        }

        fun setPlayerListener(value: ThumbnailCache) = apply {
            this.listener2 = value
        }

        /**
         * Without an activity, build returns silently. The other setters are optional and leave
         * nulls in the context. The container must exist before the transaction so that the
         * fragment has its view id to attach to. The tag "sticker_timeline" allows a later
         * findFragmentByTag lookup.
         */
        fun build() {
            val activity = activity ?: return

            val manager = activity.supportFragmentManager

            // The !! throws if the content root is not found.
            val root = activity.findViewById<FrameLayout>(android.R.id.content)!!

            val target = StickerTimelineFragment().apply {
                model.sticker = this@Builder.listener3
                callerContext.player = this@Builder.playerSource
                // The ThumbnailCache from setPlayerListener goes into editState. editState2 is set
                // to the fragment itself later, in onViewCreated.
                callerContext.editState = this@Builder.listener2
                callerContext.stickerListener = this@Builder.listener
                callerContext.stickerLayout = this@Builder.layout
            }

            FrameLayout(activity).also {
                it.id = R.id.sticker_timeline_container
                root.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            val tx = manager.beginTransaction()
            tx.add(R.id.sticker_timeline_container, target, "sticker_timeline")
            // commit() is asynchronous, so the fragment's view and its presenters appear on a
            // later pass of the main thread.
            tx.commit()
        }
    }
}
