/*
 * Writes a network log for each request passing through this OkHttp interceptor, to a new file in
 * the log directory named by the current time in milliseconds. The finally block stops logging
 * even when proceed throws.
 */
package com.dalrario.kwik.retrofit.interceptor;

import com.kuaishou.aegon.Aegon;

import app.core.AppDirs;

import java.io.File;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class AegonLogInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String logFile = new File(AppDirs.getAegonLogDir(), System.currentTimeMillis() + ".txt").getAbsolutePath();
        Aegon.b().startNetLogToFile(logFile, false);
        try {
            return chain.proceed(chain.request());
        } finally {
            Aegon.b().stopNetLog();
        }
    }
}
