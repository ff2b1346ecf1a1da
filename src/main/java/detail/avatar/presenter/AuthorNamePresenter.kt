/*
 * Binds the author to the name view. When the author is the current user or the feed is a photo
 * ad, it shifts the view horizontally by avatarSize minus buttonWidth; otherwise the shift is 0.
 * Example: an avatar of 40 and a button of 56 give -16, which moves the name left.
 */
package detail.avatar.presenter

import app.common.ui.ResourceUtils
import app.user.util.isSameUser
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.mvps.bindSelfView
import com.dalrario.kwik.useroperator.name.AuthenticationNameView
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase

/*
 * 类型：名字
 * 功能：用户名
 */
class AuthorNamePresenter : DetailPresenterBase() {
    private val mNameView by bindSelfView<AuthenticationNameView>()

    override fun onBind2(model: DetailFeed, callerContext: DetailContext) {
        super.onBind2(model, callerContext)
        // 作者是当前用户或为广告时，调整translationX
        mNameView.translationX =
            if (Me.getInstance().isSameUser(model.user) || model.isPhotoAd) avatarSize - buttonWidth else 0F
        // The translation is recomputed on every bind before binding, so a reused view never keeps
        // the previous feed's shift.
        mNameView.bind(model.user)
    }

    companion object {
        /**
         * Both dimensions are read once, when the companion initializes, and every instance shares
         * them.
         */
        private val buttonWidth = ResourceUtils.getDimension2(R.dimen.photo_detail_title_button_width)
        private val avatarSize = ResourceUtils.getDimension2(R.dimen.photo_detail_avatar_dimension)
    }
}
