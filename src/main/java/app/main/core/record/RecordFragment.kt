/*
 * Hosts the record screen: it reads RecordIntentParams from the fragment arguments, builds a
 * RecordPresenterList on the inflated view, then binds it to a draft and a fresh CallerContext of
 * camera, player, view flag and event bus objects. The steps follow the fragment lifecycle,
 * onCreate, onCreateView, then onActivityCreated, and they share mIntentParams and presenter. With
 * no camera, onCreate finishes the activity before setting mIntentParams, and the later steps
 * detect this and skip their work.
 */
package app.main.core.record

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.main.plugin.api.publish.log.PassThroughLogger as PassThroughParamUtils
import app.main.core.base.KwaiApp
import app.fragment.BaseFragment
import app.camera.magic.CameraUtils
import app.camera.magic.MagicCameraController
import app.core.presenter.event.EventBus
import app.realtimelog.cache.JsonParams
import app.comment.animation.DraftRepository
import app.comment.animation.PlaybackController
import app.comment.animation.RecordDraftHelper
import camera.model.RecordPresenterList
import app.client.core.record.presenter.context.CallerContext
import app.client.core.record.presenter.context.ViewFlagManager
import shoot.draft.ShootDraft
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.module.impl.record.RecordIntentParams
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.RecordActivity
import com.dalrario.kwik.util.ToastUtil

class RecordFragment : BaseFragment() {
    private var presenter: RecordPresenterList? = null

    private lateinit var mIntentParams: RecordIntentParams

    override fun getPlayerHelper(): JsonParams {
        // Event params start from the pass-through params; from_draft is true only when draftId is
        // non-null and non-empty.
        val paramMap = PassThroughParamUtils.buildEventParams(mIntentParams.passThroughParams)
        val builder = paramMap.toBuilder()
        builder.put("from_draft", !TextUtils.isEmpty(mIntentParams.draftId))
        return builder.build()
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Not initialized means onCreate found no camera and finished the activity, so no model is
        // bound.
        if (!::mIntentParams.isInitialized) {
            return
        }
        val callerContext = CallerContext().also {
            it.activity = activity!! as RecordActivity
            it.camera = MagicCameraController(activity!!, null)
            it.musicPlayer = PlaybackController()
            it.viewManager = ViewFlagManager()
            it.listenerBus = EventBus()
        }
        // A non-empty draftId loads that saved draft as it is. Otherwise the current project is
        // restored and the apply block below fills it from the intent params, so those fields are
        // set only on the restore path.
        val draft: ShootDraft = mIntentParams.draftId?.takeIf { it.isNotEmpty() }?.let {
            DraftRepository.loadDraft(it)
        } ?: RecordDraftHelper.loadCurrentProject().apply {
            "record from restore + ${mIntentParams.width}"
            "record segments = ${videoProject.segments.size}"
            recordAction = mIntentParams.width
            recordDuration = mIntentParams.height
            initElreRixId = mIntentParams.description
            // For example recordAction 1 gives tab photo and 2 gives shoot; any other value keeps
            // the project's existing tabId.
            tabId = when (recordAction) {
                1 -> "photo"
                2 -> "shoot"
                else -> tabId
            }
            passThroughParams = mIntentParams.passThroughParams!!.apply {
                subSource = "record"
                // The media type follows the tab just set: photo maps to image and every other tab
                // to video.
                mediaType = when (tabId) {
                    "photo" -> "image"
                    else -> "video"
                }
            }
            // Music already on the project wins; only when it is null is the pass-through music
            // copied in.
            musicInfo
                    ?: kotlin.run { musicInfo = passThroughParams.musicInfo }
        }
        presenter?.bindModel(draft, callerContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!CameraUtils.hasCamera(KwaiApp.getAppContext())) {
            ToastUtil.error(R.string.no_camera)
            activity?.finish()
            return
        }
        mIntentParams = arguments?.getParcelable<RecordIntentParams>("record_intent_params")
                ?: RecordIntentParams(PassThroughParams("home"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.record_fragment, container, false)
        if (!::mIntentParams.isInitialized) {
            return rootView
        }
        presenter = RecordPresenterList(mIntentParams).apply {
            bindView(rootView)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the presenter together with the view it was bound to in onCreateView.
        presenter?.destroy()
    }
}
