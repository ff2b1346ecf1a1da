/*
 * Wires the shoot button of a face magic tag page to the recorder. Each bind installs a click
 * handler. When the tag data is present, the handler logs the tap and refuses to record while
 * publish tasks remain. Otherwise it builds record params and starts the record intent it gets
 * from the record module.
 */
package com.dalrario.kwik.tag.elrerix.presenter

import app.common.ui.setOnFilterClickListener as onFilterClick
import app.publish.PublishManager
import app.module.api.record.RecordModuleApi
import app.common.ui.ResourceUtils
import app.tag.log.TagLogger
import app.tag.page.presenter.ShootPresenter
import app.tag.presenter.context.TagContext
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.module.impl.record.RecordIntentParams
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams
import com.dalrario.kwik.tag.R
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.inject.module.ModuleManager

class ElreRixTagShootPresenter : ShootPresenter<ElreRixTagIntentParams>() {
  override fun onBind(model: ElreRixTagIntentParams, callerContext: TagContext) {
    super.onBind(model, callerContext)

    shootView.onFilterClick {
      openElreRixRecord(model)
    }
  }

  private fun openElreRixRecord(params: ElreRixTagIntentParams?) {
    if (params == null) {
      return
    }
    // With no elreRix data nothing happens, not even the log call.
    params.elreRix?.apply elreRix@{
      TagLogger.logCreateButton()
      // Recording is blocked while a publish task is still pending.
      if (PublishManager.getInstance().hasTasks()) {
        // A working task shows file_uploading_fail, while a queued but idle one shows
        // file_uploading.
        if (PublishManager.getInstance().isWorking()) {
          ToastUtil.normal(
            ResourceUtils.getString(R.string.file_uploading_fail)
          )
        } else {
          ToastUtil.normal(ResourceUtils.getString(R.string.file_uploading))
        }
        // Because apply is inlined, this return leaves openElreRixRecord entirely, so no intent is
        // built.
        return
      }
      val recordParams = RecordIntentParams(PassThroughParams("face_magic_tag"))
        .apply {
          description = this@elreRix.id
        }
      val intent = ModuleManager.getModule(RecordModuleApi::class.java).createRecordIntent(recordParams)
      activity.startActivity(intent)
    }
  }
}
