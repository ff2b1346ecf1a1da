/*
 * Builds the Intent that opens MultiPicEditActivity and registers this class, through the
 * injection annotation, as the EditIntentProvider implementation.
 */
package app.picedit

import android.content.Intent
import app.tab.AppContext
import com.app.main.plugin.api.edit.EditIntentProvider
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams
import com.dalrario.kwik.picedit.MultiPicEditActivity
import com.xyz.library.inject.module.InjectModule

@InjectModule(moduleApi = EditIntentProvider::class)
class EditIntentModule : EditIntentProvider {
    override fun createEditIntent(editParams: VideoEditIntentParams): Intent {
        val intent = Intent(AppContext.getContext(), MultiPicEditActivity::class.java)
        // The "edit_params" key matches the one MultiPicEditFragment reads from its arguments.
        intent.putExtra("edit_params", editParams)
        return intent
    }
}
