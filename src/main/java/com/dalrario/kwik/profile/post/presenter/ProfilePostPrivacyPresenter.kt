/*
 * Shows a privacy badge on a post item, but only when the hosting activity is the home activity;
 * elsewhere the badge is hidden. visibleStatus 1 shows a white lock icon, 2 shows a white
 * not-visible icon, and any other value hides the badge.
 */
package com.dalrario.kwik.profile.post.presenter

import android.view.View
import android.widget.ImageView
import app.activity.check.ActivityChecks
import app.config.DrawableBuilder
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.asActivity
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.profile.R

class ProfilePostPrivacyPresenter : ItemPresenter<Feed>() {
    private val mPrivacyView by lazy(LazyThreadSafetyMode.NONE) { rootView as ImageView }

    override fun onBind(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        if (!ActivityChecks.isHome(viewContext.asActivity())) {
            mPrivacyView.visibility = View.INVISIBLE
            return
        }
        // A null photo gives a null status and falls into the else branch.
        when (model.mPhoto?.visibleStatus) {
            1 -> {
                mPrivacyView.setImageDrawable(
                    DrawableBuilder.state(
                        R.drawable.ic_post_lock,
                        R.color.color_ffffff
                    ).withSelected(false).build()
                )
                mPrivacyView.visibility = View.VISIBLE
            }
            2 -> {
                mPrivacyView.setImageDrawable(
                    DrawableBuilder.state(
                        R.drawable.ic_post_not_visible,
                        R.color.color_ffffff
                    ).withSelected(false).build()
                )
                mPrivacyView.visibility = View.VISIBLE
            }
            else -> {
                // INVISIBLE rather than GONE keeps the badge's layout space, so the item layout
                // does not shift.
                mPrivacyView.visibility = View.INVISIBLE
            }
        }
    }
}
