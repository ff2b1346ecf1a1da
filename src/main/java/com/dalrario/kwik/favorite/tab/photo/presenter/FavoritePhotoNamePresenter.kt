/*
 * Shows a caption for a favorited photo. The caption is the photo description with mention markup
 * turned into plain text, or the author's name when that text is empty.
 */
package com.dalrario.kwik.favorite.tab.photo.presenter

import android.view.View
import android.widget.TextView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.model.Feed
import app.user.util.getName
import app.media.util.MentionParser

class FavoritePhotoNamePresenter : ItemPresenter<Feed>() {

    override fun onBind(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        val desc = MentionParser.plainText(model.mPhoto?.desc)
        // With no description, the label is set to INVISIBLE in black mode or when the author name
        // is empty, which keeps its layout space. Otherwise it shows the name.
        if (desc.isNullOrEmpty()) {
            if (SkinManager.isBlackMode || getName(model.mUser).isEmpty()) {
                mNameTv.visibility = View.INVISIBLE
            } else {
                mNameTv.visibility = View.VISIBLE
                mNameTv.text = getName(model.mUser)
            }
        } else {
            mNameTv.visibility = View.VISIBLE
            mNameTv.text = desc
        }
    }



    val mNameTv by lazy { rootView as TextView }


}
