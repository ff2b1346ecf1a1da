/*
 * Binds the author row of an article detail list item: a circular avatar and a name view that both
 * open the author's profile when tapped, plus a follow button handled by a child presenter. Each
 * bind needs a User model and a holder context that is also a PicDetailLoggerHolder. The show
 * event is logged only once per presenter instance.
 */
package com.dalrario.kwik.articledetail.presenter.recyclerPresenters

import android.annotation.SuppressLint

import com.facebook.drawee.generic.RoundingParams
import com.dalrario.kwik.articledetail.ArticleDetailActivity
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.useroperator.name.AuthenticationNameView
import com.xyz.library.image.interfaces.IConfig

import app.image.ImageConfigProvider
import app.common.ui.ViewClickUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.logging.EventLogger
import app.core.presenter.Presenter2 as BindablePresenter
import app.detail.picadapter.PicDetailLoggerHolder
import app.user.util.getAvatarUrl

@Suppress("UNCHECKED_CAST")
class ArticleDetailUserPresenter : ItemPresenter<Any>() {
    private val mAvatarView: KwaiImageView by bindView(R.id.pic_detail_avatar_img)
    private val mUserNameView: AuthenticationNameView by bindView(R.id.pic_detail_user_name)

    /**
     * Registers the follow presenter under the follow button id; the unchecked cast to the
     * bindable presenter type is what the class-level suppression covers.
     */
    init {
        addChild(
            R.id.pic_detail_follow_btn,
            ArticleDetailUserFollowPresenter() as BindablePresenter<Any, ItemViewHolder.HolderContext>
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBind(model: Any, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)

        // Any model that is not a User throws ClassCastException here.
        val user = model as User



        val round=RoundingParams.asCircle();

        val config: IConfig = ImageConfigProvider.create(mAvatarView)
        config.setRoundingParams(round)
        config.setPlaceholder(R.drawable.ic_avatar_pf)
        config.load(user.getAvatarUrl()).submit()

        mUserNameView.bind(user)

        ViewClickUtils.setOnFilterClickListener(mUserNameView) {
            onUserClick()
        }

        ViewClickUtils.setOnFilterClickListener(mAvatarView) {
            onUserClick()
        }

        // The position is reported only on the first bind.
        if (firstBind){
            with(callerContext as PicDetailLoggerHolder){
                // position2 is shifted by one before logging, so a position2 of 0 is logged as 1;
                // a holder context that is not a PicDetailLoggerHolder throws here.
                logger.logShow(position2 + 1)
            }
        }
        // Cleared after every bind, so later binds of this instance, even with other models, log
        // nothing.
        firstBind = false

    }

    /**
     * Shared by the name and avatar clicks; the click is always logged, the profile jump is
     * skipped when the activity has no photoDetailFragment, and a host that is not an
     * ArticleDetailActivity throws.
     */
    private fun onUserClick() {
        EventLogger.logAvatarClick()
        (viewContext as ArticleDetailActivity).photoDetailFragment?.goToProfile()
    }

    private var firstBind = true
}
