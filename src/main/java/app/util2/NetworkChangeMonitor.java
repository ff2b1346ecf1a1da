/*
 * Watches connectivity broadcasts and posts an EventBus event when the active network type
 * changes. The constructor records the current network and registers the receiver on the given
 * context. Each connectivity broadcast calls checkNetworkChange, which compares against that
 * record, posts one of the three inner event classes and updates the record. Every instance
 * registers its own receiver, so register should run once.
 */
package app.util2;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.greenrobot.eventbus.EventBus;

public final class NetworkChangeMonitor {
    public Context mContext;
    public ConnectivityReceiver mReceiver;
    public NetworkInfo mNetworkInfo;

    public NetworkChangeMonitor(Context context) {
        this.mContext = context;
        this.mNetworkInfo = NetworkUtils.getActiveNetworkInfo();
        this.mReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.mContext.registerReceiver(this.mReceiver, filter);
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) NetworkChangeMonitor.this.checkNetworkChange();
        }
    }

    public static void register(Application application) {
        new NetworkChangeMonitor(application);
    }

    public void checkNetworkChange() {
        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo();
        // Fires when either snapshot is null or the types differ. A type other than Wi-Fi or
        // mobile posts nothing but still replaces the record. While offline every broadcast passes
        // the null check, so NetDisconnectedEvent repeats.
        if (this.mNetworkInfo == null || networkInfo == null || this.mNetworkInfo.getType() != networkInfo.getType()) {
            if (networkInfo == null) {
                EventBus.getDefault().post(new NetDisconnectedEvent());
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                EventBus.getDefault().post(new WifiConnectedEvent());
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                EventBus.getDefault().post(new MobileConnectedEvent());
            }
            this.mNetworkInfo = networkInfo;
        }
    }

    public final class MobileConnectedEvent {
    }

    public final class NetDisconnectedEvent {
    }

    public final class WifiConnectedEvent {
    }
}
