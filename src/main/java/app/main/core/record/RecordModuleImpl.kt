/*
 * Implements RecordModuleApi for the record module. It hands out a RecordApplication for lifecycle
 * setup, builds the Intent that opens RecordActivity, and on stop checks for a recoverable draft.
 */
package app.main.core.record

import android.content.Intent
import app.module.api.record.RecordModuleApi
import app.comment.animation.RecordDraftHelper
import app.main.core.base.KwaiApp
import com.dalrario.kwik.module.impl.record.RecordIntentParams
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.RecordActivity
import com.xyz.library.inject.module.InjectModule

@InjectModule(moduleApi = RecordModuleApi::class)
class RecordModuleImpl : RecordModuleApi {

    /**
     * A new RecordApplication is created on every call.
     */
    override fun getConfig(): RecordApplication {
        return RecordApplication()
    }

    override fun createRecordIntent(intentParams: RecordIntentParams): Intent {
        val intent = Intent(KwaiApp.getAppContext(), RecordActivity::class.java)
        // Same key that RecordFragment uses to read its parameters from its arguments.
        intent.putExtra("record_intent_params", intentParams)
        // These four extras carry animation resource ids for entering and leaving the page when it
        // starts and when it finishes.
        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom)
        intent.putExtra("start_exit_page_animation", R.anim.scale_down)
        intent.putExtra("finish_enter_page_animation", R.anim.scale_up)
        intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom)
        return intent
    }

    override fun stopRecord() {
        RecordDraftHelper.checkRecoverableDraft()
    }
}
