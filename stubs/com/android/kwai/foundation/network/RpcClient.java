// Stand-in for the foundation network library (outside code that no registry serves): REST
// services declared as annotated interfaces, called over OkHttp by RpcClient.
package com.android.kwai.foundation.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.kwai.foundation.network.clientfactory.AbsKwaiOkHttpClientFactory;
import com.android.kwai.foundation.network.clientfactory.DefaultOkHttpClientFactoryImpl;
import com.android.kwai.foundation.network.core.ICancelFeature;
import com.android.kwai.foundation.network.core.annotation.BodyParameter;
import com.android.kwai.foundation.network.core.annotation.CallThreadType;
import com.android.kwai.foundation.network.core.annotation.HeaderParameter;
import com.android.kwai.foundation.network.core.annotation.LogicRecognize;
import com.android.kwai.foundation.network.core.annotation.Path;
import com.android.kwai.foundation.network.core.annotation.Serializer;
import com.android.kwai.foundation.network.core.annotation.Sync;
import com.android.kwai.foundation.network.core.annotation.method.Get;
import com.android.kwai.foundation.network.core.logicrecognize.ILogicRecognize;
import com.android.kwai.foundation.network.core.serializers.FormSerializer;
import com.android.kwai.foundation.network.core.serializers.ISerializer;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Implements a service interface: each method is a request to host + the interface's @Path + the
 * method's @Path. @Get sends the @BodyParameter values as query parameters, otherwise they go in
 * the body made by the method's @Serializer (a form by default). A method with a callback is sent
 * in the background and returns an ICancelFeature; one marked @Sync runs now and returns a
 * SyncResult. The JSON reply is parsed with Gson into the callback's (or @Sync's) type, and the
 * method's @LogicRecognize decides whether it counts as a success.
 */
public final class RpcClient {
    private static final List<Interceptor> sInterceptors = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private RpcClient() {}

