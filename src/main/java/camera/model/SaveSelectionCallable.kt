/*
 * Stores the given id on the draft, then saves the draft under that id; a null id fails after it
 * has been assigned.
 */
package camera.model

import app.comment.animation.DraftRepository
import shoot.draft.ShootDraft
import java.util.concurrent.Callable

class SaveSelectionCallable(private val model: ShootDraft, private val draftId: String?) :
    Callable<Boolean> {
    override fun call(): Boolean {
        model.draftId = draftId

        DraftRepository.saveDraft(model, draftId!!)

        return true
    }
}
