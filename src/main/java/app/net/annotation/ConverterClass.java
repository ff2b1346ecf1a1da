/*
 * Marks a Retrofit method parameter with a Converter class, which AnnotatedConverterFactory
 * instantiates by its no-argument constructor to turn the parameter into a string.
 */
package app.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import retrofit2.Converter;

/**
 * Annotation specifying a custom converter for a parameter
 */
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ConverterClass {
    @androidx.annotation.NonNull Class<? extends Converter> value();
}
