/*
 * Registers itself with the crash hooks at application create, right after page initialization,
 * and filters the exceptions they catch. Remote-service, dead-system and dead-object exceptions,
 * plus those whose direct cause is a failed SQLite open, are logged and reported as non-fatal
 * wrapped exceptions. Any other exception is rethrown to the hook.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.DeadSystemException;

import com.dalrario.kwik.crashreporter.CrashReporter;
import com.kwai.logger.KwaiLog;

import app.init.InitModule;
import app.crash.hook.core.listener.CaughtExceptionListener;
import app.crash.hook.core.CrashHooks;
import app.main.core.context.page.PageInitializer;

public class CrashHookInitModule extends InitModule implements CaughtExceptionListener {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);

        PageInitializer.init();
        CrashHooks.register(this);
    }

    /**
     * The checks run in a fixed order and the first match returns without throwing. Each report
     * wraps only the message in a new Exception, so the original throwable is not attached as its
     * cause.
     */
    @Override
    public void onCaughtException(Thread thread, Throwable e, boolean crash, boolean handled) throws Throwable {
        /**
         * 增加异常防护，避免上报Remote Service 相关的异常
         */
        if (isRemoteServiceException(e.getClass())) {
            KwaiLog.errorWithArgs("onCaughtException", "Remote service exception:" + e.getMessage());
            CrashReporter.postCaughtException(new Exception("RemoteServiceException: " + e.getMessage()));
            return;
        }

        /**
         * 增加异常防护，避免上报Dead System异常
         */
        if (isDeadSystemException(e.getClass())) {
            KwaiLog.errorWithArgs("onCaughtException", "Dead system exception:" + e.getMessage());
            CrashReporter.postCaughtException(new Exception("DeadSystemException: " + e.getMessage()));
            return;
        }

        /**
         * 增加异常防护，避免上报Dead Object异常
         */
        if (isDeadObjectException(e.getClass())) {
            KwaiLog.errorWithArgs("onCaughtException", "Dead object exception:" + e.getMessage());
            CrashReporter.postCaughtException(new Exception("DeadObjectException: " + e.getMessage()));
            return;
        }

        /**
         * SQLiteCantOpenDatabaseException recording
         */
        if (isSqliteCantOpenException(e)) {
            KwaiLog.errorWithArgs("onCaughtException", "SQLite can't open database exception:" + e.getMessage());
            CrashReporter.postCaughtException(new Exception("SQLiteCantOpenDatabaseException: " + e.getMessage()));
            return;
        }

        throw e;
    }

    /**
     * An exact class match, so subclasses of DeadObjectException do not match.
     */
    public final boolean isDeadObjectException(Class<? extends Throwable> throwable) {
        Class<DeadObjectException> remoteExceptionClass = DeadObjectException.class;

        return throwable.equals(remoteExceptionClass);
    }

    public final boolean isDeadSystemException(Class<? extends Throwable> throwable) {
        // DeadSystemException exists only from API 24 (N), so older devices return before the
        // class is referenced.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }

        Class<DeadSystemException> remoteExceptionClass = DeadSystemException.class;
        return throwable.equals(remoteExceptionClass);
    }

    /**
     * Matches by simple name, so a class named RemoteServiceException in any package matches.
     */
    public final boolean isRemoteServiceException(Class<? extends Throwable> throwable) {
        return throwable.getSimpleName().equals("RemoteServiceException");
    }

    /**
     * Looks only one level down: the direct cause's simple name must match, while the throwable's
     * own class and deeper causes are not checked.
     */
    public final boolean isSqliteCantOpenException(Throwable throwable) {
        return throwable.getCause() != null && "SQLiteCantOpenDatabaseException".equals(throwable.getCause().getClass().getSimpleName());
    }
}
