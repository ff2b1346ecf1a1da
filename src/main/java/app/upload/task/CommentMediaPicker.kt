/*
 * Opens a media picker for a comment attachment and returns the chosen file's path as a Maybe. The
 * picker is configured with video and image tabs, then launched for a result through the activity.
 * The callback reduces the result to one path, or an empty string on failure. A final existence
 * check drops any path with no file behind it. The feed that supplies the video caption is looked
 * up in FeedViewModel, using the page id carried by the activity's intent.
 */
@file:JvmName("CommentMediaPicker")

package app.upload.task

import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import app.activity.callback.SimpleResultCallback
import comment.related.allowDuet
import app.feed.callback.FeedViewModel
import app.page.ThemedPageActivity
import app.util2.ScreenSize
import com.dalrario.kwik.model.PickedMedia
import com.dalrario.kwik.module.impl.talrolia.CropOption
import com.dalrario.kwik.module.impl.talrolia.ImageTabOption
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams
import com.dalrario.kwik.module.impl.talrolia.TalroLiaOption
import com.dalrario.kwik.module.impl.talrolia.NextButtonOption
import com.dalrario.kwik.module.impl.talrolia.VideoTabOption
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.File
import media.model.MediaCropModule

fun pickVideoPath(activity: ThemedPageActivity): Maybe<String> {
    // The body runs once per subscription, so each subscriber launches its own picker. The result
    // callback then completes the Single exactly once.
    val observable = Single.create<String> { emitter ->
        val requester = PassThroughParams("comment")
        val viewModel = (ViewModelProviders.of(activity).get(
            FeedViewModel::class.java) as FeedViewModel)
        // CommentSubmitter.showCommentInput writes this key with the caller's hashCode. Without
        // the extra, the id falls back to -1.
        val id = activity.intent.getIntExtra("key_detail_page_id", -1)
        val feed = viewModel.getFeed(id)
        // Only when the feed is missing or allows duets does the play URL become the video tab
        // caption. Otherwise the caption is null.
        val url = if (feed == null || feed.allowDuet) viewModel.getPlayUrl(id) else null
        val intentParams = TalroLiaIntentParams(requester)
        val option = TalroLiaOption()
        option.setSource(10)
        val videoTabOption = VideoTabOption()
        videoTabOption.setCaption(url)
        videoTabOption.setAutoPlay(true)
        videoTabOption.setLooping(true)
        videoTabOption.setIndex(3)
        option.setVideoTabOption(videoTabOption)
        val imageTabOption = ImageTabOption()
        imageTabOption.setShowTitle(true)
        imageTabOption.setSingleSelect(true)
        imageTabOption.setSpanCount(0)
        imageTabOption.setShowBadge(false)
        imageTabOption.setIndex(3)
        imageTabOption.setLayoutType(1)
        val cropOption = CropOption()
        cropOption.setShowGrid(true)
        // The crop offsets take the device's real screen width and height.
        cropOption.setOffsetX(ScreenSize.getRealWidth())
        cropOption.setOffsetY(ScreenSize.getRealHeight())
        imageTabOption.setCropOption(cropOption)
        option.setImageTabOption(imageTabOption)
        val nextButtonOption = NextButtonOption()
        nextButtonOption.setVisible(false)
        option.setNextButtonOption(nextButtonOption)
        intentParams.pickOption = (option)
        val intent =
            ModuleManager.getModule(MediaCropModule::class.java).createTalroLiaIntent(intentParams)
        activity.startResultActivity(intent, 66, object : SimpleResultCallback() {
            override fun onActivityResultFailed(data: Intent?) {
                super.onActivityResultFailed(data)
                // Failures emit an empty string rather than an error, so the Single never fails.
                // The value still goes through the existence filter below.
                emitter.onSuccess("")
            }

            override fun onActivityResultOk(data: Intent?) {
                val pickedMedias =
                    data?.getParcelableArrayListExtra<PickedMedia>(Intent.EXTRA_RETURN_RESULT)
                // Only the first picked item is used. A null intent, a missing extra or an empty
                // list all emit an empty string.
                val pic = pickedMedias?.firstOrNull()
                if (pic == null) emitter.onSuccess("") else {
                    // Prefer the cropped file, then the trimmed clip, then the original file.
                    emitter.onSuccess(when {
                        !pic.croppedPath.isNullOrEmpty() -> pic.croppedPath
                        pic.trimInfo != null
                                && !pic.trimInfo.clipFilePath.isNullOrEmpty() ->
                            pic.trimInfo.clipFilePath!!
                        else -> pic.path
                    })
                }
            }
        })
    }
    // The filter turns the Single into a Maybe. That Maybe completes without a value when no file
    // exists at the emitted path.
    return observable.filter { File(it).exists() }
}
