package app.network;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import app.net.converter.AnnotatedConverterFactory;

/**
 * Factory for creating and configuring Retrofit instances.
 * 
 * <p><strong>Key Features:</strong></p>
 * <ul>
 *   <li>JSON conversion with Gson</li>
 *   <li>RxJava support for Observable</li>
 *   <li>Wrapping of calls and Observables through {@link NetworkConfig}</li>
 * </ul>
 * 
 * @see NetworkConfig for configuration details
 */
public final class RetrofitFactory {

    /**
     * Builds a configured Retrofit builder using the provided network configuration.
     * 
     * <p><strong>Configuration Details:</strong></p>
     * <ul>
     *   <li>Two converter factories, the second one for Gson</li>
     *   <li>{@link ObservableCallAdapterFactory} wrapping calls and Observables</li>
     *   <li>RxJava2CallAdapterFactory with the configured scheduler</li>
     *   <li>Base URL and OkHttp client from configuration</li>
     * </ul>
     * 
     * @param config The network configuration containing all necessary settings
     * @return A configured Retrofit builder ready for customization
     */
    public static Retrofit.Builder buildRetrofit(final NetworkConfig config) {
        Retrofit.Builder builder = new Retrofit.Builder();

        // Retrofit asks converter factories in the order they were added. Gson comes second, so it
        // handles only the types the first factory declines.
        builder.addConverterFactory(AnnotatedConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(config.getGson()));

        // This factory must be added before RxJava2CallAdapterFactory. nextCallAdapter looks only
        // at factories after this one, and Observable return types reach the wrapping adapter only
        // if it is asked first.
        builder.addCallAdapterFactory(new ObservableCallAdapterFactory() {
            @Override
            public Call<Object> prepareCall(Call<Object> call) {
                return config.wrapCall(call);
            }

            @Override
            public Observable<?> processObservable(Observable<?> delegate, Call<Object> temp) {
                return config.wrapObservable(delegate, temp);
            }
        });

        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(config.getScheduler()));
        builder.baseUrl(config.getBaseUrl());
        builder.client(config.getClient());

        return builder;
    }

    /**
     * Call adapter factory for Observable return types that delegates to the next
     * factory and lets subclasses wrap the call and the resulting Observable.
     */
    public abstract static class ObservableCallAdapterFactory extends CallAdapter.Factory {

        public abstract Call<Object> prepareCall(
                Call<Object> call
        );

        public abstract Observable<?> processObservable(Observable<?> delegate, Call<Object> temp);

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {

            // Returning null lets Retrofit try the next factory, so Single, Flowable and other
            // return types are not wrapped.
            if (CallAdapter.Factory.getRawType(returnType) != Observable.class) {
                return null;
            }

            // The Observable itself comes from the next matching factory, which keeps its
            // scheduler setting.
            final CallAdapter<Object, ?> delegate = (CallAdapter<Object, ?>) retrofit.nextCallAdapter(this, returnType, annotations);

            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return delegate.responseType();
                }

                // The Observable is built on the wrapped call, and that same wrapped call goes to
                // processObservable, so both stages see one call.
                @Override
                public Object adapt(Call<Object> temp) {

                    // Stage 1: Transform call (wrapCall)
                    Call<Object> wrappedCall = prepareCall(temp);

                    // Stage 2: Transform Observable (wrapObservable)
                    return processObservable((Observable<?>) delegate.adapt(wrappedCall), wrappedCall);
                }
            };
        }
    }
}
