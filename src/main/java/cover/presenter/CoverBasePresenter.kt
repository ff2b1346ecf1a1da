/*
 * Common base binding cover presenters to a CoverLayoutInfo model and a CoverContext.
 */
package cover.presenter

import com.xyz.library.mvps.Presenter
import app.cover.context.CoverContext
import app.cover.layout.CoverLayoutInfo

open class CoverBasePresenter : Presenter<CoverLayoutInfo, CoverContext>()
