/*
 * Requests a short link with a three-second timeout and reports start and end to an optional
 * ShortenListener. Results arrive on the app scheduler, and a missing or empty short link counts
 * as a failure.
 */
package app.share.flow;

import android.text.TextUtils;

import app.model.response.ShortLink;
import app.net.retrofit.NetworkServices;

import app.network.scheduler.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public final class ShortUrlLoader {
   /**
    * Evaluates to 3 and is used with TimeUnit.SECONDS below.
    */
   public static final long timeoutSeconds = TimeUnit.SECONDS.toSeconds(3L);

   // Emits the shortened url, or the original url if shortening fails.
   public static Observable<String> shortenUrl(final String longUrl, final ShortUrlLoader.ShortenListener listener) {
      // Fires when shortenUrl is called, before anyone subscribes to the returned Observable.
      if (listener != null) {
         listener.onShortenStart();
      }

      // An empty short link is filtered out, so firstOrError fails and follows the same path as a
      // timeout: the listener gets false with the long url.
      return NetworkServices.getApiService().getShortUrl(longUrl).timeout(timeoutSeconds, TimeUnit.SECONDS).map(response -> ((ShortLink) response.body()).mShortlink).filter(new Predicate<String>() {
         @Override
         public boolean test(String shortUrl) throws Exception {
            return !TextUtils.isEmpty(shortUrl);
         }
      }).firstOrError().toObservable().observeOn(RxSchedulers.AppSchedulers).doOnError(new Consumer<Throwable>() {
         @Override
         public void accept(Throwable error) throws Exception {
            if (listener != null) {
               listener.onShortenEnd(false, error, longUrl);
            }
         }
      }).doOnNext(new Consumer<String>() {
         @Override
         public void accept(String shortUrl) throws Exception {
            if (listener != null) {
               listener.onShortenEnd(true, null, shortUrl);
            }
         }
      }).onErrorReturnItem(longUrl);
   }

   public interface ShortenListener {
      void onShortenEnd(boolean success, Throwable error, String shortUrl);

      void onShortenStart();
   }
}
