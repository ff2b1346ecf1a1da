/*
 * Keeps the publish screen's allow-comments switch in step with the draft's isAllowComments flag,
 * capped by the account's comment permission. onViewAttached must run before binding, because the
 * lateinit views are looked up there. refreshAllowComments reads the permission and the saved
 * preference and writes both the model and the switch. It runs on every bind and on every
 * ReservedTypeTwo event. On destroy, the switch state is stored as the preference.
 */
package com.dalrario.kwik.publish.presenter

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import app.config.DrawableBuilder
import app.common.ui.ViewClickUtils
import app.core.PublishPreferenceHelper
import app.model.values.ReservedTypeTwo
import publish.tracking.PublishTracker
import app.publish.atuser.BasePublishPresenter
import app.publish.atuser.params.PublishCallerContext
import app.publish.draft.DraftInfo
import app.edit.draft2.SwitchStyleHelper
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.publish.R
import com.dalrario.kwik.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 是否允许评论
 */
class PublishAllowCommentsPresenter : BasePublishPresenter() {
    private lateinit var commentsRoot: View
    private lateinit var mAllowCommentsSwitchView: SwitchCompat
    private lateinit var mAllowCommentsIconView: ImageView
    /**
     * Cached account permission. It stays true until refreshAllowComments first reads it.
     */
    private var allowComments = true

    override fun onViewAttached() {
        super.onViewAttached()
        commentsRoot = findViewById(R.id.comments_root)
        mAllowCommentsSwitchView = findViewById(R.id.comments_switch)
        mAllowCommentsIconView = findViewById(R.id.comments_icon)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // Only saved when commenting is permitted, so a switch forced off is not stored as the
        // user's choice.
        if (allowComments) PublishPreferenceHelper.setCommentsAllowed(mAllowCommentsSwitchView.isChecked)
        if (isModelBound) EventBus.getDefault().unregister(this)
    }

    override fun onBind2(model: DraftInfo, callerContext: PublishCallerContext) {
        super.onBind2(model, callerContext)
        // Icon, colors and EventBus registration are set up only while isModelBound is false. The
        // click and check listeners below are reassigned on every bind.
        if (!isModelBound) {
            //设置是否允许评论图标和开关颜色
            mAllowCommentsIconView.setImageDrawable(DrawableBuilder.create(R.drawable.ic_post_cs, R.color.color_bababa).build())
            SwitchStyleHelper.applyColors(mAllowCommentsSwitchView)
            EventBus.getDefault().register(this)
        }
        refreshAllowComments()
        // 不允许评论时，点击开关提示并保持关闭
        ViewClickUtils.singleClick(mAllowCommentsSwitchView) {
            if (!allowComments) {
                ToastUtil.normal(R.string.allow_comments_tips)
                mAllowCommentsSwitchView.isChecked = false
            }
        }
        mAllowCommentsSwitchView.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Resetting isChecked to false fires this listener again with false. That second
                // call writes false to the model and tracks 2.
                if (!allowComments && isChecked) {
                    buttonView.isChecked = false
                    return
                }
                this@PublishAllowCommentsPresenter.model?.let {
                    it.isAllowComments = isChecked
                }
                // Tracks 1 for on and 2 for off.
                PublishTracker.trackCommentSwitch(if (isChecked) 1 else 2)
            }
        })
    }

    fun refreshAllowComments() {
        // Without a model nothing changes, including the switch.
        model?:return
        allowComments = Me.getInstance().isCommentAllowed
        if (allowComments) {
            model!!.isAllowComments = PublishPreferenceHelper.isCommentsAllowed()
        } else {
            model!!.isAllowComments = false
        }
        // If this changes the checked state, the check listener runs and also records a tracking
        // event.
        mAllowCommentsSwitchView.isChecked = model!!.isAllowComments
    }

    /**
     * Delivered on the main thread because the refresh updates the switch view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReservedTypeTwo) {
        refreshAllowComments()
    }
}
