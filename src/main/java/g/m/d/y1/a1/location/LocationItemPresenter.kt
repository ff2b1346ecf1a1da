/*
 * Presents one location row: name and address text plus a click listener that returns the location
 * as the activity result. The three views are looked up once when the view attaches, and the row
 * background is built only while isModelBound is false, so later binds refresh just the text and
 * the listener.
 */
package g.m.d.y1.a1.location

import android.view.View
import android.widget.TextView
import app.config.DrawableBuilder
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.model.LocationInfo
import com.dalrario.kwik.publish.R

class LocationItemPresenter : ItemPresenter<LocationInfo>() {
    private lateinit var rootView15:View
    private lateinit var nameView :TextView
    private lateinit var addressView :TextView

    override fun onViewAttached() {
        super.onViewAttached()
        rootView15 = findViewById(R.id.root_layout)
        nameView = findViewById(R.id.location_name)
        addressView = findViewById(R.id.location_address)
    }

    override fun onBind(model: LocationInfo, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        if (!isModelBound) {
            val b = DrawableBuilder.solid(R.color.color_f8f8f8)
            b.withInnerColorRes(R.color.color_4dffffff)
            b.withEnabled(false)
            b.withSelectedState(true)
            rootView15.background = b.build()
        }
        nameView.text = model.locationName
        addressView.text = model.locationAddress
        // A new listener is set on each bind, so a tap returns this bind's model and not one from
        // an earlier bind.
        rootView15.setOnClickListener(LocationClickListener(model, callerContext))
    }
}
