package com.dalrario.kwik.retrofit.interceptor;

import com.kuaishou.aegon.Aegon;

import app.core.AppDirs;

import java.io.File;
import java.io.IOException;

import p.s_2;
import p.z;

/**
 * Each request gets its own log file named by the current time in milliseconds. Net logging spans
 * only the proceed call.
 */
public class AegonLogInterceptor implements s_2 {
    @Override
    public z intercept(s_2.a chain) throws IOException {
        String logFile = new File(AppDirs.getAegonLogDir(), System.currentTimeMillis() + ".txt").getAbsolutePath();
        Aegon.b().startNetLogToFile(logFile, false);
        z response = chain.proceed(chain.request());
        Aegon.b().stopNetLog();
        return response;
    }
}
