/*
 * Runs the feed's visibility row, where status 0 means everyone, 1 private and 2 friends. Each
 * bind shows the stored status as text, and tapping the row opens a bottom menu with the current
 * choice checked. Picking a different choice first updates the photo, the label and an EventBus
 * post. It then sends the change to the server and goes back to the old status if that request
 * fails.
 */
package feed.privacy.presenter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import app.design.bottomdialog.BottomMenuDialog
import app.errorhandling.ErrorLogConsumer
import app.feed.model.FeedHolder
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import com.app.main.settings.api.SettingsApi
import app.user.util.getUserId
import app.util2.DialogUtils
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.settings.R
import feed.privacy.ui.context.FeedPrivacyContext
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class VisiblePrivacyPresenter : FeedPrivacyPresenter() {
  private val mVisiblePrivacyView: View by bindView(R.id.visible_privacy_view)
  private val mIconView: ImageView by bindView(R.id.visible_privacy_iv)
  private val mCurrentStateTextView: TextView by bindView(R.id.visible_privacy_current_state_tv)

  override fun onBind(model: Feed, callerContext: FeedPrivacyContext) {
    super.onBind(model, callerContext)
    // Refreshes the label from the stored status on every bind; this throws if the feed has no
    // photo.
    updateVisibleStatus(model.mPhoto!!.visibleStatus)
  }

  override fun onModelBound(model: Feed, callerContext: FeedPrivacyContext) {
    super.onModelBound(model, callerContext)
    with(mIconView) {
      setImageDrawable(
          DrawableBuilder.resourceWithTint(R.drawable.ic_post_lock, R.color.color_adadad).build()
      )
      mVisiblePrivacyView.background =
          DrawableBuilder.roundedBackground(R.color.color_0e0e11).build()
      // The whole row, not just the icon, opens the menu.
      mVisiblePrivacyView.setOnClickListener {
        showPrivacyDialog()
      }
    }
  }

  @SuppressLint("CheckResult")
  private fun changeVisibility(visibleStatus: Int, previousVisibleStatus: Int) {
    SettingsApi.getApiService()
        .changeFeedVisibleStatus(getUserId(model!!.mUser), model!!.mPhoto!!.mId, visibleStatus)
        .map(ResponseMapper())
        .observeOn(RxSchedulers.AppSchedulers)
        .doOnError {
          updateVisibleStatus(previousVisibleStatus)
        }
        .subscribe(Consumer { }, ErrorLogConsumer())
  }

  private fun showPrivacyDialog() {
    val feed = model ?: return
    val feedPhoto = feed.mPhoto ?: return
    val visibleStatus = feedPhoto.visibleStatus
    val allItem = BottomMenuDialog.MenuItem(R.string.visibility_all)
    val privateItem = BottomMenuDialog.MenuItem(R.string.publish_private)
    val friendsItem = BottomMenuDialog.MenuItem(R.string.setting_friends)
    // Visibility status: 0 = all, 1 = private, 2 = friends
    when (visibleStatus) {
      1 -> privateItem.apply {
        this.selectedIcon =
            DrawableBuilder.resourceWithTint(R.drawable.ic_titlebar_confirm, R.color.color_474747).build()
      }
      2 -> friendsItem.apply {
        this.selectedIcon =
            DrawableBuilder.resourceWithTint(R.drawable.ic_titlebar_confirm, R.color.color_474747).build()
      }
      else -> allItem.apply {
        this.selectedIcon =
            DrawableBuilder.resourceWithTint(R.drawable.ic_titlebar_confirm, R.color.color_474747).build()
      }
    }

    val privacyDialog = BottomMenuDialog.Builder().apply {
      this.addItem(allItem)
      this.addItem(friendsItem)
      this.addItem(privateItem)
      this.setItemClickListener {
        // Maps the clicked string back to a status code. For example, if the current status is 1
        // and the user taps friends, this gives 2, which is applied locally and sent with 1 kept
        // for rollback. Tapping the current choice does nothing.
        val newStatus = when (it) {
          R.string.visibility_all -> 0
          R.string.publish_private -> 1
          R.string.setting_friends -> 2
          else -> -1
        }
        if (newStatus >= 0 && newStatus != visibleStatus) {
          updateVisibleStatus(newStatus)
          changeVisibility(newStatus, visibleStatus)
        }
      }
      this.setTitleRes(R.string.feed_privacy_settings_visible_tip)
    }.build()

    DialogUtils.showDialog(context3!!.activity, privacyDialog)
  }

  private fun updateVisibleStatus(visibleStatus: Int) {
    // The return inside run leaves this method when the activity is finishing. The elvis return
    // covers a null context3, since run otherwise yields Unit.
    context3?.run {
      if (activity.isFinishing) return
    } ?: return
    val feed = model ?: return
    val feedPhoto = feed.mPhoto ?: return
    feedPhoto.visibleStatus = visibleStatus
    // The shared photo is changed before posting, so the FeedHolder event carries the new status.
    EventBus.getDefault().post(FeedHolder(feed))

    mCurrentStateTextView.text = when (feedPhoto.visibleStatus) {
      1 -> ResourceUtils.getString(R.string.publish_private)
      2 -> ResourceUtils.getString(R.string.setting_friends)
      else -> ResourceUtils.getString(R.string.visibility_all)
    }
  }
}
