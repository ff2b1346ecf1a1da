/*
 * Retrofit converter factory whose only override, stringConverter, searches a parameter's
 * annotations for ConverterClass and returns a fresh instance of the named Converter class.
 * Unannotated parameters get the base factory's answer.
 */
package app.net.converter;

import app.net.annotation.ConverterClass;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory that respects {@link ConverterClass} annotation
 */
public class AnnotatedConverterFactory extends Converter.Factory {

    public static AnnotatedConverterFactory create() {
        return new AnnotatedConverterFactory();
    }

    @Override
    public Converter<?, String> stringConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        // Checks for ConverterClass annotation
        Class<? extends Converter> converterClass = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().equals(ConverterClass.class)) {
                // Only the first ConverterClass annotation found is used.
                converterClass = ((ConverterClass) annotation).value();
                break;
            }
        }
        if (converterClass == null) {
            return super.stringConverter(type, annotations, retrofit);
        } else {
            try {
                // The class needs an accessible no-argument constructor. If it fails, the stack
                // trace is printed and null is returned, so Retrofit falls back to its other
                // factories.
                return converterClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
