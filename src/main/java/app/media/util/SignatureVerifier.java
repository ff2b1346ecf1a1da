package app.media.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.dalrario.kwik.R;

import app.core.ConfigModuleManager;
import app.tab.AppContext;

import io.reactivex.Observable;

import java.security.MessageDigest;

/**
 * Whether this is the official build: the MD5 of the certificate the app is signed with, checked
 * against the official one the resources name. The official certificate is not part of this
 * build, so no signature passes the check.
 */
public final class SignatureVerifier {

    private SignatureVerifier() {
    }

    /** The app's own signing certificate as upper-case hex MD5, or null when it can't be read. */
    @SuppressWarnings("deprecation")
    public static String getSignatureMd5(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Checks the app's signature against the official one; emits once, false when they differ. */
    public static Observable<Boolean> verifySignature() {
        return Observable.fromCallable(() -> {
            Context context = AppContext.getContext();
            String official = context.getString(R.string.official_signature_md5);
            String actual = getSignatureMd5(context);
            return !official.isEmpty() && official.equalsIgnoreCase(actual);
        });
    }

    public static boolean isDebugMode() {
        return ConfigModuleManager.getInstance().isDebug();
    }
}
