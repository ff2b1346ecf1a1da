/*
 * Holds the objects shared by one page binding: optional music-select, volume and view-click
 * listeners and a preview manager, plus a required fragment, activity and listener bus. The three
 * lateinit references throw on read until they are assigned.
 */
package app.page.binding

import app.music.volume.VideoEditMusicFragment.MusicSelectListener
import app.editor.preview.PreviewManager
import app.music.volume.VideoEditMusicFragment.VolumeListener
import app.core.presenter.event.EventBus
import app.core.presenter.event.EventListener
import app.music.volume.VideoEditMusicFragment
import app.page.ThemedPageActivity
import app.music.volume.VideoEditMusicFragment.ViewClickListener

class PageHost {

    var navigator: MusicSelectListener? = null

    var recorder: PreviewManager? = null

    var router: VolumeListener? = null

    var presenter: ViewClickListener? = null

    lateinit var fragment: VideoEditMusicFragment
    lateinit var activity: ThemedPageActivity
    lateinit var listenerBus: EventBus<EventListener<*>>
}
