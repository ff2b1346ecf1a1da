/*
 * Builds and handles the options menu shown for a comment. showMenu fills a BottomMenuDialog from
 * buildMenuItems, using string resource ids as item ids. The click listener passes the chosen id
 * to handleAction, which dispatches to copy, report, reply or delete helpers. Permission checks
 * compare the signed-in user's id with the comment's author id and its photo owner id.
 */
package comment.list.menu

import app.comment.log.CommentLogger
import app.comment.util.userId
import app.common.ui.ResourceUtils as ResourcesUtil
import app.design.bottomdialog.BottomMenuDialog
import app.upload.task.CommentSubmitter
import app.util2.DialogUtils
import app.page.ThemedPageActivity as BaseActivity
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.model.user.Me
import java.util.Locale

/**
 * 评论 点击/长按菜单事件
 */
object CommentMenuHelper {
    /**
     * 构建长按菜单项
     */
    fun buildMenuItems(comment: QComment): MutableList<Int> {
        // Items always appear in the order copy, reply, report, delete. Reply is always present.
        // For example, a comment with text, viewed by the photo owner who did not write it, gets
        // all four items.
        val menuItems: MutableList<Int> = ArrayList()
        if (!comment.comment.content.isNullOrEmpty()) {
            menuItems.add(R.string.copy)
        }
        // 回复
        menuItems.add(R.string.reply)
        // 举报（不能是自己 添加自己的）
        if (!isAuthor(comment)) {
            menuItems.add(R.string.report)
        }
        // 删除
        // 作者权限/或 对应photoId 下主评权限
        if (isPhotoOwner(comment) || isAuthor(comment)) {
            menuItems.add(R.string.delete)
        }
        return menuItems
    }

    /**
     * 发表者ID 相同
     */
    fun isAuthor(comment: QComment): Boolean {
        return Me.get().userId == comment.comment.userId
    }

    /**
     * 主人权限（对作品）
     */
    fun isPhotoOwner(comment: QComment): Boolean {
        return Me.get().userId == comment.comment.photoUserId
    }

    /**
     * 长按事件选中
     */
    class MenuItemClickListener internal constructor(
        private val activity: BaseActivity,
        private val comment: QComment
    ) : BottomMenuDialog.OnItemClickListener {
        override fun onItemClick(option: Int) {
            handleAction(
                activity,
                option,
                comment
            )
        }
    }

    private fun handleAction(
        activity: BaseActivity,
        option: Int,
        comment: QComment
    ) {
        // The option is the string resource id added in buildMenuItems. An id that matches no
        // branch does nothing here.
        when (option) {
            R.string.copy -> {
                copyCommentText(comment)
            }
            R.string.report -> {
                openReport(comment, activity)
            }
            R.string.reply -> {
                CommentSubmitter.showCommentInput(activity, comment)
            }
            R.string.delete -> {
                CommentDeleteHelper.showDeleteDialog(activity, comment)
            }
        }
        // Logging runs for every option, after the action. It logs the option's localized label in
        // upper case together with the comment's type.
        CommentLogger.logLongPressButton(ResourcesUtil.getString(option).uppercase(Locale.getDefault()), comment.comment.type)
    }

    /**
     * 长按选中回调
      */
    fun showMenu(activity: BaseActivity, comment: QComment) {
        val builder = BottomMenuDialog.Builder()
        builder.setTitleRes(R.string.comment_options_title)
        val menuItems = buildMenuItems(comment)
        for (menu in menuItems) {
            builder.addItem(BottomMenuDialog.MenuItem(menu))
        }
        builder.setItemClickListener(
            MenuItemClickListener(
                activity,
                comment
            )
        )
        DialogUtils.showDialog(activity, builder.build())
    }
}
