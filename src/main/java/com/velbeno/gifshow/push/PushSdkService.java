/*
 * Hosts the push SDK inside a platform service. Create, start and destroy calls are forwarded to
 * PushManager's service handler when one is set, and binding returns a PushBinder owned by the
 * service instance.
 */
package com.velbeno.gifshow.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import push.sdk.core.base.PushBinder;
import push.sdk.core.base.PushManager;
import push.sdk.core.base.handler.PushServiceHandler;

import java.lang.ref.WeakReference;

public class PushSdkService extends Service {

    /**
     * Created with the service, so every client bound to this service instance gets the same
     * binder object.
     */
    public final PushBinder binder = new PushBinder();

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        PushBinder pushBinder = this.binder;
        if (pushBinder != null) {
            new WeakReference(this);
            return pushBinder;
        }
        throw null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        // The handler is looked up on each call rather than cached, so a handler set after the
        // service starts is still reached by later calls.
        PushServiceHandler serviceHandler = PushManager.Holder.INSTANCE.getServiceHandler();
        if (serviceHandler != null) {
            serviceHandler.onCreate();
        }
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        PushServiceHandler serviceHandler = PushManager.Holder.INSTANCE.getServiceHandler();
        if (serviceHandler != null) {
            serviceHandler.onDestroy();
        }
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushServiceHandler serviceHandler = PushManager.Holder.INSTANCE.getServiceHandler();
        if (serviceHandler != null) {
            // The intent can be null when the platform restarts the service, and it is passed on
            // as is.
            serviceHandler.onStartCommand(intent);
        }
        // The return value is the platform default from Service, whether or not a handler is
        // present.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override // android.app.Service
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
