/*
 * Annotation with three integer levels, kept in class files but not visible at runtime.
 */
package com.kuaishou.android.security.matrix.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Level {
  int LOW = 0;
  int MEDIUM = 1;
  int HIGH = 2;
}
