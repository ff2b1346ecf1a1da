/*
 * Drives a location sticker cell. On bind it registers with the default EventBus and
 * MeasurementHost and tries the session's saved location. applyLocation keeps the first location
 * whose name is usable, and looks up a city name when none is. A tap checks that the location
 * service is on, then the fine-location permission. After that, requestLocation opens the location
 * picker, waiting up to about half a minute for a location if none is stored yet. A place chosen
 * in the picker is posted as LocationData. onDestroy2 undoes the registrations and cancels both
 * pending streams.
 */
package app.sticker.icon.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.model.LocationInfo;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.inject.module.ModuleManager;

import com.app.main.plugin.api.measurement.Measurement;
import com.app.main.plugin.api.measurement.MeasurementHost;
import com.app.main.plugin.api.measurement.MeasurementListener;
import com.app.main.plugin.api.publish.PublishModule;
import app.core.AppSession;
import app.design.bottomdialog.ThemedDialogFragment;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.log.StackTraceLogger;
import app.media.util.PermissionHelper;
import app.media.util.PermissionHelper2;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.page.ThemedPageActivity;
import app.sticker.icon.api.StickerApiProvider;
import app.sticker.icon.model.LocationData;
import app.sticker.icon.model.MediaModel;
import app.sticker.report.StickerReporter;
import app.ui.loading.LoadingTransformer;
import app.util2.DialogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationStickerPresenter extends ItemPresenter<StickerInfo> implements MeasurementListener {
    public Disposable locationDisposable;
    public Disposable cityDisposable;

    /**
     * The location this cell has accepted; it stays null until applyLocation finds a location with
     * a usable name.
     */
    public Measurement locationListener;
    /**
     * Chooses the picker mode in openLocationPicker; it is compared against "PUBLISH" and "COVER".
     */
    public String sourceType;

    public LocationStickerPresenter(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        // Undoes the EventBus and MeasurementHost registrations made in onBind, under the matching
        // isModelBound check.
        if (isModelBound()) {
            EventBus.getDefault().unregister(this);
            ModuleManager.getModule(MeasurementHost.class).removeListener(this);
        }
        if (locationDisposable != null) {
            locationDisposable.dispose();
        }
        if (cityDisposable != null) {
            cityDisposable.dispose();
        }
    }

    @Override
    public void onMeasurementChanged(Measurement location) {
        // fromEvent is true here, so a newly accepted location is also posted as a MediaModel for
        // other subscribed cells.
        applyLocation(location, true);
    }

    public final void onLocationClick() {
        if (!PermissionHelper.isLocationEnabled(getActivity3())) {
            showLocationSettingsDialog();
        } else {
            checkLocationPermission();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MediaModel event) {
        // fromEvent is false, so a location received from another cell is stored without being
        // posted again.
        applyLocation(event.measurement, false);
    }

    @Override
    public void onBind(@NonNull StickerInfo model, @NonNull ItemViewHolder.HolderContext context) {
        super.onBind(model, context);
        if (!isModelBound()) {
            EventBus.getDefault().register(this);
            ModuleManager.getModule(MeasurementHost.class).addListener(this);
        }
        getView2().setOnClickListener(v -> {
            StickerReporter.reportStickerSelect(model.id, getPosition(), false, (Integer) getExtra2(99));
            onLocationClick();
        });
        // Seeds the cell with the location saved in AppSession; it is not broadcast.
        applyLocation(AppSession.getLocation(), false);
    }

    @SuppressLint("CheckResult")
    public void requestLocation() {
        StickerInfo info = getModel();
        Measurement location = locationListener;
        // With a stored location the picker opens at once, using the stored measurement's getWidth
        // and getHeight as latitude and longitude.
        if (location != null && info != null) {
            openLocationPicker(location.getWidth(), location.getHeight());
            return;
        }

        // Drops any earlier poll so repeated taps never run two at once; if a location is stored
        // but the model is null, nothing further happens.
        if (locationDisposable != null) {
            locationDisposable.dispose();
        }
        if (locationListener == null) {
            ModuleManager.getModule(MeasurementHost.class).refresh();
            // Ticks arrive every second on the IO scheduler with values 0, 1, 2 and so on. The
            // tick valued 31, about 32 seconds in, throws, so the error handler shows the failure
            // toast. take(1) ends the poll at the first tick that sees a stored location.
            locationDisposable = Observable.interval(1, TimeUnit.SECONDS, RxSchedulers.IoScheduler)
                .filter(aLong -> {
                    // give up when no location has arrived after about 30 seconds
                    if (aLong > 30L) {
                        throw new TimeoutException("request location timeout");
                    }
                    return locationListener != null;
                })
                .take(1)
                .observeOn(RxSchedulers.AppSchedulers)
                .compose(new LoadingTransformer<>())
                .subscribe(aLong -> {
                        // Runs on the app scheduler and reads the stored location again at that
                        // point.
                        openLocationPicker(locationListener.getWidth(), locationListener.getHeight());
                    }, throwable -> {
                        ToastUtil.error(R.string.failed_to_request_location);
                    });

        }
    }

    public final void checkLocationPermission() {
        // A granted permission goes straight on to requestLocation; otherwise the system request
        // runs and its callback decides.
        if (PermissionHelper2.hasPermission(getViewContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocation();
        } else {
            PermissionHelper.requestPermissions((FragmentActivity) getActivity3(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted(String permission, boolean firstTime) {
                    requestLocation();
                }

                @Override
                public void onDenied(String permission, boolean firstTime, boolean shouldShowRequestPermissionRationale, boolean showAppSettingDialog) {
                    // Both branches can fire on one denial: a toast on the first refusal, plus the
                    // app-settings dialog when the helper asks for it.
                    if (firstTime) {
                        ToastUtil.normal(R.string.first_deny_location_permission_toast);
                    }
                    if (showAppSettingDialog) {
                        PermissionHelper.showPermissionDialogWithCallbacks((FragmentActivity) getActivity3(),
                            R.string.request_location_permission_title,
                            R.string.request_location_permission_message,
                            null, null);
                    }
                }
            });
        }
    }

    public final void showLocationSettingsDialog() {
        final ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder();
        builder.setMessageRes(R.string.open_location_service);
        builder.setNegativeButtonRes(R.string.cancel, null);
        // The positive button opens the system location settings with request code 1. On return,
        // the flow continues only if the service is now enabled.
        builder.setPositiveButtonRes(R.string.go_to_setting, y -> {
            // Show system UI to settings.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ((ThemedPageActivity) getActivity3()).startResultActivity(intent, 1, (requestCode, resultCode, data) -> {
                if (PermissionHelper.isLocationEnabled(getActivity3()))
                    checkLocationPermission();
            });
        });

        DialogUtils.showDialog((FragmentActivity) getActivity3(), builder.create());
    }

    public final void openLocationPicker(double latitude, double longitude) {
        // Maps the source to a picker mode: "PUBLISH" and "COVER" pass through, and any other
        // value, including null, becomes "EDIT".
        String mode = TextUtils.equals("PUBLISH", sourceType) ? "PUBLISH" : TextUtils.equals("COVER", sourceType) ? "COVER" : "EDIT";
        ((ThemedPageActivity) getActivity3()).startResultActivity(ModuleManager.getModule(PublishModule.class).createLocationIntent(latitude, longitude, mode), 770, (requestCode, resultCode, data) -> {
            // Request code 770. The result is used only when it is RESULT_OK with data.
            if (resultCode == Activity.RESULT_OK && data != null) {
                LocationInfo info = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
                if (getModel() != null && info != null && info.getLocationName() != null) {
                    // The event carries the picked place's name but the coordinates that were
                    // passed in, not any from the returned info.
                    EventBus.getDefault().post(new LocationData((getModel()).id, getModel().type, info.getLocationName(), latitude, longitude));
                }
            }
        });
    }


    @SuppressLint("CheckResult")
    public final void applyLocation(Measurement location, boolean fromEvent) {
        // Once a location is stored, later calls return at once, so the first usable location
        // wins.
        if (locationListener != null) {
            return;
        }
        // "LOCATION" marks an unusable name: a null location, all three fields empty, or a chosen
        // field whose text is exactly that.
        if (TextUtils.equals("LOCATION", getLocationName(location))) {
            // no usable name yet: look up the city and try again
            if (location != null && (cityDisposable == null || cityDisposable.isDisposed())) {
                cityDisposable = StickerApiProvider.getApi().getCity()
                    .map(new ResponseMapper<>())
                    .subscribeOn(RxSchedulers.IoScheduler)
                    .observeOn(RxSchedulers.AppSchedulers)
                    .subscribe(cityInfoResponse -> {
                        // If the city name is missing or empty, nothing is stored, and a later
                        // location can try again.
                        if (cityInfoResponse.getLocationCity() != null && !TextUtils.isEmpty(cityInfoResponse.getLocationCity().getCityName())) {
                            location.unit = cityInfoResponse.getLocationCity().getCityName();
                            AppSession.saveLocation(location);
                            // With the locality now set, getLocationName returns it, so this call
                            // stores the location. fromEvent true then shares it with the other
                            // cells.
                            applyLocation(location, true);
                        }
                    }, StackTraceLogger::logStackTrace);
            }
        } else {
            // Accepted only with a usable name, for example a unit of "Park" returned by
            // getLocationName.
            locationListener = location;
            if (fromEvent) {
                EventBus.getDefault().post(new MediaModel(location));
            }
        }
    }

    /**
     * Precedence is locality, then address, then name, with empty strings treated as missing. A chosen
     * field whose text is exactly "LOCATION" is also treated as unusable by callers.
     */
    public static String getLocationName(Measurement location) {
        // Worked case: unit null, displayValue empty and key "Park" gives "Park"; if all three are
        // empty, the result is "LOCATION".
        if (location == null) {
            return "LOCATION";
        } else {
            // The place's locality (unit, which the city lookup fills), its shown address
            // (displayValue), then its name (key).
            if (!TextUtils.isEmpty(location.unit)) {
                return location.unit;
            } else if (!TextUtils.isEmpty(location.displayValue)) {
                return location.displayValue;
            } else if (!TextUtils.isEmpty(location.key)) {
                return location.key;
            } else {
                return "LOCATION";
            }
        }
    }
}
