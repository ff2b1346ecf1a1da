package app.evmero.log.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The log service's binder interface: logs are added to it (each with its upload type), flushed,
 * and it takes the log control rules. The service runs in the app's process, so the binder is
 * the service's own object.
 */
public interface TextMeasurer extends IInterface {
    String DESCRIPTOR = "app.evmero.log.service.TextMeasurer";

    void addLog(byte[] log, int type) throws RemoteException;

    void flush() throws RemoteException;

    void updateConfig(String config) throws RemoteException;

    /** The service side. */
    abstract class Stub extends Binder implements TextMeasurer {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service's interface behind a binder; null when it is not this interface. */
        public static TextMeasurer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof TextMeasurer ? (TextMeasurer) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
