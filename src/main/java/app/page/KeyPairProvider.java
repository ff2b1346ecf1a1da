package app.page;

import android.content.SharedPreferences;
import android.util.Base64;

import app.util2.AppContext;
import app.util2.prefs.PreferenceManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * The device's sign-in key pair. Sign-in requests carry its public key, and the request time
 * signed with its private key, so the server can tell this device's later requests apart. One
 * pair is kept per install; after the server has taken a signed request, the pair is marked as
 * known to it.
 */
public final class KeyPairProvider {
    public static final String KEY_ALGORITHM = "EC";
    public static final String SIGNATURE_ALGORITHM = "SHA256withECDSA";

    private static final String PREFS = "device_key_pair";
    private static KeyPair keyPair;

    private KeyPairProvider() {
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getInstance(AppContext.getApp()).getPreferences(PREFS);
    }

    /** Emits the kept key pair, making and keeping one first when there is none. */
    public static Observable<KeyPair> getKeyPair() {
        return Observable.fromCallable(KeyPairProvider::loadOrCreate).subscribeOn(Schedulers.io());
    }

    /** Emits a new key pair, which replaces the kept one. */
    public static Observable<KeyPair> generateKeyPair() {
        return Observable.fromCallable(KeyPairProvider::create).subscribeOn(Schedulers.io());
    }

    /**
     * Checks that the kept pair still signs what its public key verifies; a pair that fails (or
     * cannot be read back) is replaced by a new one. Emits whether the kept pair was sound.
     */
    public static Observable<Boolean> verify() {
        return Observable.fromCallable(() -> {
            boolean sound;
            try {
                KeyPair pair = loadOrCreate();
                String raw = String.valueOf(System.currentTimeMillis());
                sound = verify(pair.getPublic(), raw, sign(pair.getPrivate(), raw));
            } catch (GeneralSecurityException | UnsupportedEncodingException | IllegalArgumentException e) {
                sound = false;
            }
            if (!sound) {
                create();
            }
            return sound;
        }).subscribeOn(Schedulers.io());
    }

    /** The signature of raw (UTF-8) with the private key, in Base64 on one line. */
    public static String sign(PrivateKey privateKey, String raw)
            throws InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException, SignatureException {
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(privateKey);
        signature.update(raw.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /** As {@link #sign}, giving "" when the key cannot sign. */
    public static String encryptSecret(PrivateKey privateKey, String raw) {
        try {
            return sign(privateKey, raw);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static boolean verify(PublicKey publicKey, String raw, String secret)
            throws GeneralSecurityException, UnsupportedEncodingException {
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initVerify(publicKey);
        signature.update(raw.getBytes("UTF-8"));
        return signature.verify(Base64.decode(secret, Base64.NO_WRAP));
    }

    /**
     * Marks the kept pair as known to the server, after a request signed with it succeeded; the
     * caller's event, status and page codes are kept with the mark.
     */
    public static void report(int event, int status, int page) {
        prefs().edit()
                .putBoolean("reported", true)
                .putString("reported_by", event + "," + status + "," + page)
                .apply();
    }

    public static void updateState(int event, int status, int page) {
        report(event, status, page);
    }

    private static synchronized KeyPair loadOrCreate() throws GeneralSecurityException {
        if (keyPair != null) {
            return keyPair;
        }
        SharedPreferences prefs = prefs();
        String publicKey = prefs.getString("public", "");
        String privateKey = prefs.getString("private", "");
        if (!publicKey.isEmpty() && !privateKey.isEmpty()) {
            KeyFactory factory = KeyFactory.getInstance(KEY_ALGORITHM);
            keyPair = new KeyPair(
                    factory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP))),
                    factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP))));
            return keyPair;
        }
        return create();
    }

    private static synchronized KeyPair create() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        generator.initialize(256);
        keyPair = generator.generateKeyPair();
        prefs().edit()
                .putString("public", Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP))
                .putString("private", Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP))
                .putBoolean("reported", false)
                .apply();
        return keyPair;
    }
}
