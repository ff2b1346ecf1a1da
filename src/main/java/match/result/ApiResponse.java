package match.result;

/**
 * The envelope every API call answers with: the parsed body, the result code (1 is success), the
 * error message and URL the server sends with a failure, and for a throttled answer (code 13) how
 * long the throttle holds and how long the next request on that path waits. The raw HTTP response
 * is attached by {@link ResponseCall} once the call completes.
 */
public class ApiResponse<T> {

    public final T mData;
    public final int mResult;
    public final String mErrorMessage;
    public final String mErrorUrl;
    public final long mTimeToLive;
    public final long mDuration;
    public okhttp3.Response mRawResponse;

    public ApiResponse(T data, int result, String errorMessage) {
        this(data, result, errorMessage, null, 0L, 0L);
    }

    public ApiResponse(T data, int result, String errorMessage, String errorUrl, long timeToLive,
            long duration) {
        mData = data;
        mResult = result;
        mErrorMessage = errorMessage;
        mErrorUrl = errorUrl;
        mTimeToLive = timeToLive;
        mDuration = duration;
    }

    public T getData() {
        return mData;
    }

    public T body() {
        return mData;
    }

    public int getErrorCode() {
        return mResult;
    }

    public int resultCode() {
        return mResult;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getErrorUrl() {
        return mErrorUrl;
    }

    public long getTimeToLive() {
        return mTimeToLive;
    }

    public long getDuration() {
        return mDuration;
    }

    public okhttp3.Response getRawResponse() {
        return mRawResponse;
    }

    public okhttp3.Response raw() {
        return mRawResponse;
    }

    public void setRawResponse(okhttp3.Response rawResponse) {
        mRawResponse = rawResponse;
    }
}