    public static void addInterceptor(Interceptor interceptor) {
        if (interceptor != null && !sInterceptors.contains(interceptor)) sInterceptors.add(interceptor);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private AbsKwaiOkHttpClientFactory mFactory;
        private Context mContext;
        private String mHost;
        private Class<?> mService;

        public Builder setOkHttpClientFactory(AbsKwaiOkHttpClientFactory factory) {
            mFactory = factory;
            return this;
        }

        public Builder with(Context context) {
            mContext = context;
            return this;
        }

        public Builder host(String host) {
            mHost = host;
            return this;
        }

        public Builder rpcService(Class<?> service) {
            mService = service;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> T build() {
            if (mService == null || mHost == null) throw new IllegalStateException("service and host are required");
            AbsKwaiOkHttpClientFactory factory = mFactory != null ? mFactory : new DefaultOkHttpClientFactoryImpl(mContext);
            OkHttpClient client = factory.create(sInterceptors);
            String base = mHost.contains("://") ? mHost : "https://" + mHost;
            Path classPath = mService.getAnnotation(Path.class);
            String root = join(base, classPath == null ? "" : classPath.value());
            return (T) Proxy.newProxyInstance(mService.getClassLoader(), new Class<?>[] {mService},
                    (proxy, method, args) -> {
                        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                        return invoke(client, root, method, args == null ? new Object[0] : args);
                    });
        }
    }

    private static String join(String a, String b) {
        if (b.isEmpty()) return a;
        return a.endsWith("/") || b.startsWith("/") ? a + b : a + "/" + b;
    }

    private static Object invoke(OkHttpClient client, String root, Method method, Object[] args) throws Exception {
        Path path = method.getAnnotation(Path.class);
        String url = join(root, path == null ? "" : path.value());
        Map<String, Object> params = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        IRpcService.Callback<Object> callback = null;
        Type callbackType = null;
        boolean onMain = false;
        IRpcService.RequestProgressListener progress = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        Type[] types = method.getGenericParameterTypes();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            for (Annotation a : annotations[i]) {
                if (a instanceof BodyParameter) params.put(((BodyParameter) a).value(), arg);
                if (a instanceof HeaderParameter && arg instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) headers.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
                if (a instanceof CallThreadType) onMain = ((CallThreadType) a).value() == ThreadType.Main;
            }
            if (arg instanceof IRpcService.Callback) {
                callback = castCallback(arg);
                callbackType = resultType(types[i], arg.getClass());
            } else if (arg instanceof IRpcService.RequestProgressListener) {
                progress = (IRpcService.RequestProgressListener) arg;
            }
        }
        Request request = buildRequest(method, url, params, headers, progress);
        ILogicRecognize<Object> recognizer = recognizer(method);
        Sync sync = method.getAnnotation(Sync.class);
        if (sync != null) {
            Object result = null;
            try (Response response = client.newCall(request).execute()) {
                result = parse(response, sync.value());
                check(recognizer, request, response.code(), result);
                return new SyncResult<>(result, null);
            } catch (Exception e) {
                return new SyncResult<>(result, e);
            }
        }
        Call call = client.newCall(request);
        IRpcService.Callback<Object> cb = callback;
        Type type = callbackType;
        boolean main = onMain;
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(main, () -> {
                    if (cb == null) return;
                    cb.onFailure(e, null);
                    cb.onComplete(false);
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result = null;
                Exception error = null;
                try (Response r = response) {
                    result = parse(r, type);
                    check(recognizer, request, r.code(), result);
                } catch (Exception e) {
                    error = e;
                }
                Object value = result;
                Exception failure = error;
                deliver(main, () -> {
                    if (cb == null) return;
                    if (failure == null) cb.onSuccess(value);
                    else cb.onFailure(failure, value);
                    cb.onComplete(failure == null);
                });
            }
        });
        return new ICancelFeature() {
            @Override
            public void cancel() {
                call.cancel();
            }

            @Override
            public boolean isExecuted() {
                return call.isExecuted();
            }

            @Override
            public boolean isCanceled() {
                return call.isCanceled();
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static IRpcService.Callback<Object> castCallback(Object arg) {
        return (IRpcService.Callback<Object>) arg;
    }

    /** The T of a Callback<T>, from the declared parameter or else from the callback's class. */
    private static Type resultType(Type declared, Class<?> runtime) {
        if (declared instanceof ParameterizedType) {
            Type t = ((ParameterizedType) declared).getActualTypeArguments()[0];
            if (t instanceof Class || t instanceof ParameterizedType) return t;
        }
        for (Class<?> c = runtime; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Type> supers = new ArrayList<>();
            supers.add(c.getGenericSuperclass());
            for (Type t : c.getGenericInterfaces()) supers.add(t);
            for (Type t : supers) {
                if (t instanceof ParameterizedType && IRpcService.Callback.class.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType())) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class || arg instanceof ParameterizedType) return arg;
                }
            }
        }
        return Object.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Request buildRequest(Method method, String url, Map<String, Object> params,
            Map<String, String> headers, IRpcService.RequestProgressListener progress) throws Exception {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        if (method.getAnnotation(Get.class) != null) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) u.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            return builder.url(u.build()).get().build();
        }
        Serializer s = method.getAnnotation(Serializer.class);
        ISerializer serializer = s != null ? s.value().getDeclaredConstructor().newInstance() : new FormSerializer();
        RequestBody body = serializer.serialize(params);
        if (progress != null) body = new ProgressBody(body, progress);
        return builder.url(url).post(body).build();
    }

    @SuppressWarnings("unchecked")
    private static ILogicRecognize<Object> recognizer(Method method) throws Exception {
        LogicRecognize l = method.getAnnotation(LogicRecognize.class);
        return l == null ? null : (ILogicRecognize<Object>) l.value().getDeclaredConstructor().newInstance();
    }

    private static Object parse(Response response, Type type) throws IOException {
        String text = response.body() == null ? "" : response.body().string();
        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.request().url());
        if (type == String.class) return text;
        return text.isEmpty() ? null : GSON.fromJson(text, type);
    }

    private static void check(ILogicRecognize<Object> recognizer, Request request, int code, Object result) throws IOException {
        if (recognizer != null && !recognizer.recognize(Uri.parse(request.url().toString()), result, code)) {
            throw new IOException("the service refused the request: " + request.url());
        }
    }

    private static void deliver(boolean onMain, Runnable task) {
        if (onMain) MAIN.post(task);
        else task.run();
    }

    /** Reports the bytes of the body written so far. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody mBody;
        private final IRpcService.RequestProgressListener mListener;

        ProgressBody(RequestBody body, IRpcService.RequestProgressListener listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long mSent;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mSent += byteCount;
                    mListener.onRequestProgressChanged(mSent, total);
                }
            });
            mBody.writeTo(counting);
            counting.flush();
        }
    }
}
