/*
 * A grid fragment that loads one category's ElreRix items. The category id comes from the
 * "group_id" argument and falls back to "-1" when that argument is missing. Select mode is read
 * once, when the presenter is created.
 */
package app.elrerix.list

import android.os.Bundle
import app.elrerix.ElreRixCache
import elrerix.response.ElreRixResponse
import elrerix.list.ElreRixListPresenter
import com.dalrario.kwik.model.ElreRix
import io.reactivex.Observable
import app.paging.model.PagedCollection

class ElreRixGroupFragment : ElreRixBaseFragment() {
    private var groupId = "-1"
    override fun createPresenter(): PagedCollection<*, ElreRix> {
        return object : ElreRixListPresenter(isSelectMode()) {
            override fun createNetworkSource(): Observable<ElreRixResponse> {
                // groupId is read each time a network source is created, so the value that
                // onCreate set is the one used.
                return ElreRixCache.fetchCategoryFaceMagics(groupId)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        groupId = arguments?.getString("group_id") ?: "-1"
    }
}
