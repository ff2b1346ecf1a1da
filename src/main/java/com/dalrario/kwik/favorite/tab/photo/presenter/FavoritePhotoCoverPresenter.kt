/*
 * Binds a favorited feed's cover and records when it is shown. Feeds without a user are skipped.
 * Otherwise onBind sets the view's aspect ratio and loads the image through DraweeBinder. When the
 * final image is set, the listener reports the feed to FavoriteStats unless its id is already in
 * the extra list. It then passes the feed, position and params builder to RealShowCoverHelper.
 * RealShowRequestListener receives that same builder.
 */
package com.dalrario.kwik.favorite.tab.photo.presenter

import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.base.main.feed.util.FeedUtils
import com.dalrario.kwik.image.KwaiImageView
import app.image.placeholder.DraweeBinder
import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder
import com.dalrario.kwik.log.realtime.RealShowRequestListener
import favorite.stats.FavoriteStats
import com.dalrario.kwik.model.Feed
import app.realtimelog.cache.RealShowCoverHelper

class FavoritePhotoCoverPresenter : ItemPresenter<Feed>() {

    override fun onBind(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)

        if (model.mUser == null) {
            return
        }
        // The ratio from getCoverAspectRatio is inverted, so 0.75 becomes about 1.33.
        mCoverView.setAspectRatio((1 / FeedUtils.getCoverAspectRatio(model)))
        // The position is copied at bind, so the image callback, which fires later, logs the
        // bind-time index.
        val currentposition = position
        val paramsBuilder = RealShowCoverParamsBuilder()
        // Extra 1 is read as a list of feed ids. It decides whether the stat is sent and is also
        // passed to RealShowCoverHelper.
        val feedIds = getExtra2<List<String>>(1)
        DraweeBinder.setFeedImageByTheme(
            mCoverView, model, object : BaseControllerListener<ImageInfo>() {

                //封面加载完成后记录展示
                override fun onFinalImageSet(
                    id: String,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    if (!feedIds.contains(FeedUtils.getFeedId(model))) {
                        FavoriteStats.clickContents(model, currentposition)
                    }
                    RealShowCoverHelper.addCoverParams(
                        model,
                        currentposition,
                        paramsBuilder,
                        feedIds
                    )
                }
            }, RealShowRequestListener(paramsBuilder)

        )

    }



    val mCoverView by lazy { rootView as KwaiImageView }


}
