/*
 * Shows one prompt text in a header item, finding the TextView on attach and setting it on each
 * bind from the item's count, which setText(Int) treats as a string resource id.
 */
package app.follow.pymk

import android.widget.TextView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.dalrario.kwik.pymk.R

class TipsPresenter : ItemPresenter<PymkAdapter.HeaderItem>() {
    lateinit var mTipsTextView: TextView

    override fun onViewAttached() {
        super.onViewAttached()
        mTipsTextView = findViewById(R.id.friends_prompt)
    }

    override fun onBind(model: PymkAdapter.HeaderItem, callerContext: HolderContext) {
        super.onBind(model, callerContext)
        mTipsTextView.setText(model.count)
    }
}
