package g.f0.b;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for the perf SDK's entry point (the monitors and their reports are the SDK's own, not
 * rebuilt here): it keeps the start-up settings the app hands it, and builds the services that
 * talk to the upload server of a server setting (e_2).
 */
public final class j_2 {
    private static final j_2 INSTANCE = new j_2();

    private i_2 settings;

    public static j_2 e() {
        return INSTANCE;
    }

    public void f(i_2 settings) {
        this.settings = settings;
    }

    /** A Retrofit service on the setting's base URL, with JSON bodies and Rx calls on its scheduler. */
    public static <T> T b(e_2 server, Class<T> service) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        Interceptor interceptor = server.m();
        if (interceptor != null) {
            client.addInterceptor(interceptor);
        }
        return new Retrofit.Builder()
                .baseUrl(server.d())
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(server.scheduler))
                .build()
                .create(service);
    }
}
