/*
 * Method annotation carrying a route string; runtime retention is what lets AnnotatedCallback read
 * it through getAnnotation.
 */
package com.tallalio.parking.callback;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定回调方法的路由
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Route {
    String route();
}
