/*
 * Collects a snapshot of device hardware, usage, notification and permission state and hands it to
 * LogManager. When the home-load callback fires, a task posted with postAfter5s builds a
 * DeviceStatEvent, wraps it in a StatPackage and queues it for logging. buildDeviceStatEvent does
 * all the gathering synchronously from a Context. buildAuthorizationStatus turns one permission
 * check into a named status entry for the event's permission array.
 */
package com.dalrario.kwik.init.module;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import app.core.DeviceInfo;
import app.device.SystemInfoUtils;
import app.init.InitModule;
import app.evmero.log.LogManager;
import app.media.util.PermissionUtils;
import app.tab.AppContext;

import java.io.File;

public class DeviceStatInitModule extends InitModule {
  @Override
  public void onHomeActivityLoadFinished10s() {
    super.onHomeActivityLoadFinished10s();
    // The event is built inside the posted task, so the directory walks and system queries below
    // run when that task executes, not during the callback itself.
    postAfter5s(() ->{
      ClientStat.StatPackage sp = new ClientStat.StatPackage();
      sp.deviceStatEvent = buildDeviceStatEvent(AppContext.getContext());
      LogManager.getInstance().addStatPackage(sp);
    });
  }

  public final ClientStat.DeviceStatEvent buildDeviceStatEvent(Context context) {
    // dm only supplies densityDpi; screen size comes from outMetrics below, because getRealMetrics
    // includes system decorations that the resource metrics leave out.
    DisplayMetrics dm = context.getResources().getDisplayMetrics();

    ClientStat.DeviceStatEvent event = new ClientStat.DeviceStatEvent();
    event.osVersion = String.valueOf(Build.VERSION.SDK_INT);
    event.model = Build.MODEL;
    event.densityDpi = dm.densityDpi;

    WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics outMetrics = new DisplayMetrics();
    // If the window service is null, outMetrics keeps its default fields, so width and height are
    // reported as 0.
    if (windowManager != null) {
      // getRealMetrics exists only from API 17, so older versions fall back to getMetrics.
      if (Build.VERSION.SDK_INT >= 17){
        windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
      }else{
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
      }
    }
    event.screenWidth = outMetrics.widthPixels;
    event.screenHeight = outMetrics.heightPixels;
    event.androidId = DeviceInfo.getAndroidId();

    long totalMemorySize = SystemInfoUtils.getTotalMemory(context);
    long availMemorySize = SystemInfoUtils.getAvailableMemory(context);
    // Shifting right by 20 divides by 1,048,576, so 4,294,967,296 becomes 4096; the same shift is
    // used for the disk fields below.
    event.memory = (int)(totalMemorySize >> 20);
    // Usage is the percentage not available: total 4000 and available 1000 gives 100 - 0.25 * 100
    // = 75.0. Multiplying by 1.0f forces float division, and a total of 0 yields 0 instead of
    // dividing by zero.
    double memoryUsage = totalMemorySize == 0 ? 0 : 100.0f - (1.0f * availMemorySize / totalMemorySize) * 100.0f;

    event.cpuCores = SystemInfoUtils.getCpuCoreCount();
    event.memoryUsage = memoryUsage;
    event.cpuUsage = SystemInfoUtils.getCpuUsage();
    event.volume = SystemInfoUtils.getVolume(context) * 100.0f;
    // The raw brightness is scaled against 255, so 128 gives 128 * 100 / 255.0 ≈ 50.2.
    event.brightness = SystemInfoUtils.getScreenBrightness(context) * 100 / 255.0f;

    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    // A null AudioManager is reported as no earphone instead of throwing.
    event.usingEarphone = audioManager != null && audioManager.isWiredHeadsetOn();

    event.diskAll = (int)(SystemInfoUtils.getTotalDiskSpace() >> 20);
    event.diskFree = (int)(SystemInfoUtils.getFreeDiskSpace() >> 20);

    // useSize sums the parent of the files dir and, if an external cache dir exists, its parent
    // too. An exception keeps whatever was summed so far and is passed to the logging callback.
    long useSize = 0;
    try {
      useSize += SystemInfoUtils.getDirectorySize(context.getFilesDir().getParentFile());
      File externalFileDir = context.getExternalCacheDir();

      if (externalFileDir != null) {
        useSize += SystemInfoUtils.getDirectorySize(externalFileDir.getParentFile());
      }
    } catch (Exception e) {
      e.printStackTrace();
      LogManager.getInstance().getConfig().getCallback().onError(e);
    }
    event.appDiskUsed = (int)(useSize >> 20);

    ClientStat.NotificationSettingPackage notificationSettingPackage = new ClientStat.NotificationSettingPackage();
    // Below API 19 the setting is fixed at 0. Otherwise enabled maps to 3, and disabled or a
    // failed query maps to 2.
    if (Build.VERSION.SDK_INT < 19) {
      notificationSettingPackage.notificationCenterSetting = 0;
    } else {
      NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

      boolean isNotified = false;
      try {
        isNotified = notificationManagerCompat.areNotificationsEnabled();
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (isNotified) {
        notificationSettingPackage.notificationCenterSetting = 3;
      } else {
        notificationSettingPackage.notificationCenterSetting = 2;
      }
    }

    event.notificationSetting = notificationSettingPackage;

    // The permission array is filled only on API 23 and later; on older versions
    // permissionAuthorizationStatus is left unset. Entries always appear in the order camera,
    // contacts, location, microphone, phone, storage.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      ClientStat.SwitchAuthorizationStatusPackage camera = buildAuthorizationStatus("camera", PermissionUtils.hasPermission(context, Manifest.permission.CAMERA));
      ClientStat.SwitchAuthorizationStatusPackage contacts = buildAuthorizationStatus("contacts", PermissionUtils.hasPermission(context, Manifest.permission.READ_CONTACTS));
      ClientStat.SwitchAuthorizationStatusPackage location = buildAuthorizationStatus("location", PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION));
      ClientStat.SwitchAuthorizationStatusPackage microphone = buildAuthorizationStatus("microphone", PermissionUtils.hasPermission(context,  Manifest.permission.RECORD_AUDIO));
      ClientStat.SwitchAuthorizationStatusPackage phone = buildAuthorizationStatus("phone", PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE));
      ClientStat.SwitchAuthorizationStatusPackage storage = buildAuthorizationStatus("storage", PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE));
      event.permissionAuthorizationStatus = new ClientStat.SwitchAuthorizationStatusPackage[] {
          camera,
          contacts,
          location,
          microphone,
          phone,
          storage
      };
    }

    return event;
  }

  /**
   * A granted permission maps to status 3 and a denied one to 2, the same numbers used for
   * notificationCenterSetting.
   */
  public final ClientStat.SwitchAuthorizationStatusPackage buildAuthorizationStatus(String type, boolean status) {
    ClientStat.SwitchAuthorizationStatusPackage authorization = new ClientStat.SwitchAuthorizationStatusPackage();
    authorization.name = type;
    authorization.status = status ? 3 : 2;
    return authorization;
  }
}
