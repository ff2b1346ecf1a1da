package app.network.rx;

import match.result.ApiResponse;

import io.reactivex.functions.Function;

/**
 * RxJava function for mapping ApiResponse to its body data.
 * 
 * @param <T> The type of the body data expected in the ApiResponse
 */
public class ResponseMapper<T>
        implements Function<ApiResponse<T>, T> {

    @Override
    public T apply(ApiResponse<T> result) {
        // Only the body is passed on. Other fields of the ApiResponse are dropped here.
        return result.getData();
    }

}
