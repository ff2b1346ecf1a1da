/*
 * Builds TLS socket factories for HTTPS clients. createCustomSocketFactory creates an empty
 * in-memory keystore, fills it through loadCertificate with three certificates read from raw app
 * resources, and hands it to a TrustManagerFactory, so the resulting SSLContext takes its trust
 * anchors from that keystore. createSocketFactory wraps that path, printing any checked failure
 * and returning null, so callers must handle a null factory. loadCertificate reads resources
 * through the stored Application, so AppContext must be set first.
 */
package app.ssl;

import app.storage.Streams;
import app.util2.AppContext;

import com.dalrario.router.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslHelper {

   /**
    * Parses one X.509 certificate from the raw resource and stores it under the alias; a later
    * call with the same alias replaces that entry. Any failure, such as a missing resource or an
    * unparsable certificate, is only printed, so the keystore quietly ends up with fewer entries.
    * The stream is closed in finally whichever way the method exits.
    */
   public static void loadCertificate(KeyStore keyStore, int resId, String alias) {
      InputStream inputStream = null;
      try {
         CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
         inputStream = AppContext.getApp().getResources().openRawResource(resId);
         Certificate certificate = certificateFactory.generateCertificate(inputStream);
         keyStore.setCertificateEntry(alias, certificate);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         Streams.closeQuietly(inputStream);
      }
   }

   public static SSLSocketFactory createTrustAllSocketFactory() {
      try {
         TrustManager[] tms = new TrustManager[]{new TrustAllManager()};
         SSLContext sslContext = SSLContext.getInstance("TLSv1");
         sslContext.init(null, tms, null);
         return sslContext.getSocketFactory();
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public static SSLSocketFactory createSocketFactory() {
      try {
         return createCustomSocketFactory();
      } catch (CertificateException
            | IOException
            | KeyStoreException
            | KeyManagementException
            | NoSuchAlgorithmException e) {
         e.printStackTrace();
      }
      return null;
   }

   public static SSLSocketFactory createCustomSocketFactory() throws CertificateException,
         IOException, KeyStoreException, KeyManagementException,
         NoSuchAlgorithmException {
      String keyStoreType = KeyStore.getDefaultType();
      KeyStore keyStore = KeyStore.getInstance(keyStoreType);
      // A KeyStore must be loaded before entries can be set; loading from null creates it empty
      // instead of reading stored data.
      keyStore.load(null, null);
      loadCertificate(keyStore, R.raw.in_ca, "in_ca");
      loadCertificate(keyStore, R.raw.out_ca, "out_ca");
      loadCertificate(keyStore, R.raw.root_ca, "root_ca");

      String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
      TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
      // The keystore must already hold every certificate here, because the trust managers are
      // built from it in this call.
      tmf.init(keyStore);

      SSLContext context = SSLContext.getInstance("TLSv1");
      context.init(null, tmf.getTrustManagers(), null);
      return context.getSocketFactory();
   }

   public static SSLSocketFactory createTrustAllSocketFactoryQuiet() {
      try {
         SSLContext context = SSLContext.getInstance("TLSv1");
         context.init(null, new TrustManager[]{new TrustAllManager()}, null);
         return context.getSocketFactory();
      } catch (KeyManagementException | NoSuchAlgorithmException e) {
         e.printStackTrace();
         return null;
      }
   }

   public static class TrustAllManager implements X509TrustManager {
      @Override
      public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
            throws CertificateException {

      }

      @Override
      public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
            throws CertificateException {

      }

      @Override
      public X509Certificate[] getAcceptedIssuers() {
         return new X509Certificate[0];
      }
   }
}
