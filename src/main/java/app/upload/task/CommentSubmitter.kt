/*
 * Builds comments, sends them to the server and publishes the results to a comment dialog.
 * showCommentInput checks login, opens CommentInputActivity and passes the returned text and file
 * path to sendComment. sendComment builds a Comment from the dialog's feed and uploads any
 * attached file first. It then posts through addComment2. On success it copies the server's id and
 * content onto the comment and pushes a QComment into the view model's commentResult. Stats
 * reports for one send share a random temporary id.
 */
package app.upload.task

import analytics.event.FirebaseTracker
import android.annotation.SuppressLint
import android.content.Intent
import app.activity.callback.SimpleResultCallback
import app.comment.model.response.CommentData
import app.comment.util.fillResource
import app.comment.util.userId
import app.comment.util.userName
import app.comment.viewmodel.CommentViewModel
import app.common.ui.ResourceUtils
import app.errorhandling.ErrorLogConsumer
import app.feed.article.getExpTag
import app.feed.model.FileCommentSentEvent
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.page.ThemedPageActivity
import app.rating.ThrottledRatingController
import app.storage.FileTypes
import app.ui.loading.LoadingTransformer
import app.user.util.getUserId
import auth.login.LoginGate
import com.dalrario.kwik.comment.CommentDialogFragment
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.api.CommentApi
import com.dalrario.kwik.comment.input.CommentInputActivity
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.model.Comment
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.util.ToastUtil
import com.dalrario.retrofit.model.KwaiException
import comment.stats.CommentStatsTracker
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import io.reactivex.internal.functions.Functions
import java.io.File
import java.util.UUID

object CommentSubmitter {

    /**
     * Replies stay two levels deep. If the parent is itself a reply, the new comment is attached
     * to that reply's parent. Example: replying to reply B under top-level A gives parentComment =
     * A.
     */
    fun createQComment(comment: Comment, parent: QComment?): QComment {
        val qComment = QComment(comment)
        qComment.parentComment =
            if (parent != null && parent.hasParent) parent.parentComment else parent
        return qComment
    }

    /**
     * Throws if the feed has no photo. Without replyTo, both reply fields stay null.
     */
    fun buildComment(content: String, feed: Feed, replyTo: Comment?): Comment {
        val timestamp = System.currentTimeMillis()
        val photoId = feed.mPhoto!!.mId
        val uploaderId = getUserId(feed.mUser)
        val me = Me.get()
        val replyToId = replyTo?.userId
        val replyToName = replyTo?.userName
        return Comment(
            content = content,
            createdTime = timestamp,
            user = me,
            replyToUserId = replyToId,
            replyToUserName = replyToName,
            photoId = photoId,
            photoUserId = uploaderId
        )
    }

    /**
     * Overwrites the locally built id and content with the server's values, so the displayed
     * comment matches the server's record.
     */
    fun copyServerFields(comment: Comment, data: CommentData) {
        comment.id = data.id
        comment.content = data.content
    }

