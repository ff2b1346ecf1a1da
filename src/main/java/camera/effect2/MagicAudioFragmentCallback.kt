package camera.effect2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft

// Closes the magic audio while a fragment is shown over the recorder and resumes it afterwards,
// unless music has been chosen for the draft.
internal class MagicAudioFragmentCallback (
        private val shootDraft: ShootDraft,
        private val callerContext: CallerContext
) : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * With music chosen for the draft, the magic audio is left untouched.
     */
    override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
        super.onFragmentPaused(fm, fragment)
        if (shootDraft.musicInfo != null) {
            return
        }
        callerContext.camera.magicFaceEffects?.closeMagicAudio()
    }

    /**
     * This mirrors onFragmentPaused and also returns early when the draft has music, so the audio is resumed only
     * when no music is set.
     */
    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        super.onFragmentResumed(fm, fragment)
        if (shootDraft.musicInfo != null) {
            return
        }
        callerContext.camera.magicFaceEffects?.resumeMagicAudio()
    }
}
