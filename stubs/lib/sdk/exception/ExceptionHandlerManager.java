package lib.sdk.exception;

import android.content.Context;

import com.google.gson.Gson;

/** Stand-in for the crash SDK's set-up: the app's listener, context and the JSON used for dumps. */
public final class ExceptionHandlerManager {
    private static final ExceptionHandlerManager INSTANCE = new ExceptionHandlerManager();

    private ExceptionListener listener;
    private Context context;
    private Gson gson = new Gson();

    public static ExceptionHandlerManager getInstance() {
        return INSTANCE;
    }

    public void init(ExceptionListener listener, Context context, Gson gson) {
        this.listener = listener;
        this.context = context;
        this.gson = gson;
    }

    public ExceptionListener getListener() {
        return listener;
    }

    public Context getContext() {
        return context;
    }

    public Gson getGson() {
        return gson;
    }
}
