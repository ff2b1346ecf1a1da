/*
 * Shows the recommend platforms as a vertical list inside a header item. Each bind creates a fresh
 * LinearLayoutManager and PlatformAdapter, attaches them and loads RecommendDataProvider's items;
 * onDestroy recycles the adapter's holders and detaches it from the list.
 */
package app.follow.pymk

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import app.media.util.RecommendDataProvider
import app.rentarel.platform.PlatformAdapter
import com.dalrario.kwik.pymk.R

class PlatformHeaderPresenter : ItemPresenter<PymkAdapter.HeaderItem>() {
    lateinit var mPlatformHeaderView: RecyclerView
    lateinit var mPlatformAdapter: PlatformAdapter

    override fun onViewAttached() {
        super.onViewAttached()
        mPlatformHeaderView = findViewById(R.id.pymk_header_recycler_view)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onBind must have run first, since mPlatformAdapter is only assigned there.
        mPlatformAdapter.recycleHolders()
        mPlatformHeaderView.adapter = null
    }

    override fun onBind(model: PymkAdapter.HeaderItem, callerContext: HolderContext) {
        super.onBind(model, callerContext)
        mPlatformHeaderView.layoutManager = LinearLayoutManager(viewContext)
        // Creating the adapter on every bind means the list always reflects the provider's items
        // as of that bind.
        mPlatformAdapter = PlatformAdapter()
        mPlatformHeaderView.adapter = mPlatformAdapter
        mPlatformAdapter.setItems(RecommendDataProvider.getItems())
        mPlatformAdapter.notifyDataSetChanged()
    }
}
