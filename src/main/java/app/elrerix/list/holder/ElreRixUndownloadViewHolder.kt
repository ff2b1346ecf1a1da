/*
 * Not-downloaded flag. It is visible in the onNotDownloaded state, hidden in the onSelected state,
 * and in the onDownloaded state it is shown or hidden according to isElreRixReady.
 */
package app.elrerix.list.holder

import android.view.View
import android.widget.ImageView
import app.elrerix.isElreRixReady
import com.dalrario.kwik.elrerix.R

class ElreRixUndownloadViewHolder : ElreRixBaseViewHolder() {
    private lateinit var mNotDownloadFlagView: ImageView
    override fun onViewAttached() {
        super.onViewAttached()
        mNotDownloadFlagView = findViewById(R.id.undownload_flag_view)
    }

    override fun onDownloaded() {
        super.onDownloaded()
        // A downloaded item that isElreRixReady does not report as ready keeps the flag.
        mNotDownloadFlagView.visibility = if (isElreRixReady(model!!)) View.GONE else View.VISIBLE
    }

    override fun onNotDownloaded() {
        super.onNotDownloaded()
        mNotDownloadFlagView.visibility = View.VISIBLE
    }

    override fun onSelected() {
        super.onSelected()
        mNotDownloadFlagView.visibility = View.GONE
    }
}
