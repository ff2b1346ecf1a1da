package com.dalrario.kwik.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

import common.base.app.contacts.ContactsSyncHelper;
import common.base.app.core.ActivityStack;

import java.util.Calendar;

public class UploadContactsService extends IntentService {
    public UploadContactsService() {
        super(UploadContactsService.class.getSimpleName());
    }

    public static void scheduleUpload() {
        // FLAG_NO_CREATE: a non-null result means an upload is already scheduled
        boolean alreadyScheduled = PendingIntent.getService(ActivityStack.appContext, 18, new Intent(ActivityStack.appContext, UploadContactsService.class), 536870912) != null;
        if (!alreadyScheduled && ContactsSyncHelper.canSync()) {
            try {
                AlarmManager alarmManager = (AlarmManager) ActivityStack.appContext.getSystemService("alarm");
                // This is FLAG_UPDATE_CURRENT. Request code 18 and the intent must match the
                // FLAG_NO_CREATE check above, or that check never finds this alarm.
                PendingIntent service = PendingIntent.getService(ActivityStack.appContext, 18, new Intent(ActivityStack.appContext, UploadContactsService.class), 134217728);
                Calendar instance = Calendar.getInstance();
                // From 3:00 on, the target moves to tomorrow; before 3:00 it stays on today.
                if (instance.get(11) > 2) {
                    instance.add(11, 24);
                }
                // random time between 2:00 and 5:00
                instance.set(11, ((int) (Math.random() * 3.0d)) + 2);
                instance.set(12, (int) (Math.random() * 60.0d));
                instance.set(13, (int) (Math.random() * 60.0d));
                instance.set(14, (int) (Math.random() * 1000.0d));
                // Type 0 is RTC_WAKEUP, a one-shot wall-clock alarm that wakes the device.
                alarmManager.set(0, instance.getTimeInMillis(), service);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, off the main thread.
        ContactsSyncHelper.sync();
    }
}
