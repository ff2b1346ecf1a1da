/*
 * Makes the shoot button on a hashtag page open the record screen for that hashtag. A click is
 * ignored until tag detail is loaded. Otherwise it is logged, and it is refused with a toast while
 * the publish manager still holds tasks. If not refused, the tag id and name travel in
 * pass-through params into a record intent from the record module.
 */
package hashtag.presenter

import app.common.ui.ResourceUtils as ResourcesUtil
import app.module.api.record.RecordModuleApi
import app.publish.PublishManager
import app.tag.page.presenter.ShootPresenter
import app.tag.presenter.context.TagContext
import app.tag.log.TagLogger
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.module.impl.record.RecordIntentParams
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams
import com.dalrario.kwik.tag.R
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.functions.Consumer

public class HashTagSharePresenter : ShootPresenter<HashTagIntentParams>() {
    override fun onBind2(model: HashTagIntentParams, callerContext: TagContext) {
        super.onBind2(model, callerContext)
        // The handler captures the model bound here, not whatever getModel() returns at click
        // time.
        ViewClickHelper.bindClick(
            shootView,
            Consumer {
                startPublishFlow(model);
            })
    }

    private fun startPublishFlow(params: HashTagIntentParams) {
        if (params.tagInfo == null) {
            return;
        }
        // Logging comes before the task check, so refused clicks are logged too.
        TagLogger.logCreateButton();

        // 已有发布任务时不能继续拍摄
        if (PublishManager.getInstance().hasTasks()) {
            // The toast text depends on whether the publish manager reports it is working.
            if (PublishManager.getInstance().isWorking()) {
                ToastUtil.normal(ResourcesUtil.getString(R.string.`file_uploading_fail`));
            } else {
                ToastUtil.normal(ResourcesUtil.getString(R.string.`file_uploading`));
            }
            return;
        }

        // The "hash_tag" source key, id and name ride along inside the record intent params.
        val passThroughParams = PassThroughParams("hash_tag")
        passThroughParams.hashTagId = params.tagId
        passThroughParams.hashTag = params.tagName

        val recordParams = RecordIntentParams(passThroughParams)
        activity.startActivity(
            ModuleManager.getModule(RecordModuleApi::class.java)
                .createRecordIntent(recordParams)
        );
    }
}
