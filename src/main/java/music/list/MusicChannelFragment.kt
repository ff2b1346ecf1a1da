/*
 * Track list for one channel. newInstance stores the channel id and name in the arguments, and
 * createPresenter reads them back to build a ChannelMusicLoader. onViewCreated pushes a
 * MUSIC_CHANNEL_LIST page onto PageStack with params that have no fields set, and onDestroy pops
 * it, then posts a MusicListRefreshEvent on the default EventBus.
 */
package music.list

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.realtimelog.cache.JsonParams
import app.realtimelog.cache.PageStack
import app.music.ui.BaseMusicListFragment
import app.music.ui.MusicAdapter
import app.player.select.MusicListRefreshEvent
import app.music.discover.ChannelMusicLoader
import org.greenrobot.eventbus.EventBus

class MusicChannelFragment : BaseMusicListFragment() {

    override fun createAdapter(): MusicAdapter {
        return MusicAdapter()
    }

    override fun createPresenter(): ChannelMusicLoader {
        // Null arguments throw at the first !!, and a missing name throws at the second; a missing
        // id reads as 0, so build the fragment through newInstance.
        return ChannelMusicLoader(
            arguments?.getLong(ARG_CHANNEL_ID)!!,
            arguments?.getString(ARG_CHANNEL_NAME)!!
        )
    }

    override fun getPlayerHelper(): JsonParams {
        // No fields are set on the builder, so the pushed page carries empty params.
        val builder = JsonParams.newBuilder()
        return builder.build()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pops the page pushed in onViewCreated, keeping PageStack pushes and pops paired.
        PageStack.popPage()
        EventBus.getDefault().post(MusicListRefreshEvent())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PageStack.pushPage("MUSIC_CHANNEL_LIST", getPlayerHelper())
    }

    companion object {
        private const val ARG_CHANNEL_ID = "arg_channel_id"
        private const val ARG_CHANNEL_NAME = "arg_channel_name"

        /**
         * Puts the channel id and name in the arguments bundle under the keys that createPresenter
         * reads.
         */
        fun newInstance(channelId: Long, channelName: String): MusicChannelFragment {
            return MusicChannelFragment().apply {
                arguments = bundleOf(
                    ARG_CHANNEL_ID to channelId,
                    ARG_CHANNEL_NAME to channelName
                )
            }
        }
    }
}
