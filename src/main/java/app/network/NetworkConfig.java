package app.network;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Call;

/**
 * Network configuration interface for setting up Retrofit and network operations.
 * 
 * <p><strong>Key Components:</strong></p>
 * <ul>
 *   <li>Base URL configuration</li>
 *   <li>OkHttp client</li>
 *   <li>Gson configuration for JSON serialization</li>
 *   <li>RxJava scheduler configuration</li>
 *   <li>Call and Observable wrapping</li>
 * </ul>
 * 
 * @see RetrofitFactory for Retrofit builder creation
 */
public interface NetworkConfig {

    /**
     * Gets the base URL for all API requests.
     * 
     * @return The base URL
     */
    String getBaseUrl();

    /**
     * Wraps a Retrofit service call.
     * 
     * @param call The original call to wrap
     * @return The call to use
     */
    Call<Object> wrapCall(
            Call<Object> call
    );

    /**
     * Gets the OkHttp client for Retrofit.
     * 
     * @return The configured OkHttp client
     */
    OkHttpClient getClient();

    /**
     * Gets the Gson instance for JSON serialization/deserialization.
     * 
     * @return The configured Gson instance
     */
    Gson getGson();

    /**
     * Wraps an Observable created for a Retrofit call.
     * 
     * @param observable The original Observable to wrap
     * @param call The associated Retrofit call
     * @return The Observable to use
     */
    Observable<?> wrapObservable(
            Observable<?> observable,
            Call<Object> call
    );

    /**
     * Gets the RxJava scheduler passed to the RxJava call adapter factory.
     * 
     * @return The configured scheduler
     */
    Scheduler getScheduler();


    /**
     * Provider of common parameters, headers, query parameters and request signatures.
     */
    interface ConfigProvider {
        
        /**
         * Builds a signature string from a method and a path.
         * 
         * @param method The method
         * @param pathUrl The path
         * @return The signature string
         */
        String buildSignature(final String method, final String pathUrl);

        /**
         * Gets common parameters.
         * 
         * @return Map of parameter names and values
         */
        @androidx.annotation.NonNull
        Map<String, String> getCommonParams();

        /**
         * Gets HTTP headers.
         * 
         * @return Map of header names and values
         */
        @androidx.annotation.NonNull
        Map<String, String> getHeaders();

        /**
         * Gets query parameters.
         * 
         * @return Map of parameter names and values
         */
        @androidx.annotation.NonNull
        Map<String, String> getQueryParams();

        /**
         * Computes the signature from parameters and headers.
         * 
         * @param commonParams Common parameters
         * @param headers HTTP headers
         * @return The computed signature string
         */
        String computeSignature(Map<String, String> commonParams, Map<String, String> headers);
    }
}
