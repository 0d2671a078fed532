package com.norveto.bus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method with one parameter as a receiver of the events PIEventBus posts.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PISubscribe {
    PIThreadMode threadMode() default PIThreadMode.POSTING;
}
