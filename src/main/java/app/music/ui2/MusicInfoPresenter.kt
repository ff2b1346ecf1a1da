/*
 * Fills a music row's title, duration and subtitle. Views are found once in onCreate and reused by
 * every onBind. onBind writes the raw values and then swaps an empty title or subtitle for
 * fallback strings.
 */
package app.music.ui2

import android.widget.TextView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.TimeUtils
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.music.R

class MusicInfoPresenter : ItemPresenter<Music>() {
    lateinit var nameView: TextView

    lateinit var durationView: TextView

    lateinit var authorView: TextView

    override fun onCreate() {
        super.onCreate()
        nameView = findViewById(R.id.music_name_view) as TextView
        authorView = findViewById(R.id.music_author_view) as TextView
        durationView = findViewById(R.id.music_duration_view) as TextView
    }

    override fun onBind(music: Music, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(music, callerContext)
        nameView.text = music.name
        durationView.text = TimeUtils.formatDuration(music.duration)
        // for type 1 the author line shows the description instead of the artist
        authorView.text = if (music.type == 1) music.description else music.artist
        // Checking the view text after assignment covers both a null and an empty description or
        // artist.
        if (authorView.text.isNullOrEmpty()) {
            authorView.setText(R.string.unknown_artist)
        }
        // The same check on the name falls back to the generic unknown string.
        if (nameView.text.isNullOrEmpty()) {
            nameView.setText(R.string.unknown)
        }
    }
}
