/*
 * Runtime method annotation holding two integer settings, exponentialBase (default 2) and
 * initDelay (default 0), readable by reflection.
 */
package app.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Custom annotation for defining backoff retry policy
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface BackoffRetry {
    int exponentialBase () default 2;
    int initDelay () default 0;
}
