package app.publish.atuser

import android.os.Bundle
import app.publish.CategoryFragment
import app.publish.draft.DraftInfo
import app.publish.atuser.params.PublishCallerContext
import publish.tracking.PublishTracker
import com.dalrario.kwik.model.CategoryInfo
import com.dalrario.kwik.publish.R

class PublishCategoryPresenter : BasePublishPresenter() {

    override fun onBind(model: DraftInfo, callerContext: PublishCallerContext) {
        super.onBind(model, callerContext)
        CategoryFragment().apply {
            arguments = Bundle().apply {
                putParcelable("key_category", model.categoryInfo)
            }
            setListener(object : CategoryFragment.CategoryListener {
                override fun onCategorySelected(category: CategoryInfo) {
                    // Only a category reported as checked replaces the draft's categoryInfo and is
                    // tracked by its id as text. An unchecked one leaves the previous choice in
                    // place.
                    if (category.checked) {
                        model.categoryInfo = category
                        PublishTracker.trackCategorySelect(category.id.toString())
                    }
                }
            })
        }.showInContainer(callerContext.activity, R.id.category_container)
    }
}
