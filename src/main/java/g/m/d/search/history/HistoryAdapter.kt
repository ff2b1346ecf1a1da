/*
 * Lists search history keywords in a RecyclerView, and each row shows a history icon, the keyword
 * and a remove icon. The list and listener are lateinit, so setList and setListener must run
 * before the adapter is used, or counting and binding throw. Row taps and remove-icon taps go to
 * the listener. updateKeywords refills the list and redraws every row.
 */
package g.m.d.search.history

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.DrawableBuilder
import com.dalrario.kwik.music.R
import app.util2.ViewUtils

class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {
    /**
     * This is the caller's own list object, and updateKeywords changes it in place.
     */
    private lateinit var mList: MutableList<String>

    private lateinit var mListener: HistoryListener

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        if (!mList.isEmpty()) {
            holder.historyIcon.setImageDrawable(
                DrawableBuilder.fromResource(R.drawable.ic_history_16).build()
            )
            // The click handlers use the position captured at bind time; updateKeywords rebinds
            // all rows afterwards.
            holder.itemRoot.setOnClickListener {
                mListener.onKeywordSelected(
                    mList[position]
                )
            }
            holder.keywordText.text = mList[position]
            holder.removeIcon.setOnClickListener {
                mListener.onKeywordRemoved(
                    mList[position]
                )
            }
        }
    }

    override fun getItemCount() = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val itemView = ViewUtils.inflate3<View>(parent, R.layout.music_search_history_item)
        return HistoryViewHolder(
            itemView
        )
    }

    /**
     * If keywords is the same object as mList, clear empties it before addAll runs, which leaves
     * no rows.
     */
    fun updateKeywords(keywords: List<String>) {
        mList.clear()
        mList.addAll(keywords)
        notifyDataSetChanged()
    }

    fun setList(list: MutableList<String>) {
        mList = list
    }

    fun setListener(listener: HistoryListener) {
        mListener = listener
    }

    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemRoot: View = itemView

        /**
         * Each lookup throws if the item layout lacks the id.
         */
        val historyIcon: ImageView = itemView.findViewById(R.id.history_icon_iv)!!

        val keywordText: TextView = itemView.findViewById(R.id.history_context_tv)!!

        val removeIcon: ImageView = itemView.findViewById(R.id.history_remove_iv)!!
    }
}
