/*
 * Loads the feed author's avatar into the root image view on every bind, passing the user and 60
 * to setUserAvatar.
 */
package com.dalrario.kwik.favorite.tab.photo.presenter

import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.Feed

class FavoritePhotoAvatarPresenter : ItemPresenter<Feed>() {


    override fun onBind(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        mAvatarIv.setUserAvatar(model.mUser, 60)
    }




    val mAvatarIv by lazy { rootView as KwaiImageView }


}
