/*
 * Carries the recycler view that PymkListPresenter uses to reset scrolling.
 */
package app.homepage.pymk

import com.dalrario.widget.recyclerview.CustomRecyclerView

class PymkListHolder(val recyclerView: CustomRecyclerView)
