/*
 * Builds a network error event and passes it to the log manager; nothing is logged while the
 * device is offline. It takes the request URL from the exception when it can, and otherwise uses
 * the call's own request. It then records host, ip, api, the stack trace and the X-REQUESTID
 * header as JSON, with code 2.
 */
package app.errorhandling;

import com.dalrario.retrofit.model.KwaiException;
import com.dalrario.retrofit.model.RetrofitException;

import app.evmero.log.LogManager;
import app.debug.params.ResultPayload;
import app.net.retrofit.GsonProvider;
import app.util2.NetworkErrorUtils;
import app.util2.NetworkUtils;
import app.webutil.AppealHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import retrofit2.HttpException;

import retrofit2.Call;

public class ErrorReporter implements Consumer<Throwable> {
    public final Call<Object> call;

    public ErrorReporter(Call<Object> call) {
        this.call = call;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        String ip = AppealHelper.getEncodedErrorUrl(throwable);
        String host = AppealHelper.getErrorUrl(throwable);
        // This fallback URL is used when the throwable is not a known type, or when reading the
        // URL from it fails.
        HttpUrl url = this.call.request().url();
        // Any failure while reading the URL, such as a null raw response, is printed and the
        // fallback is kept.
        try {
            if (throwable instanceof KwaiException) {
                url = ((KwaiException) throwable).mResponse.getRawResponse().request().url();
            } else if (throwable instanceof HttpException) {
                url = ((HttpException) throwable).response().raw().request().url();
            } else if (throwable instanceof RetrofitException) {
                url = ((RetrofitException) throwable).mRequest.url();
                // The wrapper is unwrapped so the logged stack trace shows the underlying cause.
                throwable = throwable.getCause();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Map map = new HashMap();
        map.put("host", host);
        map.put("ip", ip);
        map.put("api", url.toString());
        map.put("throwable", NetworkErrorUtils.stackTraceToString(throwable));
        // The header comes from the call's request, not from the URL chosen above, and is null
        // when the header is absent.
        map.put("X-REQUESTID", this.call.request().header("X-REQUESTID"));
        LogManager instance = LogManager.getInstance();
        ResultPayload.ResultPayloadBuilder defaultBuilder = ResultPayload.defaultBuilder();
        defaultBuilder.setTarget(GsonProvider.GSON.toJson(map));
        defaultBuilder.setCode(2);
        instance.addExceptionEvent(defaultBuilder.build());
    }


}
