/*
 * Retry-when handler for session errors. On an API exception with code 6001, it calls the
 * refresh-token endpoint with the stored refresh token and sid. It then saves the new tokens,
 * clears the session store and emits, so the source is subscribed again. Anything else, including
 * a third 6001, ends the stream with that error.
 */
package app.errorhandling;

import com.dalrario.kwik.model.response.RefreshTokenResponse;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.retrofit.model.KwaiException;

import app.account.session.SessionStore;
import app.net.retrofit.NetworkServices;
import app.network.rx.ResponseMapper;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class TokenRefreshRetry implements Function<Observable<Throwable>, ObservableSource<?>> {
    /**
     * Counts refreshes for this handler instance and is never reset, so the limit of two covers
     * every error it handles, not each one separately.
     */
    public int retryCount;
    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(throwable -> {
            if (!(throwable instanceof KwaiException)) {
                return Observable.error(throwable);
            }
            int errorCode = ((KwaiException) throwable).mErrorCode;
            // 6001: refresh the tokens, at most twice.
            if (errorCode == 6001 && retryCount < 2) {
                retryCount++;
                return Observable.fromPublisher(subscriber -> NetworkServices.getApiService()
                        .refreshToken(Me.getInstance().getRefreshToken(), Me.getInstance().getSid())
                        .map(new ResponseMapper<>())
                        .subscribe(refreshTokenResponse -> {
                            saveTokens(refreshTokenResponse);
                            SessionStore.INSTANCE.clearSession();
                            subscriber.onNext(refreshTokenResponse);
                            subscriber.onComplete();
                        }, throwable1 -> subscriber.onError(throwable1)));
            } else {
                return Observable.error(throwable);
            }
        });
    }

    /**
     * Copies all four token fields onto the user singleton, then commits the edits in one step.
     */
    public static void saveTokens(RefreshTokenResponse refreshTokenResponse) {
        Me me = Me.getInstance();
        me.setServiceToken(refreshTokenResponse.mServiceToken);
        me.setRefreshToken(refreshTokenResponse.mRefreshToken);
        me.setTokenSecurity(refreshTokenResponse.mTokenSecurity);
        me.setSid(refreshTokenResponse.mSid);
        me.commitEdits();
    }
}
