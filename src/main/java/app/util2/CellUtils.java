/*
 * Reads the identifier of the serving mobile cell from the telephony service. getCellId asks
 * getCellLocation for the current location and turns either a GSM cell id or a CDMA base station
 * id into a string. Both methods catch every Throwable and fall back to an empty string or null.
 */
package app.util2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public final class CellUtils {
    /**
     * Returns "" when the location is null, is of any other type, or when reading it throws, so
     * callers always get a non-null string.
     */
    public static String getCellId(Context context) {
        try {
            CellLocation cell = getCellLocation(context);
            if (cell instanceof GsmCellLocation)
                return String.valueOf(((GsmCellLocation) cell).getCid());
            if (cell instanceof CdmaCellLocation) {
                return String.valueOf(((CdmaCellLocation) cell).getBaseStationId());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static CellLocation getCellLocation(Context context) {
        try {
            // From API 23 (M) the coarse location permission must be granted at runtime; below
            // that it is granted at install, so the check is skipped.
            boolean canAccessLocation = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (!canAccessLocation) return null;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Null when the service is unavailable, when the permission is missing, or when the
            // lookup throws.
            return null != telephonyManager ? telephonyManager.getCellLocation() : null;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }
}
