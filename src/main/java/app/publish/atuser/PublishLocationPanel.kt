/*
 * Lets the user attach a location to the draft. A tap checks the system location service, then the
 * runtime location permission, then gets a coordinate from the MeasurementHost module. That
 * coordinate is either the host's cached measurement or, after a refresh, one delivered through
 * onMeasurementChanged while an Rx interval polls for it. The coordinate opens
 * PublishLocationActivity, and a picked LocationInfo is posted as a LocationHolder on the
 * EventBus, where LocationPreviewPanel shows it and stores it in the draft. activityCallback is
 * added to the activity before each permission request and removed on the grant, denial or dialog
 * outcome.
 */
package app.publish.atuser

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.activity.callback.ActivityWindowCallbacks
import app.activity.callback.ResultCallback
import com.app.main.plugin.api.measurement.Measurement
import com.app.main.plugin.api.measurement.MeasurementHost
import com.app.main.plugin.api.measurement.MeasurementListener
import app.design.bottomdialog.ThemedDialogFragment
import app.media.util.PermissionHelper
import app.model.values.LocationHolder
import app.network.scheduler.RxSchedulers
import app.page.ThemedPageActivity
import app.publish.atuser.params.PublishCallerContext
import app.publish.draft.DraftInfo
import app.ui.loading.LoadingTransformer
import app.util2.DialogUtils
import app.util2.TouchFeedback
import com.dalrario.kwik.model.LocationInfo
import com.dalrario.kwik.publish.PublishLocationActivity
import com.dalrario.kwik.publish.R
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import publish.tracking.PublishTracker
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class PublishLocationPanel : BasePublishPresenter(), MeasurementListener {
    private lateinit var locationView: View
    private lateinit var locationIcon: ImageView
    private lateinit var locationText: TextView
    /**
     * Set only when the user confirms the permission explanation dialog; the next activity resume
     * clears it and detaches activityCallback.
     */
    private var permissionGranted = false
    /**
     * Latest non-null measurement from the host; the polling filter reads it to decide when to
     * stop waiting.
     */
    private var locationModel: Measurement? = null
    /**
     * Kept so that onDestroy2 can dispose a poll that is still running.
     */
    private var locationDisposable: Disposable? = null
    private val activityCallback = object : ActivityWindowCallbacks() {
        override fun onActivityResumed(activity: Activity) {
            // Resumes that happen before the dialog is confirmed are ignored, and the callback
            // stays attached.
            if (!permissionGranted) return
            permissionGranted = false
            // The cast throws if the activity is not a ThemedPageActivity; the error is printed
            // and the callback stays registered.
            try {
                (activity as ThemedPageActivity).removeStateListener(this)
            } catch (e2: Throwable) {
                e2.printStackTrace()
            }
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        locationView = findChildView(R.id.ll_location)
        locationIcon = findChildView(R.id.icon_location)
        locationText = findChildView(R.id.btn_location)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        locationDisposable?.dispose()
        if (isModelBound) {
            ModuleManager.getModule(MeasurementHost::class.java).removeListener(this)
        }
    }

    override fun onMeasurementChanged(measurement: Measurement?) {
        // Null updates are dropped, so a measurement received earlier is kept.
        if (measurement != null) {
            locationModel = measurement
        }
    }

    override fun onBind(model: DraftInfo, callerContext: PublishCallerContext) {
        super.onBind(model, callerContext)
        if (!isModelBound) {
            ModuleManager.getModule(MeasurementHost::class.java).addListener(this)
        }
        locationView.setOnClickListener {
            handleLocationTap()
            PublishTracker.trackLocationClick()
        }
        // The press alpha applies to the panel's whole view, not only to locationView.
        TouchFeedback.applyAlphaOnTouch(getView<View>(), 0.4f)
    }

    private fun handleLocationTap() {
        // Does nothing when no caller context has been bound yet.
        val activity = context?.activity ?: return
        // The service check comes first. Permission is requested only once the service is on,
        // either here or after the user returns from the settings screen.
        if (!PermissionHelper.isLocationEnabled(activity)) {
            showLocationServiceDialog()
        } else {
            requestLocationPermission()
        }
    }

    private fun requestLocationPermission() {
        // The callback is added before the request so a resume during the permission flow is seen;
        // LocationPermissionListener removes it again.
        val activity = context!!.activity
        activity.addStateListener(activityCallback)
        PermissionHelper.requestPermissions(activity, arrayOf("android.permission.ACCESS_FINE_LOCATION"),
                LocationPermissionListener(activity))
    }

    private fun showLocationServiceDialog() {
        val builder = ThemedDialogFragment.DialogBuilder()
        builder.setMessageRes(R.string.open_location_service)
        builder.setNegativeButtonRes(R.string.cancel, null as ThemedDialogFragment.ButtonListener?)
        val cb = ThemedDialogFragment.ButtonListener { themedDialogFragment ->
            val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
            // Uses request code 1. The result code is not examined; instead the service state is
            // checked again, and permission is requested only if the service is now on.
            context!!.activity.startResultActivity(intent, 1, object : ResultCallback {
                override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
                    if (PermissionHelper.isLocationEnabled(context!!.activity)) {
                        requestLocationPermission()
                    }
                }
            })
        }
        builder.setPositiveButtonRes(R.string.go_to_setting, cb)
        val dialog = builder.create()
        DialogUtils.showDialog(context!!.activity, dialog)
    }

    /**
     * Takes the Measurement's width and height, in that order, as the latitude and longitude
     * extras. The pick result returns on request code 258 to LocationResultCallback.
     */
    private fun startLocationActivity(paramDouble1: Double, paramDouble2: Double) {
        val intent = Intent(viewContext, PublishLocationActivity::class.java)
        intent.putExtra("latitude", paramDouble1)
        intent.putExtra("longitude", paramDouble2)
        intent.putExtra("source_from", "PUBLISH")
        intent.putExtra("intent_params", context?.intentParams)
        context!!.activity.startResultActivity(intent, 258, LocationResultCallback)
    }

    @SuppressLint("CheckResult")
    private fun fetchLocation() {
        // The host's cached measurement is preferred. A refresh and the polling start only when
        // the host has none.
        locationModel = ModuleManager.getModule(MeasurementHost::class.java).measurement
        if (locationModel != null) {
            startLocationActivity(locationModel!!.width, locationModel!!.height)
        } else {
            ModuleManager.getModule(MeasurementHost::class.java).refresh()
            // Polls once a second until a location arrives, giving up after ten ticks.
            val observable = Observable.interval(1L, TimeUnit.SECONDS, RxSchedulers.IoScheduler)
                    .filter { paramLong ->
                        if (paramLong > 10L) {
                            // interval emits 0 after one second, 1 after two, and so on. The first
                            // value above 10 is 11, about twelve seconds after subscription. The
                            // exception ends the stream, and ErrorToastConsumer then shows the
                            // failure toast.
                            throw TimeoutException("request location timeout")
                        } else {
                            // A tick passes only after onMeasurementChanged has stored a
                            // measurement.
                            locationModel != null
                        }
                    }
            // take(1) ends the poll after the first passing tick. The chain switches to
            // RxSchedulers.AppSchedulers before startLocationActivity runs, and LoadingTransformer
            // is composed around the chain.
            locationDisposable = observable.take(1L)
                    .observeOn(RxSchedulers.AppSchedulers)
                    .map { _ ->
                        startLocationActivity(locationModel!!.width, locationModel!!.height)
                    }
                    .compose(LoadingTransformer())
                    .subscribe(SuccessIgnorer, ErrorToastConsumer)
        }
    }

    private inner class LocationPermissionListener(private val activity: ThemedPageActivity) : PermissionHelper.PermissionCallback {
        override fun onGranted(s: String, b: Boolean) {
            // Once permission is granted the resume callback is no longer needed, so it is removed
            // before fetching.
            activity.removeStateListener(activityCallback)
            fetchLocation()
        }

        override fun onDenied(s: String, b1: Boolean, b2: Boolean, b3: Boolean) {
            // The last flag picks the path. When it is false, the callback is removed at once.
            // When it is true, a dialog is shown: confirming sets permissionGranted so the next
            // resume removes the callback, and cancelling removes it directly.
            if (!b3) activity.removeStateListener(activityCallback)
            if (b3) PermissionHelper.showPermissionDialogWithCallbacks(activity, R.string.turn_on_location, R.string.turn_on_location_dialog_desc,
                    {
                        permissionGranted = true
                    },
                    {
                        activity.removeStateListener(activityCallback)
                    })
        }
    }

    /**
     * The map step yields Unit and nothing else needs to happen on success.
     */
    private object SuccessIgnorer : Consumer<Unit> {
        override fun accept(t: Unit) {
        }
    }

    /**
     * Receives the poll timeout and any other error in the chain, and shows the same toast for
     * each.
     */
    private object ErrorToastConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ToastUtil.error(R.string.failed_to_request_location)
        }
    }

    /**
     * Holds no reference to the panel; it reports back only by EventBus post, which
     * LocationPreviewPanel.onEvent receives. A cancelled result or one without a LocationInfo
     * posts nothing.
     */
    private object LocationResultCallback : ResultCallback {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                val locationInfo = data?.getParcelableExtra<LocationInfo>("android.intent.extra.RETURN_RESULT")
                if (locationInfo != null) {
                    EventBus.getDefault().post(LocationHolder(locationInfo))
                }
            }
        }
    }
}
