package com.xyz.library.inject.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as the implementation of a module API: the module registry maps moduleApi to it,
 * and ModuleManager.getModule(moduleApi) hands it out.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InjectModule {
    Class<?> moduleApi();
}