    @SuppressLint("CheckResult")
    fun sendComment(activity: FragmentActivity, comment: QComment?, content: String, path: String?) {
        FirebaseTracker.getInstance().logEvent("COMMENT_SEND", null)
        // With no open comment dialog it returns without sending, although COMMENT_SEND has
        // already been logged.
        val fragment = CommentDialogFragment.FACTORY.findFragment(activity) ?: return
        val viewModel = fragment.getViewModel(CommentViewModel::class.java)
        // Throws if the view model has no feed loaded.
        val feed = viewModel.feedResult.value!!
        val newComment = buildComment(content, feed, comment?.comment)
        val tmpId = UUID.randomUUID().toString()

        val builder = LoadingTransformer.Builder(activity as ThemedPageActivity)
        builder.setMessageRes(R.string.processing_and_wait)

        // With no usable file, the comment is sent as text with its default type. Otherwise the
        // type is set to 3 for video and 2 for any other file. The file is then uploaded, and the
        // first and second tokens of the pair become uploadSession and videoUploadResponse.
        val send =
            if (path.isNullOrEmpty() || !File(path).exists()) {
                addComment2(newComment, comment?.comment, feed.getExpTag())
            } else {
                if (FileTypes.isVideo(path)) newComment.type = 3
                else {
                    newComment.type = 2
                }
                UploadRepository.uploadAndGetTokens(path)
                    .doOnSuccess { newComment.fillResource(path) }
                    .flatMap { (first, second): Pair<String, String> ->
                        addComment2(newComment, comment?.comment, feed.getExpTag(), first, second)
                    }
            }
        send.doOnSuccess {
            // The file check is repeated at success time, so the event is posted only for comments
            // that carried an existing file.
            if (!path.isNullOrEmpty() && File(path).exists())
                EventBus.getDefault().post(FileCommentSentEvent())
            copyServerFields(newComment, it)
            viewModel.commentResult.value = createQComment(newComment, comment)
        }.compose {
            // Reported when the chain is assembled, before subscription.
            CommentStatsTracker.reportCommentSend(tmpId, newComment.type, 1)
            it
        }.doOnSuccess {
            // Runs after commentResult is set, so the rating prompt follows the comment's
            // appearance.
            ThrottledRatingController.instance.show(System.currentTimeMillis())
            CommentStatsTracker.reportCommentSend(tmpId, newComment.type, 7)
        }.doOnError {
            CommentStatsTracker.reportCommentSend(tmpId, newComment.type, 8)
        }.toObservable().compose(LoadingTransformer(builder)).subscribe(Functions.emptyConsumer(), object :
            ErrorLogConsumer() {
            override fun accept(throwable: Throwable) {
                if (throwable is KwaiException) {
                    // For this error code, only the server's message is shown as a toast, and the
                    // default error handling is skipped.
                    if (throwable.errorCode == 6913) {
                        ToastUtil.normal(throwable.mErrorMessage)
                        return
                    }
                }
                super.accept(throwable)
            }
        })
    }

    fun showCommentInput(
        activity: FragmentActivity,
        comment: QComment? = null,
        path: String? = null
    ) {
        // The login gate name tells a new comment apart from a reply.
        val gate = if (comment == null) {
            "FEED_DETAIL_COMMENT_INPUT"
        } else {
            "FEED_DETAIL_COMMENT_REPLY"
        }
        LoginGate.requireLogin(
            activity as ThemedPageActivity,
            gate,
            ResourceUtils.getString3(R.string.comment_to_login)
        ).doOnSuccess { _ ->
            val intent = Intent(activity, CommentInputActivity::class.java)
            // A reply shows the target user's name as the hint. A new comment gets an empty hint.
            val hint =
                if (comment != null) ResourceUtils.getString3(
                    R.string.reply_to, comment.comment.userName) else ""
            intent.putExtra("key_detail_page_id", activity.hashCode())
            intent.putExtra("key_hint", hint)
            intent.putExtra("key_resource_path", path)
            intent.putExtra("start_enter_page_animation", R.anim.fade_in)
            intent.putExtra("start_exit_page_animation", 0)
            intent.putExtra("finish_exit_page_animation", 0)
            intent.putExtra("finish_enter_page_animation", 0)
            (activity as ThemedPageActivity).startResultActivity(intent, 123, object : SimpleResultCallback() {
                override fun onActivityResultOk(data: Intent?) {
                    val text = data?.getStringExtra("RESULT_TEXT") ?: ""
                    // A missing path becomes an empty string, which sendComment treats as a
                    // text-only comment.
                    val resultPath = data?.getStringExtra("RESULT_PATH") ?: ""
                    sendComment(activity, comment, text, resultPath)
                }
            })
        }.subscribe()
    }

    /**
     * Posts a comment through CommentApi, using parent's user id and comment id as the reply
     * target and the type as a string. The response is mapped to CommentData and delivered on
     * AppSchedulers. singleOrError fails the Single unless exactly one item is emitted.
     */
    fun addComment2(
        c: Comment,
        parent: Comment?,
        expTag: String?,
        uploadSession: String? = null,
        videoUploadResponse: String? = null
    ): Single<CommentData> {
        return CommentApi.addComment(
            c.photoId,
            c.content,
            parent?.userId,
            parent?.id,
            c.type.toString(),
            expTag,
            uploadSession,
            videoUploadResponse
        ).map(ResponseMapper()).observeOn(RxSchedulers.AppSchedulers).singleOrError()
    }
}
