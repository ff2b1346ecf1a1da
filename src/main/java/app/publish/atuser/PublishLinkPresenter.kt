package app.publish.atuser

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.config.DrawableBuilder
import app.publish.link.AddLinkDialog
import app.publish.draft.DraftInfo
import app.publish.atuser.params.PublishCallerContext
import publish.tracking.PublishTracker
import app.model.values.LinkPair
import app.model.values.TextSource
import app.util2.DialogUtils
import com.dalrario.kwik.publish.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PublishLinkPresenter : BasePublishPresenter() {
    private lateinit var mAddLinkRootView: View
    private lateinit var mAddLinkIconView: ImageView
    private lateinit var mLinkNameView: TextView

    override fun onViewAttached() {
        super.onViewAttached()
        mAddLinkRootView = findViewById(R.id.publish_link_root)
        mAddLinkIconView = findViewById(R.id.add_link_icon)
        mLinkNameView = findViewById(R.id.link_name)
        mAddLinkIconView.setImageDrawable(
                DrawableBuilder.create(R.drawable.ic_share_link, R.color.color_bababa).build())
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // Unregisters only when isModelBound is true, mirroring the register call that onBind
        // makes while it is false.
        if (isModelBound) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onBind(model: DraftInfo, callerContext: PublishCallerContext) {
        super.onBind(model, callerContext)
        if (!isModelBound) {
            EventBus.getDefault().register(this)
        }
        val selectLinkType = model.selectLinkType
        val linkName = model.linkName
        val productName = model.productName
        // With type 1 and linkName "Shop", the label shows "Shop". With type 1 and an empty
        // linkName, or any type other than 1 or 2, the label is empty. With type 2, it shows
        // productName, or nothing if that is null or empty.
        var name: CharSequence = ""
        if (selectLinkType == 1 && !linkName.isNullOrEmpty()) {
            name = linkName
        } else {
            if (model.selectLinkType == 2) {
                name = if (productName.isNullOrEmpty()) "" else productName
            }
        }
        mLinkNameView.text = name
        mAddLinkRootView.setOnClickListener {
            PublishTracker.trackAddLink()
            // The dialog reads the draft's linkName and link at tap time, so values stored by
            // earlier events are pre-filled.
            val dialog = AddLinkDialog(model.linkName, model.link)
            DialogUtils.showDialog(callerContext.activity, dialog)
        }
    }

    /**
     * Records a plain link: name and URL go into the draft and selectLinkType becomes 1, so a
     * later bind labels it with linkName. The label updates even with no model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LinkPair) {
        var model = getModel()
        if (model != null) {
            model.linkName = event.name
        }
        model = getModel()
        if (model != null) {
            model.link = event.link
        }
        model = getModel()
        if (model != null) {
            model.selectLinkType = 1
        }
        mLinkNameView.text = event.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextSource) {
        // Stores the product name and ids, sets the draft to link type 2 and shows the source
        // title as the label.
        val model = getModel()
        if (model != null) {
            model.productName = event.getTitle()
            model.productIds = event.getTags()
            model.selectLinkType = 2
        }
        mLinkNameView.text = event.getTitle()
    }
}
