/*
 * Hosts the vote sticker layer. On first bind it inflates the sticker layout from its stub,
 * registers for events and wires listeners, and every bind replays the model's saved stickers onto
 * it. After each add or remove, the layout writes its full sticker list back into the model. A
 * StickerUpdateEvent adds a vote sticker spanning the whole project unless one is already there,
 * and the nested listeners turn layout callbacks into EventBus events.
 */
package app.picedit.presenter

import android.view.ViewStub
import editor.clip.ui.handle.IndexHandle
import picedit.model.ClearSelectionEvent
import app.draft.model.DraftProject
import app.picedit.state.PicEditState
import app.sticker.cache.VoteElementMapper
import app.sticker.icon.model.StickerUpdateEvent
import sticker.model.Sticker
import sticker.model.Vote
import app.util2.ObjectUtils
import com.dalrario.kwik.picedit.R
import com.dalrario.kwik.sticker.widget.StickerLayout
import com.xyz.library.java.utils.time.DoubleTimeUnit
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.xyz.library.mvps.Presenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoteStickerPresenter : Presenter<DraftProject, PicEditState>() {
    /**
     * Null until the first bind. A ViewStub can be inflated only once, so the inflated layout is
     * kept here.
     */
    private var stickerLayout: StickerLayout? = null

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check makes destroy harmless when the presenter was never bound.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onModelBound(model: DraftProject, state: PicEditState) {
        super.onModelBound(model, state)
        if (!isModelBound()) {
            if (stickerLayout == null) {
                stickerLayout = view.findViewById<ViewStub>(R.id.vote_sticker_layout_stub)!!.inflate() as StickerLayout
            }
            EventBus.getDefault().register(this)
            stickerLayout?.addStateListener(Listener())
            stickerLayout?.addStickerRemovedListener { _ -> model.stickers = stickerLayout?.getStickers() }
            stickerLayout?.addStickerAddedListener { _ -> model.stickers = stickerLayout?.getStickers() }
            stickerLayout?.addLoadListener(VoteStickerPresenter.Callback())
        }
        if (!ObjectUtils.isEmpty(model.stickers)) {
            // Iterates a copy because each addSticker fires the added listener, which reassigns
            // model.stickers.
            model.stickers?.toMutableList()?.forEach { sticker ->
                stickerLayout?.addSticker(sticker)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StickerUpdateEvent) {
        val currentStickerInfos = stickerLayout?.getStickers()?.map { it.type }
        // Only one vote sticker may be on the layout
        if (currentStickerInfos?.contains(7) == true) {
            return
        }

        val voteSticker = Sticker<Vote>().apply {
            serverId = event.stickerInfo?.id
            // The tag joins the prefix with the event's type; for example, type 2 gives vote_2.
            tag = "vote_" + event.stickerInfo.type
            // Uses the same type value checked above, so this sticker blocks any further
            // additions.
            type = 7
            element = VoteElementMapper.createDefaultVote().apply {
                type = event.stickerInfo.type
            }
            control = 65
            layer = 2
            startTime = 0
            // The computed duration is in seconds, so 12.5 s becomes 12500 ms and the sticker
            // lasts from the start of the project to its end.
            endTime = DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(model.editorSdkProject)).toLong()
        }
        stickerLayout?.addSticker(voteSticker)
    }

    class Callback : StickerLayout.LoadListener {
        override fun onLoad() {
            EventBus.getDefault().post(ClearSelectionEvent())
        }
    }

    class Listener : StickerLayout.StickerStateListener {
        override fun onStateChanged(sticker: Sticker<*>, isViewPaged: Boolean) {
            EventBus.getDefault().post(IndexHandle(0, false))
        }

        override fun onStickerLaidOut(sticker: Sticker<*>) {
            EventBus.getDefault().post(IndexHandle(8, false))
        }

        override fun onStickerUpdated(sticker: Sticker<*>) {}
    }
}
