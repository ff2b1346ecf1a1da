/*
 * Binds the author area of a detail page. It shows or hides the description line based on the
 * user's title and binds the name view. It also sets a click on the container that logs an avatar
 * click and then either launches the ad action for ad feeds or navigates back.
 */
package app.detail.userinfo

import android.view.View
import android.widget.TextView
import app.action.launch.ActionLauncher
import app.feed.article.isAd
import app.logging.EventLogger
import app.user.util.getTitle
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.useroperator.name.AuthenticationNameView
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase

class UserInfoPresenter : DetailPresenterBase(){
    val mUserInfoContainer by bindView<View>(R.id.user_info_container)
    val mTitleView:AuthenticationNameView by bindView(R.id.user_name_view)
    val mDescView:TextView by bindView<TextView>(R.id.user_desc_view)
    override fun onBind(model: DetailFeed, callerContext: DetailContext) {
        super.onBind(model, callerContext)
        val user = model.feed?.mUser
        if (user != null) {
            val title = user.getTitle()
            // A null or empty title hides the description instead of leaving a blank line. When
            // the feed has no user, the description keeps whatever state it already had.
            if (title.isNullOrEmpty()){
                mDescView.visibility=View.GONE
            }else{
                mDescView.text=user.getTitle()
                mDescView.visibility=View.VISIBLE
            }
        }
        mTitleView.bind(model.user)
        ViewClickHelper.click(mUserInfoContainer) {
            EventLogger.logAvatarClick()
            if (this@UserInfoPresenter.model?.feed.isAd()) {
                ActionLauncher.launch(this@UserInfoPresenter.model?.photoAd?.action)
            }else{
                callerContext.activity.getDetailFragment().goBack()
            }
        }
    }

}
